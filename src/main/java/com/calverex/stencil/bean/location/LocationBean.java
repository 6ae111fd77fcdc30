/*
 * Holds a position as two doubles with no range checks; LocationComplianceBean can round either
 * one before it is kept.
 */
package com.calverex.stencil.bean.location;

/** A location: longitude and latitude. */
public class LocationBean {
    private double lon;
    private double lat;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
