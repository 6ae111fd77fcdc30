/*
 * Holds one temperature and humidity reading with its timestamp and a source code "from". A from
 * value of 4 marks an invalid placeholder, which isValidData, isRealData and caliHum all check,
 * and getValue picks temperature or humidity for a chart type.
 */
package com.calverex.sensor;

/**
 * 温湿度数据 bean
 *
 */
public class ThingTemHum {
    private float tem;
    private float hum;
    private long time;
    private int from;

    /**
     * Builds the placeholder for a time with no reading: from 4 makes isValidData false, with tem
     * -2000 and hum 0.
     */
    public static ThingTemHum getInvalidTime(long tim) {
        ThingTemHum thingTemHum = new ThingTemHum();

        thingTemHum.from = 4;
        thingTemHum.tem = -2000.0F;
        thingTemHum.hum = 0.0F;
        thingTemHum.time = tim;
        return thingTemHum;
    }

    /**
     * 有效数据的湿度超过上限时校正为 9990
     */
    public void caliHum() {
        // For example hum 10500 with from 1 becomes 9990, 9999 stays unchanged, and a from-4
        // placeholder is never altered.
        if (this.from != 4 && this.hum >= 10000.0F) {
            this.hum = 9990.0F;
        }

    }


    /**
     * 是否为有效数据
     */
    public boolean isValidData() {
        return from != 4;
    }

    /**
     * 是否为实时数据
     */
    public boolean isRealData() {
        // from 3 counts as valid but not real, from 4 as neither, and every other value as both.
        return from != 3
                && from != 4;
    }

    public ThingTemHum() {

    }

    public ThingTemHum(float tem, float hum, long time, int from) {
        this.tem = tem;
        this.hum = hum;
        this.time = time;
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public float getHum() {
        return hum;
    }

    public float getTem() {
        return tem;
    }

    public long getTimeStamp() {
        return time;
    }

    public float getValue(ChartSensorType type) {
        // Any type other than tem, including null, returns humidity.
        return ChartSensorType.tem.equals(type) ? getTem() : getHum();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public void setTem(float tem) {
        this.tem = tem;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toString() {
        return "ThingTemHum{" +
                "from=" + from +
                ", hum=" + hum +
                ", tem=" + tem +
                ", time=" + time +
                '}';
    }
}
