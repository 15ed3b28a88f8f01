// Stand-in for AndroidX ActivityResultLauncher: starts an IntentSender for result with the code it remembers.
package c;

import android.app.Activity;
import android.content.IntentSender;

public final class f_2 {
    public final Activity a;
    public final int b;

    public f_2(Activity activity, int requestCode) {
        this.a = activity;
        this.b = requestCode;
    }

    public final void u0(g request) {
        try {
            a.startIntentSenderForResult(request.a, b, request.b, request.c, request.d, 0);
        } catch (IntentSender.SendIntentException e) {
            throw new RuntimeException(e);
        }
    }
}
