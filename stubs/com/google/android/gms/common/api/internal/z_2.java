// Stand-in for Play services' TaskApiCall.Builder: b method key, c auto-resolve, d the remote call, e features.
package com.google.android.gms.common.api.internal;

import s2.d_2;

public final class z_2 {
    public int b;
    public boolean c = true;
    public Object d;
    public d_2[] e;

    public a0_2 f() { return new a0_2(this); }
}
