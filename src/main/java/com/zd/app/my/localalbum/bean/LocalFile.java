/*
 * Describes one picked picture, which can travel between screens as a Parcelable or as a
 * Serializable. The Parcel constructor reads fields in the order writeToParcel writes them:
 * originalUri, thumbnailUri, size, then ishttp as one byte.
 */
package com.zd.app.my.localalbum.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picked picture: its file (or, with ishttp, an already uploaded URL), thumbnail and size in
 * bytes as text.
 */
public class LocalFile implements Serializable, Parcelable {
    public String originalUri;
    public String thumbnailUri;
    public String size;
    public boolean ishttp;

    public LocalFile() {
    }

    public String getOriginalUri() { return originalUri; }
    public void setOriginalUri(String originalUri) { this.originalUri = originalUri; }
    public String getThumbnailUri() { return thumbnailUri; }
    public void setThumbnailUri(String thumbnailUri) { this.thumbnailUri = thumbnailUri; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public boolean ishttp() { return ishttp; }
    public void setIshttp(boolean ishttp) { this.ishttp = ishttp; }

    /** The picture decoded from its file, or null. */
    public Bitmap getBitmap() {
        // Decodes the full-size file on the calling thread. decodeFile returns null when the path
        // cannot be decoded, as happens when it holds a URL.
        return originalUri == null ? null : BitmapFactory.decodeFile(originalUri);
    }

    protected LocalFile(Parcel in) {
        originalUri = in.readString();
        thumbnailUri = in.readString();
        size = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        ishttp = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalUri);
        dest.writeString(thumbnailUri);
        dest.writeString(size);
        // A new field must be written here and read in the Parcel constructor at the same place,
        // or every later field is read wrongly.
        dest.writeByte((byte) (ishttp ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild LocalFile from a Parcel and to make typed arrays for lists
     * of them.
     */
    public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
        @Override
        public LocalFile createFromParcel(Parcel in) {
            return new LocalFile(in);
        }

        @Override
        public LocalFile[] newArray(int size) {
            return new LocalFile[size];
        }
    };
}
