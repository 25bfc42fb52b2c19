/*
 * Provides a FrameLayout host, built from an Activity and a back listener, that on construction
 * registers itself with the BooRecevier receiver, requests the phone identifier and may upload a
 * pending avatar. The upload runs only when the user is logged in, a local avatar path is stored
 * and no remote icon has been saved yet. On success the returned value is saved and then sent to
 * SetProfile. Every receiver callback has an empty body, so events arrive and are ignored.
 * Detaching from the window also requests a garbage collection.
 */
package com.fenrevex.boom.wopview.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.receiver.BooInnerReceiver;
import com.telmetia.friendssdk.localalgorithm.receiver.BooRecevier;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.friendssdk.localalgorithm.util.PhoneInfo;
import com.telmetia.friendssdk.server.InterfaceManagement;
import com.telmetia.friendssdk.server.network.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class WopController extends FrameLayout implements BooInnerReceiver.InnerReceiverChangedListener {

    /**
     * The host Activity, used as the context for the avatar upload and the profile update.
     */
    private Activity mContext;
    private boolean chatOpenState = false;
    private OnWopControllerBackListener listener;
    private boolean isShowInfo = false;
    /**
     * Public static, so its value is shared by all instances and can be set from outside this
     * class.
     */
    public static boolean isMyFriendOpenScore = false;
    /**
     * Public static like the flag above, and starts at -1.
     */
    public static int position = -1;
    private List<ContactInfo> selectContact = null;
    private TransferObserver observer;

    /**
     * Returning true consumes every touch, so a view carrying this listener passes no touches to
     * the views beneath it.
     */
    private OnTouchListener OnTouch_lay = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };


    /**
     * All three constructors call super first and then initWopControllerView, so setup is the same
     * for every way of building the view.
     */
    public WopController(Activity context, AttributeSet attrs, int defStyle, OnWopControllerBackListener listener) {
        super(context, attrs, defStyle);
        initWopControllerView(context, listener);
    }

    public WopController(Activity context, AttributeSet attrs, OnWopControllerBackListener listener) {
        super(context, attrs);
        initWopControllerView(context, listener);
    }

    public WopController(Activity context, OnWopControllerBackListener listener) {
        super(context);
        initWopControllerView(context, listener);
    }

    public interface OnWopControllerBackListener {


        void onWopControllerBack(WopControllerOpenView openView);

        void onWopControllerCameraBack(String path);
    }

    private void initWopControllerView(Activity context, OnWopControllerBackListener listener) {
        mContext = context;
        this.listener = listener;
        // Registers this view so the receiver's change events reach the callbacks below.
        BooRecevier.getInstance(context).addChangeListener(this);
        PhoneInfo.getIdentifier(context);
        if (PreferenceManager.getInstance().getLoginState()) {
            String UploadAvaterPath = PreferenceManager.getInstance().getUploadAvaterPath();
            // Upload the pending avatar once, then store its remote path in the profile
            if (UploadAvaterPath != null && !UploadAvaterPath.equals("") && PreferenceManager.getInstance().getRegisterIconAvater().equals("")) {
                // A fresh InterfaceManagement is made for each upload.
                final InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                mInterfaceManagement.uploadAvatar(mContext, UploadAvaterPath, new InterfaceManagement.OnUploadAvatarListListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(String code) {
                        // Failure only logs, and the remote icon stays empty, so the next
                        // construction tries the upload again.
                        LOGUtils.LOGE("SEND MEGS ---  beginuploadAvatar   " + code);
                    }

                    @Override
                    public void onSuccess(String object) {
                        // Saving the result first makes the remote icon non-empty, so later
                        // constructions skip the upload.
                        PreferenceManager.getInstance().setRegisterIconAvater(object);
                        final InterfaceManagement mInterfaceManagement = new InterfaceManagement();
                        // A second InterfaceManagement sends the uploaded value to SetProfile with
                        // the number 2.
                        mInterfaceManagement.SetProfile(mContext, 2, object, null);

                    }
                });
            }
        }
    }


    /**
     * Empty body, so the enable argument has no effect.
     */
    private void full(boolean enable) {

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Requests a collection after the view leaves the window, and the JVM may ignore the
        // request.
        System.gc();
    }

    /**
     * This and every later receiver callback has an empty body.
     */
    @Override
    public void CONNECTION_CONFLICT(int eCode) {

    }

    @Override
    public void CURRENT_ACCOUNT_REMOVED() {

    }

    @Override
    public void GET_UPDATE_NEWS_TIP(String imid) {

    }

    @Override
    public void GET_UPDATE_NEWS_SEND_SUCCESS(String imid) {

    }

    @Override
    public void GET_UPDATE_NEWS_SEND_SUCCESS1(String imid) {

    }

    @Override
    public void GET_UPDATE_NEWS_SEND_FAILURE(String imid) {

    }

    @Override
    public void GET_UPDATE_NEWS_SEND_FAILURE1(String imid) {

    }

    @Override
    public void GET_UPDATE_NEWS_RUSH(String imid) {

    }

    @Override
    public void GET_UPDATE_DATE_RUSH() {

    }

    @Override
    public void GET_UPDATE_NEWS_SEND_START(ArrayList<String> nameList) {

    }

    @Override
    public void GET_DOWNLOAD_VIDEO_START(String id) {

    }

    @Override
    public void GET_DOWNLOAD_VIDEO_END(String id) {

    }

    @Override
    public void GET_UPDATE_NEWS_CHANGED_DELETE(String id) {

    }

    @Override
    public void ACTION_CONTACT_CHANAGED(String id) {

    }

    @Override
    public void GET_CHOOSE_PHOTO_FILTER_DEMP() {

    }

    /**
     * Ignores the friend-news update for imid like the other callbacks.
     */
    @Override
    public void GET_UPDATE_FRIENDS_NEWS(final String imid) {

    }

    /**
     * Ignores group-member view changes for g_id.
     */
    @Override
    public void CHANGE_MEMBER_VIEW(String g_id) {

    }
}
