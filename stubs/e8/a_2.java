// Stand-in for Kotlin's Charsets under a shrunk name: the UTF-8 Charset.
package e8;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
