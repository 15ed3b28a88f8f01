/*
 * Runs the dashboard's ticket and albarán scan flows under Robolectric and checks what each one
 * stores and shows. Each test starts a shift through TestSupport, shapes the device with device(),
 * then uses scan() to click a button, check the page limit of the launched scan and feed back a
 * result. Ticket scans go on through send() to the expense dialog, while albarán scans upload
 * straight away. saved() and stored() then read the single JSON document written under dir and the
 * stored file copy. The last three tests cover cancelled scans, missing PDFs, missing Play
 * services, low RAM and failed uploads.
 */
package com.example.registrorutapro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ticket and albarán scans from the dashboard buttons, the device answering as Play services' scanner. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScanTest {
    /**
     * Per-test folder from TestSupport.freshStandIns(). saved() reads documents from its
     * firestore/<collection> subfolders, and stored() reads copies from its storage subtree.
     */
    private File dir;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        dir = TestSupport.freshStandIns();
        h7.b_2.f = false; // each test opens the scanner as a fresh process does
    }

    /** Sets the device's RAM and, when asked, installs Play services with the scan activity. */
    private void device(long ramMb, boolean gms) throws Exception {
        // Memory info is set before the Play services check, so a second call in the same test can
        // change only the RAM by passing gms again.
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The shift converts megabytes to bytes: 2048 gives 2147483648, and 1638 gives 1717567488,
        // which the low-RAM test expects to be refused.
        info.totalMem = ramMb << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // With gms false no package or scan activity is installed, so the scanner fails with the
        // "Feature not available" message.
        if (!gms) return;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.google.android.gms";
        pkg.versionCode = 233900000;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // The scan activity must be both present and matched by the scan action with the default
        // category, or the intent does not resolve.
        ComponentName scan = new ComponentName(pkg.packageName, "com.google.android.gms.mlkit.docscan.ui.DocumentScanningActivity");
        IntentFilter filter = new IntentFilter("com.google.android.gms.mlkit.ACTION_SCAN_DOCUMENT");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scan);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(scan, filter);
    }

    /** Clicks the button, checks the page limit of the scan it opens and answers it with code and result. */
    private void scan(View button, int pageLimit, int code, g7.c_2 result) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The previous request is kept so the wait below ends only when the click has produced a
        // new request, compared by identity.
        Object before = shadow.getLastIntentSenderRequest();
        button.performClick();
        TestSupport.waitUntil(() -> shadow.getLastIntentSenderRequest() != before);
        ShadowActivity.IntentSenderRequest request = shadow.getLastIntentSenderRequest();
        // The saved intent inside the PendingIntent is the scanner's launch intent, which carries
        // the page-limit extra.
        Intent launched = shadowOf(((RoboIntentSender) request.intentSender).getPendingIntent()).getSavedIntent();
        // getIntExtra falls back to 0, so a missing extra fails for every limit used here (1 for
        // tickets, 10 for albaranes).
        assertEquals(pageLimit, launched.getIntExtra("int_extra_page_limit_max", 0));
        // The result is delivered with the request's own code, so the activity routes it to the
        // handler that launched the scan.
        shadow.callOnActivityResult(request.requestCode, code, new Intent().putExtra("extra_scanning_result", result));
    }

    private File made(String name, String text) throws Exception {
        File file = new File(dir, name);
        // The bytes written here are what stored() later compares with the uploaded copy.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private static g7.c_2 result(File page, File pdf) {
        // A null page gives a null page list and a null pdf gives a null PDF entry, so a test can
        // omit either one.
        return new g7.c_2(page == null ? null : Collections.singletonList(new g7.d_2(Uri.fromFile(page))),
                pdf == null ? null : new g7.e_2(Uri.fromFile(pdf)));
    }

    /** Waits for the progress dialog pd to close and returns the only document of the collection. */
    private JSONObject saved(Dialog pd, String collection) throws Exception {
        // Documents are read only after the progress dialog closes, when the save has finished.
        TestSupport.waitUntil(() -> !pd.isShowing());
        File[] docs = new File(dir, "firestore/" + collection).listFiles();
        // Exactly one file per collection is required, so each collection may be written only once
        // per test.
        assertEquals(1, docs.length);
        return new JSONObject(new String(Files.readAllBytes(docs[0].toPath())));
    }

    /** Fills the expense dialog, presses Enviar and returns the progress dialog. */
    private Dialog send(String concept, String amount) throws Exception {
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Detalles del Gasto", shadowOf(details).getTitle().toString());
        // The dialog view's child 0 is the concept field and child 1 is the amount field.
        ViewGroup fields = (ViewGroup) shadowOf(details).getView();
        ((EditText) fields.getChildAt(0)).setText(concept);
        ((EditText) fields.getChildAt(1)).setText(amount);
        details.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The progress dialog is taken only after the details dialog closes, so getLatestDialog
        // returns the dialog opened by Enviar.
        TestSupport.waitUntil(() -> !details.isShowing());
        Dialog pd = ShadowDialog.getLatestDialog();
        assertEquals("Guardando ticket escaneado...", shadowOf((ProgressDialog) pd).getMessage().toString());
        return pd;
    }

    /** Checks the date and the stored copy (path pattern, bytes) of a document. */
    private static void stored(JSONObject doc, String pathRegex, String bytes) throws Exception {
        // The date is stored as year-month-day, for example 2024-01-31 would match while
        // 31/01/2024 would not.
        assertTrue(doc.getString("fecha").matches("\\d{4}-\\d\\d-\\d\\d"));
        String path = Uri.parse(doc.getString("fotoUrl")).getPath();
        // The path must end in /storage/ followed by the pattern, which ties the stored file to
        // the NIF or DNI and the document type.
        assertTrue(path, path.matches(".*/storage/" + pathRegex));
        assertEquals(bytes, new String(Files.readAllBytes(new File(path).toPath())));
    }

    @Test
    public void ticketScanIsStoredAndRecordedAsExpense() throws Exception {
        // Shift with DNI 12345678Z and company code EMP7; both values reappear in the saved
        // expense.
        activity = TestSupport.startedShift("12345678Z", "EMP7");
        device(2048, true);
        scan(activity.binding.btnSubirTicket, 1, Activity.RESULT_OK, result(made("page.jpg", "JPEGDATA"), null));
        JSONObject doc = saved(send("Gasoil Galp", "45.5"), "gastos");
        assertEquals("12345678Z", doc.getString("emisorNif"));
        assertEquals("Ticket Escaneado", doc.getString("tipo"));
        assertEquals("Gasoil Galp", doc.getString("concepto"));
        // The amount text "45.5" is stored as the number 45.5.
        assertEquals(45.5, doc.getDouble("total"), 0);
        assertEquals("EMP7", doc.getString("codigoEmpresa"));
        stored(doc, "gastos/12345678Z/ticket_\\d+\\.jpg", "JPEGDATA");
        assertEquals("✅ ¡Ticket escaneado y enviado!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyConceptUnparsableAmountAndNoCompanyCodeTakeDefaults() throws Exception {
        // An empty company code must keep the codigoEmpresa key out of every saved document, for
        // tickets and albaranes alike.
        activity = TestSupport.startedShift("12345678Z", "");
        device(2048, true);
        scan(activity.binding.btnSubirTicket, 1, Activity.RESULT_OK, result(made("page.jpg", "J"), null));
        JSONObject doc = saved(send("", "abc"), "gastos");
        // An empty concept falls back to "Gasto en ruta", and the unparsable "abc" is stored as
        // 0.0.
        assertEquals("Gasto en ruta", doc.getString("concepto"));
        assertEquals(0.0, doc.getDouble("total"), 0);
        assertFalse(doc.has("codigoEmpresa"));
        // An albarán with only a PDF and no page image is still accepted and saved.
        scan(activity.binding.btnSubirAlbaran, 10, Activity.RESULT_OK, result(null, made("scan.pdf", "P")));
        // The albarán upload shows no details dialog, so the latest dialog is already its progress
        // dialog.
        assertFalse(saved(ShadowDialog.getLatestDialog(), "albaranes").has("codigoEmpresa"));
    }

    @Test
    public void albaranScanUploadsThePdf() throws Exception {
        activity = TestSupport.startedShift("12345678Z", "EMP7");
        device(2048, true);
        // Both a page and a PDF are given, but the stored copy must hold the PDF's bytes.
        scan(activity.binding.btnSubirAlbaran, 10, Activity.RESULT_OK, result(made("page.jpg", "J"), made("scan.pdf", "%PDF-1.4")));
        Dialog pd = ShadowDialog.getLatestDialog();
        assertEquals("Subiendo albarán (PDF)...", shadowOf((ProgressDialog) pd).getMessage().toString());
        JSONObject doc = saved(pd, "albaranes");
        assertEquals("12345678Z", doc.getString("choferDni"));
        assertEquals("Albarán PDF", doc.getString("tipo"));
        assertEquals("EMP7", doc.getString("codigoEmpresa"));
        stored(doc, "albaranes/12345678Z/albaran_\\d+\\.pdf", "%PDF-1.4");
        assertEquals("⚡ ¡Albarán escaneado en PDF y enviado!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledScanAndMultiPageWithoutPdfSaveNothing() throws Exception {
        activity = TestSupport.startedShift("12345678Z", "");
        device(2048, true);
        // A cancelled scan returns no result object, and the flow only shows a toast.
        scan(activity.binding.btnSubirTicket, 1, Activity.RESULT_CANCELED, null);
        assertEquals("Escaneo cancelado", ShadowToast.getTextOfLatestToast());
        // An albarán with a page but no PDF is rejected rather than saved from the image.
        scan(activity.binding.btnSubirAlbaran, 10, Activity.RESULT_OK, result(made("page.jpg", "J"), null));
        assertEquals("Error al procesar el documento escaneado.", ShadowToast.getTextOfLatestToast());
        // The firestore folder must not even be created when nothing is saved.
        assertFalse(new File(dir, "firestore").exists());
    }

    @Test
    public void lowRamOrNoPlayServicesOpensNoScan() throws Exception {
        activity = TestSupport.startedShift("12345678Z", "");
        device(2048, false);
        activity.binding.btnSubirTicket.performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Error"));
        // Without the Play services package the scanner's launch task fails, and
        // ScannerFailureListener shows its message after "Error de escáner: ".
        assertEquals("Error de escáner: Feature not available in the current version of the Google Play services",
                ShadowToast.getTextOfLatestToast());
        // RAM drops to 1638 MB while Play services is now installed, so only the memory check
        // fails.
        device(1638, true);
        activity.binding.btnSubirAlbaran.performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("RAM"));
        assertEquals("Error de escáner: Device RAM is below the minimal requirement for this feature: 1.7 GB",
                ShadowToast.getTextOfLatestToast());
        // Neither failure ever launched a scan request.
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void failedUploadsReportTheErrorAndCloseTheDialog() throws Exception {
        activity = TestSupport.startedShift("12345678Z", "");
        device(2048, true);
        // The file is never created, so each upload below reads a missing path.
        File gone = new File(dir, "gone.jpg");
        scan(activity.binding.btnSubirTicket, 1, Activity.RESULT_OK, result(gone, null));
        // The ticket flow reaches the expense dialog before touching the file, so the failure
        // shows only after Enviar.
        Dialog pd = send("Gasoil", "10");
        TestSupport.waitUntil(() -> !pd.isShowing());
        // The dialog still closes on failure, and the toast carries the file error message after
        // "Error en subida: ".
        assertEquals("Error en subida: " + gone.getPath() + " (No such file or directory)", ShadowToast.getTextOfLatestToast());
        scan(activity.binding.btnSubirAlbaran, 10, Activity.RESULT_OK, result(null, gone));
        Dialog pd2 = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !pd2.isShowing());
        // The albarán failure is reported with the "Error de escáner: " prefix rather than the
        // upload prefix.
        assertEquals("Error de escáner: " + gone.getPath() + " (No such file or directory)", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "firestore").exists());
    }
}
