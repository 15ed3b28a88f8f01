// Stand-in for Play services' Api.ApiOptions.
package com.google.android.gms.common.api;

public interface d_2 {
}
