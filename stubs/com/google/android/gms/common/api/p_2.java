// Stand-in for Play services' OptionalModuleApi: the features an API needs.
package com.google.android.gms.common.api;

import s2.d_2;

public interface p_2 {
    d_2[] a();
}
