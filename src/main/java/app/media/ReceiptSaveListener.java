/*
 * Runs when the expense dialog's confirm button is pressed: it reads the concept and amount typed
 * into the two fields, shows a progress dialog, and launches a TicketUploader on the activity's
 * lifecycle scope with the IoScheduler to save the document at documentUri under that concept and
 * amount.
 */
package app.media;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.registrorutapro.MainActivity;

import coroutines.CoroutineLauncher;

import kotlin.text.StringsKt;

public final class ReceiptSaveListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;
  public final EditText amountField;
  public final EditText conceptField;
  public final Uri documentUri;

  public ReceiptSaveListener(
      EditText conceptField, EditText amountField, MainActivity activity, Uri documentUri) {
    this.conceptField = conceptField;
    this.amountField = amountField;
    this.activity = activity;
    this.documentUri = documentUri;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    String concept = this.conceptField.getText().toString();
    Double parsedAmount = StringsKt.toDoubleOrNull(this.amountField.getText().toString());
    double amount = parsedAmount != null ? parsedAmount.doubleValue() : 0.0d;
    // Only a zero-length concept gets the default text; a concept of only spaces has a nonzero
    // length and is kept as typed.
    if (concept.length() == 0) {
      concept = "Gasto en ruta";
    }
    MainActivity mainActivity = this.activity;
    ProgressDialog progressDialog = new ProgressDialog(mainActivity);
    progressDialog.setMessage("Guardando ticket escaneado...");
    // Being non-cancelable, the dialog stays up until something dismisses it; it is handed to
    // TicketUploader, and nothing in this listener closes it.
    progressDialog.setCancelable(false);
    progressDialog.show();
    CoroutineLauncher.launch(
        LifecycleOwnerKt.getLifecycleScope(mainActivity),
        schedulers.IoScheduler.instance,
        new TicketUploader(mainActivity, this.documentUri, concept, amount, progressDialog, null),
        2);
  }
}
