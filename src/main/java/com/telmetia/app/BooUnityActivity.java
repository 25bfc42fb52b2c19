/*
 * Acts as a launch host: on creation it applies a theme, shows the unity layout, hands itself to
 * unityclass.getMunityclass, may start the IM through BooApplication, requests the friends
 * profile, registers itself in ActivityManageUnity.ACTIVITY_LIST and then opens HomeActivity on
 * top without animation. Whenever it pauses, it launches an activity in the com.telmetia.boomoji
 * package if that package is installed and no running process carries that name. Back presses are
 * consumed unless isBoomoji is true.
 */
package com.telmetia.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.Zenbevio.unityclass;
import com.telmetia.chat.R;
import com.telmetia.friendssdk.server.FriendsUtil;
import com.telmetia.home.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class BooUnityActivity extends Activity {

    private boolean isBoomoji = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the window and content
        // view are built.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unity);
        unityclass.getMunityclass(BooUnityActivity.this);

        // startAppIm runs only when the intent has no string extra under this key, so a caller
        // that puts any value under it skips starting the IM.
        String ext = getIntent().getStringExtra("package com.telmetia.user.school.CongratulateActivity");
        if (ext == null) {
            BooApplication.getInstance().startAppIm();
        }

        FriendsUtil.getInstance().profile();

        // A weak reference lets ACTIVITY_LIST track this activity without keeping it alive after
        // it is destroyed.
        WeakReference<Activity> weakReference = new WeakReference<>(BooUnityActivity.this);
        ActivityManageUnity.ACTIVITY_LIST.add(weakReference);

        Intent intent2 = new Intent(this, HomeActivity.class);
        startActivity(intent2);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isAvilible(this, "com.telmetia.boomoji")) {
            if (!isUIProcess()) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("boo_my_boomoji", "boo_my_boomoji");
                    // Any exception from this launch is caught and ignored, so a failed launch
                    // does not escape onPause.
                    intent.setClassName("com.telmetia.boomoji", "com.telmetia.boomoji.user.email.BooToBoomojiActivity");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * 判断应用是否安装
     */
    public boolean isAvilible(Context context, String packageName) {
        boolean flag = false;
        // Null or empty names return false without asking PackageManager; a NameNotFoundException
        // also leaves the result false.
        if (packageName == null || "".equals(packageName)) {
            return flag;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            if (info != null) {
                flag = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return flag;
    }

    /**
     * 判断boomoji进程是否已经存在
     */
    public boolean isUIProcess() {
        boolean isUIProcess = false;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos != null) {
                String mainProcessName = "com.telmetia.boomoji";
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (mainProcessName.equals(info.processName)) {
                        isUIProcess = true;
                        break;
                    }
                }
            }
        }

        return isUIProcess;
    }

    @Override
    public void onBackPressed() {
        if (isBoomoji)
            super.onBackPressed();
    }
}
