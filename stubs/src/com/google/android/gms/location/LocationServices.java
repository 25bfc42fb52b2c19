// Stand-in for play-services-location's LocationServices (whose fused location the Play services app
// computes): the location API that a GoogleApiClient adds, and a fused location drawn from the device's
// LocationManager: the newest last known fix of its providers, and their fixes as they come while the
// client stays connected.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = connected(client);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        @Override
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            final LocationManager manager = connected(client);
            android.location.LocationListener updates = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Updates end with the client's connection.
                    if (!client.isConnected()) {
                        manager.removeUpdates(this);
                        return;
                    }
                    listener.onLocationChanged(location);
                }
            };
            for (String provider : manager.getProviders(true)) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // Only the request's interval is used, with no minimum distance; its priority
                    // and other fields are ignored, and each enabled provider's fixes are passed
                    // on one by one rather than fused.
                    manager.requestLocationUpdates(provider, request.getInterval(), 0, updates, Looper.myLooper());
                }
            }
        }
    };

    private static LocationManager connected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
