// Stand-in for Kotlin's CharSequence.trim under another name: hands on to kotlin.text.StringsKt.
package strings;

import kotlin.text.StringsKt;

public final class InputSanitizer {
    public static CharSequence trim(CharSequence text) { return StringsKt.trim(text); }
}
