// Stand-in for AppCompat's context-available listener: holds the activity, nothing more.
package f;

public final class h {
    public final i_2 a;

    public h(i_2 activity) { this.a = activity; }
}
