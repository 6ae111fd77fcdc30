package com.calverex.smart.map.bean;

/** A point of the map (degrees): the camera's centre or the place found there. */
public class LocationInfo {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
