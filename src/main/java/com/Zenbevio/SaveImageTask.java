/*
 * Downloads an image with Glide on an AsyncTask worker thread and yields the cached File, or null
 * when the download throws.
 */
package com.Zenbevio;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

public class SaveImageTask extends AsyncTask<String, Void, File> {

    private final Context context;
    private String murl = "";
    public SaveImageTask(Context context) {
        this.context = context;
    }
    @Override
    public File doInBackground(String... params) {
        // Only the first URL argument is used; get() blocks the worker until Glide finishes the
        // 50x50 download.
        String urlString = params[0];
        File futureFile = null;
        try {
            futureFile = Glide
                    .with(context)
                    .load(urlString)
                    .downloadOnly(50, 50)
                    .get();
        } catch (Exception e) {
            // can't download
        }
        return futureFile;
    }
    @Override
    protected void onPostExecute(File imageFile) {
        if (imageFile != null) {
            String imagePath = imageFile.getPath();
        }
    }
}
