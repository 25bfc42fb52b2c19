/*
 * Preloads numbered animation frames from the app's external files folder into an in-memory bitmap
 * cache that bound clients read by file path. A client in the same process casts the binder to
 * SimpleBinder and calls GetBimp with the effect items. It then polls GetStart until every loading
 * thread has finished, and fetches frames with getBitmapFromLruCache; clear stops further
 * scheduling and empties the cache. Frames are split into chunks of process frames, each decoded
 * on its own thread, and the threads share theadProcessCount to detect the last one finishing.
 */
package com.soldanex;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.util.LruCache;

import com.filter.FilterParamItemClass;

import java.io.File;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class hahaservice extends Service {

	private LruCache<String, Bitmap> mLruCache;
	private String strFilePath = "";
	public SimpleBinder sBinder;
	private Boolean isstop = false;
	private boolean isStart = false;
	private String strFile = "F_galaxylong/";
	private String strFileName = "F_galaxylong_";
	private int frame = 70;
	private int theadcount = 0;
	private int theadProcessCount = 0;
	private int process = 3;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("onCreate", "onCreate");
		sBinder = new SimpleBinder();
		BitmapCache1(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e("onCreate", "onCreate");
		return sBinder;
	}

	private void BitmapCache1(Context context) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory();// 获取最大的运行内存
		// The limit is half the maximum heap in bytes, because sizeOf measures each entry by its
		// byte count; a 256 MB heap allows 128 MB of frames.
		int cacheSize = maxMemory / 2;
		strFilePath = getDataFolderPath(context) + "/";
		// 给LruCache分配最大内存的1/2
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void addBitmapToLruCache(String key, Bitmap value) {
		// An existing entry is left in place, and null values are refused because LruCache.put
		// throws on a null value.
		if (getBitmapFromLruCachedata(key) == null) {
			if (value == null) {
				Log.e("isnull", "isnull:" + key);
				return;
			}
			mLruCache.put(key, value);
		}
	}

	public Bitmap getBitmapFromLruCachedata(String key) {
		return mLruCache.get(key);
	}

	/**
	 * These methods run on the caller's thread. GetBimp returns once all loading threads have been
	 * started, not when they finish.
	 */
	public class SimpleBinder extends Binder {
		public SimpleBinder getService() {
			return SimpleBinder.this;
		}

		public int add(int a, int b) {
			return a + b;
		}

		public void clear() {
			cleardata();
		}

		public void GetBimp(ArrayList<FilterParamItemClass> filterParamArray) {
			GetBimpdata(filterParamArray);
		}

		public boolean GetStart() {
			return GetStartstate();
		}

		public Bitmap getBitmapFromLruCache(String key) {
			return getBitmapFromLruCachedata(key);
		}
	}

	public void cleardata() {

		// Setting isstop makes GetBimpdata stop starting new threads, and clearing isStart makes
		// GetStart report false. Eviction runs on a separate thread so the caller is not held up.
		isstop = true;
		isStart = false;
		Thread th = new Thread() {
			@Override
			public void run() {
				if (mLruCache != null && mLruCache.size() > 0) {
					Log.d("CacheUtils",
							"mMemoryCache.size() " + mLruCache.size());
					mLruCache.evictAll();
					Log.d("CacheUtils", "mMemoryCache.size()"
							+ mLruCache.size());
				}
			}
		};
		th.start();

	}

	public void GetBimpdata(ArrayList<FilterParamItemClass> filterParamArray) {
		isStart = false;
		isstop = false;
		theadcount = 0;
		theadProcessCount = 0;
		for (int j = 0; j < filterParamArray.size(); j++) {
			if (isstop) {
				break;
			}
			int allframe = filterParamArray.get(j).getall_frames();
			// count is the frame count divided by process, rounded up, and theadcount sums it over
			// all items: items of 7 and 6 frames give 3 + 2 = 5 threads. An item with zero frames
			// starts no thread.
			int count = allframe / process;
			int sycount = allframe - process * count;
			if (sycount > 0) {
				count = count + 1;
			}
			theadcount += count;
			for (int i = 1; i <= count; i++) {
				if (isstop) {
					return;
				}
				if (i != count || sycount == 0) {
					loadPath(process * (i - 1), process * i - 1,
							filterParamArray.get(j));
				} else {
					// The last chunk holds the sycount remaining frames. For example, allframe 7
					// with process 3 gives chunks 0-2, 3-5 and 6-6; allframe 6 divides evenly and
					// gives 0-2 and 3-5.
					loadPath(process * (i - 1), (i - 1) * process + sycount - 1,
							filterParamArray.get(j));
				}

			}

		}
	}

	private void loadPath(final int startindex, final int endindex,
			final FilterParamItemClass filterParamItemClass) {
		Thread th = new Thread() {
			@Override
			public void run() {
				for (int x = startindex; x <= endindex; x++) {

					String strname = filterParamItemClass.getanimation_name();
					// Drops the last five characters of the animation name, then appends the frame
					// index zero-padded to five digits. Index 7 becomes "00007" and 123 becomes
					// "00123"; indexes of 10000 and above get no padding.
					String name = strname.substring(0, strname.length() - 5);// 软件截取名字
					int animindex = x;
					String strbasepath = filterParamItemClass.getbase_path();
					if (animindex < 10) {
						name = name + "0000" + animindex;
					} else if (animindex < 100) {
						name = name + "000" + animindex;
					} else if (animindex < 1000) {
						name = name + "00" + animindex;
					} else if (animindex < 10000) {
						name = name + "0" + animindex;
					} else {
						name = name + animindex;
					}
					// 得到序列的图片资源
					name = name + ".png";
					// This string is the cache key, so clients must build the same path to find
					// the frame.
					String strPath = strFilePath + strbasepath + "/" + name;
					// A file that fails to decode is logged and skipped, and nothing is cached for it.
					addBitmapToLruCache(strPath,
							BitmapFactory.decodeFile(strPath, null));
					Log.e(strPath, "strPath:" + strPath);
				}
				// Threads increment this counter under the service lock, so no increment is lost.
				synchronized (hahaservice.this) {
					theadProcessCount++;
					// isStart turns true only when the number of finished threads equals
					// theadcount, so it stays false if no thread was started.
					if (theadProcessCount == theadcount) {
						isStart = true;
					}
				}

			}
		};
		th.start();
	}

	/**
	 * Frames are read from the effect folder under the app's external files directory, and
	 * loadPath appends each item's base path to it.
	 */
	public String getDataFolderPath(Context context) {
		File file = context.getExternalFilesDir(null);
		return file.getPath()+"/"+"effect";
	}

	public boolean GetStartstate() {
		return isStart;
	}

}
