/*
 * Holds one image's MediaStore id, display name and file path. fromCursor reads them by column
 * name from the current row of an images cursor. The Parcelable methods write and read the same
 * three fields, so the bean can move through Intents and Bundles.
 */
package com.obvazo.cdm.ahjvo.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class PhotoBean implements Parcelable {
    private final long id;
    private final String displayName;
    private final String path;

    public PhotoBean(long id, String displayName, String path) {
        this.id = id;
        this.displayName = displayName;
        this.path = path;
    }

    /**
     * The cursor must be positioned on a row, and its projection must include _ID, DISPLAY_NAME
     * and DATA.
     */
    public static PhotoBean fromCursor(Cursor cursor) {
        return new PhotoBean(cursor.getLong(
                cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                cursor.getString(
                        cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.displayName);
        dest.writeString(this.path);
    }

    /**
     * Field order must mirror writeToParcel: long id, then display name, then path.
     */
    protected PhotoBean(Parcel in) {
        this.id = in.readLong();
        this.displayName = in.readString();
        this.path = in.readString();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
