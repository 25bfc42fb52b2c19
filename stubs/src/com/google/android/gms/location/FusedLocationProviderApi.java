// Stand-in for play-services-location's FusedLocationProviderApi (the fused location of the Play services
// app): the called members, served by LocationServices over the device's LocationManager.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    Location getLastLocation(GoogleApiClient client);

    /**
     * Returns nothing here; the library's method gives a PendingResult of Status.
     */
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);
}
