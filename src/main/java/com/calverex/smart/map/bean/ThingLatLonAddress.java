package com.calverex.smart.map.bean;

/** A place found for a point: its coordinates (degrees), its address and the finer part of it. */
public class ThingLatLonAddress {
    public double latitude;
    public double longitude;
    public String address;
    public String subAddress;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getSubAddress() {
        return subAddress;
    }
}
