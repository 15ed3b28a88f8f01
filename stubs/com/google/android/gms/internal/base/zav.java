// Stand-in for Play services' base feature constant.
package com.google.android.gms.internal.base;

import s2.d_2;

public final class zav {
    public static final d_2 zaa = new d_2("client_telemetry", 1L);
}
