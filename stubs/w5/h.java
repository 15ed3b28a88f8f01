// Stand-in for the Realtime Database's QuerySpec: a path plus query params (null: the default, whole value).
package w5;

import java.util.Objects;
import r5.g;

public final class h {
    public final g a;
    public final Object params;

    public h(g path, Object params) {
        this.a = path;
        this.params = params;
    }

    public static h a(g path) {
        return new h(path, null);
    }

    public boolean b() {
        return params == null;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h && ((h) other).a.equals(a) && Objects.equals(((h) other).params, params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, params);
    }
}
