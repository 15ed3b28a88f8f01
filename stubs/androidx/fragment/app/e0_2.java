// Stand-in for AndroidX activity-result contracts; the number picks the kind (3 = start IntentSender for result).
package androidx.fragment.app;

public final class e0_2 {
    public final int a;

    public e0_2(int kind) { this.a = kind; }
}
