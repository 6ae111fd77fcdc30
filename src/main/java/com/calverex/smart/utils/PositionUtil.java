/*
 * Converts a GCJ-02 point to WGS84 by subtracting the offset computed at that same point. Points
 * outside a lat/lon rectangle around China pass through unchanged. transformLat and transformLon
 * give the offset in metres on a plane centred at 105°E, 35°N. offset then scales those metres to
 * degrees with the ellipsoid's radii at the point's latitude.
 */
package com.calverex.smart.utils;

/**
 * Turns coordinates between China's GCJ-02 system (its maps' offset) and WGS84 (GPS). Outside China the
 * two are the same and a point is kept as it is.
 */
public final class PositionUtil {
    /**
     * Semi-major axis, in metres, of the ellipsoid the offset formulas use.
     */
    private static final double A = 6378245.0;
    /**
     * Squared eccentricity of that ellipsoid.
     */
    private static final double EE = 0.00669342162296594323;

    private PositionUtil() {
    }

    /** A point in WGS84. */
    public static class Gps {
        private final double wgLat;
        private final double wgLon;

        public Gps(double wgLat, double wgLon) {
            this.wgLat = wgLat;
            this.wgLon = wgLon;
        }

        public double getWgLat() {
            return wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }
    }

    /** A GCJ-02 point in WGS84: the point less the offset GCJ-02 adds there. */
    public static Gps gcj_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        double[] offset = offset(lat, lon);
        return new Gps(lat - offset[0], lon - offset[1]);
    }

    private static boolean outOfChina(double lat, double lon) {
        // A rectangle, not a border: any point with lat 0.8293 to 55.8271 and lon 72.004 to
        // 137.8347 is shifted.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] offset(double lat, double lon) {
        // Centres the polynomials on 105°E, 35°N; for example, lat 39.9, lon 116.4 gives x = 11.4,
        // y = 4.9.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides metres by the meridian radius of curvature A(1−EE)/(1−EE·sin²lat)^1.5, which
        // gives radians, and turns them into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        // A longitude step spans the parallel's radius, the prime-vertical radius
        // A/√(1−EE·sin²lat) times cos lat.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLon};
    }

    /**
     * Fitted polynomial plus sine terms in x (east) and y (north); the result is in metres.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
