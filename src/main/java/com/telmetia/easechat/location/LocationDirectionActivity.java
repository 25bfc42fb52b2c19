/*
 * Shows one chat location. onCreate reads the coordinates, name and message id from the intent,
 * fills in the name, and starts the MapView, which later calls onMapReady to drop a marker and
 * centre the camera. The MapView needs each lifecycle call passed through, and the overrides at
 * the end do this. Clicks go to one handler: back closes the screen, go hands a Google Maps
 * directions URL to any app that accepts ACTION_VIEW, and forward passes the message id to the
 * send-to screen.
 */
package com.telmetia.easechat.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A location sent in a chat, on a map with its name; "Directions" opens a maps app with the way
 * there, and the location can be forwarded to another chat.
 */
public class LocationDirectionActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Intent extra keys a caller must use: the coordinates are doubles, and the name and message
     * id are strings.
     */
    public static final String REQUEST_LAT = "request_lat";
    public static final String REQUEST_LNG = "request_lng";
    public static final String REQUEST_ADDRESS_NAME = "request_address_name";
    public static final String REQUEST_MSG_ID = "request_msg_id";

    @BindView(R.id.location_direction_back)
    ImageView locationDirectionBack;
    @BindView(R.id.location_direction_map)
    MapView locationDirectionMap;
    @BindView(R.id.location_direction_name)
    TextView locationDirectionName;
    @BindView(R.id.location_direction_go)
    TextView locationDirectionGo;
    @BindView(R.id.location_direction_forward)
    ImageView locationDirectionForward;

    private double lat;
    private double lng;
    private String addressName;
    private String msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_direction);
        ButterKnife.bind(this);
        // Missing coordinates fall back to 0, so an intent without them centres the map at
        // latitude 0, longitude 0.
        lat = getIntent().getDoubleExtra(REQUEST_LAT, 0);
        lng = getIntent().getDoubleExtra(REQUEST_LNG, 0);
        addressName = getIntent().getStringExtra(REQUEST_ADDRESS_NAME);
        msgId = getIntent().getStringExtra(REQUEST_MSG_ID);
        // A missing name shows as empty text instead of null.
        locationDirectionName.setText(addressName == null ? "" : addressName);
        locationDirectionGo.setText(getResources().getString(R.string.s_directions));
        // MapView must receive onCreate with the saved state before getMapAsync; the map is then
        // delivered to onMapReady on the main thread.
        locationDirectionMap.onCreate(savedInstanceState);
        locationDirectionMap.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        LatLng place = new LatLng(lat, lng);
        // The marker's title is addressName, which may be null when the extra was absent.
        map.addMarker(new MarkerOptions().position(place).title(addressName));
        // Zoom 16 frames a street-level view around the marker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
    }

    @OnClick({R.id.location_direction_back, R.id.location_direction_go, R.id.location_direction_forward})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_direction_back:
                finish();
                break;
            case R.id.location_direction_go:
                // The coordinates are concatenated with Java's double formatting, so lat 51.5 and
                // lng -0.12 give destination=51.5,-0.12.
                Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.location_direction_forward:
                // Only the message id goes to the next screen; the coordinates and name are not
                // passed.
                PageJumpUtil.jumpLocationSendToActivity(this, msgId);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationDirectionMap.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and destroy are forwarded to the map before super, and resume after super, which
        // keeps the map's lifetime inside the activity's.
        locationDirectionMap.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        locationDirectionMap.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The map is told about low memory after the activity has handled it.
        locationDirectionMap.onLowMemory();
    }
}
