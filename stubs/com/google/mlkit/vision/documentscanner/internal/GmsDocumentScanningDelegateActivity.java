// Stand-in for ML Kit's scan delegate activity: no scanner here, so it returns RESULT_CANCELED at once.
package com.google.mlkit.vision.documentscanner.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class GmsDocumentScanningDelegateActivity extends Activity {
    public static Intent l(Context context, Intent intent) {
        return new Intent(intent).setClass(context, GmsDocumentScanningDelegateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
