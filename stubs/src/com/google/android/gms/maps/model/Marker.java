// Stand-in for play-services-maps' Marker (the served one is a Play services handle): a marker as plain state.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private float alpha;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.alpha = options.getAlpha();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }
}
