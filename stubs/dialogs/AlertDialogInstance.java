// Stand-in for AppCompat's AlertDialog: an android.app.AlertDialog that is a LifecycleOwner (resumed on show, destroyed on dismiss).
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class AlertDialogInstance extends AlertDialog implements LifecycleOwner {
    /** The shown dialog's buttons. */
    public static final class Controller { public Button positiveButton; }

    public final Controller controller = new Controller();
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public AlertDialogInstance(Context context, AlertDialogParams p) {
        super(context);
        setTitle(p.title);
        setMessage(p.message);
        setView(p.view);
        setCancelable(p.cancelable);
        // A null listener still shows the button; a click then only dismisses.
        if (p.positiveButtonText != null) setButton(BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        if (p.negativeButtonText != null) setButton(BUTTON_NEGATIVE, p.negativeButtonText, (DialogInterface.OnClickListener) null);
    }

    @Override
    public Lifecycle getLifecycle() { return registry; }

    @Override
    public void show() {
        super.show();
        controller.positiveButton = getButton(BUTTON_POSITIVE);
        registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    // Called by dismiss on the main thread, only when the dialog was showing.
    @Override
    protected void onStop() {
        super.onStop();
        registry.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
