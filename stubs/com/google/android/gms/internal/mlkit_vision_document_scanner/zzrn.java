// Stand-in for ML Kit's scanner event logger: writes events to logcat.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

import android.util.Log;

public final class zzrn {
    public static zzrc zze(zzmm builder) { return new zzrc(builder.a); }

    public void zzc(zzrc event, zzml kind) {
        Log.d("GmsDocumentScannerImpl", kind + " session=" + event.a);
    }
}
