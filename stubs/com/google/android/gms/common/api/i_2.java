// Stand-in for Play services' Api: a name.
package com.google.android.gms.common.api;

public final class i_2 {
    public final String a;

    public i_2(String name) {
        a = name;
    }
}
