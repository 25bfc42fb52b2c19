/*
 * Downloads zip archives over HTTP with an AsyncHttpClient, saves each response body to a file in
 * a data folder on a background thread, and then extracts it into that folder. getZipPageArray
 * walks appcs.mFilterParamMainClassArray one entry at a time using the shared index field. Each
 * successful download advances index and posts message 0 to loveMessageHandler, which calls
 * getZipPageArray again, so the downloads run one after another rather than in parallel.
 * writeToSDFromInput copies the bytes to disk and then calls unzip, which rejects any entry whose
 * canonical path falls outside the target directory and deletes the archive once it has been
 * opened. getInstance hands out one shared instance that keeps the first Context it was given.
 */
package com.filter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norsavik.customfilter.appcs;
import com.soldanex.FileManage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;

@TargetApi(Build.VERSION_CODES.FROYO)
public class NetWork {
	/**
	 * Created by the first getInstance call and reused after that, so a Context passed to later
	 * calls is ignored.
	 */
	private static NetWork mNetWork = null;
	private AsyncHttpClient asyncHttpClient = null;
	private MySSLSocketFactory sf = null;
	/**
	 * Stays "" if FileManage throws in the constructor, and isFile then resolves names exactly as
	 * given.
	 */
	private String folderPath = ""; // 文件夹路径
	private Context mContext = null;
	/**
	 * Message 0 starts the next download in the chain; any other code is ignored. Going through
	 * the handler starts the next request from a fresh message rather than from inside the
	 * response callback.
	 */
	private Handler loveMessageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getZipPageArray();
				break;
			default:
				break;
			}
		}
	};

	private NetWork(Context context) {
		this.mContext = context;
		asyncHttpClient = new AsyncHttpClient();
		try {
			// The exception is swallowed, so construction still succeeds with an empty folderPath.
			folderPath = FileManage.getInstance(mContext)
					.getDataFolderPath(context) + "/"; // 文件夹路径
		} catch (Exception e) {

		}
	}

	public static NetWork getInstance(Context context) {
		if (mNetWork == null) {
			mNetWork = new NetWork(context);
		}
		return mNetWork;
	}

	public void getJsonFile(String strUrl) {
	}

	/**
	 * Position in appcs.mFilterParamMainClassArray of the next archive to fetch. It is read and
	 * advanced by the success callback as well as by getZipPageArray.
	 */
	private int index = 0;

	public void getZipPageArray() {
		// Once index reaches the list size, or the list is empty, it resets to 0 and no request is
		// made, which ends the chain; the next call starts again from the first entry.
		if (index >= appcs.mFilterParamMainClassArray.size()) {
			index = 0;
		} else {
			// BinaryHttpResponseHandler accepts only responses whose Content-Type matches these
			// types, and sends any other response to onFailure.
			String[] allowedContentTypes = new String[] { "application/zip" };
			asyncHttpClient.get(appcs.mFilterParamMainClassArray.get(this.index)
					.getDownLoad_url(), new BinaryHttpResponseHandler(
					allowedContentTypes) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
					ByteArrayInputStream is = new ByteArrayInputStream(binaryData);
					// Saves the archive as getEffe_Name() + ".zip" in the data folder, and
					// writeToSDFromInput extracts it into that same folder.
					writeToSDFromInput(
							FileManage.getInstance(mContext)
									.getDataFolderPath(mContext)
									+ "/",
							appcs.mFilterParamMainClassArray.get(index)
									.getEffe_Name() + ".zip", is);
					// index is advanced before the toast, so index - 1 names the entry just saved.
					// With 3 entries: a success at index 2 makes it 3, the message triggers
					// another call, and 3 >= 3 resets index to 0 and stops.
					index++;
					Toast.makeText(
							mContext,
							appcs.mFilterParamMainClassArray.get(index - 1)
									.getEffe_Name(), Toast.LENGTH_SHORT).show();
					loveMessageHandler.sendEmptyMessage(0);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
						Throwable error) {
					// On failure index is not advanced and no message is posted, so the chain
					// stops at this entry until getZipPageArray is called again.
					Log.e("error", "error");
				}

				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
				}

				@Override
				public void onRetry(int retryNo) {
					super.onRetry(retryNo);
				}
			});
		}
	}

	/**
	 * Fetches a single archive, saves it as "xxx.zip" in the data folder and extracts it there;
	 * the index chain is left alone.
	 */
	public void getZipPage(String strUrl) {
		String[] allowedContentTypes = new String[] { "application/zip" };
		asyncHttpClient.get(strUrl, new BinaryHttpResponseHandler(
				allowedContentTypes) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				ByteArrayInputStream is = new ByteArrayInputStream(binaryData);
				writeToSDFromInput(
						FileManage.getInstance(mContext)
								.getDataFolderPath(mContext) + "/", "xxx.zip",
						is);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
					Throwable error) {
				Log.e("error", "error");
			}

			public void onProgress(int bytesWritten, int totalSize) {
				// Logs the request URI on every progress report before passing the progress on.
				Log.e("url", "url:" + getRequestURI());
				super.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onRetry(int retryNo) {
				super.onRetry(retryNo);
			}
		});
	}

	/**
	 * 判断是否有这个文件
	 */
	public boolean isFile(String mFileName) {
		// Looks for the name under folderPath.
		boolean flag = false;
		String mFilePath = folderPath + mFileName;
		File file = new File(mFilePath);
		if (file.exists()) {
			flag = true;
		}
		return flag;
	}

	public void writeToSDFromInput(final String path, final String fileName,
			final InputStream input) {
		// Runs on its own thread so the HTTP callback returns at once. Errors are only printed,
		// and the caller never learns whether the write or the extraction worked.
		Thread th = new Thread() {
			@SuppressWarnings("resource")
			public void run() {
				try {
					File file = null;
					OutputStream output = null;
					try {
						Log.e("error", "error");
						// mkdir creates only the last path element; the result is ignored, so an
						// existing folder is fine.
						createSDDir(path);
						file = createSDFile(path + fileName);
						output = new FileOutputStream(file);
						// Copies the input in 4 KB chunks until read returns -1.
						byte buffer[] = new byte[4096];
						int count;
						while ((count = input.read(buffer)) != -1) {
							output.write(buffer, 0, count);
						}
						output.flush();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							output.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					// Extracts the saved archive into the same directory; unzip deletes the
					// archive file afterwards.
					unzip(file.getPath(), path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}

	/**
	 * 在SD卡上创建文件夹
	 */
	public File createSDDir(String dirName) {
		File dir = new File(dirName);
		dir.mkdir();
		return dir;
	}

	/**
	 * 在SD卡上创建文件
	 */
	public File createSDFile(String fileName) throws IOException {
		// The createNewFile result is ignored, so an existing file is kept and then truncated by
		// the FileOutputStream that opens it.
		File file = new File(fileName);
		file.createNewFile();
		return file;
	}

	// 取得压缩包条目在解压目录下对应的文件，条目不得位于解压目录之外
	private static File entryFile(String outputDirectory, String name)
			throws IOException {
		// Both sides are compared as canonical paths, so "..", "." and symbolic links are resolved
		// before the check.
		String base = new File(outputDirectory + File.separator)
				.getCanonicalPath();
		// The trailing separator stops a sibling such as "/data/out2" passing as inside
		// "/data/out". Example: name "../x" under "/data/out" resolves to "/data/x", which neither
		// equals the base nor starts with "/data/out/", so an IOException is thrown.
		String prefix = base.endsWith(File.separator) ? base : base
				+ File.separator;
		File f = new File(outputDirectory + File.separator + name);
		String target = f.getCanonicalPath();
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("非法路径：" + name);
		}
		return f;
	}

	// 将zip文件解压
	@SuppressWarnings({ "unchecked", "null", "finally" })
	public static void unzip(String zipFileName, String outputDirectory)
			throws IOException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFileName);
			Enumeration e = zipFile.entries();
			ZipEntry zipEntry = null;
			// Creates the output directory and any missing parents before the first entry is
			// written.
			new File(outputDirectory).mkdirs();

			while (e.hasMoreElements()) {
				zipEntry = (ZipEntry) e.nextElement();
				String entryName = zipEntry.getName();
				InputStream in = null;
				FileOutputStream out = null;
				try {
					if (zipEntry.isDirectory()) {
						String name = zipEntry.getName();
						// Directory entry names end with a separator; the last character is
						// dropped before the name is resolved and created.
						name = name.substring(0, name.length() - 1);
						File f = entryFile(outputDirectory, name);
						f.mkdirs();
					} else {
						// Parent folders are created for both backslash-separated and
						// slash-separated names, and each one passes through entryFile's
						// containment check.
						int index = entryName.lastIndexOf("\\");
						if (index != -1) {
							File df = entryFile(outputDirectory,
									entryName.substring(0, index));
							df.mkdirs();
						}
						index = entryName.lastIndexOf("/");
						if (index != -1) {
							File df = entryFile(outputDirectory,
									entryName.substring(0, index));
							df.mkdirs();
						}
						// The file itself is also checked, so one entry escaping the directory
						// aborts the whole extraction with an IOException.
						File f = entryFile(outputDirectory, zipEntry.getName());

						in = zipFile.getInputStream(zipEntry);
						out = new FileOutputStream(f);
						{
							int c;
							byte[] by = new byte[1024];
							while ((c = in.read(by)) != -1) {
								out.write(by, 0, c);
							}
							out.flush();
						}
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					// Rethrown with the original message so the outer catch and the caller see the
					// failure; entries already written stay on disk.
					throw new IOException("解压失败：" + ex.toString());
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ex) {
						}
					}
					if (out != null) {
						try {
							out.close();
						} catch (IOException ex) {
						}
					}
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw new IOException("解压失败：" + ex.toString());
		} finally {
			// Runs only if the archive opened, and deletes it whether extraction succeeded or
			// failed.
			if (zipFile != null) {
				try {
					File file = new File(zipFileName);
					file.delete();
					zipFile.close();
				} catch (IOException ex) {
				}
			}
		}
	}
}
