/*
 * Handles a failed Firestore write by dismissing the progress dialog and showing a long toast with
 * the exception message. Variant 0 uses the delivery-note wording and any other variant the
 * generic save wording.
 */
package app.media;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.example.registrorutapro.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class SaveFailureListener implements OnFailureListener {
    public final int variant;
    public final ProgressDialog progressDialog;
    public final MainActivity activity;

    public SaveFailureListener(ProgressDialog progressDialog, MainActivity activity, int variant) {
        this.variant = variant;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.variant) {
            case 0:
                this.progressDialog.dismiss();
                // The literal 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.activity, "❌ Error al guardar albarán: " + exc.getMessage(), 1).show();
                return;
            default:
                this.progressDialog.dismiss();
                Toast.makeText(this.activity, "❌ Error de guardado: " + exc.getMessage(), 1).show();
                return;
        }
    }
}
