// Stand-in for Play services' module availability remote call: the client and its request.
package r2;

public final class i_2 {
    public final y2.g a;
    public final y2.a_2 b;

    public i_2(y2.g client, y2.a_2 request) {
        a = client;
        b = request;
    }
}
