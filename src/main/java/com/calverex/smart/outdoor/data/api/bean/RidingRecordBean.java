/*
 * Holds one device's riding record list: a device id, a lastTime value and a list of RecordBean
 * segments. Each segment carries duration, start and end times, speed, mileage, two battery
 * readings and a carbon-saving figure. Both classes are annotated @Keep, so code shrinking does
 * not remove or rename their fields and accessors, which keeps data mapped by member name working.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * desc  : 骑行记录列表对象
 */
@Keep
public class RidingRecordBean {

    /**
     * lastTime      : 最后时间
     * deviceId      : 设备id
     * segmentList   : [RecordBean, RecordBean , ...]
     */

    private long lastTime;
    private String deviceId;
    /**
     * May be null when never set. toString handles that case by printing "null".
     */
    private List<RecordBean> segmentList;

    @Override
    public String toString() {
        // Prints only the size of segmentList, not its elements. For example, a list of 3 segments
        // appears as "segmentList=3".
        return "RidingRecordBean{" +
                "lastTime=" + lastTime +
                ", deviceId='" + deviceId + '\'' +
                ", segmentList=" + (segmentList == null ? "null" : segmentList.size()) +
                '}';
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Returns the stored list itself, which may be null, not a copy.
     */
    public List<RecordBean> getSegmentList() {
        return segmentList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setSegmentList(List<RecordBean> segmentList) {
        this.segmentList = segmentList;
    }

    /**
     * duration         : 骑行时长
     * startTime        : 骑行开始时间
     * endTime          : 骑行结束时间
     * speed            : 平均速度
     * mileage          : 骑行公里数
     * battery          : 开始电量
     * realBattery      : 实时电量
     * savingCarbonData : 节能碳数
     */
    @Keep
    public static class RecordBean {
        /**
         * No units or time base are defined here for the numeric fields; they hold whatever values
         * were set or mapped in.
         */
        private long duration;
        private long startTime;
        private long endTime;
        private double speed;
        private double mileage;
        private int battery;
        /**
         * realBattery and savingCarbonData start at -1 instead of 0, so a value that was never set
         * can be told apart from a real zero. battery has no such default and starts at 0.
         */
        private int realBattery = -1;
        private double savingCarbonData = -1;

        @Override
        public String toString() {
            return "RecordBean{" +
                    "duration=" + duration +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", speed=" + speed +
                    ", mileage=" + mileage +
                    ", battery=" + battery +
                    ", realBattery=" + realBattery +
                    ", savingCarbonData=" + savingCarbonData +
                    '}';
        }

        public int getBattery() {
            return battery;
        }

        public long getDuration() {
            return duration;
        }

        public long getEndTime() {
            return endTime;
        }

        public double getMileage() {
            return mileage;
        }

        /**
         * Returns -1 when no value has been set.
         */
        public int getRealBattery() {
            return realBattery;
        }

        public double getSavingCarbonData() {
            return savingCarbonData;
        }

        public double getSpeed() {
            return speed;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        /**
         * Accepts any int, including -1, so setting -1 makes the value indistinguishable from
         * never having been set.
         */
        public void setRealBattery(int realBattery) {
            this.realBattery = realBattery;
        }

        /**
         * As with realBattery, -1 here reads the same as the unset default.
         */
        public void setSavingCarbonData(double savingCarbonData) {
            this.savingCarbonData = savingCarbonData;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
