// Stand-in for Play services' Preconditions.checkArgument (message first).
package com.google.android.gms.common.internal;

public final class k0_2 {
    public static void a(String message, boolean ok) {
        if (!ok) throw new IllegalArgumentException(message);
    }
}
