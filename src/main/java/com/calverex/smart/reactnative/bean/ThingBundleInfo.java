/*
 * Describes a React Native bundle to load (name, version, JS module and component names, asset
 * name, file path and an in-memory flag) and carries it across components as an Android
 * Parcelable. writeToParcel and readFromParcel use the same fixed field order. CREATOR rebuilds
 * instances through the Parcel constructor, which hands off to readFromParcel.
 */
package com.calverex.smart.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ThingBundleInfo implements Parcelable {
    private String name;
    private String version;

    /**
     * These defaults apply only to instances built with the no-argument constructor; a
     * parcel-built instance takes whatever value was written, null included.
     */
    private String jsMainModuleName = "index.android";
    private String mainComponentName = "TYRCTApp";
    private String bundleAssetName;
    private String jsBundleFilePath;
    private boolean isMemoryLoaded;

    public String getBundleAssetName() {
        return bundleAssetName;
    }

    public String getJsBundleFilePath() {
        return jsBundleFilePath;
    }

    public String getJsMainModuleName() {
        return jsMainModuleName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isMemoryLoaded() {
        return isMemoryLoaded;
    }

    public void setBundleAssetName(String bundleAssetName) {
        this.bundleAssetName = bundleAssetName;
    }

    public void setJsMainModuleName(String jsMainModuleName) {
        this.jsMainModuleName = jsMainModuleName;
    }

    public void setMainComponentName(String mainComponentName) {
        this.mainComponentName = mainComponentName;
    }

    public void setJsBundleFilePath(String jsBundleFilePath) {
        this.jsBundleFilePath = jsBundleFilePath;
    }

    public void setMemoryLoaded(boolean memoryLoaded) {
        isMemoryLoaded = memoryLoaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ThingBundleInfo() {
    }

    public ThingBundleInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public, so an existing instance can be refilled; it overwrites all seven fields, including
     * the two defaulted ones.
     */
    public void readFromParcel(Parcel source) {
        // We just read it in the same order as written
        name = source.readString();
        version = source.readString();
        jsMainModuleName = source.readString();
        mainComponentName = source.readString();
        bundleAssetName = source.readString();
        jsBundleFilePath = source.readString();
        // The flag travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        isMemoryLoaded = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero signals that the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format; adding or reordering a field needs the
        // same change in readFromParcel, or later values land in the wrong members.
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(jsMainModuleName);
        dest.writeString(mainComponentName);
        dest.writeString(bundleAssetName);
        dest.writeString(jsBundleFilePath);
        dest.writeByte((byte) (isMemoryLoaded ? 1 : 0));
    }

    /**
     * The Parcelable contract requires this field under the name CREATOR; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ThingBundleInfo> CREATOR = new Creator<ThingBundleInfo>() {
        @Override
        public ThingBundleInfo createFromParcel(Parcel in) {
            return new ThingBundleInfo(in);
        }

        @Override
        public ThingBundleInfo[] newArray(int size) {
            return new ThingBundleInfo[size];
        }
    };
}
