package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play services' fused location client: it answers from the platform's
 * LocationManager. The last location is the newest fix any enabled provider kept; a current
 * location asks GPS (high accuracy) or the network provider for one fix and gives null when none
 * comes within the request's duration. Missing permission fails the task.
 */
public final class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            result.setResult(newest);
        } catch (SecurityException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        String provider = request.priority == Priority.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            if (!locationManager.isProviderEnabled(provider)) {
                result.setResult(null);
                return result.getTask();
            }
            Handler handler = new Handler(Looper.getMainLooper());
            locationManager.getCurrentLocation(provider, null, handler::post, result::trySetResult);
            if (request.durationMillis != Long.MAX_VALUE) {
                handler.postDelayed(() -> result.trySetResult(null), request.durationMillis);
            }
        } catch (SecurityException e) {
            result.setException(e);
        }
        return result.getTask();
    }
}
