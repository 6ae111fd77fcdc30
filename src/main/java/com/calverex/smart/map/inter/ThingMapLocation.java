package com.calverex.smart.map.inter;

/** A camera position of the map: its centre (degrees) and zoom level. */
public class ThingMapLocation {
    public double latitude;
    public double longitude;
    public float zoomLevel = MapInitConfig.DEFAULT_ZOOM_LEVEL;

    public ThingMapLocation() {
    }

    public ThingMapLocation(double latitude, double longitude, float zoomLevel) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;
    }
}
