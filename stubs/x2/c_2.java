// Stand-in for Play services' ModuleAvailabilityResponse.
package x2;

public final class c_2 {
    public final int a;
    public final boolean b;

    public c_2(int status, boolean available) {
        a = status;
        b = available;
    }
}
