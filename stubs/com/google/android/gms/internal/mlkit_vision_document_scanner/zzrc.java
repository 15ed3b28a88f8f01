// Stand-in for ML Kit's scanner log event.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

public final class zzrc {
    public final String a;

    public zzrc(String session) {
        a = session;
    }
}
