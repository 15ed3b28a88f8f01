// Stand-in for ML Kit's GmsDocumentScannerOptions.Builder: page limit, result formats, four switches.
package g7;

public final class a_2 {
    public int a;
    public int[] b;
    public boolean c, d, e, f;
}
