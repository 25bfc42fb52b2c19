/*
 * Singleton that plays sounds from the effect data folder. Short clips are loaded into a SoundPool
 * under caller-chosen indices, while one MediaPlayer plays a track at 0.2 volume, with optional
 * looping. Playback is skipped while appcs.ismusicclose is true. stopplay releases the player, so
 * the next play call builds a new one.
 */
package com.soldanex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.norsavik.customfilter.appcs;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.FROYO)
public class audio {
	private SoundPool mSoundPool = null;
	HashMap<Integer, Integer> spMap = null;
	private Context mContext = null;
	private static audio mAudio = null;
	private MediaPlayer mediaPlayer = null;
	private Boolean mIsloop = false;

	@SuppressLint("UseSparseArrays")
	private audio(Context context) {
		mContext = context;
		// Allows up to 10 streams at once on the music stream.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		spMap = new HashMap<Integer, Integer>();
	}

	public static audio getInstance(Context context) {
		synchronized (audio.class) {
			if (mAudio == null) {
				mAudio = new audio(context);
			}
			return mAudio;
		}
	}
	public void setAutioPath(int index,String FilterSource ,String name){
		String strPath = FileManage.getInstance(mContext).getDataFolderPath(mContext) +"/";
		String strFilename = strPath+FilterSource+"/"+name;
		// load returns a sound ID that replaces any ID stored earlier under the same index.
		spMap.put(index,mSoundPool.load(strFilename, 1));
	}
	/**
	 * 播放自定义音乐
	 * @param isloop
	 */
	public void playlocalityRecord1(String FilterSource ,String name,boolean isloop) {

		try {
			if(appcs.ismusicclose==false){
				String strPath = FileManage.getInstance(mContext).getDataFolderPath(mContext) +"/";
				String strFilename = strPath+FilterSource+"/"+name;
		        // A new player and its listeners are created on first use or after a release;
		        // otherwise reset returns the player to the idle state, which setDataSource
		        // requires.
		        if (mediaPlayer == null) {
		            mediaPlayer = new MediaPlayer();
		            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							 // Completion does not fire while looping; when it does, the player is
							 // released and nulled so the next call creates a fresh one.
							 if (mediaPlayer != null) {  
				                    mediaPlayer.stop();  
				                    mediaPlayer.release();  
				                    mediaPlayer = null;
							 } 
						}
					});
		            
		            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
						
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {							
							// Returning false makes MediaPlayer call the completion listener too,
							// which then releases the player.
							mediaPlayer.reset(); //重置mediaplayer对象 
							return false;
						}
					});
		        } else {
		            mediaPlayer.reset();
		        }		        
		        mediaPlayer.setDataSource(strFilename);
		        // prepare blocks until the file is ready; failures such as a missing file land in
		        // the empty catch, so nothing plays and no error is reported.
		        mediaPlayer.prepare();
		        mediaPlayer.setVolume(0.2f, 0.2f);
		        mediaPlayer.setLooping(isloop);//是否重复
		        mediaPlayer.start();
			}
		} catch (Exception e) {
			
		}
	}

	
	public void stopplay(){
		try{
			if (mediaPlayer != null) {
		        mediaPlayer.stop();
		        mediaPlayer.release();    
		        mediaPlayer = null;  
		    }
		} catch (Exception e) {
			
		}
	}
}
