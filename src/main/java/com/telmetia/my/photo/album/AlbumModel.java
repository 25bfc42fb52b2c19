/*
 * Holds one picture's file path and Uri so they can travel between screens as a Parcelable extra.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: path
 * first, then uri. Android uses CREATOR to rebuild the object on the receiving side.
 */
package com.telmetia.my.photo.album;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture picked for the avatar: its file path and its Uri. It travels to CropActivity as the
 * "img_uri" extra, so it is Parcelable.
 */
public class AlbumModel implements Parcelable {

    private String path;

    private Uri uri;

    public AlbumModel(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    /**
     * Reads in the order writeToParcel writes; adding a field means changing both places.
     */
    protected AlbumModel(Parcel in) {
        path = in.readString();
        // readParcelable needs Uri's class loader to rebuild the Uri.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    public static final Creator<AlbumModel> CREATOR = new Creator<AlbumModel>() {
        @Override
        public AlbumModel createFromParcel(Parcel in) {
            return new AlbumModel(in);
        }

        @Override
        public AlbumModel[] newArray(int size) {
            return new AlbumModel[size];
        }
    };
}
