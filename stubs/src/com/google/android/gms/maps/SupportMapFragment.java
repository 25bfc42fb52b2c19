// Stand-in for play-services-maps' SupportMapFragment on the support library (the served 17.0.0 one is an
// androidx Fragment, and its map comes from Play services): a plain map area whose GoogleMap is the stand-in.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private View mapView;
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new FrameLayout(getActivity());
        mapView.setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDA));
        return mapView;
    }

    /** Hands the map on the main thread once this fragment's view is there, as the real one does. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the view is absent when this runs, the callback is dropped for good; the
                // library keeps callbacks until its map is ready.
                if (mapView == null) {
                    return;
                }
                if (map == null) {
                    map = new GoogleMap(mapView);
                }
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public void onDestroyView() {
        mapView = null;
        map = null;
        super.onDestroyView();
    }
}
