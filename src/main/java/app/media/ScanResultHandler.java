/*
 * Connects the document scanner to the activity: invoke passes the scanner's IntentSender to the
 * activity's scannerLauncher, and g receives the scan result. In multi-page mode a returned PDF is
 * uploaded at once by LocationPdfCoroutine behind a progress dialog; otherwise the first page
 * image opens an expense dialog whose confirm button is a ReceiptSaveListener that performs the
 * save.
 */
package app.media;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.example.registrorutapro.MainActivity;

import coroutines.CoroutineLauncher;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanResultHandler implements c.b_2, Function1<Object, Object> {
  public final MainActivity activity;

  public ScanResultHandler(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public void g(Object obj) {
    c.a_2 result = (c.a_2) obj;
    Intrinsics.checkNotNullParameter(result, "result");
    int resultCode = result.a;
    MainActivity mainActivity = this.activity;
    // Any result code other than -1 counts as cancelled and only shows a toast.
    if (resultCode != -1) {
      Toast.makeText(mainActivity, "Escaneo cancelado", 0).show();
      return;
    }
    Intent intent = result.b;
    g7.c_2 scanningResult =
        intent == null ? null : (g7.c_2) intent.getParcelableExtra("extra_scanning_result");
    // A successful result that lacks the scanning extra returns silently, with no message.
    if (scanningResult == null) {
      return;
    }
    List list = scanningResult.a;
    // Only the first page is used, even when several were scanned.
    g7.d_2 page = list == null ? null : (g7.d_2) list.get(0);
    Uri uri = page == null ? null : page.a;
    g7.e_2 pdf = scanningResult.b;
    Uri uri2 = pdf == null ? null : pdf.a;
    boolean z = mainActivity.multiPageMode;
    // Multi-page mode needs the PDF URI and single-page mode needs the page URI; multi-page with
    // no PDF, or single-page with no page, reaches the error toast below.
    if (z && uri2 != null) {
      ProgressDialog progressDialog = new ProgressDialog(mainActivity);
      progressDialog.setMessage("Subiendo albarán (PDF)...");
      progressDialog.setCancelable(false);
      progressDialog.show();
      CoroutineLauncher.launch(
          LifecycleOwnerKt.getLifecycleScope(mainActivity),
          schedulers.IoScheduler.instance,
          new LocationPdfCoroutine(mainActivity, uri2, progressDialog, null),
          2);
      return;
    }
    // When z is true here the PDF was missing, so the page image is not used as a fallback.
    if (z || uri == null) {
      Toast.makeText(mainActivity, "Error al procesar el documento escaneado.", 0).show();
      return;
    }
    // The dialog's view holds the concept and amount fields, which are handed to
    // ReceiptSaveListener and read only when Enviar is pressed.
    dialogs.AlertDialogBuilder alertDialogBuilder = new dialogs.AlertDialogBuilder(mainActivity);
    ((dialogs.AlertDialogParams) alertDialogBuilder.params).title = "Detalles del Gasto";
    LinearLayout linearLayout = new LinearLayout(mainActivity);
    linearLayout.setOrientation(1);
    linearLayout.setPadding(60, 40, 60, 10);
    EditText editText = new EditText(mainActivity);
    editText.setHint("Concepto (ej: Gasoil Galp)");
    linearLayout.addView(editText);
    EditText editText2 = new EditText(mainActivity);
    editText2.setHint("Importe total (€)");
    editText2.setInputType(8194);
    linearLayout.addView(editText2);
    ((dialogs.AlertDialogParams) alertDialogBuilder.params).view = linearLayout;
    ReceiptSaveListener receiptSaveListener =
        new ReceiptSaveListener(editText, editText2, mainActivity, uri);
    dialogs.AlertDialogParams alertDialogParams = (dialogs.AlertDialogParams) alertDialogBuilder.params;
    alertDialogParams.positiveButtonText = "Enviar";
    alertDialogParams.positiveButtonListener = receiptSaveListener;
    // No listener is given for Cancelar, so nothing is saved through that button.
    alertDialogParams.negativeButtonText = "Cancelar";
    alertDialogBuilder.create().show();
  }

  @Override
  public Object invoke(Object obj) {
    IntentSender sender = (IntentSender) obj;
    c.f_2 scannerLauncher = this.activity.scannerLauncher;
    // A null sender throws here, before anything is launched.
    Intrinsics.checkNotNull(sender);
    scannerLauncher.u0(new c.g(sender, null, 0, 0));
    return Unit.INSTANCE;
  }
}
