// Stand-in for play-services-maps' GoogleMap (the served one draws through Play services): the camera and
// markers as plain state, camera changes told to the listener, and a snapshot drawn from the map area with
// its markers placed by the Web Mercator projection at the camera's zoom.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMyLocationClickListener {
        void onMyLocationClick(Location location);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    @Deprecated
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View mapView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private OnCameraChangeListener cameraChangeListener;
    private boolean myLocationEnabled;

    GoogleMap(View mapView) {
        this.mapView = mapView;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        // No own-position dot is drawn here, so it is never clicked.
    }

    @Deprecated
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored: no location dot is drawn and no permission is checked, whereas the library
        // throws SecurityException without location permission.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves at once; the change is told afterwards on the main thread, as the map does after drawing. */
    public void moveCamera(CameraUpdate update) {
        camera = CameraPosition.fromLatLngZoom(update.target, update.zoom);
        final CameraPosition moved = camera;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    /** The map area as it shows now, with each visible marker's icon; null while the area has no size. */
    public void snapshot(final SnapshotReadyCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(draw());
            }
        });
    }

    private Bitmap draw() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only the map area's background is drawn, with no tiles, so the snapshot shows nothing
        // but the markers on it.
        mapView.draw(canvas);
        // World size in pixels at this zoom: 256 dp tiles, 2^zoom of them across.
        double world = 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        for (Marker marker : markers) {
            MarkerOptions options = marker.getOptions();
            // Markers without an icon are left out, whereas the library draws its default marker
            // for them.
            if (marker.getAlpha() <= 0 || options.getIcon() == null) {
                continue;
            }
            Drawable icon = mapView.getContext().getResources().getDrawable(options.getIcon().getResourceId(), null);
            double x = width / 2.0 + (mercatorX(marker.getPosition()) - mercatorX(camera.target)) * world;
            double y = height / 2.0 + (mercatorY(marker.getPosition()) - mercatorY(camera.target)) * world;
            int w = icon.getIntrinsicWidth();
            int h = icon.getIntrinsicHeight();
            int left = (int) Math.round(x - options.getAnchorU() * w);
            int top = (int) Math.round(y - options.getAnchorV() * h);
            icon.setBounds(left, top, left + w, top + h);
            icon.setAlpha(Math.round(marker.getAlpha() * 255));
            icon.draw(canvas);
        }
        return bitmap;
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
