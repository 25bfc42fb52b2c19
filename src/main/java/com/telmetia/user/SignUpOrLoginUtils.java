/*
 * Decides, from the stored account records, whether to open the main screen, open the boomoji
 * login screen, or wipe session data and relaunch the app. initSignUp takes the first record from
 * UserSaveLoginState.queryAll, or from queryBoomojiAll only when that list is null or empty. It
 * compares the record's login flag and username with the registered username in PreferenceManager.
 * initLogin then routes by username, and restartNameApp tears down messaging, cached tables and
 * the chat service before relaunching and killing the process.
 */
package com.telmetia.user;

import android.app.Activity;
import android.content.Intent;

import com.telmetia.app.BooApplication;
import com.telmetia.app.BooUnityActivity;
import com.telmetia.app.service.ChatMsgService;
import com.telmetia.app.statistics.Statistics;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.database.BoomDBManager;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;
import com.telmetia.pubnubsdk.IMGenericFramework;
import com.telmetia.user.boomoji.LoginFromBoomoji;
import com.telmetia.user.provider.PersonInfoBean;

import java.util.List;

public class SignUpOrLoginUtils {

    /**
     * Only the first record of the chosen list is examined. With isLoginState true, a logged-in
     * record whose username matches the registered one is only saved, while a mismatch (through
     * initLogin) or a logged-out record restarts the app. With isLoginState false, a logged-in
     * record always goes through initLogin and a logged-out one is only saved. If both lists are
     * empty, only the first-time flag is set.
     */
    public static void initSignUp(Activity mContext, boolean isLoginState){
        PreferenceManager.getInstance().setEntreFirstTime(true);
        List<PersonInfoBean> personInfoBeanList = UserSaveLoginState.queryAll(mContext);
        if (null != personInfoBeanList && personInfoBeanList.size() > 0) {
            if (personInfoBeanList.get(0).isLoginState() == 1) {
                LOGUtils.LOGE("username==00000" +PreferenceManager.getInstance().getRegisterUsername());
                // This comparison is case-sensitive but initLogin's is not. So with isLoginState
                // false, a record named "Amy" against a registered "amy" enters initLogin and then
                // takes its matching branch to BooUnityActivity.
                if (!personInfoBeanList.get(0).getUsername().equals(PreferenceManager.getInstance().getRegisterUsername())) {
                    initLogin(personInfoBeanList.get(0),mContext,isLoginState);
                } else {
                    if (!isLoginState) {
                        initLogin(personInfoBeanList.get(0),mContext,isLoginState);
                    } else {
                        UserSaveLoginState.saveSigntogether(mContext, personInfoBeanList.get(0));
                    }
                }
            } else {
                if (isLoginState) {
                    LOGUtils.LOGE("MyBooMojiActivity.isFromBoomoji ==restartNameApp");
                    restartNameApp(mContext);
                } else {
                    UserSaveLoginState.saveSigntogether(mContext, personInfoBeanList.get(0));
                }

            }
        } else {
            // Fallback list, read only when the primary list is null or empty; the branches below
            // mirror the block above.
            List<PersonInfoBean> personInfoBeanListName = UserSaveLoginState.queryBoomojiAll(mContext);
            if (personInfoBeanListName != null && personInfoBeanListName.size() > 0) {
                if (personInfoBeanListName.get(0).isLoginState() == 1) {
                    if (!personInfoBeanListName.get(0).getUsername().equals(PreferenceManager.getInstance().getRegisterUsername())) {
                        initLogin(personInfoBeanListName.get(0),mContext,isLoginState);
                    } else {
                        if (!isLoginState) {
                            initLogin(personInfoBeanListName.get(0),mContext,isLoginState);
                        } else {
                            UserSaveLoginState.saveSigntogether(mContext, personInfoBeanListName.get(0));
                        }
                    }
                } else {
                    if (isLoginState) {
                        LOGUtils.LOGE("MyBooMojiActivity.isFromBoomoji =00000000=restartNameApp");
                        restartNameApp(mContext);
                    } else {
                        UserSaveLoginState.saveSigntogether(mContext, personInfoBeanListName.get(0));
                    }
                }

            }

        }
    }

    /**
     * When isState is true the record is ignored and the app restarts. Otherwise killBoomoji is
     * cleared and the record is saved with saveSigntogether. A username that differs, ignoring
     * case, from the registered one opens LoginFromBoomoji; a match opens BooUnityActivity in a
     * fresh, cleared task.
     */
    public static void initLogin(PersonInfoBean mPersonInfoBean, Activity mContext, boolean isState) {
        if(isState){
            LOGUtils.LOGE("MyBooMojiActivity.isFromBoomoji =11111111=restartNameApp");
            restartNameApp(mContext);
        }else{
            PreferenceManager.getInstance().setKillBoomoji(false);
            if (!mPersonInfoBean.getUsername().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterUsername())) {
                UserSaveLoginState.saveSigntogether(mContext, mPersonInfoBean);
                Intent intent = new Intent(mContext,LoginFromBoomoji.class);
                LOGUtils.LOGE("getRunningActivityName===" + mContext.getLocalClassName());
                // If the caller's local class name equals this string, the caller is finished and
                // the intent starts without NEW_TASK; for any other caller NEW_TASK is added.
                if(mContext.getLocalClassName().equals("com.telmetia.my.profile.UserProfileActivity")){
                    mContext.finish();
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            } else {
                UserSaveLoginState.saveSigntogether(mContext, mPersonInfoBean);
                Intent intent = new Intent(mContext, BooUnityActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK, so both are set on this
                // intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * The kill flag, the logged-out state and the IM disconnect are all written before the process
     * dies. The launch intent is started and the activity finished before killProcess, so the
     * relaunch request has already been handed to the system.
     */
    public static void restartNameApp(Activity mContext) {
        PreferenceManager.getInstance().setKillBoomoji(true);
        Statistics.instance().doEnterBackground();
        IMGenericFramework.getInstance().disconnect();
        PreferenceManager.getInstance().setLoginState(false);


        // Only the friend-school and group-info tables are cleared, through the application
        // context rather than the activity.
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllGroupInfo();


        mContext.stopService(new Intent(mContext, ChatMsgService.class));
        final Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        mContext.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        //退出程序
        System.exit(0);
    }

}
