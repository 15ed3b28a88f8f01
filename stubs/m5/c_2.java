// Stand-in for the Realtime Database's DatabaseReference: repo a, path b, query params c.
package m5;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import r5.Repo;
import r5.g;

public final class c_2 {
    public final Repo a;
    public final g b;
    public final Object c;

    public c_2(Repo repo, g path) {
        this.a = repo;
        this.b = path;
        this.c = null;
    }

    public c_2 a(String child) {
        return new c_2(a, b.child(child));
    }

    public Task<Void> setValue(Object value) {
        try {
            // Writes synchronously and returns a finished task; the real setValue completes
            // asynchronously.
            a.set(b, value);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
