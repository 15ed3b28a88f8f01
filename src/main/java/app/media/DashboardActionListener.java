/*
 * One click handler serves every dashboard button, and actionId chooses the action. Ids 0 to 2 set
 * a work status label and colour on the activity, 3 opens the end-of-shift dialog for final
 * kilometres and a signature, 4 asks before stopping tracking, and 5 opens a web page in an
 * external viewer. Id 6 and any other value open the scanner. The scanner actions first check for
 * a started shift, which they detect by a non-empty driverDni.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.registrorutapro.MainActivity;
import com.example.registrorutapro.R;
import com.example.registrorutapro.SignatureView;

import dialogs.AlertDialogBuilder;
import dialogs.AlertDialogInstance;
import dialogs.AlertDialogParams;

public final class DashboardActionListener implements View.OnClickListener {
    
    /**
     * Fixed at construction; ids above 6 or below 0 all fall through to the last branch.
     */
    public final int actionId;
    public final MainActivity activity;

    public DashboardActionListener(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int id = actionId;
        MainActivity mainActivity = activity;
        
        if (id == 0) {
            mainActivity.updateStatus("CONDUCCIÓN", "#4CAF50");
            return;
        }
        
        if (id == 1) {
            mainActivity.updateStatus("OTROS TRABAJOS", "#2196F3");
            return;
        }
        
        if (id == 2) {
            mainActivity.updateStatus("PAUSA / DESCANSO", "#FF9800");
            return;
        }
        
        if (id == 3) {
            View dialogView = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_fin_jornada, null);
            SignatureView signatureView = dialogView.findViewById(R.id.signatureView);
            EditText etKmFinales = dialogView.findViewById(R.id.etKmFinales);
            Button btnClearSignature = dialogView.findViewById(R.id.btnClearSignature);
            // The clear button may be absent from the inflated layout, so it is wired only when
            // found.
            if (btnClearSignature != null) {
                btnClearSignature.setOnClickListener(new ClearSignatureListener(signatureView, 4));
            }
            
            AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.title = "FINALIZAR JORNADA";
            params.view = dialogView;
            // Not cancelable, so the back key or an outside tap cannot close the form while it is
            // being filled in.
            params.cancelable = false;
            params.positiveButtonText = "GENERAR Y ENVIAR";
            // Left null because the real handler is attached to the button after show() below.
            params.positiveButtonListener = null;
            params.negativeButtonText = "CANCELAR";
            
            AlertDialogInstance dialog = builder.create();
            dialog.show();
            
            // Replace the default handler so the dialog stays open until validation passes
            dialog.controller.positiveButton.setOnClickListener(new SubmitEndShiftListener(etKmFinales, signatureView, mainActivity, dialog));
            return;
        }
        
        if (id == 4) {
            AlertDialogBuilder builder = new AlertDialogBuilder(mainActivity);
            AlertDialogParams params = (AlertDialogParams) builder.params;
            params.title = "Cerrar Aplicación";
            params.message = "¿Deseas finalizar el seguimiento y cerrar la app?";
            
            // StopTrackingListener runs only when the user confirms with SÍ, SALIR.
            StopTrackingListener stopListener = new StopTrackingListener(mainActivity);
            params.positiveButtonText = "SÍ, SALIR";
            params.positiveButtonListener = stopListener;
            params.negativeButtonText = "CANCELAR";
            
            builder.create().show();
            return;
        }
        
        if (id == 5) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://webapp.example/"));
            mainActivity.startActivity(intent);
            return;
        }
        
        if (id == 6) {
            // An empty driverDni is taken to mean no shift has started; SaveRouteClickListener
            // fills it when a shift begins.
            if (mainActivity.driverDni.length() == 0) {
                Toast.makeText(mainActivity, "Inicia jornada primero", Toast.LENGTH_SHORT).show();
            } else {
                mainActivity.startScanner(false);
            }
            return;
        }
        
        // Reached for id 7 and any other unmatched id; it makes the same check as id 6 but calls
        // startScanner with true.
        if (mainActivity.driverDni.length() == 0) {
            Toast.makeText(mainActivity, "Inicia jornada primero", Toast.LENGTH_SHORT).show();
        } else {
            mainActivity.startScanner(true);
        }
    }
}
