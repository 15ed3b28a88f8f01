/*
 * Foreground service whose public fields hold the driver data and state that location callbacks
 * read while tracking. onCreate() sets up the database helper and location client before any start
 * command uses them. Each onStartCommand() copies the intent extras into the fields, posts the
 * ongoing notification and registers the location callback only once. scheduleRestartAlarm() turns
 * the current fields back into a start intent one interval ahead, and onDestroy() removes updates
 * and cancels that same PendingIntent.
 */
package com.example.registrorutapro;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import app.media.RouteLocationCallback;

import com.google.android.gms.internal.location.zzbp;

import helpers.DatabaseHelper;

/**
 * Foreground tracking service. Each start command carries the state and driver data; the first one
 * also requests location updates, later ones only refresh the state and its notification.
 */
public final class LocationService extends Service {
    /**
     * These stay null until a start command carries the matching extras.
     */
    public String status;
    public String userName;
    public String registrationPlate;
    public String userId;
    public String startKm;
    public String companyCode;
    public DatabaseHelper dbHelper;
    public long lastLocationTime;
    /**
     * One minute, used both as the location update interval and as the restart alarm delay.
     */
    public final long intervalMillis = 60000L;
    public zzbp locationClient;
    public RouteLocationCallback locationCallback;

    @Override
    public final void onCreate() {
        super.onCreate();
        dbHelper = new DatabaseHelper(this);
        locationClient = new zzbp(this);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings a null intent: the fields keep what they had.
        if (intent != null) {
            // getStringExtra returns null for an absent extra, so a start command missing one
            // clears the previously held value.
            status = intent.getStringExtra("EXTRA_ESTADO");
            userName = intent.getStringExtra("EXTRA_NOMBRE");
            registrationPlate = intent.getStringExtra("EXTRA_MATRICULA");
            userId = intent.getStringExtra("EXTRA_DNI");
            startKm = intent.getStringExtra("EXTRA_KM_INICIO");
            companyCode = intent.getStringExtra("EXTRA_CODIGO_EMPRESA");
        }
        // Channel IDs exist only from API 26, so older versions use the constructor without a
        // channel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, "CANAL_LOGISTICA") : new Notification.Builder(this);
        Notification notification = builder.setContentTitle("Seguimiento de ruta activo")
                .setContentText("Estado: " + status)
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .build();
        // From API 29 the foreground service is declared with the location type.
        if (Build.VERSION.SDK_INT >= 29) {
            // The same notification ID on every call replaces the earlier notification instead of
            // adding another.
            startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(1001, notification);
        }
        // Repeat start commands find the callback set and only refresh the state and notification.
        if (locationCallback == null) {
            locationCallback = new RouteLocationCallback(this);
            try {
                // Callbacks are delivered on the main thread's looper.
                locationClient.requestLocationUpdates(intervalMillis, locationCallback, Looper.getMainLooper());
            } catch (SecurityException e) {
                // The callback stays assigned after this failure, so later start commands do not
                // request updates again.
                Log.e("LocationService", "Sin permiso de ubicación: " + e.getMessage());
            }
        }
        // On a sticky restart the system calls back with a null intent, which the guard at the top
        // handles.
        return START_STICKY;
    }

    /** Arms an alarm that starts this service again with the same data one interval from now. */
    public final void scheduleRestartAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm uses wall-clock time and wakes the device; it is set with set(), not an exact
        // alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + intervalMillis, restartIntent());
    }

    private PendingIntent restartIntent() {
        // These extras are the ones onStartCommand reads, so a restart rebuilds the current state.
        Intent intent = new Intent(this, LocationService.class)
                .putExtra("EXTRA_ESTADO", status)
                .putExtra("EXTRA_NOMBRE", userName)
                .putExtra("EXTRA_MATRICULA", registrationPlate)
                .putExtra("EXTRA_DNI", userId)
                .putExtra("EXTRA_KM_INICIO", startKm)
                .putExtra("EXTRA_CODIGO_EMPRESA", companyCode);
        // Intent equality ignores extras, so the same component and request code 0 always match
        // one PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras, and onDestroy can cancel
        // it.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 26 a background start of this service has to go through getForegroundService.
        return Build.VERSION.SDK_INT >= 26
                ? PendingIntent.getForegroundService(this, 0, intent, flags) : PendingIntent.getService(this, 0, intent, flags);
    }

    @Override
    public final void onDestroy() {
        if (locationCallback != null) {
            // The callback is removed only if one was registered.
            locationClient.removeLocationUpdates(locationCallback);
        }
        // A deliberate stop must not be undone by a pending restart alarm.
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(restartIntent());
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
