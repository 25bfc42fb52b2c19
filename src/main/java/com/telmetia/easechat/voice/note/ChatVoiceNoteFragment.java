/*
 * Runs a hold-to-record voice message screen. Touch callbacks from the record view start, stop or
 * cancel a recording through a fresh recorder helper, and its volume and time updates drive the
 * ripple animation and a 60-second limit with a countdown in the last ten seconds. When a
 * recording stops while the fragment is not paused, the file's real duration is read: clips under
 * one second show a toast, and longer ones play a tone and are sent to the id given to
 * newInstance. Swipe-back is turned off while recording and back on at stop, cancel or error.
 */
package com.telmetia.easechat.voice.note;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.BooApplication;
import com.telmetia.app.base.BaseActivityV4;
import com.telmetia.app.base.BaseFragmentV4;
import com.telmetia.app.util.ToastUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.send.ChatIMVoiceNoteSend;
import com.telmetia.friendssdk.localalgorithm.util.MySoundPool;

/**
 * 语音留言
 */

public class ChatVoiceNoteFragment extends BaseFragmentV4 {

    private String TAG = ChatVoiceNoteFragment.class.getSimpleName();

    @BindView(R.id.audioRecordTv)
    TextView audioRecordTv;

    @BindView(R.id.audioRecordView)
    AudioRecordView audioRecordView;

    @BindView(R.id.voice_rippleView)
    VoiceRippleView voice_rippleView;
    public String booid;
    public String folderPath;
    public AudioRecorderHelper audioRecorderHelper;

    /**
     * Puts the id into the arguments bundle so it survives fragment re-creation; onViewCreated
     * reads it back under the same "booid" key.
     */
    public static ChatVoiceNoteFragment newInstance(String booid){
        ChatVoiceNoteFragment fragment = new ChatVoiceNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("booid", booid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_note, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Clears the flag set in onPause, so recordings that end while the screen is visible are
        // sent again.
        isStop = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Needs the fragment to be built through newInstance, since getArguments() returns null
        // when no arguments were set.
        booid = getArguments().getString("booid");

        audioRecordView.init();
        audioRecordView.setListener(new AudioRecordView.OnTouchListener() {
            @Override
            public void startRecord() {
                // Swipe-back is disabled so the gesture cannot close the screen mid-recording;
                // every end path (onStop, onError, canceRecord, stopRecord) turns it back on.
                if (getActivity()!= null)
                    ((BaseActivityV4)getActivity()).setSwipeBackEnable(false);
                // Releases the shared playback helper before a new recording begins.
                AudioPlayHelper.getInstance(getActivity()).release();
                folderPath = Environment.getExternalStorageDirectory() + "/BOOchat" + getActivity().getResources().getString(R.string.BooVoice); // 默认保存路径下的文件夹
                // A new helper is made for each recording, so the field holds the latest one, and
                // canceRecord, stopRecord and onStop act on that instance.
                audioRecorderHelper = AudioRecorderHelper.newInstance(folderPath);
                audioRecorderHelper.setOnAudioStatusUpdateListener(new AudioRecorderHelper.OnAudioStatusUpdateListener() {
                    @Override
                    public void onUpdate(double db, long time) {
                        Log.d(TAG, "onUpdate time= " + time+" =db= "+db);
                        // Scales the level for the ripple, for example 45 dB becomes a volume of
                        // 0.45.
                        voice_rippleView.setVolume(db / 100);
                        if (!voice_rippleView.isPlay()){
                            voice_rippleView.start();
                        }
                        // time is in milliseconds and is divided as a long: 52300 ms gives 52, so
                        // time_left is 8 and the countdown text shows 8; at 60000 ms time_left is
                        // 0.
                        int time_left = 60 - Math.round(time / 1000);
                        // At the limit the button is reset and the recording is stopped from here,
                        // without waiting for the user to release.
                        if (time_left <= 0){
                            audioRecordView.resetRecordStatus();
                            audioRecorderHelper.stopRecord();
                            voice_rippleView.clear();
                        } else if (time_left <= 10) {
                            audioRecordView.setTimeLeftText(time_left);
                        }
                    }

                    @Override
                    public void onStop(long time, String filePath) {
                        if (getActivity()!= null)
                            ((BaseActivityV4)getActivity()).setSwipeBackEnable(true);
                        // isStop is true between onPause and onResume, so a recording that ends
                        // while the fragment is paused is not checked or sent.
                        if (!isStop){
                            Log.d(TAG, "time= "+time);
                            try {
                                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                mmr.setDataSource(filePath);
                                // The length comes from the file's metadata in milliseconds, not
                                // from the reported time; a null duration makes Long.parseLong
                                // throw, which lands in the catch and is only logged.
                                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                if (Long.parseLong(duration) < 1000){
                                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.s_common_too_short), ToastUtil.ThemeStyle.NORMAL, 3000);
                                } else {
                                    MySoundPool.playTone(BooApplication.applicationContext, R.raw.send_voice);
                                    // Sends the file with the recorder-reported time rather than
                                    // the metadata duration.
                                    ChatIMVoiceNoteSend.newInstance().sendVoice(filePath, booid, time);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d(TAG, e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (getActivity()!= null)
                            ((BaseActivityV4)getActivity()).setSwipeBackEnable(true);
                        voice_rippleView.clear();
                    }
                });
                audioRecorderHelper.startRecord(getActivity());
            }

            @Override
            public void touchIn() {
                voice_rippleView.setInPointColor();
            }

            @Override
            public void touchOut() {
                voice_rippleView.setOutPointColor();
            }

            @Override
            public void canceRecord() {
                if (getActivity()!= null)
                    ((BaseActivityV4)getActivity()).setSwipeBackEnable(true);
                // Guarded because a cancel can arrive before any startRecord has created the
                // helper.
                if (audioRecorderHelper != null)
                audioRecorderHelper.cancelRecord();
                voice_rippleView.clear();
            }

            @Override
            public void stopRecord() {
                if (getActivity()!= null)
                    ((BaseActivityV4)getActivity()).setSwipeBackEnable(true);
                audioRecorderHelper.stopRecord();
                voice_rippleView.clear();
            }
        });
    }

    /**
     * Set in onPause and cleared in onResume; read by the recorder's onStop callback to decide
     * whether to send.
     */
    private boolean isStop;
    @Override
    public void onPause() {
        isStop = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        // Leaving the screen cancels any recording in progress and resets the button, so it does
        // not stay in the recording state when the user comes back.
        if (audioRecordView != null)
            audioRecordView.resetRecordStatus();
        if (audioRecorderHelper != null)
            audioRecorderHelper.cancelRecord();
        voice_rippleView.clear();
        super.onStop();
    }

}
