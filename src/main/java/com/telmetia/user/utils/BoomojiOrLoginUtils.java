/*
 * Decides, from the account rows kept by two content providers, whether to restore a session into
 * preferences, open a login or main screen, or clear state and restart the app. initSignUp takes
 * the first row from BoomojiProvider.queryAll and turns to queryBoomojiAll only when that list is
 * empty. It then weighs the row's login flag and username against the stored register username and
 * its own isLoginState argument. initLogin and restartNameApp carry out the chosen outcome, and
 * restartNameApp ends the current process.
 */
package com.telmetia.user.utils;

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
import com.telmetia.user.UserSaveLoginState;
import com.telmetia.user.boomoji.LoginFromBoomoji;
import com.telmetia.user.provider.PersonInfoBean;

import java.util.List;

public class BoomojiOrLoginUtils {
    public static void initSignUp(Activity mContext, boolean isLoginState) {
        // Set on every call before any branch, including the branches that go on to restart the
        // app.
        PreferenceManager.getInstance().setEntreFirstTime(true);
        List<PersonInfoBean> personInfoBeanList = BoomojiProvider.queryAll(mContext);
        // Only element 0 is examined, and the order is whatever the provider returns, since the
        // query has no sort order.
        if(personInfoBeanList!=null&&personInfoBeanList.size()>0){
            // Outcomes for that row: flag 1 with a different username calls initLogin; flag 1,
            // same username and isLoginState false also calls initLogin; flag 1, same username and
            // isLoginState true only copies the row into preferences; a flag other than 1 restarts
            // the app when isLoginState is true and otherwise copies the row.
            if(personInfoBeanList.get(0).isLoginState()==1){
                LOGUtils.LOGE("username=="+"00000"+PreferenceManager.getInstance().getRegisterUsername());
                // This comparison is case-sensitive, but initLogin ignores case. With row username
                // "bob" and stored "Bob", this branch calls initLogin; with isLoginState false,
                // initLogin then sees a match, saves the row and opens BooUnityActivity.
                if(!personInfoBeanList.get(0).getUsername().equals(PreferenceManager.getInstance().getRegisterUsername())){
                    initLogin(personInfoBeanList.get(0),mContext, isLoginState);
                }else{
                    if(!isLoginState){
                        initLogin(personInfoBeanList.get(0),mContext, isLoginState);
                    }else{
                        BoomojiProvider.saveSigntogether(personInfoBeanList.get(0),mContext);
                    }
                }
            }else{
                if(isLoginState){
                    restartNameApp(mContext);
                }else{
                    BoomojiProvider.saveSigntogether(personInfoBeanList.get(0),mContext);
                }
            }

        }else{
            // Fallback source, read only when the first provider gave no rows; the decision tree
            // below mirrors the one above.
            List<PersonInfoBean> personInfoBeanListName = BoomojiProvider.queryBoomojiAll(mContext);
            if(personInfoBeanListName!=null&&personInfoBeanListName.size()>0){
                if(personInfoBeanListName.get(0).isLoginState()==1){
                    if(!personInfoBeanListName.get(0).getUsername().equals(PreferenceManager.getInstance().getRegisterUsername())){
                        initLogin(personInfoBeanListName.get(0),mContext, isLoginState);
                    }else{
                        if(!isLoginState){
                            initLogin(personInfoBeanListName.get(0),mContext, isLoginState);
                        }else{
                            BoomojiProvider.saveSigntogether(personInfoBeanListName.get(0),mContext);
                        }
                    }

                }else{
                    if(isLoginState){
                        restartNameApp(mContext);
                    }else{
                        BoomojiProvider.saveSigntogether(personInfoBeanListName.get(0),mContext);
                    }

                }
            }
        }
    }




    /**
     * When isState is true every path restarts the app, so the username check below runs only for
     * isState false.
     */
    public static void initLogin(PersonInfoBean mPersonInfoBean, Activity mContext, boolean isState){
        if(isState==true){
            restartNameApp(mContext);
        }else{
            // Cleared here and set to true in restartNameApp, so the flag shows which of the two
            // paths ran last.
            PreferenceManager.getInstance().setKillBoomoji(false);
            // A different username (ignoring case) writes the row through UserSaveLoginState and
            // opens LoginFromBoomoji. A matching username copies the row through
            // BoomojiProvider.saveSigntogether and starts BooUnityActivity as the only activity in
            // a new task.
            if(!mPersonInfoBean.getUsername().equalsIgnoreCase(PreferenceManager.getInstance().getRegisterUsername())){
                //存共有属性
                UserSaveLoginState.saveSigntogether(mContext,mPersonInfoBean);
                Intent intent = new Intent(mContext, LoginFromBoomoji.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else{
                BoomojiProvider.saveSigntogether(mPersonInfoBean,mContext);
                Intent intent = new Intent(mContext, BooUnityActivity.class);
                // CLEAR_TASK only takes effect alongside NEW_TASK, so both are set on this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

    }


    /**
     * 重启项目
     * @param mContext
     */
    public static void restartNameApp(Activity mContext) {
        // Steps run in this order: set the flag, report going to background, disconnect messaging,
        // clear the login state and the friend-school and group tables, stop the chat service,
        // then relaunch the app's entry activity in a fresh task and end this process.
        PreferenceManager.getInstance().setKillBoomoji(true);
        Statistics.instance().doEnterBackground();
        IMGenericFramework.getInstance().disconnect();
        PreferenceManager.getInstance().setLoginState(false);
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllFriendSchool();
        BoomDBManager.getInstance(BooApplication.applicationContext).deleteAllGroupInfo();
        mContext.stopService(new Intent(mContext, ChatMsgService.class));
        //获取PackageManager
        Intent i=mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The relaunch is requested before the process is ended, because no line after killProcess
        // is expected to run.
        mContext.startActivity(i);
        mContext.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
