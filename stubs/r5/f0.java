// Stand-in for Kotlin's Closeable.closeFinally under a shrunk name: closes, adding a close failure as suppressed.
package r5;

import java.io.Closeable;

public final class f0 {
    public static void a(Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }
}
