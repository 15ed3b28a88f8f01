/*
 * Handles each batch of location updates for LocationService by taking the newest location and
 * recording it in up to three ways: a row in the local SQLite table puntos_geolocalizacion, a
 * listener registration under the driver's userId when that id is usable, and, at most once per
 * intervalMillis, a background BackgroundStepCoroutine launch plus one line in a daily CSV file.
 * All state lives on the shared service: dbHelper must be initialized before any update arrives,
 * and userId, userName, registrationPlate, status and intervalMillis are read while
 * lastLocationTime is both read and written here.
 */
package app.media;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

import com.example.registrorutapro.LocationService;
import com.google.android.gms.location.LocationResult;

import coroutines.CoroutineLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import r5.c0_2;
import r5.i0_2;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class RouteLocationCallback extends m3.i_2 {
    public final LocationService service;

    public RouteLocationCallback(LocationService locationService) {
        this.service = locationService;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Object lastLocation;
        Intrinsics.checkNotNullParameter(locationResult, "locationResult");
        // Only the last entry of the batch is used; earlier locations delivered in the same batch
        // are dropped, and an empty batch does nothing at all.
        List list = locationResult.a;
        lastLocation = list.size() == 0 ? null : list.get(list.size() - 1);
        if (lastLocation != null) {
            Location location = (Location) lastLocation;
            // Taken before the database work, so the interval check further down measures from the
            // moment this batch was handled.
            long now = System.currentTimeMillis();
            helpers.DatabaseHelper routeDbHelper = this.service.dbHelper;
            // dbHelper is a late-initialized property: reading it before the service sets it
            // throws UninitializedPropertyAccessException, and the throw null after that call is
            // never reached.
            if (routeDbHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                throw null;
            }
            String routeId = routeDbHelper.getCurrentRoute();
            // Points are stored even with no current route, grouped under the fixed id
            // Ruta_Indefinida.
            if (routeId == null) {
                routeId = "Ruta_Indefinida";
            }
            LocationService locationService = this.service;
            SQLiteOpenHelper databaseHelper = locationService.dbHelper;
            if (databaseHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                throw null;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("route_id", routeId);
            contentValues.put("latitude", Double.valueOf(latitude));
            contentValues.put("longitude", Double.valueOf(longitude));
            // This is a fresh clock read, so the stored timestamp can be slightly later than now.
            contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
            writableDatabase.insert("puntos_geolocalizacion", null, contentValues);
            // The writable database is opened and closed for every location, so no handle is kept
            // between updates.
            writableDatabase.close();
            Log.d("SQLITE_GPS", "📍 Coordenada guardada en SQLite local bajo la ruta: ".concat(routeId));
            LocationService owner = this.service;
            String dni = owner.userId;
            // the DNI counts only when it has a non-blank character
            boolean hasDni = false;
            if (dni != null) {
                for (int i = 0; i < dni.length(); i++) {
                    char ch = dni.charAt(i);
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        hasDni = true;
                        break;
                    }
                }
            }
            // Both a blank id and the literal 00000000X skip the remote step and only log a
            // warning; for example "   " fails the loop above, while "ABC" passes both checks.
            if (hasDni && !Intrinsics.areEqual(owner.userId, "00000000X")) {
                m5.e_2 database = m5.e_2.b();
                database.a();
                m5.c_2 rootReference = new m5.c_2(database.c, r5.g.d);
                // Date and time strings use the device default locale and separate clock reads,
                // not the now value.
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                String timestamp = String.valueOf(System.currentTimeMillis());
                helpers.DatabaseHelper currentHelper = owner.dbHelper;
                if (currentHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dbHelper");
                    throw null;
                }
                String activeRoute = currentHelper.getCurrentRoute();
                // The route is read again for the remote record, with the same Ruta_Indefinida
                // fallback as the SQLite row.
                String memberRoute = activeRoute == null ? "Ruta_Indefinida" : activeRoute;
                m5.c_2 memberReference = rootReference.a("socios").a(owner.userId);
                // Every value the listener gets (route, location, time, date, root reference and
                // millisecond timestamp) is captured here, so it works with the state of this
                // update.
                MemberLocationListener listener = new MemberLocationListener(owner, memberRoute, location, time, date, rootReference, timestamp);
                c0_2 registration = new c0_2(memberReference.a, new a1.d_2(memberReference, listener, 27, false),
                        new w5.h(memberReference.b, memberReference.c));
                i0_2 manager = i0_2.b;
                // All edits to the shared manager.a map happen while holding its monitor, so
                // registrations from concurrent updates are serialized.
                synchronized (manager.a) {
                    // The map is keyed by the registration itself; the first one for a key creates
                    // its list and equal later ones are appended to it.
                    List registrations = (List) manager.a.get(registration);
                    if (registrations == null) {
                        registrations = new ArrayList<>();
                        manager.a.put(registration, registrations);
                    }
                    registrations.add(registration);
                    // When registration.f.b() is false, the same registration is also filed under
                    // a second key built from its d and e with w5.h.a(registration.f.a), so it
                    // then sits in two lists.
                    if (!registration.f.b()) {
                        w5.h defaultSpec = w5.h.a(registration.f.a);
                        c0_2 defaultRegistration = new c0_2(registration.d, registration.e, defaultSpec);
                        List defaultRegistrations = (List) manager.a.get(defaultRegistration);
                        if (defaultRegistrations == null) {
                            defaultRegistrations = new ArrayList<>();
                            manager.a.put(defaultRegistration, defaultRegistrations);
                        }
                        defaultRegistrations.add(registration);
                    }
                    registration.c = true;
                    u5.l_2.c(!registration.a.get());
                    u5.l_2.c(registration.b == null);
                    registration.b = manager;
                }
                memberReference.a.i(new m5.i_2(memberReference, registration, 1));
            } else {
                Log.w("QUORUM_SEGURIDAD", "Esperando a que el chofer introduzca su DNI real para validarlo...");
            }
            LocationService locationService2 = this.service;
            long lastTime = locationService2.lastLocationTime;
            // The first update after start (lastLocationTime 0) always passes; otherwise at least
            // intervalMillis must have elapsed. With intervalMillis 60000 and a previous run at
            // 100000, an update at 145000 is skipped (45000 elapsed) and one at 160000 runs.
            if (0 == lastTime || now - lastTime >= locationService2.intervalMillis) {
                // Updated before the work below, so the next window starts from this update
                // however the CSV step ends.
                locationService2.lastLocationTime = now;
                Log.d("QUORUM_EXCEL", "🚀 Lanzando disparo de actualización automática hacia Google Sheets");
                // A new CoroutineScope on the IoScheduler is used rather than a lifecycle scope,
                // so this launch is not bound to any lifecycle here.
                CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(schedulers.IoScheduler.instance), null, new BackgroundStepCoroutine(this.service, location, null, 1), 3);
                String hour = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                String day = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
                // One file per calendar day, named from the default-locale date as ruta_ followed
                // by yyyyMMdd and .csv.
                String fileName = "ruta_" + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()) + ".csv";
                // Fields follow the header order: name, id, plate, HH:mm hour, dd/MM/yyyy day,
                // latitude, longitude, status, then a newline.
                StringBuilder sb = new StringBuilder();
                sb.append(locationService2.userName);
                sb.append(',');
                sb.append(locationService2.userId);
                sb.append(',');
                sb.append(locationService2.registrationPlate);
                sb.append(',');
                sb.append(hour);
                sb.append(',');
                sb.append(day);
                sb.append(',');
                sb.append(location.getLatitude());
                sb.append(',');
                sb.append(location.getLongitude());
                sb.append(',');
                sb.append(locationService2.status);
                sb.append('\n');
                String line = sb.toString();
                try {
                    // A null external directory skips the write without any log, but the restart
                    // alarm below is still scheduled.
                    File externalFilesDir = locationService2.getExternalFilesDir(null);
                    if (externalFilesDir != null) {
                        File file = new File(externalFilesDir, fileName);
                        // Existence is checked before the append stream opens, because opening it
                        // creates the file and would hide that it is new.
                        boolean exists = file.exists();
                        FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                        try {
                            // The header is written only when the file did not exist beforehand,
                            // so it goes in once per new daily file.
                            if (!exists) {
                                byte[] bytes = "NOMBRE,DNI,MATRICULA,HORA,FECHA,LAT,LON,ESTADO\n".getBytes(Charsets.UTF_8);
                                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                fileOutputStream.write(bytes);
                            }
                            byte[] bytes2 = line.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                            fileOutputStream.write(bytes2);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        fileOutputStream.close();
                    }
                } catch (Exception e) {
                    // Only Exceptions end up here and are logged; an Error from the write still
                    // propagates out of onLocationResult.
                    Log.e("QUORUM", "Error CSV: " + e.getMessage());
                }
                // Called only on runs that passed the interval check, so the alarm is rescheduled
                // at most once per interval.
                this.service.scheduleRestartAlarm();
            }
        }
    }
}
