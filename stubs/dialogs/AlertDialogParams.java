// Stand-in for AppCompat's AlertController.AlertParams: what the builder puts into the dialog.
package dialogs;

import android.content.DialogInterface;
import android.view.View;

public final class AlertDialogParams {
    public CharSequence title, message;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveButtonText, negativeButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
}
