/*
 * Runs a place text search and returns the chosen place. The keyboard's search action calls
 * search, which runs requestPlaces on an io thread and shows the list or an empty notice on the
 * main thread. requestPlaces builds the query URL, reads the whole JSON body and maps each result
 * to a PickedBean. Tapping a row puts the place's coordinates, name and address into the result
 * intent with RESULT_OK and closes the screen. The subscription is added to compositeDisposable
 * from the base activity.
 */
package com.telmetia.easechat.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.group.adapter.LocationAdapter;
import com.telmetia.friends.searchschool.pickschool.PickedBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches places by text near the map's position (extras with the latitude and longitude as
 * text) with Google's place text search, and returns the picked place to the place picker as
 * "location_lat", "location_lon", "address_name" and "address_detail".
 */
public class SearchLoactionActivity extends BaseActivity {

    /**
     * Extra keys under which the caller passes latitude and longitude as strings; without them the
     * search is sent with no location.
     */
    private static final String EXTRA_LAT = "com.telmetia.friend.searchschool.pickschool.pickschoolActivity.lat";
    private static final String EXTRA_LON = "com.telmetia.friend.searchschool.pickschool.pickschoolActivity.lon";
    /**
     * Endpoint of the text search; the key parameter is appended to every request.
     */
    private static final String PLACE_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/textsearch/json";
    private static final String API_KEY = "YOUR_GOOGLE_API_KEY";

    @BindView(R.id.search_location_back)
    ImageView searchLocationBack;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.search_location_list)
    RecyclerView searchLocationList;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.search_location_empty)
    TextView searchLocationEmpty;

    private String lat;
    private String lon;
    private LocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        lat = getIntent().getStringExtra(EXTRA_LAT);
        lon = getIntent().getStringExtra(EXTRA_LON);
        // Starts with no rows until the first search returns.
        adapter = new LocationAdapter(this);
        searchLocationList.setLayoutManager(new LinearLayoutManager(this));
        searchLocationList.setAdapter(adapter);
        // PickedBean's fields are reused: the place name goes in schoolName and the address in
        // address, as requestPlaces fills them.
        adapter.setmRecyclerViewItemLitener(new LocationAdapter.RecyclerViewItemListener<PickedBean>() {
            @Override
            public void onClick(View view, PickedBean pickBean, int position) {
                Intent data = new Intent();
                data.putExtra("location_lat", pickBean.getLat());
                data.putExtra("location_lon", pickBean.getLon());
                data.putExtra("address_name", pickBean.getSchoolName());
                data.putExtra("address_detail", pickBean.getAddress());
                // RESULT_OK with this data intent is what the caller receives in onActivityResult.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The progress bar and the empty notice both start hidden; the empty text appears only
        // after a search returns no rows.
        progressBar.setVisibility(View.GONE);
        searchLocationEmpty.setVisibility(View.GONE);
        searchLocationEmpty.setText(getResources().getString(R.string.s_no_places_found));
        etSearchTxt.setHint(getResources().getString(R.string.s_search_places));
        etSearchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the search or done IME action and a hardware Enter key. event can be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The text is trimmed, so input of only spaces counts as empty and is ignored.
                    search(etSearchTxt.getText().toString().trim());
                    // Returning true marks the action as handled, so the default handling does not
                    // run.
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search_location_back)
    public void onClick(View v) {
        finish();
    }

    private void search(final String query) {
        // A blank query sends no request and leaves the list unchanged.
        if (query.isEmpty()) {
            return;
        }
        // isNetworkConnected comes from BaseActivity; when offline, a toast is shown and the list
        // is left as it is.
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // fromCallable runs requestPlaces on the io scheduler. Its result, or any exception from
        // the network, the HTTP status or the JSON, reaches the consumers on the main thread.
        compositeDisposable.add(Observable.fromCallable(new Callable<List<PickedBean>>() {
            @Override
            public List<PickedBean> call() throws Exception {
                return requestPlaces(query);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PickedBean>>() {
                    @Override
                    public void accept(List<PickedBean> places) throws Exception {
                        progressBar.setVisibility(View.GONE);
                        // The list is replaced, not appended to, so an empty result clears the old
                        // rows and shows the empty notice.
                        adapter.setData(places);
                        searchLocationEmpty.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the old list stays; the spinner is hidden and a toast is
                        // shown.
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showFailToast(SearchLoactionActivity.this, getResources().getString(R.string.s_net_error_again));
                    }
                }));
    }

    /**
     * Blocking network I/O happens here, so this must run off the main thread, as search arranges.
     */
    private List<PickedBean> requestPlaces(String query) throws Exception {
        Uri.Builder builder = Uri.parse(PLACE_SEARCH_URL).buildUpon()
                .appendQueryParameter("query", query)
                .appendQueryParameter("key", API_KEY);
        // location is sent only when both values are present, as lat,lon; for example, 40.7 and
        // -74.0 give location=40.7,-74.0.
        if (lat != null && lon != null) {
            builder.appendQueryParameter("location", lat + "," + lon);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
        StringBuilder body = new StringBuilder();
        try {
            // getInputStream throws IOException for HTTP error statuses, and that exception fails
            // the whole search.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; the JSON still parses because line breaks
                // between tokens carry no meaning.
                body.append(line);
            }
            reader.close();
        } finally {
            // disconnect sits in finally, so the connection is released even when reading throws.
            connection.disconnect();
        }
        List<PickedBean> places = new ArrayList<>();
        // optJSONArray returns null when results is absent, which yields an empty list instead of
        // an error.
        JSONArray results = new JSONObject(body.toString()).optJSONArray("results");
        if (results == null) {
            return places;
        }
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            // getJSONObject throws when geometry or location is missing, and that fails the whole
            // search; the text fields use optString and tolerate absence.
            JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
            PickedBean place = new PickedBean();
            place.setSchoolName(result.optString("name"));
            place.setAddress(result.optString("formatted_address"));
            place.setPlaceID(result.optString("place_id"));
            // getString converts the JSON numbers to text, so a lat of 40.7128 is stored as
            // "40.7128".
            place.setLat(location.getString("lat"));
            place.setLon(location.getString("lng"));
            place.setIsAssress(0);
            places.add(place);
        }
        return places;
    }
}
