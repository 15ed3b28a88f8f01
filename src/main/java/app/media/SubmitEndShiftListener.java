/*
 * Validates the end-of-shift form. When the form passes, it shows a non-cancelable progress dialog
 * and launches LocationPdfCoroutine on IoScheduler.instance with the final kilometres, the
 * signature bitmap and that dialog. A failed check only shows a toast and returns.
 */
package app.media;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.registrorutapro.MainActivity;
import com.example.registrorutapro.SignatureView;

import coroutines.CoroutineLauncher;
import dialogs.AlertDialogInstance;
import schedulers.IoScheduler;
import kotlin.text.StringsKt;

public final class SubmitEndShiftListener implements View.OnClickListener {
    
    public final EditText kmInput;
    public final SignatureView signatureView;
    public final MainActivity activity;
    public final AlertDialogInstance dialog;

    public SubmitEndShiftListener(EditText kmInput, SignatureView signatureView, MainActivity activity, AlertDialogInstance dialog) {
        this.kmInput = kmInput;
        this.signatureView = signatureView;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        String kmFinal = StringsKt.trim(kmInput.getText().toString()).toString();
        // A missing signature view, or a null bitmap from it, counts as unsigned.
        Bitmap signBitmap = signatureView != null ? signatureView.getBitmap() : null;
        
        // Kilometres are checked before the signature, so with both missing only the kilometre
        // toast appears.
        if (kmFinal.length() == 0) {
            Toast.makeText(activity, "❌ Introduce los Kilómetros Finales.", Toast.LENGTH_LONG).show();
            return;
        }
        if (signBitmap == null) {
            Toast.makeText(activity, "❌ Por favor, firma el reporte antes de enviar.", Toast.LENGTH_LONG).show();
            return;
        }
        
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("Procesando reporte...");
        pd.setCancelable(false);
        pd.show();
        
        // Launched in the dialog's lifecycle scope, not the activity's; this listener never
        // dismisses pd itself.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(dialog), IoScheduler.instance, new LocationPdfCoroutine(activity, kmFinal, signBitmap, pd, null), 2);
    }
}
