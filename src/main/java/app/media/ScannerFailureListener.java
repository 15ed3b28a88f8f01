package app.media;

import android.widget.Toast;

import com.example.registrorutapro.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener for the scanner's launch task: shows why the scan could not open.
 */
public final class ScannerFailureListener implements OnFailureListener {
    public final int variant;
    public final MainActivity activity;

    public ScannerFailureListener(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(this.activity, "Error de escáner: " + exc.getMessage(), Toast.LENGTH_LONG).show();
    }
}
