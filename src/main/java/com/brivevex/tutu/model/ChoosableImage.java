/*
 * Picked-image record that travels between screens as a Parcelable and sorts by chooseTime; its
 * public fields are read and written directly. writeToParcel and the Parcel constructor must keep
 * the same field order, and equality rests only on localPath.
 */
package com.brivevex.tutu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image picked for a new dynamic (from the gallery or the camera). Two images are the same
 * when they have the same local path. Sorting orders by chooseTime, so the "add" placeholder
 * (chooseTime Long.MAX_VALUE) stays last. Passed between screens as a Parcelable list.
 */
public class ChoosableImage implements Parcelable, Comparable<ChoosableImage> {

    public String localPath;// 本地文件路径
    public String localImageUri;// file:// 地址，用于加载显示
    public String thumbnailPath;
    public long chooseTime;// 选择时间
    public boolean choosed;
    public boolean fromCamera;// 是否拍照得到

    public ChoosableImage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must be added at
     * the same position in both, or every later value is read from the wrong bytes.
     */
    protected ChoosableImage(Parcel in) {
        localPath = in.readString();
        localImageUri = in.readString();
        thumbnailPath = in.readString();
        chooseTime = in.readLong();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        choosed = in.readByte() != 0;
        fromCamera = in.readByte() != 0;
    }

    public static final Creator<ChoosableImage> CREATOR = new Creator<ChoosableImage>() {
        @Override
        public ChoosableImage createFromParcel(Parcel in) {
            return new ChoosableImage(in);
        }

        @Override
        public ChoosableImage[] newArray(int size) {
            return new ChoosableImage[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localPath);
        dest.writeString(localImageUri);
        dest.writeString(thumbnailPath);
        dest.writeLong(chooseTime);
        dest.writeByte((byte) (choosed ? 1 : 0));
        dest.writeByte((byte) (fromCamera ? 1 : 0));
    }

    @Override
    public int compareTo(ChoosableImage another) {
        // Equal times return 0, so two images picked at the same time sort as equal even when
        // their paths differ.
        if (chooseTime == another.chooseTime) {
            return 0;
        }
        // Comparing instead of subtracting avoids long overflow: with the placeholder at
        // Long.MAX_VALUE and another image at -1, subtraction would wrap to a negative number,
        // while this returns 1 and keeps the placeholder last.
        return chooseTime < another.chooseTime ? -1 : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChoosableImage)) {
            return false;
        }
        String otherPath = ((ChoosableImage) o).localPath;
        // Only localPath counts, and chooseTime, choosed and the other fields are ignored, so a
        // lookup in a set or list finds an image by its path alone; two null paths are equal.
        return localPath == null ? otherPath == null : localPath.equals(otherPath);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal images always share a hash;
        // a null path hashes to 0.
        return localPath == null ? 0 : localPath.hashCode();
    }
}
