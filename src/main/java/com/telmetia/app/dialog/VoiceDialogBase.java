/*
 * Shows an in-call voice dialog whose buttons, caller text, avatar and signal icon change with the
 * call state passed to setState. Clicks on the three buttons, and ticks of a one-second Timer, are
 * all turned into messages for one Handler, which updates the views and calls the registered
 * OnDialogBackListener. setState should be called after construction and before the user can tap,
 * because it stores the listener and attaches the click handlers. In the CONNECTED state the timer
 * measures elapsed call time from the Sinch call details and hangs up once
 * SinchHelp.MAX_CONNECT_CALL seconds pass while the dialog is showing; dismiss stops that timer.
 */
package com.telmetia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.app.AvatarImageView;
import com.telmetia.app.sinch.SinchHelp;
import com.telmetia.chat.R;
import com.telmetia.common.PreferenceManager;
import com.telmetia.easechat.room.util.DateUtils;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceDialogBase extends Dialog {

    private RelativeLayout dialogLayout;
    private AvatarImageView headicon = null;
    private ImageView perfect = null;
    private TextView dialog_contact = null;
    private ImageView jujue = null;
    private ImageView jieshou = null;
    private ImageView close = null;
    private OnDialogBackListener listener;
    /**
     * One-shot guards for handler messages 0, 1 and 2: each callback fires at most once until
     * setState or resetState sets its flag back to true, so repeated taps do not repeat the
     * action.
     */
    private boolean isButtonBack1 = false;
    private boolean isButtonBack2 = false;
    private boolean isButtonBack3 = false;
    private Timer timer = null;
    private OnRssiCallBack rssiCallBack;
    /**
     * Written by the Timer thread and read by the handler when it processes message 3, so it holds
     * the last formatted call duration.
     */
    private String socendString = "";
    /**
     * Call start time, either in seconds or in milliseconds; the timer tells the two apart by
     * digit count.
     */
    private long starttime = 0;
    /**
     * True only between show and dismiss; the timer checks it before forcing a hangup.
     */
    private boolean isVoiceShow = false;

    /**
     * Any failure while inflating is caught and printed, which would leave the view fields null;
     * the later methods wrap their own work in try blocks.
     */
    public VoiceDialogBase(Context context, boolean cancelable) {
        super(context, R.style.dialog);
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.w_dialog_voice, null);
            dialogLayout = (RelativeLayout) view.findViewById(R.id.dialogLayout);
            headicon = (AvatarImageView) view.findViewById(R.id.headicon);
            perfect = (ImageView) view.findViewById(R.id.perfect);
            dialog_contact = (TextView) view.findViewById(R.id.dialog_contact);
            jujue = (ImageView) view.findViewById(R.id.jujue);
            jieshou = (ImageView) view.findViewById(R.id.jieshou);
            close = (ImageView) view.findViewById(R.id.close);
            setContentView(view);
            setCancelable(cancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the inner RelativeLayout found by id, not the inflated root view passed to
     * setContentView.
     */
    public View getContentView() {
        return dialogLayout;
    }

    public void setRssiListener(OnRssiCallBack callBack) {
        rssiCallBack = callBack;
    }

    public void show() {
        try {
            isVoiceShow = true;
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call resets all three one-shot flags, stores the listener, hides the close button and
     * then shows a per-status set of buttons and text. Only CALLYOU shows jieshou, only CONNECTED
     * shows perfect and close, and booname is used only by the CALLING and CALLYOU format strings.
     */
    public void setState(Status status, String booname, String avatar, final OnDialogBackListener listener) {
        try {
            isButtonBack1 = true;
            isButtonBack2 = true;
            isButtonBack3 = true;
            this.listener = listener;
            close.setVisibility(View.GONE);
            headicon.loadAvatar(avatar, R.drawable.me_avatar);
            if (status == Status.CALLING) {
                perfect.setVisibility(View.INVISIBLE);
                jieshou.setVisibility(View.GONE);
                jujue.setVisibility(View.VISIBLE);
                String call = getContext().getResources().getString(R.string.s_var_calling);
                call = String.format(call, booname);
                dialog_contact.setText(call);
            } else if (status == Status.AWAITING) {
                perfect.setVisibility(View.INVISIBLE);
                jieshou.setVisibility(View.GONE);
                jujue.setVisibility(View.VISIBLE);
                String connecting = getContext().getResources().getString(R.string.s_awaiting_response);
                dialog_contact.setText(connecting);
            } else if (status == Status.CALLYOU) {
                perfect.setVisibility(View.INVISIBLE);
                jieshou.setVisibility(View.VISIBLE);
                jujue.setVisibility(View.VISIBLE);
                String s_var_sm1_calling = getContext().getResources().getString(R.string.s_var_sm1_calling);
                s_var_sm1_calling = String.format(s_var_sm1_calling, booname);
                dialog_contact.setText(s_var_sm1_calling);
            } else if (status == Status.CONNECTING) {
                // Here perfect is GONE rather than INVISIBLE, so it gives up its layout space
                // instead of keeping it empty.
                perfect.setVisibility(View.GONE);
                jieshou.setVisibility(View.GONE);
                jujue.setVisibility(View.VISIBLE);
                String connecting = getContext().getResources().getString(R.string.s_connecting);
                dialog_contact.setText(connecting);
            } else if (status == Status.CONNECTED) {
                perfect.setVisibility(View.VISIBLE);
                jieshou.setVisibility(View.GONE);
                jujue.setVisibility(View.VISIBLE);
                // Taken from the established time of the current Sinch call, so the displayed
                // duration counts from the connection rather than from when this dialog appeared.
                starttime = SinchHelp.getInstance().callingInfo().getDetails().getEstablishedTime();
                socendString = "";
                // A previous timer is cancelled here, so entering CONNECTED twice leaves only one
                // timer running.
                stopTimer();
                timer = new Timer();
                // First run is immediate (delay 0), then once every 1000 ms on the Timer's own
                // thread, which is why view updates go through the handler.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        int timeTmp;
                        // a 10-digit start time is in seconds, otherwise in milliseconds
                        if (String.valueOf(starttime).length() == 10) {
                            // Example: with a start of 1,500,000,000 seconds and a clock 90
                            // seconds later, timeTmp is 90.
                            timeTmp = Math.round((System.currentTimeMillis() / 1000) - starttime);
                        } else {
                            timeTmp = Math.round((System.currentTimeMillis() / 1000) - starttime / 1000);
                        }
                        // Hangs up the call whose id is stored in PreferenceManager once the limit
                        // is reached, but only while the dialog is showing; the timer keeps
                        // ticking afterwards until dismiss stops it.
                        if (timeTmp >= SinchHelp.MAX_CONNECT_CALL && isVoiceShow) {
                            SinchHelp.getInstance().hangupCall(PreferenceManager.getInstance().getSinchCallid(), true);
                        }
                        PreferenceManager.getInstance().setCallTime(timeTmp);
                        socendString = DateUtils.getVoiceTime(timeTmp);
                        // The refresh is posted only when the formatted text is seven characters
                        // or shorter; longer text leaves the last shown value in place.
                        if (socendString.length() <= 7) {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }, 0, 1000);
                close.setVisibility(View.VISIBLE);
            }
            // All three clicks only post messages, so the listener callbacks and the one-shot
            // checks run on the handler's thread, in order.
            jujue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(0);
                }
            });
            jieshou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the Timer stops future ticks; nulling the field lets the next CONNECTED state
     * create a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void resetState() { // re-arms the one-shot button callbacks
        isButtonBack1 = true;
        isButtonBack2 = true;
        isButtonBack3 = true;
    }

    /**
     * The flag is cleared and the timer stopped before the window closes, so a tick after
     * dismissal cannot trigger a hangup or a text update.
     */
    public void dismiss() {
        try {
            isVoiceShow = false;
            stopTimer();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum DialogType {
        RED,
        WRITE,
        BLUE
    }


    /**
     * Selects the button layout and text in setState; only CONNECTED starts the duration timer.
     */
    public enum Status {
        CALLING,
        AWAITING,
        CALLYOU,
        CONNECTING,
        CONNECTED
    }

    /**
     * onButton1Back answers a jujue click, onButton2Back a jieshou click and onClose a close
     * click, each called through the handler.
     */
    public interface OnDialogBackListener {

        void onButton1Back();

        void onButton2Back();

        void onClose();

    }

    public interface OnRssiCallBack {

        /**
         * The result is sorted into signal bands on every timer refresh.
         */
        int getRssi();
    }

    /**
     * Created while the dialog is built, so it delivers on that thread's Looper; messages 0 to 2
     * are button clicks and 3 is a timer refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isButtonBack1) {
                        isButtonBack1 = false;
                        listener.onButton1Back();
                    }
                    break;
                case 1:
                    if (isButtonBack2) {
                        isButtonBack2 = false;
                        listener.onButton2Back();
                    }
                    break;
                case 2:
                    if (isButtonBack3) {
                        isButtonBack3 = false;
                        listener.onClose();
                    }
                    break;
                case 3:
                    dialog_contact.setText(socendString);
                    // Example: -60 selects the good icon and -75 or -90 the bad one. A value on a
                    // band edge such as -50, or one of 0 and above or -100 and below, matches no
                    // branch and leaves the current icon in place.
                    if (rssiCallBack.getRssi() > -50 && rssiCallBack.getRssi() < 0) {
                        perfect.setImageResource(R.drawable.voicecall_icon_signal_perfect);
                    } else if (rssiCallBack.getRssi() > -70 && rssiCallBack.getRssi() < -50) {
                        perfect.setImageResource(R.drawable.voicecall_icon_signal_good);
                    } else if (rssiCallBack.getRssi() > -80 && rssiCallBack.getRssi() < -70) {
                        perfect.setImageResource(R.drawable.voicecall_icon_signal_bad);
                    } else if (rssiCallBack.getRssi() > -100 && rssiCallBack.getRssi() < -80) {
                        perfect.setImageResource(R.drawable.voicecall_icon_signal_bad);
                    }
                    LOGUtils.LOGE("信号强度  =  " + rssiCallBack.getRssi() + " time = " + socendString);
                    break;
            }
        }
    };

}
