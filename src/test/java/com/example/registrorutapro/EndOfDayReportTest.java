/*
 * Drives the end-of-day dialog of MainActivity under Robolectric and checks what a submission
 * leaves behind. Each test opens a shift with TestSupport.startedShift, opens the dialog through
 * openDialog, then fills and sends it with submit; submit must come after openDialog because it
 * reads its views from the dialog openDialog returns. Results are read from the folder
 * freshStandIns returns (the uploaded copy and sheet_rows.jsonl), from ShadowPdfDocument.last, and
 * from toasts, preferences, the route table and stopped services. Work that runs off the main
 * thread is awaited with TestSupport.waitUntil.
 */
package com.example.registrorutapro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import helpers.DatabaseHelper;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndOfDayReportTest {
    // Robolectric leaves a finishing activity alive; on a device its destroy right after finishAffinity
    // cancels the upload launched on its lifecycleScope during delay(1500) (no socios upload there, no row).
    @Test
    public void signedReportIsUploadedRecordedAndClosesShift() throws Exception {
        // This folder receives the uploaded PDF copy and the sheet rows, and freshStandIns also
        // points the script URL at a local server.
        File standIn = TestSupport.freshStandIns();
        MainActivity activity = TestSupport.startedShift("12345678Z", "EMP7");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        File dir = activity.getExternalFilesDir(null);
        // The file is named with today's date so that the report picks it up, and it holds one row
        // per work state, so the PDF must list each time and state.
        Files.writeString(new File(dir, "ruta_" + day + ".csv").toPath(), "NOMBRE,DNI,MATRICULA,HORA,FECHA,LAT,LON,ESTADO\n"
                + "Ana Ruiz,12345678Z,1234ABC,08:05,16/12/2026,40.4168,-3.7038,CONDUCCIÓN\n"
                + "Ana Ruiz,12345678Z,1234ABC,09:10,16/12/2026,40.45,-3.69,OTROS TRABAJOS\n"
                + "Ana Ruiz,12345678Z,1234ABC,10:15,16/12/2026,40.48,-3.66,PAUSA / DESCANSO\n");
        // With no signed-in user, the flow has to sign in again; the assertNotNull further down
        // expects a user to be set afterwards.
        activity.auth.currentUser = null;
        AlertDialog dialog = openDialog(activity);
        SignatureView pad = dialog.findViewById(R.id.signatureView);
        submit(dialog, "1742", true);
        // The progress dialog replaces the end-of-day dialog as the latest one, so it is fetched
        // right after the tap, while its first message still shows.
        ProgressDialog pd = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Procesando reporte...", shadowOf(pd).getMessage().toString());
        File rows = new File(standIn, "sheet_rows.jsonl");
        // The row file and the success toast together mark the end of the upload chain.
        TestSupport.waitUntil(() -> rows.exists() && ShadowToast.showedToast("✅ ¡Reporte enviado con éxito!"));

        // Report names carry the plate, today's date and four more digits, the hour and minute
        // that unwritableReportKeepsTheShiftOpen also builds; exactly one such file must exist.
        File[] pdfs = dir.listFiles((d, name) -> name.matches("Informe_1234ABC_" + day + "_\\d{4}\\.pdf"));
        assertEquals(1, pdfs.length);
        File stored = new File(standIn, "storage/socios/12345678Z/" + pdfs[0].getName());
        // The copy under storage/socios/<DNI>/ must match the local PDF byte for byte.
        assertArrayEquals(Files.readAllBytes(pdfs[0].toPath()), Files.readAllBytes(stored.toPath()));
        // The distance is final km minus start km: 1742 - 1500 = 242. The last bitmap entry is the
        // signature, drawn at the pad's own size.
        assertTrue(ShadowPdfDocument.last.text.containsAll(List.of("SOCIO: Ana Ruiz", "DNI: 12345678Z", "MATRÍCULA: 1234ABC",
                "DISTANCIA TOTAL: 242 KM", "DECLARACIÓN JURADA DE SEGURIDAD (CAE/ADR)", "08:05", "CONDUCCIÓN", "09:10",
                "OTROS TRABAJOS", "10:15", "PAUSA / DESCANSO", "bitmap 495x320",
                "bitmap " + pad.getWidth() + "x" + pad.getHeight())));
        // The last text drawn on the PDF begins the GPS trace section.
        assertTrue(ShadowPdfDocument.last.text.get(ShadowPdfDocument.last.text.size() - 1).startsWith("Trazabilidad GPS"));

        JSONObject row = new JSONObject(Files.readString(rows.toPath()));
        // Pairs of sheet column and expected value, which the loop below reads two at a time.
        String[] expected = {"Nombre", "Ana Ruiz", "DNI", "12345678Z", "Matricula", "1234ABC", "Km_inicio", "1500",
                "Km_finales", "1742", "pdfUrl", "file://" + stored.getPath(), "CodigoEmpresa", "EMP7"};
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i + 1], row.getString(expected[i]));
        // Fecha holds the time of sending, so only its day is compared.
        assertEquals(day, new SimpleDateFormat("yyyyMMdd").format(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(row.getString("Fecha"))));
        assertNotNull(activity.auth.currentUser);
        assertEquals("Registrando kilómetros en el sistema...", shadowOf(pd).getMessage().toString());
        assertFalse(pd.isShowing());

        // After success the shift is closed: there is no saved route and no start km, but the
        // plate stays stored for the next shift, and LocationService is stopped.
        assertNull(new DatabaseHelper(activity).getCurrentRoute());
        assertFalse(activity.prefs.contains("kmInicio"));
        assertEquals("1234ABC", activity.prefs.getString("matricula", null));
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("Jornada cerrada con éxito. ¡A descansar! 👋"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sheetRowLeavesOutAnEmptyCompanyCode() throws Exception {
        File rows = new File(TestSupport.freshStandIns(), "sheet_rows.jsonl");
        // The shift gets an empty company code, and the row must then lack the CodigoEmpresa key
        // rather than hold an empty value.
        submit(openDialog(TestSupport.startedShift("12345678Z", "")), "1742", true);
        TestSupport.waitUntil(rows::exists);
        assertFalse(new JSONObject(Files.readString(rows.toPath())).has("CodigoEmpresa"));
    }

    @Test
    public void unreachableSheetIsReportedAsAnError() throws Exception {
        TestSupport.freshStandIns();
        String scriptUrl = System.getProperty("registroruta.scriptUrl");
        // Binding to port 0 takes a free port, and closing the socket at once leaves a URL where
        // nothing listens, so the upload connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("registroruta.scriptUrl", "http://localhost:" + closed.getLocalPort() + "/exec");
        }
        try {
            submit(openDialog(TestSupport.startedShift("12345678Z", "EMP7")), "1742", true);
            // The failure toast is this prefix followed by the error, so only the prefix is
            // matched.
            TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("❌ Error de permisos: "));
            assertFalse(ShadowToast.showedToast("✅ ¡Reporte enviado con éxito!"));
        } finally {
            // Puts back the URL that freshStandIns set, so tests that run after this one reach the
            // local server again.
            System.setProperty("registroruta.scriptUrl", scriptUrl);
        }
    }

    @Test
    public void dialogNeedsKmAndASignatureAndClearEmptiesThePad() throws Exception {
        AlertDialog dialog = openDialog(TestSupport.startedShift("12345678Z", "EMP7"));
        assertEquals("FINALIZAR JORNADA", shadowOf(dialog).getTitle().toString());
        // An empty km field is refused before the signature is checked.
        submit(dialog, "", true);
        assertEquals("❌ Introduce los Kilómetros Finales.", ShadowToast.getTextOfLatestToast());
        // Clearing empties the pad and the next submit draws nothing, so the missing signature is
        // what gets refused.
        dialog.findViewById(R.id.btnClearSignature).performClick();
        submit(dialog, "1742", false);
        assertEquals("❌ Por favor, firma el reporte antes de enviar.", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the dialog or opens the progress dialog, so the same dialog is
        // still the latest one.
        assertTrue(dialog.isShowing());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unwritableReportKeepsTheShiftOpen() throws Exception {
        TestSupport.freshStandIns();
        MainActivity activity = TestSupport.startedShift("12345678Z", "EMP7");
        // A folder where the report goes makes writing it fail, so generate() gives no file.
        for (long minute = 0; minute < 2; minute++) {
            // Both the current minute and the next one are blocked, so the name still collides if
            // the clock turns over a minute before the report is written.
            String at = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date(System.currentTimeMillis() + minute * 60000));
            new File(activity.getExternalFilesDir(null), "Informe_1234ABC_" + at + ".pdf").mkdirs();
        }
        submit(openDialog(activity), "1742", true);
        // The dialog is gone, but the route, the start km and the tracking service remain, and the
        // activity keeps running.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("❌ Error al expresar el archivo PDF local."));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(new DatabaseHelper(activity).getCurrentRoute());
        assertEquals("1500", activity.prefs.getString("kmInicio", null));
        assertNull(shadowOf(activity).getNextStoppedService());
        assertFalse(activity.isFinishing());
    }

    private static AlertDialog openDialog(MainActivity activity) {
        activity.binding.btnEnviarReporte.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the dialog out
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the km, signs with a finger stroke when asked, and taps GENERAR Y ENVIAR. */
    private static void submit(AlertDialog dialog, String km, boolean sign) {
        ((EditText) dialog.findViewById(R.id.etKmFinales)).setText(km);
        SignatureView pad = dialog.findViewById(R.id.signatureView);
        // Five touch events, 20 ms apart: one ACTION_DOWN and then four ACTION_MOVE, with x
        // stepping from 30 to 210 by 45 and y alternating 150, 50, 150. No ACTION_UP is sent, and
        // when sign is false the loop body never runs.
        for (int i = 0; sign && i < 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    30 + i * 45, i % 2 == 0 ? 150 : 50, 0));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
