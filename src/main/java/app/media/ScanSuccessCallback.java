/*
 * Success callback for scan uploads. It dismisses the progress dialog and shows a short
 * confirmation toast, with the delivery-note PDF text for variant 0 and the ticket text for any
 * other variant. It returns Unit to satisfy Function1.
 */
package app.media;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.example.registrorutapro.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanSuccessCallback implements Function1<Object, Object> {
    public final int variant;
    public final ProgressDialog progressDialog;
    public final MainActivity activity;

    public ScanSuccessCallback(ProgressDialog progressDialog, MainActivity activity, int variant) {
        this.variant = variant;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.variant) {
            case 0:
                this.progressDialog.dismiss();
                // The literal 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, "⚡ ¡Albarán escaneado en PDF y enviado!", 0).show();
                break;
            default:
                this.progressDialog.dismiss();
                Toast.makeText(this.activity, "✅ ¡Ticket escaneado y enviado!", 0).show();
                break;
        }
        return Unit.INSTANCE;
    }
}
