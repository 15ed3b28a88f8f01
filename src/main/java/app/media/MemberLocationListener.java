/*
 * Holds the values captured with a location fix and, once the member read answers, writes them as
 * one map. The DNI used in the path and the estado field are read from the owner when the callback
 * fires, not when the listener is built. A missing member record or a cancelled read only logs,
 * and nothing is written in either case.
 */
package app.media;

import android.location.Location;
import android.util.Log;

import com.example.registrorutapro.LocationService;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

/**
 * One-shot listener on socios/<dni>. A registered member gets the fix written under
 * socios/<dni>/ubicaciones/<timestamp>; an unknown DNI only logs a warning.
 */
public final class MemberLocationListener implements ValueEventListener {
    public final LocationService owner;
    public final String route;
    public final Location location;
    public final String time;
    public final String date;
    public final m5.c_2 rootReference;
    /**
     * Used both as the entry key and as a field, so two fixes with the same timestamp overwrite
     * each other.
     */
    public final String timestamp;

    public MemberLocationListener(LocationService owner, String route, Location location, String time, String date, m5.c_2 rootReference, String timestamp) {
        this.owner = owner;
        this.route = route;
        this.location = location;
        this.time = time;
        this.date = date;
        this.rootReference = rootReference;
        this.timestamp = timestamp;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // Read at callback time, so the DNI checked is the one the service holds now.
        String dni = owner.userId;
        if (!snapshot.exists()) {
            Log.w("QUORUM_SEGURIDAD", "DNI " + dni + " no registrado en socios: ubicación no publicada");
            return;
        }
        HashMap<String, Object> fix = new HashMap<>();
        fix.put("route", route);
        fix.put("latitude", location.getLatitude());
        fix.put("longitude", location.getLongitude());
        fix.put("hora", time);
        fix.put("fecha", date);
        // Like the DNI, the status comes from the service at callback time, so a state change made
        // after the fix is reflected.
        fix.put("estado", owner.status);
        fix.put("timestamp", timestamp);
        rootReference.a("socios").a(dni).a("ubicaciones").a(timestamp).setValue(fix);
    }

    @Override
    public final void onCancelled(Exception error) {
        // Nothing is retried; this fix is never published.
        Log.e("QUORUM_SEGURIDAD", "Lectura de socios cancelada: " + error.getMessage());
    }
}
