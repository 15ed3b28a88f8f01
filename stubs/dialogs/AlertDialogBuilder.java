// Stand-in for AppCompat's AlertDialog.Builder: fills params, creates an AlertDialogInstance.
package dialogs;

import android.content.Context;

public final class AlertDialogBuilder {
    public final Context context;
    public final AlertDialogParams params = new AlertDialogParams();

    public AlertDialogBuilder(Context context) { this.context = context; }

    public AlertDialogInstance create() { return new AlertDialogInstance(context, params); }
}
