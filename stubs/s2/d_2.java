// Stand-in for Play services' Feature: a name, b version.
package s2;

public final class d_2 {
    public final String a;
    public final long b;

    public d_2(String name, long version) {
        a = name;
        b = version;
    }
}
