// Stand-in for Play services' feature comparator: by name, then version.
package y2;

import java.util.Comparator;
import s2.d_2;

public final class b_2 implements Comparator<d_2> {
    public static final b_2 a = new b_2();

    public int compare(d_2 x, d_2 y) {
        return x.a.equals(y.a) ? Long.compare(x.b, y.b) : x.a.compareTo(y.a);
    }
}
