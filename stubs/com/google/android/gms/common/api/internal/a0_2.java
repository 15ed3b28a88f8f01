// Stand-in for Play services' TaskApiCall: the built call.
package com.google.android.gms.common.api.internal;

public final class a0_2 {
    public final z_2 b;

    a0_2(z_2 builder) {
        b = builder;
    }

    public static z_2 a() { return new z_2(); }
}
