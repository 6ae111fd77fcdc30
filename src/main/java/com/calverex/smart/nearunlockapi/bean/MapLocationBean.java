/*
 * Holds a place picked on the map for a lock's geofence: the same title, centre and radius that
 * GeofenceInfoBean has, but no entity id or trigger type. Its nested CenterBean is a separate type
 * from GeoFenceBean's, so turning a picked place into a fence means copying latitude and longitude
 * field by field.
 */
package com.calverex.smart.nearunlockapi.bean;

/** A place picked on the map for a lock's geofence: its title, centre and radius (metres). */
public class MapLocationBean {
    private String geotitle;
    private CenterBean center;
    private int radius;

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public static class CenterBean {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
