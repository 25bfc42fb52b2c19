// Stand-in for the Places API's AutocompletePrediction: one suggestion, whose primary (place name) and secondary (address) texts come back with the matched parts in the given style.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

/**
 * Lacks the library's getFullText and getPlaceId.
 */
public interface AutocompletePrediction {
    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);
}
