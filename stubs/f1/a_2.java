// Stand-in for Kotlin's string-concatenation helpers under a shrunk name.
package f1;

public final class a_2 {
    public static String i(int value, String prefix) { return prefix + value; }

    public static String l(String a, String b, String c) { return a + b + c; }
}
