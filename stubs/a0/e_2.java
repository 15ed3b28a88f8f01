// Stand-in for AndroidX ContextCompat: permission check over the framework.
package a0;

import android.content.Context;

public final class e_2 {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
