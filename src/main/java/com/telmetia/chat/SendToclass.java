/*
 * Sends an edited video or picture once both the edit result and the chosen contacts are known, in
 * whichever order they arrive. For videos, setEditzt and setselectContactInfo run the same check,
 * so the second of the two calls does the send. For pictures, setpicedit and setpicContactInfo do
 * the same, but the send runs on a background thread in JpgToVideo. Every branch that checks
 * sendzt sets it after sending, so later calls on those paths do nothing. A selected contact whose
 * id equals DAYS_BOOID goes to DaysIntentService instead of, or as well as, the chat send. The
 * static fromBitmap methods copy an Android Bitmap into a jcodec RGB Picture.
 */
package com.telmetia.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.telmetia.app.BooApplication;
import com.telmetia.camera.sendto.CameraSendToActivity;
import com.telmetia.chat.stick.AnimatedPlay;
import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.days.DaysIntentService;
import com.telmetia.easechat.chatim.send.ChatIMFileSend;
import com.telmetia.friendssdk.localalgorithm.util.AppPingFenUtils;
import com.telmetia.friendssdk.server.network.model.ContactInfo;
import com.orhanobut.logger.Logger;
import com.other.BitmapUtil;
import com.melvirix.BooFileMagager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class SendToclass {
	public static final int EDITZTCL=0;
	public static final int EDITZTSCUESS=1;
	public static final int EDITZTFLAILE=2;
	
	/**
	 * Starts at -1, which matches none of the three constants, so getEditZt returns false until an
	 * edit result arrives.
	 */
	private int  editzt = -1;//0 默认  1成功  2失败
	private List<ContactInfo> selectContactInfo = null;
	private List<ContactInfo> selectContactInfo1 = null;
	private String imid = "";
	private String username = "";
	private String strpath = "";
	private String strThumbPath = "";
	private String strsavepath = "";
	/**
	 * Set to true after a send, so a second trigger from the other setter cannot send again.
	 */
	private boolean sendzt = false;
	private Context mContext = null;
	public SendToclass(Context context){
		mContext = context;
	}
	public void setEditzt(int zt) {
		
		Log.e("SendToclass", "SendToclass:"+zt);
		editzt = zt;
		
		// The contacts may not be set yet; in that case nothing is sent now, and
		// setselectContactInfo sends later.
		if(sendzt == false && editzt==EDITZTSCUESS) {
			Log.e("SendToclass", "SendToclass 111:"+zt);
			if (selectContactInfo != null && selectContactInfo.size() > 1) {
				
				File filesend = new File(strpath);
				if (filesend.exists() == true) {
					long lens = filesend.length();
					// Integer division in thousands of bytes: 50,999 bytes gives 50, so no new
					// thumbnail is made, while 51,000 gives 51 and one is made.
					if (filesend.length()/1000 > 50) {
						BooFileMagager.getDBInstence().createVideoThumbnail(strpath, strThumbPath);
					}
				}
				
				// If any contact is the Days id, the Days upload starts once (break), and the
				// group chat send below still runs.
				for (ContactInfo mContactInfo : selectContactInfo) {
					if (mContactInfo.getBooid().equals(CameraSendToActivity.DAYS_BOOID)) {
						DaysIntentService.startSend(BooApplication.applicationContext, strThumbPath, strpath, 2);
						AppPingFenUtils.appJiShu(mContext);
						break;
					}
				}
				ChatIMFileSend.newInstance().sendFileMoreFriend(strThumbPath, strpath);
				sendzt = true;
				Log.e("SendToclass", "SendToclass 22222:"+zt);
				// strpath is passed to Boochat_sendtoClass after sending, and the animation data
				// is cleared.
				Boochat_sendtoClass.getInstance().deleteSendtoClass(strpath);
				AnimatedPlay.getInstance(mContext).cleardata();
			} else if (selectContactInfo != null && selectContactInfo.size() == 1) {
				
				File filesend = new File(strpath);
				if (filesend.exists() == true) {
					long lens = filesend.length();
					if (filesend.length()/1000 > 50 ) {
						BooFileMagager.getDBInstence().createVideoThumbnail(strpath, strThumbPath);
					}
				}
				
				// With one contact, the file goes either to Days or to chat, never both.
				if (selectContactInfo.get(0).getBooid().equals(CameraSendToActivity.DAYS_BOOID)) {
					DaysIntentService.startSend(BooApplication.applicationContext, strThumbPath, strpath, 2);
					AppPingFenUtils.appJiShu(mContext);
				} else {
					ChatIMFileSend.newInstance().sendFile(strThumbPath, strpath);
				}
				sendzt = true;
				Log.e("SendToclass", "SendToclass   3333:"+zt);
				Boochat_sendtoClass.getInstance().deleteSendtoClass(strpath);
				AnimatedPlay.getInstance(mContext).cleardata();
			}
			Log.e("Video", "Video start send:" + strpath);
		}
	}
	
	/**
	 * Same send rule as setEditzt, for the case where the edit result arrived first.
	 */
	public void setselectContactInfo(List<ContactInfo> array) {
		selectContactInfo1 = array;
		selectContactInfo = array;
		Log.e("SendToclass", "SendToclass sssss:");
		if(sendzt == false && editzt==EDITZTSCUESS) {
			if (selectContactInfo != null && selectContactInfo.size() > 1) {
				
				File filesend = new File(strpath);
				if (filesend.exists() == true) {
					long lens = filesend.length();
					if (filesend.length()/1000 > 50) {
						BooFileMagager.getDBInstence().createVideoThumbnail(strpath, strThumbPath);
					}
				}
				for (ContactInfo mContactInfo : selectContactInfo) {
					if (mContactInfo.getBooid().equals(CameraSendToActivity.DAYS_BOOID)) {
						DaysIntentService.startSend(BooApplication.applicationContext, strThumbPath, strpath, 2);
						AppPingFenUtils.appJiShu(mContext);
						break;
					}
				}
				ChatIMFileSend.newInstance().sendFileMoreFriend(strThumbPath, strpath);
				sendzt = true;
				Boochat_sendtoClass.getInstance().deleteSendtoClass(strpath);
				AnimatedPlay.getInstance(mContext).cleardata();
			} else if (selectContactInfo != null && selectContactInfo.size() == 1) {
				
				File filesend = new File(strpath);
				if (filesend.exists() == true) {
					long lens = filesend.length();
					Log.e("file", "filelensdsfsdfsd:"+lens);
					if (filesend.length()/1000 > 50) {
						BooFileMagager.getDBInstence().createVideoThumbnail(strpath, strThumbPath);
					}
				}
				if (selectContactInfo.get(0).getBooid().equals(CameraSendToActivity.DAYS_BOOID)) {
					DaysIntentService.startSend(BooApplication.applicationContext, strThumbPath, strpath, 2);
					AppPingFenUtils.appJiShu(mContext);
				} else {
					ChatIMFileSend.newInstance().sendFile(strThumbPath, strpath);
				}
				sendzt = true;
				Boochat_sendtoClass.getInstance().deleteSendtoClass(strpath);
				AnimatedPlay.getInstance(mContext).cleardata();
			}
		
		}
		
	}
	
	/**
	 * Picture path: it marks the edit as done and starts the background send only if the contacts
	 * are already known.
	 */
	public void setpicedit(String strpath, String strsavepath, String strThumbPath) {
		this.strpath = strpath;
		this.strsavepath = strsavepath;
		this.strThumbPath = strThumbPath;
		editzt = EDITZTSCUESS;

		if(sendzt == false) {
			if(selectContactInfo != null) {
				JpgToVideo(true);
			}
		}
	}
	
	/**
	 * Contacts came after the picture edit, so the pending background send starts now.
	 */
	public void setpicContactInfo(List<ContactInfo> array) {
		selectContactInfo= array;
		
		if(sendzt == false) {
			if(editzt==EDITZTSCUESS) {
				JpgToVideo(false);
			}
		}
		
	}
	
	
	/**
	 * Share path: no contacts are needed, and the picture is sent straight through sendFile;
	 * sendzt is not set here.
	 */
	public void setpiceditshare(String strpath, String strsavepath, String strThumbPath) {
		this.strpath = strpath;
		this.strsavepath = strsavepath;
		this.strThumbPath = strThumbPath;
		editzt = EDITZTSCUESS;

		if(sendzt == false) {
	
		
			JpgToVideo1();
		}
	}
	
	
	/**
	 * 分享图片
	 */
	private void JpgToVideo1() {
		// Any exception, including a failed decode that leaves btmbmp null, is swallowed and
		// nothing is sent.
		try {

			Bitmap btmbmp = null;
			btmbmp = BitmapUtil.decodeSampledBitmapFromFile(strsavepath, 720, 1280);
			Log.e("jpgtovideo", "jpgtovido width:" + btmbmp.getWidth() + " height:" + btmbmp.getHeight());
			createThumbnail(btmbmp);
			
			PreferenceManager.getInstance().setChatVideoPath(strsavepath);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Reads only the dimensions of strpath, without loading its pixels.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(strpath,opt);
			int height = opt.outHeight;
			int widthnew = opt.outWidth;
	
			// Scales the size so the height is 180: a 720x1280 image gives a factor of 0.140625,
			// so the thumbnail is 101x180 after truncation.
			float bl = 180.0f / (float) height;
			PreferenceManager.getInstance().setSendThumbWidth((int) (widthnew * bl));
			PreferenceManager.getInstance().setSendThumbHeight((int) (height * bl));

			PreferenceManager.getInstance().setChatVideoThumbPath(strThumbPath);
			PreferenceManager.getInstance().setChatVideoLength(0);
			PreferenceManager.getInstance().setFromTypeSendVideo(1);
			PreferenceManager.getInstance().setChatSnedMsgType(2);
			ChatIMFileSend.newInstance().sendFile(strThumbPath, strsavepath);
			Log.e("Video", "Video JpgToVideo333:" + strpath);
			
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Days-only picture path: the picture is saved to Days with type 1 and is not sent to any chat
	 * contact.
	 */
	public void setpicDays(String strsavepath, String strThumbPath) {
		
		this.strsavepath = strsavepath;
		this.strThumbPath = strThumbPath;
		editzt = EDITZTSCUESS;

		if(sendzt == false) {
	
		
			SaveToDAYS();
		}
	}
	
	private void SaveToDAYS () {
		try {
			
			

			Bitmap btmbmp = null;
			btmbmp = BitmapUtil.decodeSampledBitmapFromFile(strsavepath, 720, 1280);
			
			createThumbnail(btmbmp);
			Logger.d("BooChatEditActiityView startSend");
			DaysIntentService.startSend(mContext, strThumbPath, strsavepath, 1);
			AppPingFenUtils.appJiShu(mContext);
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Runs on a new thread that reads and writes the shared fields without locking; pictures go to
	 * Days with type 1, while video paths use type 2. strsavepath is the file that is sent, but
	 * strpath is what is passed to Boochat_sendtoClass.
	 */
	private void JpgToVideo(final boolean createpic) {
		Thread th = new Thread() {

			@Override
			public void run() {
				try {

					Bitmap btmbmp = null;
					btmbmp = BitmapUtil.decodeSampledBitmapFromFile(strsavepath, 720, 1280);
					createThumbnail(btmbmp);

					Log.e("send", "lhwsendpic");
					if (selectContactInfo != null && selectContactInfo.size() > 1) {
						for (ContactInfo mContactInfo : selectContactInfo) {
							if (mContactInfo.getBooid().equals(CameraSendToActivity.DAYS_BOOID)) {
								Log.e("startSend", "startSend:ddddddd duo");
								DaysIntentService.startSend(BooApplication.applicationContext, strThumbPath, strsavepath, 1);
								AppPingFenUtils.appJiShu(mContext);
								break;
							}
						}
						ChatIMFileSend.newInstance().sendFileMoreFriend(strThumbPath, strsavepath);
						sendzt = true;
						Boochat_sendtoClass.getInstance().deleteSendtoClass(strpath);
						AnimatedPlay.getInstance(mContext).cleardata();
					} else if (selectContactInfo != null && selectContactInfo.size() == 1) {
						if (selectContactInfo.get(0).getBooid().equals(CameraSendToActivity.DAYS_BOOID)) {
							Log.e("startSend", "startSend:ddddddd one");
							DaysIntentService.startSend(BooApplication.applicationContext, strThumbPath, strsavepath, 1);
							AppPingFenUtils.appJiShu(mContext);
						} else {
							ChatIMFileSend.newInstance().sendFile(strThumbPath, strsavepath);
						}
						sendzt = true;
						Boochat_sendtoClass.getInstance().deleteSendtoClass(strpath);
						AnimatedPlay.getInstance(mContext).cleardata();
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		};
		th.start();
	}

	/**
	 * Allocates an RGB Picture the same size as src and fills it from src.
	 */
	public static Picture fromBitmap(final Bitmap src) {
		Picture dst = Picture.create(src.getWidth(), src.getHeight(), ColorSpace.RGB);
		fromBitmap(src, dst);

		return dst;
	}

	/**
	 * Packs each pixel as three signed bytes, R, G then B, each minus 128 so that 0..255 becomes
	 * -128..127, and drops alpha. For example, 0xFF804020 gives 0, -64 and -96. Plane 0 of dst
	 * must hold at least width*height*3 bytes.
	 */
	public static void fromBitmap(final Bitmap src, Picture dst) {
		byte[] dstData = dst.getPlaneData(0);

		int[] packed = new int[src.getWidth() * src.getHeight()];

		src.getPixels(packed, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

		for (int i = 0, srcOff = 0, dstOff = 0; i < src.getHeight(); i++) {
			for (int j = 0; j < src.getWidth(); j++, srcOff++, dstOff += 3) {
				int rgb = packed[srcOff];
				dstData[dstOff] = (byte) (((rgb >> 16) & 0xff) - 128);
				dstData[dstOff + 1] = (byte) (((rgb >> 8) & 0xff) - 128);
				dstData[dstOff + 2] = (byte) ((rgb & 0xff) - 128);
			}
		}
	}

	/**
	 * Stores the video and thumbnail paths only; editzt and sendzt are left unchanged, so no send
	 * happens here.
	 */
	public void setstrpath(String strpath,String thumbPath) {
		this.strpath = strpath;
		strThumbPath = thumbPath;
		
	}
	
	public String getStrpath() {
		return strpath;
	}
	
	public Boolean getEditZt () {
		return editzt==EDITZTSCUESS?true:false;
	}
	
	
	/**
	 * Keeps the aspect ratio at a height of 400: a 720x1280 source gives a ratio of 0.5625, so the
	 * thumbnail is 225x400. It is written as a PNG to strThumbPath, and write errors are only
	 * printed.
	 */
	private void createThumbnail(Bitmap bitsrc) {
		
		float bl = 0.0f;

		int height = bitsrc.getHeight();
		int widthnew = bitsrc.getWidth();

		bl = (float) widthnew / (float) height;
		Bitmap bitsrcnew = ThumbnailUtils.extractThumbnail(bitsrc, (int) (400 * bl), 400);
		try {

			File file = new File(strThumbPath);
			FileOutputStream out = new FileOutputStream(file);

			bitsrcnew.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveDays(String strLocalThumbPath,String strLocalPath,int type){
		try {
			// Uses the current strThumbPath and strsavepath fields, with type 2, followed by the
			// same appJiShu call as the other Days sends.
			DaysIntentService.startSend(mContext, strThumbPath, strsavepath, 2);
			AppPingFenUtils.appJiShu(mContext);
		} catch (Exception e) {
		}
	}
	
}
