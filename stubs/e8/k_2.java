// Stand-in for Kotlin's String.toDoubleOrNull under a shrunk name: hands on to kotlin.text.StringsKt.
package e8;

import kotlin.text.StringsKt;

public final class k_2 {
    public static Double u0(String text) { return StringsKt.toDoubleOrNull(text); }
}
