package com.calverex.smart.health.api.bean;

/**
 * A body scale's report for the body fat calculation: weight, impedance, when it was measured, and
 * the member's sex, height and birthday.
 */
public class BodyScaleRequest {
    private float weight;
    private float imp;
    private long time;
    private int sex;
    private float height;
    private long birthday;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getImp() {
        return imp;
    }

    public void setImp(float imp) {
        this.imp = imp;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
