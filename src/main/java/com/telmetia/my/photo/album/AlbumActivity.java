/*
 * Lets the user pick an avatar picture from the device's images. It first asks for read access:
 * READ_MEDIA_IMAGES on Android 13 and later, READ_EXTERNAL_STORAGE before. The media store is
 * queried on an io thread, and the results fill a four-column grid. photos is the single list that
 * PhotoAdapter reads; showPhotos replaces it on the main thread and toggles the empty text. A tap
 * sends that AlbumModel and the "from" value to the crop screen. A refused permission or a failed
 * query shows the empty state rather than closing.
 */
package com.telmetia.my.photo.album;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetia.app.base.BaseActivity;
import com.telmetia.app.util.PageJumpUtil;
import com.telmetia.chat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The device's pictures, newest first, to pick one for an avatar; the picked one goes to
 * CropActivity with the "from" extra ("01" the signed-in user's avatar, otherwise a group id).
 */
public class AlbumActivity extends BaseActivity {

    public static final String FROM = "from";

    private static final int REQUEST_PERMISSION_STORAGE = 2101;
    /**
     * Span count of the GridLayoutManager.
     */
    private static final int COLUMNS = 4;

    private String from;
    /**
     * Shared with PhotoAdapter, which reads it by position; only showPhotos changes it, always on
     * the main thread, so size and contents change together before the adapter is notified.
     */
    private final List<AlbumModel> photos = new ArrayList<>();
    private PhotoAdapter adapter;
    private TextView emptyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        showStatusBar(Color.argb(50, 0, 0, 0));
        from = getIntent().getStringExtra(FROM);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.album_recyclerview);
        emptyTextView = (TextView) findViewById(R.id.album_empty);
        View back = findViewById(R.id.album_back);
        adapter = new PhotoAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // Image access needs READ_MEDIA_IMAGES from Android 13 (API 33) and READ_EXTERNAL_STORAGE
        // before that.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                // A refusal leaves the screen open with the empty text showing.
                showPhotos(new ArrayList<AlbumModel>());
            }
        }
    }

    private void loadPhotos() {
        // The query touches the content resolver and the file system, so it runs on an io thread;
        // the result comes back on the main thread because showPhotos updates views.
        compositeDisposable.add(Observable.fromCallable(new java.util.concurrent.Callable<List<AlbumModel>>() {
            @Override
            public List<AlbumModel> call() {
                return queryPhotos();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AlbumModel>>() {
                    @Override
                    public void accept(List<AlbumModel> list) {
                        showPhotos(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed query is shown as an empty album.
                        showPhotos(new ArrayList<AlbumModel>());
                    }
                }));
    }

    /**
     * Pictures in the media store whose file is still there, newest first.
     */
    private List<AlbumModel> queryPhotos() {
        List<AlbumModel> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // No selection, so every image row is returned, ordered by DATE_ADDED descending, which
        // puts the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null; an empty list follows.
        if (cursor == null) {
            return list;
        }
        try {
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows with no path, or whose file is gone, are skipped so the grid has no broken
                // cells.
                if (path != null && new File(path).exists()) {
                    list.add(new AlbumModel(path, Uri.fromFile(new File(path))));
                }
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    private void showPhotos(List<AlbumModel> list) {
        photos.clear();
        photos.addAll(list);
        adapter.notifyDataSetChanged();
        // The empty text shows exactly when the list is empty, whether from no images, a refusal
        // or an error.
        emptyTextView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onPhotoClick(AlbumModel model) {
        PageJumpUtil.jumpCropActivity(this, model, from);
        // Finishing here means back from the crop screen skips the album.
        finish();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false);
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            final AlbumModel model = photos.get(position);
            // Loads from the file path, centre-cropped to fill the cell.
            Glide.with(AlbumActivity.this).load(new File(model.getPath()))
                    .apply(new RequestOptions().centerCrop()).into(holder.imageView);
            // Holders are recycled, so the listener is set again on every bind; the final model
            // ties the tap to the item bound now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(model);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            final ImageView imageView;

            PhotoHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.album_photo);
            }
        }
    }
}
