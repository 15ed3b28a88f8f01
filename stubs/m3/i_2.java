// Stand-in for Google Play services' LocationCallback.
package m3;

import com.google.android.gms.location.LocationResult;

public abstract class i_2 {
    public void onLocationResult(LocationResult result) {}
}
