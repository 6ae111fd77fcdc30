/*
 * Public int fields mirrored by getters and setters; every number defaults to 0 except step, and
 * type and unit stay null until set.
 */
package com.calverex.smart.android.device.bean;

/** A value data point's schema property: its range (min to max by step) and unit. */
public class ValueSchemaBean {
    public String type;
    public int min;
    public int max;
    /**
     * Step starts at 1, so without a setStep call a range with min 0 and max 3 spans 0, 1, 2, 3.
     */
    public int step = 1;
    public int scale;
    public String unit;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
