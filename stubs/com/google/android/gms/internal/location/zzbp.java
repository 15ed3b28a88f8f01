// Stand-in for Google Play services' FusedLocationProviderClient: over android LocationManager (GPS).
package com.google.android.gms.internal.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import m3.i_2;

public final class zzbp {
    public final LocationManager manager;
    /** The framework listener registered for each callback. */
    public final Map<i_2, LocationListener> listeners = new HashMap<>();

    public zzbp(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns only the GPS provider's cached fix; the fused client can draw on any source.
     */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    /** Each GPS fix reaches the callback as a one-fix LocationResult. */
    public Task<Void> requestLocationUpdates(long intervalMillis, i_2 callback, Looper looper) {
        LocationListener listener = fix -> callback.onLocationResult(new LocationResult(Collections.singletonList(fix)));
        listeners.put(callback, listener);
        // Only GPS fixes, with no minimum distance, unlike the fused provider.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0f, listener, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(i_2 callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
