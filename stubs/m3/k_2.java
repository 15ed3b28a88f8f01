// Stand-in for Google Play services' LocationServices: the static MainActivity reads before making its client.
package m3;

public final class k_2 {
    public static int a;
}
