package s0;

/**
 * State of the spring in g: value a and velocity b, overwritten on every g.a() call.
 */
public final class d_2 {
    public float a;
    public float b;

    public d_2(int unused) {
    }
}
