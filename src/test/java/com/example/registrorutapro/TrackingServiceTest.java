/*
 * Exercises LocationService as MainActivity starts it. click taps a state button, takes the intent
 * the app sent and runs it on one ServiceController built on first use, while fix feeds GPS fixes
 * through the shadow LocationManager and idles the main looper. Those helpers share the sent field
 * and the controller within a test, so click must come before any fix or later startCommand.
 * Outcomes are read from the foreground notification, the puntos_geolocalizacion table,
 * database.json and sheet_rows.jsonl in the folder from freshStandIns, the day's CSV and the
 * scheduled AlarmManager restart.
 */
package com.example.registrorutapro;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import helpers.DatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** LocationService run from the intents MainActivity sends, fed GPS fixes through LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class TrackingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager gps = app.getSystemService(LocationManager.class);
    /**
     * The folder from freshStandIns, replaced before each test.
     */
    private File dir;
    /**
     * The intent of the latest service start MainActivity requested; later steps resend it,
     * sometimes with changed extras.
     */
    private Intent sent;
    private ServiceController<LocationService> service;

    @Before
    public void setUp() throws Exception {
        dir = TestSupport.freshStandIns();
    }

    /** Clicks a state button and runs the service with the intent the app started it with. */
    private LocationService click(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        sent = shadowOf(app).getNextStartedService();
        // The controller is built and created only once, so every click reaches the same service
        // instance through its onStartCommand.
        if (service == null) service = Robolectric.buildService(LocationService.class, sent).create();
        // Uses flags 0 and start id 1; the tests that resend the intent pass ids 2 and 3.
        return service.withIntent(sent).startCommand(0, 1).get();
    }

    /** A GPS fix taken at the given second (LocationManager passes fixes 60 s apart by their own time). */
    private void fix(double lat, double lon, long second) {
        Location location = new Location(GPS_PROVIDER);
        // The fix time is set through elapsed-realtime nanos, so second 60 is 60,000,000,000 ns, a
        // minute after second 0.
        location.setElapsedRealtimeNanos(second * 1_000_000_000L);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(gps).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(LocationService s) {
        return shadowOf(s).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private String points() {
        // group_concat joins every stored route_id with commas, one per fix, so three fixes on the
        // same route give that route three times.
        Cursor c = new DatabaseHelper(app).getReadableDatabase().rawQuery("SELECT group_concat(route_id) FROM puntos_geolocalizacion", null);
        c.moveToFirst();
        return c.getString(0);
    }

    /**
     * A missing file reads as an empty list, so waitUntil can poll files that have not been
     * written yet.
     */
    private static List<String> lines(File file) {
        try {
            return Files.readAllLines(file.toPath());
        } catch (Exception e) {
            return List.of();
        }
    }

    @Test
    public void serviceTracksInForegroundShowingTheStateUntilDestroyed() {
        MainActivity activity = TestSupport.startedShift("12345678Z", "EMP7");
        LocationService s = click(activity, R.id.btnConduccion);
        // The foreground notification has id 1001 on channel CANAL_LOGISTICA, and updates are
        // requested every 60000 ms.
        assertEquals(1001, shadowOf(s).getLastForegroundNotificationId());
        assertEquals("CANAL_LOGISTICA", shadowOf(s).getLastForegroundNotification().getChannelId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("CANAL_LOGISTICA"));
        assertEquals("Estado: CONDUCCIÓN", text(s));
        assertEquals(60000, shadowOf(gps).getLocationRequests(GPS_PROVIDER).get(0).getIntervalMillis());

        // Changing state updates the notification text but keeps a single location listener, and
        // destroying the service removes that listener.
        click(activity, R.id.btnPausa);
        assertEquals("Estado: PAUSA / DESCANSO", text(s));
        assertEquals(1, shadowOf(gps).getLocationUpdateListeners().size());
        service.destroy();
        assertTrue(shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void fixesAreStoredPublishedAndReportedOncePerInterval() throws Exception {
        // Seeds database.json with this DNI as a member; the test without it expects nothing to be
        // published.
        Files.write(new File(dir, "database.json").toPath(), "{\"socios\":{\"12345678Z\":{\"nombre\":\"Ana\"}}}".getBytes());
        LocationService s = click(TestSupport.startedShift("12345678Z", "EMP7"), R.id.btnConduccion);
        fix(40.5, -3.5, 0);
        String route = "Ruta_1234ABC_20261216_080000";
        // The first fix is stored under the saved route.
        assertEquals(route, points());
        JSONObject fixes = new JSONObject(String.join("", lines(new File(dir, "database.json"))))
                .getJSONObject("socios").getJSONObject("12345678Z").getJSONObject("ubicaciones");
        // Fixes sit under socios/<DNI>/ubicaciones, keyed by a generated key, so the single entry
        // is taken by its first key.
        JSONObject published = fixes.getJSONObject(fixes.keys().next());
        assertEquals(route + " 40.5 -3.5 CONDUCCIÓN", published.get("route") + " " + published.get("latitude") + " "
                + published.get("longitude") + " " + published.get("estado"));
        File sheet = new File(dir, "sheet_rows.jsonl");
        TestSupport.waitUntil(() -> lines(sheet).size() == 1);
        JSONObject row = new JSONObject(lines(sheet).get(0));
        assertEquals("Ana Ruiz 12345678Z 1234ABC CONDUCCIÓN 40.5 -3.5 EMP7", row.get("Nombre") + " " + row.get("DNI") + " "
                + row.get("Matricula") + " " + row.get("Estado") + " " + row.get("Latitud") + " " + row.get("Longitud") + " " + row.get("CodigoEmpresa"));
        File csv = new File(s.getExternalFilesDir(null), "ruta_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".csv");
        assertEquals("NOMBRE,DNI,MATRICULA,HORA,FECHA,LAT,LON,ESTADO", lines(csv).get(0));
        assertTrue(lines(csv).get(1).matches("Ana Ruiz,12345678Z,1234ABC,\\d\\d:\\d\\d,[\\d/]{10},40.5,-3.5,CONDUCCIÓN"));
        // After a reported fix, an alarm is set to restart the service as a foreground service
        // about 60 s after lastLocationTime (within 1 s), with the same component and the same
        // string extras.
        ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isForegroundService());
        assertEquals(60000, alarm.triggerAtTime - s.lastLocationTime, 1000);
        assertEquals(sent.getComponent(), restart.getComponent());
        for (String key : sent.getExtras().keySet()) assertEquals(sent.getStringExtra(key), restart.getStringExtra(key));

        // A fix 60 s later by its own time is stored, but the CSV still has only the header and
        // one row, because the app measures the interval on the host clock, which has not moved a
        // minute.
        fix(40.6, -3.6, 60);
        assertEquals(route + "," + route, points());
        assertEquals(2, lines(csv).size());
        s.lastLocationTime -= 60000; // the app's clock is the host's: step the last report a minute back
        // With lastLocationTime a minute back, this third fix is reported, adding a third CSV line
        // and a second sheet row.
        fix(40.7, -3.7, 120);
        assertEquals(3, lines(csv).size());
        TestSupport.waitUntil(() -> lines(sheet).size() == 2);
    }

    @Test
    public void withoutRouteOrKnownMemberFixesStayLocal() {
        MainActivity activity = TestSupport.startedShift("00000000X", "");
        // Removing the route row makes fixes fall back to Ruta_Indefinida.
        new DatabaseHelper(app).getWritableDatabase().execSQL("DELETE FROM estado_aplicacion");
        click(activity, R.id.btnConduccion);
        fix(40.5, -3.5, 0);
        // putExtra changes the shared intent, so first a blank DNI and then an unlisted DNI reach
        // the same service instance.
        service.withIntent(sent.putExtra("EXTRA_DNI", " ")).startCommand(0, 2);
        fix(40.6, -3.6, 60);
        service.withIntent(sent.putExtra("EXTRA_DNI", "99999999R")).startCommand(0, 3);
        fix(40.7, -3.7, 120);
        // All three fixes are still stored locally under Ruta_Indefinida. The log holds the same
        // waiting message twice and then a message naming the unregistered DNI, and database.json
        // is never created.
        assertEquals("Ruta_Indefinida,Ruta_Indefinida,Ruta_Indefinida", points());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("QUORUM_SEGURIDAD");
        assertEquals(3, logs.size());
        assertTrue(logs.get(0).msg.startsWith("Esperando a que el chofer") && logs.get(1).msg.equals(logs.get(0).msg));
        assertTrue(logs.get(2).msg.contains("99999999R no registrado"));
        assertFalse(new File(dir, "database.json").exists());
    }

    @Test
    public void exitAsksThenStopsTrackingAndClosesTheApp() {
        MainActivity activity = TestSupport.startedShift("12345678Z", "EMP7");
        click(activity, R.id.btnConduccion);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(notifications).getNotification(1001));
        // Cancel comes first, then confirm. Before each tap the activity is still running and no
        // service has been stopped, which shows that cancelling changes nothing.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(app).getNextStoppedService());
            activity.findViewById(R.id.btnSalir).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Cerrar Aplicación", shadowOf(dialog).getTitle().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Confirming stops the service, removes notification 1001 and finishes the activity.
        assertEquals(sent.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        assertNull(shadowOf(notifications).getNotification(1001));
        assertTrue(activity.isFinishing());
    }
}
