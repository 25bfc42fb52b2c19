/*
 * Downloads a URL to a file through a shared OkHttp client, wrapped in an RxJava Observable. The
 * subscribe body creates the folder, runs the call synchronously and streams the body into a temp
 * file, reporting running byte counts to the listener. It then renames the temp file onto the
 * target and emits it once before completing. Any IOException thrown along the way becomes the
 * Observable's error.
 */
package com.telmetia.camera.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one file over HTTP into a folder, reporting progress to the listener. Nothing runs until
 * the returned Observable is subscribed; the transfer runs on the io scheduler and emits the
 * finished file, and each resubscription (retryWhen) starts the transfer again.
 */
public class Download {

    /**
     * Each loop pass reads up to 8 KB and calls the listener once, so this size also sets how
     * often progress is reported.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * One client is shared by every Download so connections are pooled; a call fails after 15 s
     * without a connection or 30 s without data.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final DownloadProgressListener mListener;

    public Download(DownloadProgressListener listener) {
        mListener = listener;
    }

    /**
     * Saves url to dir/fileName; the folder is made when missing and a file already there is
     * replaced. The data goes to a ".tmp" file first, so a broken transfer never leaves a partial
     * file under the final name. A non-2xx answer is an error.
     */
    public Observable<File> download(final String url, final String dir, final String fileName) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File folder = new File(dir);
                // mkdirs also returns false when another thread created the folder in the
                // meantime, so existence is checked again before failing.
                if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
                    throw new IOException("cannot create " + dir);
                }
                File target = new File(folder, fileName);
                File temp = new File(folder, fileName + ".tmp");
                Request request = new Request.Builder().url(url).build();
                // execute blocks the io thread until headers arrive; the outer finally closes the
                // response however the block ends.
                Response response = CLIENT.newCall(request).execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("download failed, http " + response.code() + ": " + url);
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("download failed, empty body: " + url);
                    }
                    // This is -1 when the length is unknown, and it is passed to the listener
                    // unchanged.
                    long contentLength = body.contentLength();
                    long bytesRead = 0;
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            // Copying stops once the subscriber has disposed; the finally blocks
                            // still close the streams and delete the temp file, and nothing is
                            // emitted.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            out.write(buffer, 0, read);
                            bytesRead += read;
                            if (mListener != null) {
                                mListener.update(bytesRead, contentLength, false);
                            }
                        }
                        out.flush();
                    } finally {
                        out.close();
                        in.close();
                    }
                    // An existing target is removed so the rename can put the new file in its
                    // place.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot move " + temp + " to " + target);
                    }
                    if (mListener != null) {
                        mListener.update(bytesRead, contentLength, true);
                    }
                } finally {
                    response.close();
                    // After a successful rename the temp file no longer exists, so this only
                    // removes a leftover from a failure or a disposal.
                    if (temp.exists()) {
                        temp.delete();
                    }
                }
                // The file is emitted only after it is in place under its final name, so a
                // subscriber never receives a partial file.
                emitter.onNext(target);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
