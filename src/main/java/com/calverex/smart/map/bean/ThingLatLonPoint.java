/*
 * Parcelable latitude/longitude pair in degrees, with a flag marking the coordinates as WGS84. The
 * two-argument constructor sets the flag to true, while the no-argument constructor leaves it
 * false and both coordinates at 0.0. In a Parcel it is stored as two doubles followed by one byte,
 * where 1 means true and any other value means false.
 */
package com.calverex.smart.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThingLatLonPoint implements Parcelable {
    public double latitude;
    public double longitude;
    public boolean isWgs84;

    /**
     * 初始化经纬度对象
     *
     * @param latitude 纬度，单位：度
     * @param longitude 经度，单位：度
     **/
    public ThingLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.isWgs84 = true;
    }

    public ThingLatLonPoint() {}

    public ThingLatLonPoint(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        isWgs84 = in.readByte() == 1;
    }

    public static final Creator<ThingLatLonPoint> CREATOR = new Creator<ThingLatLonPoint>() {
        @Override
        public ThingLatLonPoint createFromParcel(Parcel in) {
            return new ThingLatLonPoint(in);
        }

        @Override
        public ThingLatLonPoint[] newArray(int size) {
            return new ThingLatLonPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // The write order (latitude, longitude, flag byte) must match the reads in the Parcel
        // constructor.
        dest.writeByte((byte) (isWgs84 ? 1 : 0));
    }
}
