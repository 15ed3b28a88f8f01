// Stand-in for ML Kit's scanner session log builder.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

public final class zznu {
    public String a;

    public zznu zze(String session) {
        a = session;
        return this;
    }

    public String zzg() { return a; }
}
