// Stand-in for Play services' GoogleApiAvailabilityLight singleton.
package s2;

public final class f_2 {
    public static final f_2 b = new f_2();
}
