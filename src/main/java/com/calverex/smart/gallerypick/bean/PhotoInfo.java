/*
 * Holds one picture address and writes it to, and reads it back from, a Parcel so the picture can
 * pass between Android components.
 */
package com.calverex.smart.gallerypick.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture handed to the image preview: its address (a local path or an http address). */
public class PhotoInfo implements Parcelable {
    private String originalUrl;

    public PhotoInfo() {
    }

    protected PhotoInfo(Parcel in) {
        // Reads the one string writeToParcel wrote; any added field must be written and read in
        // the same order.
        originalUrl = in.readString();
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
