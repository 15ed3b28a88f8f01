// Stand-in for AppCompat's saved-state provider: holds the activity, nothing more.
package f;

public final class g {
    public final i_2 a;

    public g(i_2 activity) { this.a = activity; }
}
