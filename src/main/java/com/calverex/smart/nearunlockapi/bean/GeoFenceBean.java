/*
 * Carries one lock's geofence registration as a panel builds it: the device and its category and
 * module, the unlock's active time and signal strength, whether the fence is on, and the fence
 * itself in a nested GeofenceInfoBean with its own nested CenterBean. It is a plain mutable holder
 * with no checks, so every field keeps its Java default (null, 0 or false) until it is set.
 */
package com.calverex.smart.nearunlockapi.bean;

/** A lock's geofence as a panel registers it. */
public class GeoFenceBean {
    private String deviceCategory;
    private String devId;
    private String module;
    /**
     * A long here, while radius and type below are ints; the class fixes no unit for it.
     */
    private long activeTime;
    /**
     * Signal strength threshold held as a whole number; nothing here checks its range.
     */
    private int rssi;
    /**
     * Whether the fence is switched on; the accessors are isStatus and setStatus.
     */
    private boolean status;
    private GeofenceInfoBean geofenceInfo;

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public GeofenceInfoBean getGeofenceInfo() {
        return geofenceInfo;
    }

    public void setGeofenceInfo(GeofenceInfoBean geofenceInfo) {
        this.geofenceInfo = geofenceInfo;
    }

    /** The fence itself: its id, title, centre, radius (metres) and trigger type. */
    public static class GeofenceInfoBean {
        private String entityId;
        private String geotitle;
        /**
         * Metres as an int, so a radius of 50.5 m cannot be stored; 0 until set.
         */
        private int radius;
        /**
         * Held as a bare int whose values this class does not define.
         */
        private int type;
        private CenterBean center;

        public String getEntityId() {
            return entityId;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public String getGeotitle() {
            return geotitle;
        }

        public void setGeotitle(String geotitle) {
            this.geotitle = geotitle;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public CenterBean getCenter() {
            return center;
        }

        public void setCenter(CenterBean center) {
            this.center = center;
        }

        /**
         * Degrees as doubles that default to 0.0 and 0.0, a real point on the map, so an unset
         * centre cannot be told from its values.
         */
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
}
