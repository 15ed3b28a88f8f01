// Stand-in for ML Kit's scanner log event builder: holds the session id.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

public final class zzmm {
    public String a;

    public zzmm zzc(String session) {
        a = session;
        return this;
    }
}
