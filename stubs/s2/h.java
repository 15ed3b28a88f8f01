// Stand-in for Play services' GooglePlayServicesUtilLight: the client's Play services version code.
package s2;

public final class h {
    public static int e = 12451000;
}
