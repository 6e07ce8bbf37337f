/*
 * Holds one image bucket entry from MediaStore: the bucket id, one image id, the bucket name, a
 * running image count and a file path. fromCursor builds it from the current row of an images
 * cursor. increment is the only change allowed after construction. The Parcelable methods let it
 * travel through Intents and Bundles. The sentinel ALL_BUCKET_ID marks an entry that stands for
 * every bucket together.
 */
package com.obvazo.cdm.ahjvo.bean;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class AlbumBean implements Parcelable {
    /**
     * The string "-1". isAllBucket compares bucketId against it by value, so any entry built with
     * this id counts as the combined bucket.
     */
    public static final String ALL_BUCKET_ID = String.valueOf(-1);

    private final String bucketId;
    private final long id;
    private final String bucketName;
    private final String path;
    /**
     * Not final, unlike the other fields, because increment raises it by one after construction.
     */
    private long count;

    public AlbumBean(String bucketId, long id, String bucketName, long count, String path) {
        this.bucketId = bucketId;
        this.id = id;
        this.bucketName = bucketName;
        this.count = count;
        this.path = path;
    }

    /**
     * Every column is read by name except the count, which comes from column position 4. The
     * cursor's projection must therefore put a numeric count at that index, and the cursor must
     * already sit on a valid row.
     */
    public static AlbumBean fromCursor(Cursor cursor) {
        return new AlbumBean(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                cursor.getLong(4),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
    }

    public void increment() {
        this.count += 1;
    }

    public long getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public boolean isAllBucket() {
        return ALL_BUCKET_ID.equals(bucketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bucketId);
        dest.writeLong(this.id);
        dest.writeString(this.bucketName);
        dest.writeLong(this.count);
        dest.writeString(this.path);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: String, long, String, long,
     * String. Changing one side without the other shifts every later value.
     */
    protected AlbumBean(Parcel in) {
        this.bucketId = in.readString();
        this.id = in.readLong();
        this.bucketName = in.readString();
        this.count = in.readLong();
        this.path = in.readString();
    }

    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel source) {
            return new AlbumBean(source);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}
