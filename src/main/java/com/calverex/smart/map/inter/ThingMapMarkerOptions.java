/*
 * Fluent description of one map marker: position, title, snippet, icon, anchor, rotation and
 * info-window settings. Each value is held in a public field, and each setter returns this for
 * chaining. The anchor defaults to u 0.5 and v 1.
 */
package com.calverex.smart.map.inter;

import android.graphics.Bitmap;

/**
 * 地图的Marker对象
 *
 */
public class ThingMapMarkerOptions {
    public double latitude = 0;
    public double longitude = 0;
    public String title;
    public String snippet;
    public Bitmap icon;
    /**
     * Only setInfoWindowOffset turns this true, so the default offsets of 0 can be told apart from
     * an offset explicitly set to (0, 0).
     */
    public boolean hasOffset = false;
    public int offsetX = 0;
    public int offsetY = 0;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public float rotate = 0f;
    public boolean infoWindowVisible = false;

    /**
     * Both values are stored as given, with no clamping to any range.
     */
    public ThingMapMarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public ThingMapMarkerOptions setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public ThingMapMarkerOptions setInfoWindowOffset(int x, int y) {
        this.hasOffset = true;
        this.offsetX = x;
        this.offsetY = y;
        return this;
    }

    public ThingMapMarkerOptions setInfoWindowVisible(boolean visible) {
        this.infoWindowVisible = visible;
        return this;
    }

    public ThingMapMarkerOptions setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ThingMapMarkerOptions setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ThingMapMarkerOptions setRotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public ThingMapMarkerOptions setSnippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public ThingMapMarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }
}
