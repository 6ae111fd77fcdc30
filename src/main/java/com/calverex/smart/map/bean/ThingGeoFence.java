/*
 * Parcelable holder for one geofence: a fence ID, an expression string and free-form extra info,
 * set through setters or restored from a Parcel. The Parcel constructor reads the three strings in
 * the same order that writeToParcel writes them: extraInfo, fenceId, then expr. Both sides must
 * keep that order, or the fields come back swapped.
 */
package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 围栏
 */
public class ThingGeoFence implements Parcelable {

    public ThingGeoFence(){

    }

    public ThingGeoFence(Parcel in) {
        extraInfo = in.readString();
        fenceId = in.readString();
        expr = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<ThingGeoFence> CREATOR = new Creator<ThingGeoFence>() {
        @Override
        public ThingGeoFence createFromParcel(Parcel in) {
            return new ThingGeoFence(in);
        }

        @Override
        public ThingGeoFence[] newArray(int size) {
            return new ThingGeoFence[size];
        }
    };

    public String getExpr() {
        return expr;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    /**
     * 自定义的额外信息
     */
    private String extraInfo;
    /**
     * 围栏ID
     */
    private String fenceId;
    /**
     * 围栏表达式
     */
    private String expr;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extraInfo);
        dest.writeString(fenceId);
        dest.writeString(expr);
    }
}
