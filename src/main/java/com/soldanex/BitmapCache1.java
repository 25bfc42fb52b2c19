/*
 * Process-wide singleton that preloads numbered PNG animation frames from storage into an LruCache
 * keyed by full file path. GetBimp splits each filter's frame range into chunks of at most 500 and
 * starts one loader thread per chunk through loadPath. The last thread to finish calls the
 * listener's complete. clear and clear1 set a stop flag that loaders check before each frame, then
 * evict everything; clear does its eviction on a new thread and reports through isdelete.
 * addChangeListener must be called before GetBimp or clear, since the listener is called without a
 * null check.
 */
package com.soldanex;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.util.LruCache;

import com.filter.FilterParamItemClass;

import java.io.File;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class BitmapCache1 {
	private LruCache<String, Bitmap> mLruCache;
	private static BitmapCache1 mBitmapCache1 = null;
	private Boolean isstop = false;
	private Thread thclear = null;
	private boolean isStart = false;
	private String strFilePath = "";

	private String strFile = "F_galaxylong/";
	private String strFileName = "F_galaxylong_";
	private int frame = 70;
	/**
	 * Total loader threads expected for the current GetBimp run; theadProcessCount counts the ones
	 * that have finished.
	 */
	private int theadcount = 0;
	private int theadProcessCount = 0;
	/**
	 * An inSampleSize of 1 decodes frames at full resolution.
	 */
	public static final int scale = 1;											
	/**
	 * Maximum number of frames one loader thread handles.
	 */
	private int process = 500;

	private File file = null;

	Thread th = null;

	private IBitmapCache1ChangedListener mIBitmapCache1ChangedListener = null;

	private BitmapCache1(Context context) {
		// Cache limit is an eighth of the heap limit in bytes, because sizeOf counts bitmap bytes;
		// the whole heap would leave no room and end in an OutOfMemoryError before any eviction.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int cacheSize = maxMemory / 8;
		strFilePath = FileManage.getInstance(context).getSourceBasePath();

		mLruCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Cost is measured in bytes; for example, a 1080x1920 ARGB_8888 frame counts
				// 1080*1920*4 = 8,294,400.
				return bitmap.getByteCount();
			}
		};
	}

	public static BitmapCache1 getInstance(Context context) {
		// Locks on audio.class, the same lock the audio and FileManage getInstance methods use.
		synchronized (audio.class) {
			if (mBitmapCache1 == null) {
				mBitmapCache1 = new BitmapCache1(context);
			}
			return mBitmapCache1;
		}
	}

	/**
	 * Adds only when the key is absent; a null bitmap from a failed decode is logged and skipped,
	 * since LruCache rejects null values.
	 */
	public void addBitmapToLruCache(String key, Bitmap bitmap) {
		if (getBitmapFromLruCache(key) == null) {
			if (bitmap == null) {
				Log.e("BitmapCache1", "isnull:" + key);
			} else {
				mLruCache.put(key, bitmap);
			}
		}
	}

	public Bitmap getBitmapFromLruCache(String key) {
		return mLruCache.get(key);
	}

	public void clear(final ArrayList<FilterParamItemClass> filterParamArray) {
		if (th != null && th.isAlive()) {
			Thread.interrupted();
			th = null;
		}
		isstop = true;
		isStart = false;

		thclear = new Thread() {

			@Override
			public void run() {
				if (mLruCache != null && mLruCache.size() > 0) {
					mLruCache.evictAll();
				}
				// The listener runs on this background thread, not on the thread that called
				// clear.
				mIBitmapCache1ChangedListener.isdelete();
			}
		};
		thclear.start();
	}

	public void clear1() {

		if (th != null && th.isAlive()) {
			Thread.interrupted();
			th = null;
		}
		isstop = true;
		isStart = false;
		if (mLruCache != null && mLruCache.size() > 0) {
			mLruCache.evictAll();
		}
	}

	/**
	 * Returns right after starting the loader threads; completion is reported later through the
	 * listener. Example: 1234 frames give count 2 and sycount 234, so count becomes 3 with chunks
	 * 0–499, 500–999 and 1000–1233. A filter with 0 frames starts no thread.
	 */
	public void GetBimp(ArrayList<FilterParamItemClass> filterParamArray) {
		if (filterParamArray == null || filterParamArray.size() == 0) {
			return;
		}
		if (mLruCache != null && mLruCache.size() > 0) {
			mLruCache.evictAll();
		}
		isStart = true;
		isstop = false;
		theadcount = 0;
		theadProcessCount = 0;

		if (th != null && th.isAlive()) {
			Thread.interrupted();
			th = null;
		}
		for (int j = 0; j < filterParamArray.size(); j++) {
			if (isstop) {
				return;
			}

			boolean isactoin = filterParamArray.get(j).getb_action_main();
			boolean isfull = filterParamArray.get(j)
					.getb_full_screen_animation();
			int allframe = filterParamArray.get(j).getall_frames();

			// 每个线程最多加载 process 帧
			int count = allframe / process;
			int sycount = allframe - process * count;
			if (sycount > 0) {
				count += 1;
			}
			theadcount += count;

			for (int i = 1; i <= count; i++) {
				if (isstop) {
					return;
				}
				// Every chunk is full except the last one when there is a remainder.
				if (i != count || sycount == 0) {
					loadPath(process * (i - 1), (i) * process - 1,
							filterParamArray.get(j), isfull, isactoin, allframe);
				} else {
					loadPath(process * (i - 1), (i - 1) * process + sycount
							- 1, filterParamArray.get(j), isfull, isactoin,
							allframe);
				}
			}
		}

	}

	private void loadPath(final int startindex, final int endindex,
			final FilterParamItemClass filterParamItemClass,
			final boolean isfull, final boolean isaction, final int allfram) {
		// th keeps only the most recently started thread.
		th = new Thread() {
			@Override
			public void run() {
				try {
					int x;
					for (x = startindex; x <= endindex; x++) {
						if (isstop) {
							return;
						}
						String strname = filterParamItemClass
								.getanimation_name();
						// Drops the last five characters of the animation name, then pads the
						// frame number to five digits; frames 10000 and above get no padding.
						String name = strname.substring(0,
								strname.length() - 5);
						int animindex = x;

						String strbasepath = filterParamItemClass
								.getbase_path();

						if (animindex < 10) {
							name = name + "0000" + String.valueOf(animindex);
						} else if (animindex < 100) {
							name = name + "000" + String.valueOf(animindex);
						} else if (animindex < 1000) {
							name = name + "00" + String.valueOf(animindex);
						} else if (animindex < 10000) {
							name = name + "0" + String.valueOf(animindex);
						} else {
							name = name + String.valueOf(animindex);
						}
						name = name + ".png";

						String strPath = strFilePath + strbasepath + "/" + name;

						BitmapFactory.Options opts = new BitmapFactory.Options();
						if (isfull) {
							opts.inSampleSize = scale;
						} else {
							opts.inSampleSize = scale;
						}
						opts.inPurgeable = true;
						opts.inInputShareable = true;
						opts.inJustDecodeBounds = false;

						file = new File(strPath);
						// Missing frame files are skipped, and the chunk still counts as finished.
						if (file.exists()) {
							addBitmapToLruCache(strPath,
									BitmapFactory.decodeFile(strPath, opts));
						}

					}

					// Several threads increment this counter, so it is updated under a lock.
					synchronized (BitmapCache1.this) {
					theadProcessCount++;

					// 告诉系统当前处理完成
					if (theadProcessCount == theadcount) {
						mIBitmapCache1ChangedListener.complete();
						isStart = true;
					}
					}
				} catch (Exception exception) {
					// An exception before the counter update ends the thread uncounted, so
					// complete is not called for that run.
					Log.e("BitmapCache1", "BitmapCache1 error:");
				}
			}
		};
		th.start();
	}

	public void setStart() {
		isStart = true;
	}

	public boolean GetStart() {
		return isStart;
	}

	public void addChangeListener(IBitmapCache1ChangedListener l) {
		mIBitmapCache1ChangedListener = l;
	}

	/**
	 * complete fires once all chunk threads of a GetBimp run have finished, and isdelete fires
	 * after clear's eviction; both run on worker threads.
	 */
	public interface IBitmapCache1ChangedListener {
		public void complete();

		public void isdelete(); // 删除到了
	}

}
