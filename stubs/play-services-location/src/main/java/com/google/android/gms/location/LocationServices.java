package com.google.android.gms.location;

import android.content.Context;

/** Stand-in for Play services' location entry: the fused client, answered by the platform. */
public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
