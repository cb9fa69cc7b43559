/*
 * Holds one photo, video, music or app item together with its transfer progress, and can travel
 * through a Parcel. Every constructor ends in the eleven-argument one, which gets the Utils
 * instance used to format durations and byte sizes. Only id, name, createdDate, path, folderName,
 * size, fileType, width and height cross a Parcel; the other fields come back at their defaults.
 */
package app.photo.video.editor.frontflashcamera.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import app.photo.video.editor.frontflashcamera.utility.Utils;

public class FileImage implements Parcelable {

    public static final String TYPE_PHOTO = "TYPE_PHOTO";
    public static final String TYPE_APP = "TYPE_APP";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_MUSIC = "TYPE_MUSIC";

    public long id;
    public String name;
    public long createdDate;
    public String path;
    public String fileType;
    public String folderName;
    public long size;
    public long duration;
    public boolean isSelected;
    public String albumArt, titleTrack, artist;
    /**
     * transferedFileBytes is never set in this class, and totalFileBytes is set only by the
     * six-argument constructor.
     */
    public long totalFileBytes, transferedFileBytes;
    public String fileNameToSave;
    public Drawable appIcon;

    public int width;
    public int height;

    private Utils utils;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other misreads every later field. utils is not parcelled, so it is fetched again here.
     */
    private FileImage(Parcel in) {
        utils = Utils.getInstance();
        id = in.readLong();
        name = in.readString();
        createdDate = in.readLong();
        path = in.readString();
        folderName = in.readString();
        size = in.readLong();
        fileType = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<FileImage> CREATOR = new Creator<FileImage>() {
        @Override
        public FileImage createFromParcel(Parcel in) {
            return new FileImage(in);
        }

        @Override
        public FileImage[] newArray(int size) {
            return new FileImage[size];
        }
    };

    /**
     * duration2 is accepted but not stored.
     */
    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName, long duration, long size, int width, int height, int duration2) {
        this.utils = Utils.getInstance();
        this.id = id;
        this.name = name;
        this.createdDate = createdDate;
        this.path = path;
        this.folderName = folderName;
        this.duration = duration;
        this.size = size;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
    }

    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName, long duration, long size, int duration2) {
        this(fileType, id, name, createdDate, path, folderName, duration, size, 0, 0, duration2);
    }

    public FileImage(String fileType, long id, String name, long createdDate, String path, String titleTrack, String albumArt, String artist, long duration) {
        // Music items get no folder name and a size of 0.
        this(fileType, id, name, createdDate, path, null, duration, 0l, 0);
        this.titleTrack = titleTrack;
        this.albumArt = albumArt;
        this.artist = artist;
    }

    public FileImage(String fileType, String name, long totalFileBytes, String path, String titleTrack, String artist) {
        // The path argument is kept in fileNameToSave while path itself stays null; albumArt is
        // null and duration is 0.
        this(fileType, 0l, name, 0l, null, titleTrack, null, artist, 0l);
        this.totalFileBytes = totalFileBytes;
        this.fileNameToSave = path;
    }

    public FileImage(String fileType, String name, Drawable iconApp, String packagePath, long size) {
        // App items keep the package path in path and leave duration at 0.
        this(fileType, 0l, name, 0l, packagePath, null, 0l, size, 0);
        this.appIcon = iconApp;
    }

    public FileImage(String fileType, String name, String packagePath, long size) {
        this(fileType, 0l, name, 0l, packagePath, null, 0l, size, 0);
    }

    public String getDuration() {
        return utils.convertMillisecondsToHours(duration);
    }

    public int getPercentage() {
        // A total of zero returns 0 rather than dividing by zero; otherwise the result is a
        // whole-number percent, e.g. 512 of 2048 bytes gives 25.
        if (totalFileBytes == 0) {
            return 0;
        }

        return (int) ((transferedFileBytes * 100) / totalFileBytes);
    }

    public String getTransferedFileBytes() {
        return convertData(transferedFileBytes);
    }

    public String getTotalFileBytes() {
        return convertData(totalFileBytes);
    }

    public String getSize() {
        return convertData(size);
    }

    private String convertData(long data) {
        return utils.getHumanReadableSize(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(createdDate);
        dest.writeString(path);
        dest.writeString(folderName);
        dest.writeLong(size);
        dest.writeString(fileType);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
