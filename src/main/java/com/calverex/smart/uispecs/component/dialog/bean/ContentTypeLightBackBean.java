package com.calverex.smart.uispecs.component.dialog.bean;

/** What a colour page hands back: the point chosen (hue, saturation) and the brightness. */
public class ContentTypeLightBackBean {
    private final float[] pointHSV;
    private final int valueHSV;

    public ContentTypeLightBackBean(float[] pointHSV, int valueHSV) {
        this.pointHSV = pointHSV;
        this.valueHSV = valueHSV;
    }

    public float[] getPointHSV() { return pointHSV; }
    public int getValueHSV() { return valueHSV; }
}
