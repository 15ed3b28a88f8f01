// Stand-in for ML Kit's GmsDocumentScannerOptions: a page limit, b result formats, c..f feature switches.
package g7;

public final class b_2 {
    public final int a;
    public final int[] b;
    public final boolean c, d, e, f;

    public b_2(a_2 builder) {
        a = builder.a; b = builder.b; c = builder.c; d = builder.d; e = builder.e; f = builder.f;
    }
}
