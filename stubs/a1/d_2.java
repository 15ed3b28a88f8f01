// Stand-in for the Realtime Database's single-value-event wrapper: hands the first event on, once.
package a1;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reference, kind and flag go unused; Firebase's wrapper unregisters itself from the reference.
 */
public final class d_2 implements ValueEventListener {
    public final ValueEventListener listener;
    private final AtomicBoolean fired = new AtomicBoolean();

    public d_2(m5.c_2 reference, ValueEventListener listener, int kind, boolean flag) {
        this.listener = listener;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (fired.compareAndSet(false, true)) listener.onDataChange(snapshot);
    }

    @Override
    public void onCancelled(Exception error) {
        if (fired.compareAndSet(false, true)) listener.onCancelled(error);
    }
}
