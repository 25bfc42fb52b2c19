// Stand-in for the Places API's AutocompleteFilter: the filter type that restricts autocomplete queries.
package com.google.android.gms.location.places;

/**
 * Empty here; the library's filter has a Builder and a type filter.
 */
public final class AutocompleteFilter {
}
