/*
 * Carries one platform name between screens through a Parcel. The name is the only field, so
 * writeToParcel and the Parcel constructor must keep reading and writing it alike.
 */
package com.calverex.smart.speech.skill.auth.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A voice platform the account has authorized (as the cloud lists them), handed to the de-authorize page. */
public class AuthPlatFormsBean implements Parcelable {
    /**
     * This is null until it is set or read; writeString and readString carry null through as null.
     */
    private String platformName;

    public AuthPlatFormsBean() {
    }

    protected AuthPlatFormsBean(Parcel in) {
        platformName = in.readString();
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(platformName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds beans from a Parcel. newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<AuthPlatFormsBean> CREATOR = new Creator<AuthPlatFormsBean>() {
        @Override
        public AuthPlatFormsBean createFromParcel(Parcel in) {
            return new AuthPlatFormsBean(in);
        }

        @Override
        public AuthPlatFormsBean[] newArray(int size) {
            return new AuthPlatFormsBean[size];
        }
    };
}
