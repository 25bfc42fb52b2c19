/*
 * Plays one chat voice message at a time through a single shared MediaPlayer and switches its
 * output between loudspeaker and earpiece. play() releases any earlier player, records the message
 * id, local path and web URL, then either prepares the local file directly or downloads the web
 * URL on an IO thread and hands the saved file back through a main-thread Handler message. The
 * player, the id set, the current source and the AudioManager are static and shared by every
 * caller of getInstance(). Outcomes reach the caller only through the OnMediaPlayListener that was
 * passed to the latest play().
 */
package com.telmetia.easechat.voice.note;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telmetia.app.BooApplication;
import com.telmetia.chat.R;
import com.telmetia.easechat.chatim.ChatMsgDirectType;
import com.telmetia.easechat.db.ChatDBManager;
import com.telmetia.easechat.objectbox.ChatVoiceNote;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * Audio player helper
 */

public class AudioPlayHelper {
    /**
     * Replaced on every play() and nulled by release(); a null value is how isRelease() and the
     * other controls tell that nothing is loaded.
     */
    private static MediaPlayer mPlayer = null;
    /**
     * Stored only on the first getInstance() call and used later to build the download folder path
     * and the file Uri data source.
     */
    private static Context mContext;
    private static AudioPlayHelper helper;
    /**
     * Ids of messages started by play(); release() clears it before play() adds, so it holds at
     * most the current id, and completion, player error or download failure remove it.
     */
    private static HashSet<String> hashSet;
    /**
     * Reassigned on every getInstance() call, so it comes from the most recent context passed in;
     * the speaker and earpiece methods use it without a null check.
     */
    private static AudioManager audioManager;
    //当前音频  msgid, 本地地址, web地址
    private static String msg_id, localUrl, webUrl;
    private String TAG = AudioPlayHelper.class.getSimpleName();
    private OnMediaPlayListener mMediaPlayListener = null;
    /**
     * Handler message codes: PLAY carries the downloaded File to prepare, OUT_CHAGE carries a
     * Boolean for the output route.
     */
    private final static int MSG_WHAT_PLAY = 1000;
    private final static int MSG_WHAT_OUT_CHAGE = 1001;
    private Handler mHandler = null;

    /**
     * Runs on the looper of the thread that first created mHandler; it returns false, so the
     * Handler's own handleMessage still runs afterwards.
     */
    Handler.Callback downloadCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_PLAY) {
                if (msg.obj instanceof File) {
                    File localFile = (File) msg.obj;
                    playFromLocal(localFile);
                }
            } else if (msg.what == MSG_WHAT_OUT_CHAGE) {
                // The route is switched before resume() so playback restarts on the new output;
                // true selects the loudspeaker, false the earpiece.
                setSpeakerPhoneOn((Boolean) msg.obj);
                Logger.d(TAG + " setSpeakerPhoneOn= " + ((Boolean) msg.obj).booleanValue() + " prepar resume audio");
                resume();
            }
            return false;
        }
    };

    /**
     * Lazy singleton with no locking; the id set is created together with the instance, so play()
     * and release() need getInstance() to have run first.
     */
    public static AudioPlayHelper getInstance(Context context) {
        if (helper == null) {
            mContext = context;
            helper = new AudioPlayHelper();
            hashSet = new LinkedHashSet<String>();
        }
        // Runs even when the instance already exists, so each call refreshes the AudioManager.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);


        return helper;
    }

    /**
     * Starts playback of one message; with a non-empty local path that exists it plays that file,
     * otherwise it downloads webUrl into a new timestamped file first.
     */
    public void play(final String msg_id, final String localUrl, final String webUrl, final OnMediaPlayListener listener) {
        // release() still holds the previous listener at this point, so the message that was
        // playing gets onCompletion before the new listener replaces it.
        release();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_WHAT_PLAY);
        }

        // These assignments write the static fields, so restartCurrentAudio() can replay this
        // message later.
        this.msg_id = msg_id;
        this.localUrl = localUrl;
        this.webUrl = webUrl;

        // Added before preparation begins, so isPlaying(msg_id) stays false until the player
        // reports it is playing.
        hashSet.add(msg_id);
        mPlayer = new MediaPlayer();
        if (mHandler == null) {
            mHandler = new Handler(downloadCallback);
        }
        mMediaPlayListener = listener;
        // The closures capture this call's msg_id parameter, so a late callback removes the id it
        // was created for.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                hashSet.remove(msg_id);
                if (mMediaPlayListener != null) {
                    mMediaPlayListener.onCompletion();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                hashSet.remove(msg_id);
                if (mMediaPlayListener != null) {
                    listener.onError();
                }
                return false;
            }
        });


        // 如果本地已经有此文件，直接播放，否则先下载文件再播放
        if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
            playFromLocal(localUrl);
        } else {
            // 同一条消息重播，还是要去下载
            String folderPath = Environment.getExternalStorageDirectory() + "/BOOchat" + mContext.getResources().getString(R.string.BooVoice);
            if (!new File(folderPath).exists()) {
                new File(folderPath).mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
            String timeStamp = sdf.format(new Date());
            // The name is appended straight onto folderPath; for example a call at 14:03:07.125 on
            // 2 March 2024 gives audio_20240302_140307125.amr.
            String filePath = folderPath + "audio_" + timeStamp + ".amr";
            File localFile = new File(filePath);

            playFromNetwork(webUrl, localFile);
        }
    }


    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * Frees the native player and cancels any queued PLAY message, so a download that finishes
     * afterwards cannot start old audio; with no player loaded it only clears the id set.
     */
    public void release() {
        hashSet.clear();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mHandler.removeMessages(MSG_WHAT_PLAY);
            if (mMediaPlayListener != null) {
                mMediaPlayListener.onCompletion();
            }
        }
    }


    /**
     * True only when this id was the one last passed to play() and the shared player is currently
     * playing.
     */
    public boolean isPlaying(String msg_id) {
        boolean isPlaying = false;
        if (mPlayer != null) {
            isPlaying = mPlayer.isPlaying();
        }
        return hashSet.contains(msg_id) && isPlaying;
    }

    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    public boolean isRelease() {
        return mPlayer == null;
    }


    //从网络下载语音
    private void playFromNetwork(final String source, final File localFile) {
        // Snapshot of the player this download belongs to; the result handlers compare it with
        // mPlayer to drop results after a later play() or release() has replaced it.
        final MediaPlayer player = mPlayer;
        Observable.just(localFile)
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        URL url = new URL(source);
                        URLConnection conn = url.openConnection();
                        conn.connect();
                        InputStream input = new BufferedInputStream(url.openStream());
                        OutputStream output = new FileOutputStream(localFile);
                        byte data[] = new byte[1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        //存入数据库
                        ChatVoiceNote chatVoiceNote = ChatDBManager.getInstance(BooApplication.applicationContext).queryChatVoiceNoteByWebUrl(source);
                        if (chatVoiceNote != null) {
                            chatVoiceNote.setLocal_url(localFile.getAbsolutePath());
                            ChatDBManager.getInstance(BooApplication.applicationContext).updateChatVoiceNote(chatVoiceNote);
                        }
                        return file;
                    }
                })
                .subscribeOn(Schedulers.io())                       //在IO线程进行下载操作
                .observeOn(AndroidSchedulers.mainThread())          //回到主线程去处理请求下载的结果
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Stale download: a newer play() or release() has replaced the player, so
                        // the file is kept but not played.
                        if (player != mPlayer) {
                            return;
                        }

                        // Goes through the handler instead of calling playFromLocal directly so
                        // that play() and release() can still cancel it with removeMessages.
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_WHAT_PLAY;
                        msg.obj = file;
                        mHandler.sendMessage(msg);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The partial file is deleted before the stale check, so it is removed
                        // even when nobody is waiting for it.
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                        if (player != mPlayer) {
                            return;
                        }
                        // Uses the static msg_id, which is the id of the latest play() call.
                        hashSet.remove(msg_id);
                        if (mMediaPlayListener != null) {
                            mMediaPlayListener.onNetWorkExcepion();
                        }
                    }
                });
    }

    /**
     * Prepares the given file through a Uri; preparation runs asynchronously and start() plus
     * onStart() happen in onPrepared, not in this call.
     */
    private void playFromLocal(final File localFile) {
        if (mPlayer != null) {
            try {
                final Uri uri = Uri.fromFile(localFile);
                // reset() returns the player to its idle state so a data source can be set again.
                mPlayer.reset();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setDataSource(mContext, uri);
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayer.start();
                        if (mMediaPlayListener != null) {
                            mMediaPlayListener.onStart();
                        }
                    }
                });
                // Any failure before this point is caught below and only printed, so no listener
                // callback fires for it.
                mPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same sequence as the File overload, but it hands the raw path string to setDataSource.
     */
    private void playFromLocal(final String localFilePath) {
        if (mPlayer != null) {
            try {
                mPlayer.reset();
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mPlayer.setDataSource(localFilePath);
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mPlayer.start();
                        if (mMediaPlayListener != null) {
                            mMediaPlayListener.onStart();
                        }
                    }
                });
                mPlayer.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks for playback: finished or released, prepared and started, download failed, and
     * player error.
     */
    public interface OnMediaPlayListener {
        void onCompletion();

        void onStart();

        void onNetWorkExcepion();

        void onError();
    }

    /**
     * Chooses an animation asset by direction, play state and length in seconds: 20 or less gives
     * short, above 20 and below 40 medium, 40 or more long; for example 20 gives short and 40
     * gives long.
     */
    public String getAudioAnim(double duration, int direct, boolean isPlay) {
        if (direct == ChatMsgDirectType.ACCEPT.getValue()) {
            if (isPlay) {
                if (duration <= 20) {
                    return "voice/Voice_message_short_G.json";
                } else if (duration > 20 && duration < 40) {
                    return "voice/Voice_message_medium_G.json";
                } else {
                    return "voice/Voice_message_long_G.json";
                }
            } else {
                if (duration <= 20) {
                    return "voice/Voice_message_short_M.json";
                } else if (duration > 20 && duration < 40) {
                    return "voice/Voice_message_medium_M.json";
                } else {
                    return "voice/Voice_message_long_M.json";
                }
            }
        } else if (direct == ChatMsgDirectType.SEND.getValue()) {
            if (isPlay) {
                if (duration <= 20) {
                    return "voice/Voice_message_short_W.json";
                } else if (duration > 20 && duration < 40) {
                    return "voice/Voice_message_medium_W.json";
                } else {
                    return "voice/Voice_message_long_W.json";
                }
            } else {
                if (duration <= 20) {
                    return "voice/Voice_message_short_M.json";
                } else if (duration > 20 && duration < 40) {
                    return "voice/Voice_message_medium_M.json";
                } else {
                    return "voice/Voice_message_long_M.json";
                }
            }
        }
        // Reached for any direct value other than ACCEPT or SEND.
        return "";
    }

    /**
     * 将音频转为扬声器播放
     */
    public void changeToSpeaker() {
        // The pause is followed by a resume 500 ms later in the handler callback, after the route
        // has switched.
        pause();
        Logger.d(TAG + " changeToSpeaker pause");
        // Drops a route change that is still pending, so of several quick calls only the last one
        // runs.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_WHAT_OUT_CHAGE);
        }
        if (mHandler == null) {
            mHandler = new Handler(downloadCallback);
        }


        Message message = new Message();
        message.what = MSG_WHAT_OUT_CHAGE;
        message.obj = true;
        mHandler.sendMessageDelayed(message, 500);
        Logger.d(TAG + " start changeToSpeaker");


    }

    /**
     * Turns the speakerphone off at once, with no pause, delay or mode change.
     */
    public void changeToHeadset() {
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * 将音频转为听筒播放
     */
    public void changeToReceiver() {
        pause();
        Logger.d(TAG + " changeToReceiver pause");
        if (mHandler != null) {
            mHandler.removeMessages(MSG_WHAT_OUT_CHAGE);
        }
        if (mHandler == null) {
            mHandler = new Handler(downloadCallback);
        }
        Message message = new Message();
        message.what = MSG_WHAT_OUT_CHAGE;
        message.obj = false;
        mHandler.sendMessageDelayed(message, 500);
        Logger.d(TAG + " start changeToReceiver");


    }

    public boolean isSpeacker() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Sets the audio mode together with the speakerphone flag, then writes each stream's volume
     * back to itself.
     */
    private void setSpeakerPhoneOn(boolean isOut) {
        if (isOut) {
            audioManager.setSpeakerphoneOn(true); // 使用扬声器播放
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    0);
        } else {
            audioManager.setSpeakerphoneOn(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//兼容5。0以上版本切换
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                        0);

            } else {
                // Below Lollipop the ring stream is set to the current voice-call volume.
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setStreamVolume(AudioManager.STREAM_RING,
                        audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
                        0);//设置回来
            }
        }
    }

    /**
     * Replays the last message passed to play() with the current listener; play() runs again in
     * full, including the release.
     */
    public void restartCurrentAudio() {
        play(msg_id, localUrl, webUrl, mMediaPlayListener);
    }

}
