// Stand-in for the Realtime Database's add-listener operation: retires the registration, reads the value at the reference's path and delivers it to the registration's listener.
package m5;

import com.google.firebase.database.DataSnapshot;
import java.util.List;
import r5.c0_2;
import r5.i0_2;

public final class i_2 implements Runnable {
    public final c_2 reference;
    public final c0_2 registration;

    public i_2(c_2 reference, c0_2 registration, int kind) {
        this.reference = reference;
        this.registration = registration;
    }

    @Override
    public void run() {
        registration.a.set(true);
        synchronized (i0_2.b.a) {
            i0_2.b.a.values().removeIf((List<c0_2> list) -> {
                list.removeIf(r -> r == registration);
                return list.isEmpty();
            });
        }
        Object value;
        try {
            value = reference.a.get(reference.b);
        } catch (Exception e) {
            registration.e.onCancelled(e);
            return;
        }
        registration.e.onDataChange(new DataSnapshot(value));
    }
}
