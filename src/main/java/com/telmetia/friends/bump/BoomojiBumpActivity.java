/*
 * Turns a physical knock into a friend request in three stages: permissions, listening, scanning.
 * checkPermission gates everything, and getBluetooth, getLocation and the two result callbacks all
 * come back to it until Bluetooth is on and location is granted. startListening renames the
 * adapter, asks to be discoverable and registers the accelerometer. onSensorChanged calls onBump,
 * which starts discovery, and scanReceiver either hands the first prefixed device name to sendBump
 * or shows the retry dialog when discovery ends without a match. The listening and scanning flags
 * stop each stage from starting twice, and onDestroy puts back the adapter name saved on the first
 * rename.
 */
package com.telmetia.friends.bump;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.exception.BooException;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.common.util.KeyAes;
import com.telmetia.friends.FriendsStatisticsHelper;
import com.telmetia.friends.bump.bean.BumpRequestBean;
import com.telmetia.friends.bump.bean.BumpSucessBean;
import com.telmetia.friends.bump.dialog.BumpHelpDialog;
import com.telmetia.friends.bump.dialog.BumpOpenDialog;
import com.telmetia.friends.bump.dialog.BumpRetryDialog;
import com.telmetia.friends.data.RequestData;
import com.telmetia.friends.service.FriendService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Bump to add: two people on this screen knock their phones together. The knock (a jolt of the
 * accelerometer) starts a Bluetooth scan for the other phone, which shows its user on this screen
 * as the Bluetooth name BUMP_NAME_PREFIX + booid; the pair found is sent to relationship/bump,
 * which makes the two friends. Bluetooth and the location permission (needed to scan) are asked for
 * first with BumpOpenDialog; a bump that finds nobody offers BumpRetryDialog.
 */
public class BoomojiBumpActivity extends BaseActivity implements SensorEventListener {

    /**
     * Both phones must use the same prefix, because the receiver strips exactly this many
     * characters from a found name to recover the other phone's booid.
     */
    public static final String BUMP_NAME_PREFIX = "boo_bump_";
    /**
     * Request codes let onActivityResult and onRequestPermissionsResult react only to the requests
     * made here.
     */
    private static final int REQUEST_BLUETOOTH = 301;
    private static final int REQUEST_LOCATION = 302;
    /**
     * Acceleration (m/s^2, gravity included) above which a movement counts as a bump.
     */
    private static final float BUMP_THRESHOLD = 25f;

    private TextView tvState;
    private SensorManager sensorManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Captured only once, before the first rename, so a later startListening cannot overwrite it
     * with the prefixed name; onDestroy restores it.
     */
    private String originalBluetoothName;
    /**
     * Set by startListening and cleared by stopListening, so the sensor listener and the rename
     * happen once per listening period.
     */
    private boolean listening;
    /**
     * True only while a discovery started by onBump runs; cleared on the first match or when
     * discovery ends, so each scan sends at most one bump.
     */
    private boolean scanning;
    /**
     * In milliseconds; it starts at 0, so the first strong jolt always passes the 3000 ms gap.
     */
    private long lastBumpTime;
    /**
     * Kept so that a retry can resend the last match without a new scan.
     */
    private String lastOtherBooid;

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device == null ? null : device.getName();
                // Unnamed and foreign devices are skipped, and the scanning check drops further
                // ACTION_FOUND broadcasts that arrive after a match. Example: the name
                // "boo_bump_12345" gives the booid "12345".
                if (scanning && name != null && name.startsWith(BUMP_NAME_PREFIX)) {
                    // Cleared before cancelDiscovery, so the ACTION_DISCOVERY_FINISHED broadcast
                    // that the cancel produces does not also open the retry dialog.
                    scanning = false;
                    bluetoothAdapter.cancelDiscovery();
                    sendBump(name.substring(BUMP_NAME_PREFIX.length()));
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // Reached only when discovery ran to its end with no prefixed device found.
                if (scanning) {
                    scanning = false;
                    showRetry();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_bump);
        tvState = (TextView) findViewById(R.id.tv_bump_state);
        ImageView back = (ImageView) findViewById(R.id.iv_bump_back);
        ImageView help = (ImageView) findViewById(R.id.iv_bump_help);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops bump detection while the help is read; getBluttooth starts it again
                // afterwards.
                stopListening();
                BumpHelpDialog.newInstance().show(getFragmentManager(), "BumpHelpDialog");
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered before checkPermission can start anything, so no scan broadcast is missed; it
        // is unregistered in onDestroy.
        registerReceiver(scanReceiver, filter);
        checkPermission();
    }

    private boolean isBluetoothOn() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    private boolean hasLocation() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both ready: wait for the bump. Otherwise BumpOpenDialog asks for what is missing (1: only
     * Bluetooth is on, 2: only location is allowed, 0: neither).
     */
    private void checkPermission() {
        boolean bluetooth = isBluetoothOn();
        boolean location = hasLocation();
        if (bluetooth && location) {
            startListening();
            return;
        }
        // Example: Bluetooth off and location granted gives 2; both missing gives 0.
        int state = bluetooth ? 1 : (location ? 2 : 0);
        BumpOpenDialog.newInstance(state).show(getFragmentManager(), "BumpOpenDialog");
    }

    /**
     * Asked from BumpOpenDialog: turn Bluetooth on.
     */
    public void getBluetooth() {
        // The device has no Bluetooth adapter, so nothing can be scanned; only a message is shown.
        if (bluetoothAdapter == null) {
            tvState.setText(R.string.s_bump_no_bluetooth);
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // The system answer arrives in onActivityResult, which re-runs checkPermission whether
            // the user agreed or not.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH);
        } else {
            checkPermission();
        }
    }

    /**
     * Asked from BumpOpenDialog: allow the location needed for the Bluetooth scan.
     */
    public void getLocation() {
        if (hasLocation()) {
            checkPermission();
        } else {
            // The answer arrives in onRequestPermissionsResult; if it was denied, checkPermission
            // opens BumpOpenDialog again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /**
     * From BumpHelpDialog: back to waiting for the bump.
     */
    public void getBluttooth() {
        checkPermission();
    }

    /**
     * From BumpRetryDialog: try again, with the user last found if there was one.
     */
    public void getUserInfo() {
        // Resends the last match without scanning; only when nothing was ever found does it go
        // back to waiting for a knock.
        if (lastOtherBooid != null) {
            sendBump(lastOtherBooid);
        } else {
            checkPermission();
        }
    }

    private void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        String myBooid = PreferenceManager.getInstance().getRegisterBooId();
        if (bluetoothAdapter != null) {
            // The name is saved only the first time, because later calls would see the already
            // prefixed name.
            if (originalBluetoothName == null) {
                originalBluetoothName = bluetoothAdapter.getName();
            }
            bluetoothAdapter.setName(BUMP_NAME_PREFIX + myBooid);
            // Discoverability lets the other phone's scan see this prefixed name.
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE));
        }
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer the screen still shows waiting, but no bump can ever be
        // detected.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        tvState.setText(R.string.s_bump_waiting);
    }

    private void stopListening() {
        // Only detection stops here; the adapter name and any running scan are dealt with in
        // onDestroy and the receiver.
        listening = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude of the acceleration vector, with gravity included. Example: (3, 4, 24) gives
        // sqrt(601), about 24.5, which is just under the threshold.
        double acceleration = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        // The 3000 ms gap lets one knock, which yields several strong readings, start only one
        // scan.
        if (acceleration > BUMP_THRESHOLD && now - lastBumpTime > 3000) {
            lastBumpTime = now;
            onBump();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * A bump: look for the other phone.
     */
    private void onBump() {
        // Bluetooth may have been switched off since listening began, and a knock during a running
        // scan is ignored.
        if (!isBluetoothOn() || scanning) {
            return;
        }
        scanning = true;
        tvState.setText(R.string.s_bump_searching);
        bluetoothAdapter.startDiscovery();
    }

    private void sendBump(String otherBooid) {
        // Saved before the request, so a retry after a failure can resend it.
        lastOtherBooid = otherBooid;
        BumpRequestBean bean = new BumpRequestBean();
        bean.setOther_booid(otherBooid);
        // Whole seconds: a time of 1234567 ms is sent as "1234".
        bean.setCur_time(String.valueOf(System.currentTimeMillis() / 1000));
        RequestData requestData = new RequestData();
        // The bean's JSON is encrypted with KeyAes.encode and travels as the request's data field.
        requestData.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(bean)));
        compositeDisposable.add(FriendService.getInstance().getFriendApi().addBumpBoomojiFriend(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BumpSucessBean>() {
                    @Override
                    public void accept(BumpSucessBean result) throws Exception {
                        // Only a non-empty data list counts as success; a null or empty answer
                        // shows the retry dialog, just as a network error does.
                        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                            FriendsStatisticsHelper.eventBumpSucess();
                            // Handed over through a static field before the jump, so the next
                            // screen can read it.
                            BumpSucessActivity.result = result;
                            stopListening();
                            PageJumpUtil.jumpBumpSucessActivity(BoomojiBumpActivity.this);
                            finish();
                        } else {
                            showRetry();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        showRetry();
                    }
                }));
    }

    private void showRetry() {
        tvState.setText(R.string.s_bump_not_found);
        BumpRetryDialog.newInstance().show(getFragmentManager(), "BumpRetryDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUETOOTH) {
            // Re-checks whatever the user chose in the system dialog.
            checkPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            checkPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopListening();
        // Unregistered here because it was registered in onCreate.
        unregisterReceiver(scanReceiver);
        if (bluetoothAdapter != null) {
            // Cancels a scan that is still running, so discovery does not go on after this screen
            // is gone.
            if (scanning) {
                bluetoothAdapter.cancelDiscovery();
            }
            // Puts back the name that was saved before the first rename.
            if (originalBluetoothName != null) {
                bluetoothAdapter.setName(originalBluetoothName);
            }
        }
    }
}
