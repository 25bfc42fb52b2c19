/*
 * Logs each refreshed Firebase instance ID token. When the IM framework already holds a
 * configuration, it also sends the token to FcmToken together with this device's identifier and
 * that configuration's booid and access token.
 */
package com.telmetia.app.util.fcm;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.FcmToken;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.pubnubsdk.util.IMPhoneInfo;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LOGUtils.LOGE("IM_FCM token deviceId: " + refreshedToken);

        // Update the FCM token for this device once the IM configuration is available.
        String device_id = IMPhoneInfo.getIdentifier(getApplicationContext());
        // With no configuration yet, the refreshed token is only logged and is not forwarded
        // anywhere.
        if (IMGenericFramework.getInstance().getConfiguration() != null) {
            FcmToken.getInstance().updateFcmToken(device_id, IMGenericFramework.getInstance().getConfiguration().getBooid(),
                    IMGenericFramework.getInstance().getConfiguration().getAccessToken());
        }
    }
}
