// Stand-in for FirebaseDatabase: b() is the instance, a() makes sure its repo c exists.
package m5;

import r5.Repo;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    public Repo c;

    public static e_2 b() {
        return INSTANCE;
    }

    public synchronized void a() {
        if (c == null) c = new Repo();
    }
}
