// Stand-in for ML Kit's GmsDocumentScannerImpl: options, required features, session id, event logger.
package h7;

import android.util.Log;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmk;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrn;
import java.util.UUID;
import s2.d_2;

public final class b_2 {
    /** Whether the feature availability request was sent in this process. */
    public static boolean f;
    /** Next PendingIntent request code. */
    public static int g_2;
    public final g7.b_2 a;
    public final d_2[] b = {e7.j_2.a};
    public final String c = UUID.randomUUID().toString();
    public final zzrn d = new zzrn();

    public b_2(g7.b_2 options) {
        a = options;
    }

    /** Logs why the scan could not open. */
    public void b(zzmk failure, long elapsedRealtime, long currentTimeMillis) {
        Log.d("GmsDocumentScannerImpl", failure + " session=" + c + " started=" + currentTimeMillis
                + " after=" + (android.os.SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
    }
}
