// Stand-in for AndroidX ComponentActivity (MainActivity's base): android.app.Activity with a real LifecycleRegistry and activity-result launchers.
package f;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.e0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.util.ArrayList;

public class i_2 extends Activity implements LifecycleOwner {
    /** Saved-state controller; its field d is the registry. */
    public static final class SavedState { public final k.u_2 d = new k.u_2(); }

    public final SavedState d = new SavedState();
    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    // Result callbacks; the one at index i answers request code 0x10000 + i.
    private final ArrayList<c.b_2> callbacks = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() { return registry; }

    /** Adds a context-available listener; nothing is run. */
    public final void h(h listener) {}

    /** Registers callback for results of the launcher returned. */
    public final c.f_2 k(c.b_2 callback, e0_2 contract) {
        callbacks.add(callback);
        return new c.f_2(this, 0x10000 + callbacks.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i = requestCode - 0x10000;
        if (i >= 0 && i < callbacks.size()) callbacks.get(i).g(new c.a_2(resultCode, data));
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) { super.onCreate(bundle); registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE); }

    @Override
    protected void onStart() { super.onStart(); registry.handleLifecycleEvent(Lifecycle.Event.ON_START); }

    @Override
    protected void onResume() { super.onResume(); registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }

    @Override
    protected void onPause() { registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE); super.onPause(); }

    @Override
    protected void onStop() { registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP); super.onStop(); }

    @Override
    protected void onDestroy() { registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); super.onDestroy(); }
}
