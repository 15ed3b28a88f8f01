// Stand-in for AndroidX ActivityCompat: permission request over the framework.
package z;

import android.app.Activity;

public final class b_2 {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
