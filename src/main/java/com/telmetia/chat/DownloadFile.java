/*
 * Downloads a friend's zipped character bundle and reports the result to one listener. downfile
 * stores the friend id and calls download. download compares the zip path with the path saved in
 * PreferenceManager for that id; a different path replaces the saved one and removes the old
 * stickers and Character.json. If Character.json is then missing, DownloadGame fetches the bundle
 * and its success or failure is passed on; otherwise exists() is called at once. Set the listener
 * before calling downfile, because callbacks are only passed on while one is set.
 */
package com.telmetia.chat;

import android.view.View;

import com.Zenbevio.data.DownloadGame;
import com.telmetia.app.BooApplication;
import com.telmetia.app.util.LogUtil;
import com.telmetia.common.PreferenceManager;
import com.telmetia.friendssdk.localalgorithm.util.BoomojiFileManager;

import java.io.File;

public class DownloadFile {
	/**
	 * Friend id from the latest downfile call; it keys the saved zip path and picks the sticker
	 * folder that deleteFriends removes.
	 */
	private String Booid ="";
	private IDownloadFileChangedListener mIDownloadFileChangedListener = null;
	
	public void downfile(String booid,String strpath) {
		Booid = booid;
		// No view, list position or tab applies here, so the download starts with null and zeros.
		download(null, 0, 0,booid, strpath);
	}
	private void download(final View view, int position, int tabposition,String booid,String strpath) {
			final DownloadGame down = new DownloadGame(BooApplication.applicationContext);
			down.addChangeListener(new DownloadGame.IDownloadGameChangedListener() {

					@Override
					public void scuess(View view, int flag, String name) {

						LogUtil.e("setOnItemClickListener", "setOnItemClickListenernnd scuess name :" + name);
						if(mIDownloadFileChangedListener != null) {
							mIDownloadFileChangedListener.scuess(view, flag, name);
						}
					}

					@Override
					public void fail(View view, int flag) {

						LogUtil.e("setOnItemClickListener", "setOnItemClickListenernnd false name :false");
						if(mIDownloadFileChangedListener != null) {
							mIDownloadFileChangedListener.fail(view, flag);
						}
					}

					@Override
					public void process(View view, int flag, int point, String name) {

					}

				});
				String strdata = strpath;
	
				File file = new File(strpath);
				String name = file.getName();
	
				// Drops the last four characters, so "abc.zip" gives "abc", the bundle folder
				// name; a file name shorter than four characters throws.
				String strlensname = name.substring(0, name.length() - 4);
				
				String strzipname = PreferenceManager.getInstance().getfriendzipname(Booid);
				// First download for this id: save the path and keep any existing files.
				if (strzipname.length() == 0) {
					PreferenceManager.getInstance().setfriendzipname(Booid, strpath);
				} else if (strzipname.equals(strpath) == false) {
					PreferenceManager.getInstance().setfriendzipname(Booid, strpath);
					// The path changed, so delete the old stickers and the cached Character.json;
					// the check below then downloads again.
					deleteFriends(strlensname);
					String jsonpath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + strlensname + "/Character.json";
					File jsonfile = new File(jsonpath);
					if (jsonfile.exists() == true) {
						jsonfile.delete();
					}
				}
	
				String jsonpath = BoomojiFileManager.newInstance(BooApplication.applicationContext).getboomojiBundlePath() + strlensname + "/Character.json";
				File jsonfile = new File(jsonpath);
				if(jsonfile.exists() == false) {
					down.getZipPagejson(position, view, strdata, strlensname);
				}else if(mIDownloadFileChangedListener != null) {
					mIDownloadFileChangedListener.exists();
				}

	}

	/**
	 * 删除本地双人表情
	 */
	private void deleteFriends(String strlensname) {
		String jsonpath=BoomojiFileManager.newInstance(BooApplication.applicationContext).getDoublesticker(PreferenceManager.getInstance().getRegisterBooId(),Booid);;
		
			File filezip = new File(jsonpath);
			deleteFile(filezip);
	}
	
	private void deleteFile(File file) {
		// Children are deleted first because File.delete fails on a directory that is not empty.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				deleteFile(f);
			}
			file.delete();
		} else if (file.exists()) {
			file.delete();
		}
	}
	public void addChangeListener(IDownloadFileChangedListener listener) {
		// Replaces any earlier listener, since only one is kept.
		this.mIDownloadFileChangedListener = listener;
	}

	public interface IDownloadFileChangedListener {
		public void scuess(View view, int flag, String name);

		public void fail(View view, int flag);
		public void exists();

	}
}
