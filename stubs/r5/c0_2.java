// Stand-in for the Realtime Database's ValueEventRegistration: zombied a, manager b, registered c, repo d, listener e, spec f.
package r5;

import com.google.firebase.database.ValueEventListener;
import java.util.concurrent.atomic.AtomicBoolean;
import w5.h;

public final class c0_2 {
    public final AtomicBoolean a = new AtomicBoolean();
    public i0_2 b;
    public boolean c;
    public final Repo d;
    public final ValueEventListener e;
    public final h f;

    public c0_2(Repo repo, ValueEventListener listener, h spec) {
        this.d = repo;
        this.e = listener;
        this.f = spec;
    }

    // Keyed by spec, so registrations on one query share a list.
    @Override
    public boolean equals(Object other) {
        return other instanceof c0_2 && ((c0_2) other).f.equals(f);
    }

    @Override
    public int hashCode() {
        return f.hashCode();
    }
}
