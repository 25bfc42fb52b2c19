/*
 * Builds paths under the external storage directory, writes JPEG thumbnails of photos and video
 * frames bounded to 400 pixels, and reports file sizes. The public createVideoThumbnail and
 * createPhotoThumbnail methods check the source path, decode a bitmap or grab a video frame, and
 * choose an output path. They then hand off to the private createThumbnail, which writes the file
 * and reports the result to the IthumbListener set through addChangeListener. That listener must
 * be set before those entry points run, because their path checks call it without a null test.
 * Generated file names carry a millisecond timestamp.
 */
package com.melvirix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.util.Log;

import com.telmetia.app.util.AppUtil;
import com.telmetia.app.util.ExtractVideoInfoUtil;
import com.telmetia.chat.R;
import com.telmetia.easechat.album.AlbumFileTypeUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BooFileMagager {

	private static BooFileMagager SELF = null;
	private String TAG = BooFileMagager.class.getSimpleName();

	/**
	 * Each call builds a new instance and overwrites SELF, so separate callers do not share one
	 * object or its listener.
	 */
	public static final BooFileMagager getDBInstence() {
		SELF = new BooFileMagager();
		return SELF;
	}

	/**
	 * The boolean from createNewFile is ignored, so an existing file is returned unchanged; a
	 * missing parent directory makes createNewFile throw IOException.
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(fileName);
		file.createNewFile();
		return file;
	}

	/**
	 * Returns a path only and does not create the JPEG. It creates the thumbnail directory if
	 * needed and returns null when mkdirs fails.
	 */
	public String getOutputPicThumbFile() {
		String strpath = Environment.getExternalStorageDirectory() + "";
		strpath = strpath + AppUtil.getString(R.string.BooChatthumbnail);
		File mediaStorageDir = new File(strpath);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
		// Two calls get the same name only if they fall in the same millisecond.
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "PIC_" + timeStamp + ".jpg");
		return mediaFile.getPath();
	}
	
	/**
	 * Same steps as getOutputPicThumbFile, but with a gif_ prefix and a .gif suffix.
	 */
	public String getOutputGifThumbFile() {
		String strpath = Environment.getExternalStorageDirectory() + "";
		strpath = strpath + AppUtil.getString(R.string.BooChatthumbnail);
		File mediaStorageDir = new File(strpath);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "gif_" + timeStamp + ".gif");
		return mediaFile.getPath();
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees. An unreadable file, a missing tag (-1)
	 * or any value other than the three plain rotations, mirrored ones included, gives 0.
	 */
	public static int getExifOrientation(String filepath) {
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException ex) {

		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				// We only recognize a subset of orientation tag values.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					break;
				}
			}
		}
		return degree;
	}

	/**
	 * Scales so the longer side of the upright image is at most 400 px, never enlarging, then
	 * rotates by the EXIF angle. Example: a 3000x4000 bitmap tagged 90 degrees gives bl = 400/4000
	 * = 0.1, a 300x400 scaled image, and 400x300 after rotation.
	 */
	public void createThumbnail(Bitmap bitsrc, String in_path, String path) {
		float bl = 1;

		int degree = 0;
		degree = getExifOrientation(in_path);
		Logger.d(TAG + " createThumbnail degree= " + degree);

		Matrix matrix = new Matrix();
		int imageHeigth = 0;
		int imageWidth = 0;
		// For 90 and 270 the stored width becomes the displayed height; bl depends only on the
		// longer side, so the swap leaves it unchanged.
		if ((degree == 90) || (degree == 180) || (degree == 270)) {
			if ((degree == 90) || (degree == 270)) {
				imageHeigth = bitsrc.getWidth();
				imageWidth = bitsrc.getHeight();
			} else {
				imageHeigth = bitsrc.getHeight();
				imageWidth = bitsrc.getWidth();
			}
		} else {
			imageHeigth = bitsrc.getHeight();
			imageWidth = bitsrc.getWidth();
		}
		if (imageHeigth >= imageWidth) {
			bl = (float) 400 / imageHeigth;
			if (bl >= 1.0f) {
				bl = 1.0f;
			}
		} else {
			bl = (float) 400 / imageWidth;
			if (bl >= 1.0f) {
				bl = 1.0f;
			}
		}
		// Rotation is appended after the scale, so it turns the already scaled image; the filter
		// flag true smooths the resampling.
		matrix.setScale(bl, bl);
		matrix.postRotate(degree);
		Bitmap bitmap = Bitmap.createBitmap(bitsrc, 0, 0, bitsrc.getWidth(), bitsrc.getHeight(), matrix, true);
		try {
			File file = new File(path);
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality; any failure is only printed, and the method
			// returns normally.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// createBitmap can return the source itself when nothing changes, so only a distinct copy
		// is recycled and the caller's bitmap stays usable.
		if (bitmap != bitsrc) {
			bitmap.recycle();
		}
	}

	/**
	 * Center-crops and scales to a 400 px tall thumbnail that keeps the aspect ratio: a 1200x900
	 * source gives bl 1.333 and a 533x400 result. The source and the thumbnail are both recycled,
	 * so the caller must not use bitsrc afterwards.
	 */
	public void createThumbnail(Bitmap bitsrc, String path) {
		Bitmap bitsrcnew;
		int height = bitsrc.getHeight();
		float bl = (float) bitsrc.getWidth() / height;
		bitsrcnew = ThumbnailUtils.extractThumbnail(bitsrc, (int) (400 * bl), 400);
		try {
			File file = new File(path);
			FileOutputStream out = new FileOutputStream(file);
			bitsrcnew.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bitsrc.recycle();
		bitsrcnew.recycle();
	}

	/**
	 * Uses the same scaling as the two-argument version but reports the outcome. Success receives
	 * the thumbnail's real size, its path and the source path, and fail receives the exception
	 * message. A null bitmap from decoding or frame extraction returns without calling the
	 * listener at all.
	 */
	private void createThumbnail(Bitmap bitsrc, String path, String sourcepath, boolean isphoto) {
		Bitmap bitsrcnew;
		if (bitsrc != null) {
			int height = bitsrc.getHeight();
			float bl = (float) bitsrc.getWidth() / height;
			bitsrcnew = ThumbnailUtils.extractThumbnail(bitsrc, (int) (400 * bl), 400);
			try {
				File file = new File(path);
				FileOutputStream out = new FileOutputStream(file);
				bitsrcnew.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				if (this.mIthumbListener != null) {
					this.mIthumbListener.Success(bitsrcnew.getWidth(), bitsrcnew.getHeight(), path, sourcepath, isphoto);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.mIthumbListener != null) {
					this.mIthumbListener.fail(e.getMessage());
				}
			}
			bitsrc.recycle();
		}

	}

	/**
	 * isPhoto is true only when the call comes from createPhotoThumbnail.
	 */
	public interface IthumbListener {
		public void Success(int width, int height, String thumbPath, String sourcePath, boolean isPhoto);

		public void fail(String info);
	}

	private IthumbListener mIthumbListener = null;

	/**
	 * AlbumFileTypeUtil decides whether to grab a video frame or decode the file as an image.
	 * Either way the thumbnail is reported with isPhoto false.
	 */
	public void createVideoThumbnail(String videopath) {
		if (videopath == null) {
			this.mIthumbListener.fail("video path is null");
		} else {
			File file = new File(videopath);
			if (!file.exists()) {
				this.mIthumbListener.fail("video is not exists");
			} else {

				String strthumb = getOutputPicThumbFile();
				Bitmap bitmap = null;
				if (AlbumFileTypeUtil.isVideoFileType(videopath))//视频
					bitmap = new ExtractVideoInfoUtil(videopath).extractFrame(0, 5);
				else//图片
					bitmap = BitmapFactory.decodeFile(videopath);

				createThumbnail(bitmap, strthumb, videopath, false);
			}
		}
	}
	
	/**
	 * Treats the input as a video only and writes to the caller's thumbpath instead of a generated
	 * path.
	 */
	public void createVideoThumbnail(String videopath, String thumbpath) {
		if (videopath == null) {
			this.mIthumbListener.fail("video path is null");
		} else {
			File file = new File(videopath);
			if (!file.exists()) {
				this.mIthumbListener.fail("video is not exists");
			} else {

				String strthumb = thumbpath;
				Bitmap bitmap = new ExtractVideoInfoUtil(videopath).extractFrame(0, 5);
				createThumbnail(bitmap, strthumb, videopath, false);
			}
		}
	}

	/**
	 * Decodes the full-size photo and reports isPhoto true; this path applies no EXIF rotation.
	 */
	public void createPhotoThumbnail(String photopath) {
		if (photopath == null) {
			this.mIthumbListener.fail("photo path is null");
		} else {
			File file = new File(photopath);
			if (!file.exists()) {
				this.mIthumbListener.fail("photo is not exists");
			} else {

				String strthumb = getOutputPicThumbFile();
				Bitmap bitmap = BitmapFactory.decodeFile(photopath);
				createThumbnail(bitmap, strthumb, photopath, true);
			}
		}
	}

	/**
	 * Returns the send directory path without creating it, unlike getOutputMediaVideoFile.
	 */
	public String getSendMsgPath() {
		String strpath = Environment.getExternalStorageDirectory() + "";
		strpath = strpath + AppUtil.getString(R.string.BooChatSend);
		return strpath;
	}

	/**
	 * Creates the send directory if missing and returns a timestamped VID_ .mp4 File that does not
	 * yet exist, or null if mkdirs fails.
	 */
	public File getOutputMediaVideoFile() {
		String strpath = Environment.getExternalStorageDirectory() + "";
		strpath = strpath + AppUtil.getString(R.string.BooChatSend);
		File mediaStorageDir = new File(strpath);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");

		return mediaFile;
	}

	/**
	 * Uses available() on a newly opened stream as the byte count, so the result is limited to int
	 * range. It returns 0 when the file cannot be opened or read.
	 */
	public int getFileSize(String path) {
		File file = new File(path);
		int fileLen = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (fis != null) {
			try {
				fileLen = fis.available();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileLen;
	}

	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void addChangeListener(IthumbListener mlistener) {
		this.mIthumbListener = mlistener;
	}
}
