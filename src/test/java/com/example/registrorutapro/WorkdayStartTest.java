/*
 * Covers MainActivity before and at the start of a shift: the compulsory start dialog and its
 * checks, resuming a saved route, the state buttons, the permission request and sign-in, the web
 * button and the scan buttons. Tests either build the activity bare, so that the start dialog
 * opens, or go through TestSupport.startedShift, which already holds a route. assertTracking
 * checks each tracking start by taking the next service start Robolectric recorded, so it is
 * called once per expected start. Sign-in is detected through FIREBASE_AUTH log lines.
 */
package com.example.registrorutapro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import app.media.FirebaseLoginListener;
import authdata.AuthUserImpl;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Start of the workday, resume, work-state buttons, sign-in, web app and scans before a shift. */
@RunWith(RobolectricTestRunner.class)
public class WorkdayStartTest {
    private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";

    @Test
    public void startDialogChecksFieldsThenOpensShiftSyncsAndTracks() throws Exception {
        File dir = TestSupport.freshStandIns();
        // Fine location is granted before the activity starts, so sign-in happens here without any
        // call to onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String uid = ((AuthUserImpl) activity.auth.currentUser).info.uid;
        TestSupport.waitUntil(() -> loggedSignIn(uid));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = {R.id.etNombre, R.id.etMatricula, R.id.etDni, R.id.etKm, R.id.etCodigoEmpresa};
        // The values carry surrounding spaces to check trimming; the company code is only spaces
        // and is never blanked by the loop, since it may stay empty.
        String[] typed = {" Ana Ruiz ", " 1234ABC ", " 12345678Z ", " 1500 ", "  "};
        Button empezar = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Each pass blanks one of the four required fields with a single space, and every pass
        // must be refused with the same toast while the dialog stays open.
        for (int blank = 0; blank < 4; blank++) {
            for (int i = 0; i < 5; i++) field(dialog, ids[i]).setText(i == blank ? " " : typed[i]);
            ShadowToast.reset();
            empezar.performClick();
            assertEquals("❌ Por favor, rellena TODOS los campos.", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // The last pass blanked the km field (index 3), so only that field needs refilling before
        // the valid submit.
        field(dialog, R.id.etKm).setText(typed[3]);
        empezar.performClick();

        // Stored values are trimmed, and the blank company code becomes an empty string.
        assertEquals(Arrays.asList("Ana Ruiz", "1234ABC", "12345678Z", "1500", ""), Arrays.asList(
                activity.driverName, activity.registrationPlate, activity.driverDni, activity.startKm, activity.companyCode));
        // There must be exactly one route row, named from the plate and a date and time stamp.
        Cursor rows = activity.dbHelper.getReadableDatabase().rawQuery("SELECT active_route_id FROM estado_aplicacion", null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertTrue(rows.getString(0).matches("Ruta_1234ABC_\\d{8}_\\d{6}"));
        assertEquals(activity.currentRoute, rows.getString(0));
        rows.close();
        for (String key : new String[] {"nombre", "matricula", "dni", "kmInicio", "codigoEmpresa"}) {
            assertTrue(key, activity.prefs.contains(key));
        }
        assertEquals("12345678Z", activity.prefs.getString("dni", null));
        // The shift starts tracking in CONDUCCIÓN with the empty company code.
        assertTracking("CONDUCCIÓN", "");
        assertEquals("Jornada iniciada: Ana Ruiz", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The user document, named by the anonymous uid, carries the driver data and the route but
        // no company code key.
        File doc = new File(dir, "firestore/usuarios/" + uid + ".json");
        TestSupport.waitUntil(doc::exists);
        JSONObject user = new JSONObject(new String(Files.readAllBytes(doc.toPath()), "UTF-8"));
        assertEquals("Ana Ruiz 12345678Z 1234ABC 1500 " + activity.currentRoute, user.getString("nombre") + " "
                + user.getString("dni") + " " + user.getString("matricula") + " " + user.getString("kmInicio") + " " + user.getString("ruta"));
        assertFalse(user.has("codigoEmpresa"));
    }

    @Test
    public void savedRouteIsResumedWithoutDialog() {
        MainActivity activity = TestSupport.startedShift("12345678Z", "EMP7");
        // A saved route row becomes the current route, and no start dialog is shown.
        assertEquals("Ruta_1234ABC_20261216_080000", activity.currentRoute);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Jornada recuperada automáticamente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stateButtonsShowStateAndRestartTracking() {
        MainActivity activity = TestSupport.startedShift("12345678Z", "EMP7");
        Button[] buttons = {activity.binding.btnConduccion, activity.binding.btnTrabajo, activity.binding.btnPausa};
        String[] states = {"CONDUCCIÓN", "OTROS TRABAJOS", "PAUSA / DESCANSO"};
        String[] colours = {"#4CAF50", "#2196F3", "#FF9800"};
        // Each button sets the state text and colour and starts LocationService again with that
        // state.
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals(states[i], activity.binding.tvEstadoActual.getText().toString());
            assertEquals(Color.parseColor(colours[i]), activity.binding.tvEstadoActual.getCurrentTextColor());
            assertTracking(states[i], "EMP7");
        }
    }

    @Test
    public void permissionResultStartsSignInAndFailureIsReported() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four permissions are requested with code 100, and until the result arrives nothing is
        // logged under FIREBASE_AUTH.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(FINE, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.POST_NOTIFICATIONS",
                "android.permission.FOREGROUND_SERVICE_LOCATION"), Arrays.asList(request.requestedPermissions));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("FIREBASE_AUTH").isEmpty());
        // new int[4] is all zeros, which is PERMISSION_GRANTED for each of the four permissions,
        // and that grant starts sign-in.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[4]);
        String uid = ((AuthUserImpl) activity.auth.currentUser).info.uid;
        TestSupport.waitUntil(() -> loggedSignIn(uid));

        // A failed task passed to the listener is logged with its message and reported in a toast.
        new FirebaseLoginListener(activity).onComplete(Tasks.forException(new Exception("sin red")));
        assertTrue(ShadowLog.getLogsForTag("FIREBASE_AUTH").stream().anyMatch(l -> l.msg.equals("Error Firebase: sin red")));
        assertEquals("Error de enlace con Firebase en la red.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void irWebOpensWebApp() {
        MainActivity activity = TestSupport.startedShift("12345678Z", "EMP7");
        activity.binding.btnIrWeb.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The web app address is opened with ACTION_VIEW.
        assertEquals("https://webapp.example/", intent.getDataString());
    }

    @Test
    public void scanButtonsNeedAStartedShift() {
        // startedShift saves a route, but with an empty DNI the scan buttons still answer as they
        // do before a shift.
        MainActivity activity = TestSupport.startedShift("", "");
        // Drops any activity starts recorded during setup, so the final check sees only what the
        // scan buttons start.
        shadowOf(activity).clearNextStartedActivities();
        for (Button button : new Button[] {activity.binding.btnSubirTicket, activity.binding.btnSubirAlbaran}) {
            ShadowToast.reset();
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Inicia jornada primero", ShadowToast.getTextOfLatestToast());
            // Each tap must show exactly one toast and start no activity.
            assertEquals(1, ShadowToast.shownToastCount());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static EditText field(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Matches the exact success line for this uid, so a sign-in logged for another uid does not
     * count.
     */
    private static boolean loggedSignIn(String uid) {
        return ShadowLog.getLogsForTag("FIREBASE_AUTH").stream().anyMatch(l -> l.msg.equals("Login anónimo exitoso: " + uid));
    }

    /** The latest started service is LocationService with this state and the driver's extras. */
    private static void assertTracking(String state, String companyCode) {
        // getNextStartedService removes the start it returns, so each call checks the next start
        // in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
        String[] keys = {"ESTADO", "NOMBRE", "MATRICULA", "DNI", "KM_INICIO", "CODIGO_EMPRESA"};
        String[] values = {state, "Ana Ruiz", "1234ABC", "12345678Z", "1500", companyCode};
        // Each extra is named EXTRA_ plus its key, so a missing extra reads as null and fails the
        // comparison.
        for (int i = 0; i < keys.length; i++) assertEquals(values[i], intent.getStringExtra("EXTRA_" + keys[i]));
    }
}
