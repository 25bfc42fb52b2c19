/*
 * Shows a voice-call banner as a Crouton that slides in at the top, keeping at most one banner in
 * a static field. Tapping the banner opens the chat room and then closes the current screen
 * through killProcess. The close icon only hides the banner. show, isShow and cancel all work on
 * the same static crouton, which is cleared whenever the banner is dismissed.
 */
package com.telmetia.easechat.voice.call;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.camera.VideoEditActivity;
import com.telmetia.camera.edit.upload.VideoCut;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.cameraalbum.ui.MatisseActivity;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatIMHelper;
import com.telmetia.easechat.chatim.FromChatType;
import com.telmetia.game.GameConstants;
import com.telmetia.pubnubsdk.util.BooidSort;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Iterator;
import java.util.List;

public class VoiceCallToast {
    private static Crouton crouton;
    /**
     * context must be an Activity because it is cast for Crouton.make. An empty room_id makes the
     * tap handler derive a room id from from_id and to_id.
     */
    public static void show(final Context context,String content,final String room_id,final String from_id,final String to_id) {

        // Cancelling first keeps the static field pointing only at the newest banner.
        if(crouton != null) {
            cancel();
        }

        View view = View.inflate(context,
                R.layout.layout_voice_call, null);
        RelativeLayout root_container = (RelativeLayout)view.findViewById(R.id.root_container);
        TextView toast_content = (TextView)view.findViewById(R.id.content);
        ImageView close = (ImageView)view.findViewById(R.id.close);

        toast_content.setText(content);

        // A duration of Integer.MAX_VALUE keeps the banner up until a tap, the close icon or
        // cancel removes it.
        crouton = Crouton.make((Activity) context,root_container,null)
                .setConfiguration(new Configuration.Builder()
                        .setInAnimation(R.anim.abc_slide_in_top)
                        .setOutAnimation(R.anim.abc_slide_out_top)
                        .setDuration(Integer.MAX_VALUE)
                        .build());


        root_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the field before navigating, so isShow reports false from this point on.
                crouton.hide();
                crouton = null;
                String roomId;
                // Without a room id, the chat type decides the prefix: FROM_NEARBY_CHAT uses
                // private_chat, and every other type uses game_chat.
                if(TextUtils.isEmpty(room_id)){
                    if(ChatIMHelper.getInstance().getFromChatType() == FromChatType.FROM_NEARBY_CHAT){
                        roomId = BooidSort.friendCreateRoomid("private_chat",from_id,to_id);
                    }else{
                        roomId = BooidSort.friendCreateRoomid("game_chat",from_id,to_id);
                    }
                }else{
                    roomId = room_id;
                }

                GameConstants.isCloseBattleGame = true;
                PageJumpUtil.jumpChatRoomActivity(context,roomId,from_id);
                killProcess(context);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                crouton.hide();
                crouton = null;
            }
        });
        crouton.show();
    }

    /**
     * 判断当前 Toast 是否已经显示
     *
     * @return true：显示了，false：没显示
     */
    public static boolean isShow() {
        // Reports on the reference only: a tap, the close icon or cancel clears it.
        return crouton != null;
    }

    /**
     * 取消当前 Toast 的显示
     */
    public static void cancel() {
        if(crouton != null) {
            crouton.cancel();
        }
        crouton = null;
    }

    /**
     * Each of the four known activity types gets a result set and is finished.
     * CameraSendToActivity receives result 1, and the other three receive RESULT_OK.
     */
    public static void killProcess(Context context){
        if (context instanceof CameraSendToActivity) {
            ((CameraSendToActivity) context).setResult(1);
            ((CameraSendToActivity) context).finish();
        } else if (context instanceof VideoEditActivity) {
            ((VideoEditActivity) context).setResult(Activity.RESULT_OK);
            ((VideoEditActivity) context).finish();
        } else if (context instanceof MatisseActivity){
            ((MatisseActivity) context).setResult(Activity.RESULT_OK);
            ((MatisseActivity) context).finish();
        }else if(context instanceof VideoCut){
            ((VideoCut) context).setResult(Activity.RESULT_OK);
            ((VideoCut) context).finish();
        }else {

            // For any other context, the running processes are scanned for one of three named
            // processes.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> processIterator = processList.iterator();
            while (processIterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo process = processIterator.next();
                if (process.processName.equals("com.telmetia.chat:website") || process.processName.equals("com.telmetia.chat:booc")
                        || process.processName.equals("com.telmetia.chat:minisite")) {

                    // Kills the matching process and then ends this one with System.exit, so at
                    // most one match is acted on.
                    android.os.Process.killProcess(process.pid);

                    System.exit(0);
                    break;
                }
            }
        }
    }
}
