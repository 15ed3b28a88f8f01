// Stand-in for FirebaseApp initialisation: remembers the app context for the other stand-ins.
package z4;

import android.content.Context;

public final class h {
    public static Context a;

    public static void i(Context context) {
        a = context.getApplicationContext();
    }
}
