// Stand-in for ML Kit's module-install failure listener: logs the failure.
package e7;

import android.util.Log;
import com.google.android.gms.tasks.OnFailureListener;

public final class r_2 implements OnFailureListener {
    public static final r_2 a = new r_2();

    public void onFailure(Exception e) {
        Log.w("GmsDocumentScannerImpl", "Failed to request modules install request", e);
    }
}
