// Stand-in for the Realtime Database's Utilities: c is hardAssert.
package u5;

public final class l_2 {
    public static void c(boolean condition) {
        if (!condition) throw new AssertionError("hardAssert failed");
    }
}
