// Stand-in for the Places API's GeoDataClient: the client type that autocomplete queries go through.
package com.google.android.gms.location.places;

/**
 * Empty here, without the library's query methods such as getAutocompletePredictions.
 */
public class GeoDataClient {
}
