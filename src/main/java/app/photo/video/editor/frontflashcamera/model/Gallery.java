/*
 * Parcelable record of one gallery image with its id, path, last-modified time and a selection
 * flag. The id, path and time are fixed at construction and read through getters, while isSelected
 * is public and can be changed.
 */
package app.photo.video.editor.frontflashcamera.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    private int imgId;
    private String imgPath;
    private long lastModified;

    public boolean isSelected;

    public Gallery(int imgId, long lastModified, String imgPath) {
        this.imgId = imgId;
        this.imgPath = imgPath;
        this.lastModified = lastModified;
    }

    /**
     * Reads in the same order writeToParcel writes (int, string, long, byte), so reordering either
     * side corrupts every later field.
     */
    protected Gallery(Parcel in) {
        imgId = in.readInt();
        imgPath = in.readString();
        lastModified = in.readLong();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    public int getImgId() {
        return this.imgId;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgId);
        dest.writeString(imgPath);
        dest.writeLong(lastModified);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero
        // value.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
