// Stand-in for Play services' Api.ApiOptions.NoOptions.
package com.google.android.gms.common.api;

public final class e_2 implements d_2 {
    public static final e_2 g = new e_2();
}
