/*
 * Downloads a URL into a local ".zip" file on an AsyncTask and reports to one optional listener,
 * tagging each callback with the view, item indexes and filename given at construction.
 * doInBackground runs download, which opens the connection and skips the work when a same-sized
 * file exists. Otherwise it streams the body through copy into ProgressReportingOutputStream. That
 * stream publishes the running byte total, and onProgressUpdate turns it into a percentage on the
 * UI thread. sucess and error run on the background thread, so the listener must be added before
 * execute.
 */
package com.filter;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.soldanex.FileManage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

@TargetApi(8)
public class DownLoaderTask extends AsyncTask<Void, Integer, Long> {
	private static final String TAG = "DownLoaderTask";
	private URL mUrl;
	private File mFile;
	/**
	 * Running total of bytes written to the file. It is increased only by
	 * ProgressReportingOutputStream.write.
	 */
	private int mProgress = 0;
	private ProgressDialog mDialog;
	private View mView = null;
	private int selitem = 0;
	private int childselitem = 0;
	private ProgressReportingOutputStream mOutputStream;
	/**
	 * Server content length, written in the background and read by onProgressUpdate; -1 when the
	 * server gives none.
	 */
	private int length = 0;
	private IDownLoaderTaskChangedListener mIDownLoaderTaskChangedListener = null;
	private Context mContext;
	private String filename;

	public DownLoaderTask(String path, int selitem, Context context, View view,
			String filename) {
		if (context != null) {
			mDialog = new ProgressDialog(context);
			mContext = context;
		} else {
			mDialog = null;
		}
		mView = view;
		this.selitem = selitem;
		this.filename = filename;
		try {
			mUrl = new URL(path);

			// The target is "<data folder>/<filename>.zip".
			String out = FileManage.getInstance(mContext).getDataFolderPath(
					mContext)
					+ "/" + filename + ".zip";
			mFile = new File(out);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	public DownLoaderTask(String path, int selitem, Context context, View view,
			String filename,boolean isdyfilter) {
		if (context != null) {
			mDialog = new ProgressDialog(context);
			mContext = context;
		} else {
			mDialog = null;
		}
		mView = view;
		this.selitem = selitem;
		this.filename = filename;
		String folderName = FileManage.getInstance(mContext).getDataFolderPath(
				mContext)
				+ "/";
		try {
			mUrl = new URL(path);

			// Unlike the other constructors, the target is filename plus ".zip" with no folder
			// prefix, so the caller's filename decides the location.
			String out = filename
					+ ".zip";
			mFile = new File(out);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public DownLoaderTask(String path, int selitem, Context context, View view,
			int childselitem, String filename) {
		if (context != null) {
			mDialog = new ProgressDialog(context);
			mContext = context;
		} else {
			mDialog = null;
		}
		mView = view;
		this.selitem = selitem;
		this.childselitem = childselitem;
		this.filename = filename;
		String folderName = FileManage.getInstance(mContext).getDataFolderPath(
				mContext)
				+ "/";
		try {
			mUrl = new URL(path);

			String out = FileManage.getInstance(mContext).getDataFolderPath(
					mContext)
					+ "/" + filename + ".zip";
			mFile = new File(out);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	protected void onPreExecute() {
	}

	@Override
	protected Long doInBackground(Void... params) {
		return download();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Float math gives the percentage, e.g. 4096 of 16384 bytes is 25. A length of 0 does not
		// throw, and a length of -1 gives a negative value. The second value from
		// publishProgress(0, contentLength) is ignored here.
		int percent = (int) ((Float.valueOf(String.valueOf(values[0])) / Float
				.valueOf(String.valueOf(length))) * 100);
		if (mIDownLoaderTaskChangedListener != null) {
			mIDownLoaderTaskChangedListener.process(mView, selitem, percent,
					childselitem, filename);
		}
	}

	@Override
	protected void onPostExecute(Long result) {
	}

	private long download() {
		int bytesCopied = 0;
		try {
			URLConnection connection = mUrl.openConnection();
			int contentLength = connection.getContentLength();
			length = contentLength;
			// a local file of the server's size counts as already downloaded
			if (mFile.exists() && contentLength == mFile.length()) {
				Log.d(TAG, "file " + mFile.getName() + " already exits!!");
				// Returning here skips copy, so no listener callback fires for an existing file.
				return 0;
			}

			mOutputStream = new ProgressReportingOutputStream(mFile);
			// Sends an initial 0 so the listener sees 0 percent before any bytes arrive.
			publishProgress(0, contentLength);
			bytesCopied = copy(connection.getInputStream(), mOutputStream);
			// A short copy is only logged. copy has already called sucess by this point.
			if (bytesCopied != contentLength && contentLength != -1) {
				Log.e(TAG, "Download incomplete bytesCopied=" + bytesCopied
						+ ", length" + contentLength);
			}
			mOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (mIDownLoaderTaskChangedListener != null) {
				mIDownLoaderTaskChangedListener.error(mView, selitem,
						childselitem, filename);
			}
		}
		return bytesCopied;
	}

	/**
	 * Copies until end of stream and returns the byte count. On a read or write failure it reports
	 * error and returns the partial count without calling sucess.
	 */
	private int copy(InputStream input, OutputStream output) {
		byte[] buffer = new byte[1024 * 8];
		BufferedInputStream in = new BufferedInputStream(input, 1024 * 8);
		BufferedOutputStream out = new BufferedOutputStream(output, 1024 * 8);
		int count = 0, n = 0;
		try {
			while ((n = in.read(buffer, 0, 1024 * 8)) != -1) {
				out.write(buffer, 0, n);
				count += n;
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			if (mIDownLoaderTaskChangedListener != null) {
				mIDownLoaderTaskChangedListener.error(mView, selitem,
						childselitem, filename);
			}
			// The finally block still closes both streams before this value is returned.
			return count;
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (mIDownLoaderTaskChangedListener != null) {
					mIDownLoaderTaskChangedListener.error(mView, selitem,
							childselitem, filename);
			}
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (mIDownLoaderTaskChangedListener != null) {
					mIDownLoaderTaskChangedListener.error(mView, selitem,
							childselitem, filename);
				}
			}
		}
		// sucess is called once the copy loop completes; an error reported while closing can
		// still be followed by it, so a listener can receive both.
		if (mIDownLoaderTaskChangedListener != null) {
			mIDownLoaderTaskChangedListener.sucess(mView, selitem,
					childselitem, filename);
		}
		return count;
	}

	public void addChangeListener(
			IDownLoaderTaskChangedListener iDownLoaderTaskChangedListener) {
		mIDownLoaderTaskChangedListener = iDownLoaderTaskChangedListener;
	}

	/**
	 * Monitor output of some data, and report the progress.
	 * */
	private final class ProgressReportingOutputStream extends FileOutputStream {

		public ProgressReportingOutputStream(File file)
				throws FileNotFoundException {

			super(file);
		}

		@Override
		public void write(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {

			super.write(buffer, byteOffset, byteCount);
			mProgress += byteCount;
			publishProgress(mProgress);
		}
	}

	/**
	 * process runs on the UI thread via onProgressUpdate. sucess and error are called from the
	 * download thread.
	 */
	public interface IDownLoaderTaskChangedListener {
		void sucess(View view, int selitem, int childselitem, String filename);

		void error(View view, int selitem, int childselitem, String filename);

		void process(View view, int selitem, int i, int childselitem,
				String filename);
	}
}
