package com.calverex.smart.uispecs.component.dialog.bean;

/** A colour page: the range of saturation and brightness and the colour now (hue 0-360, saturation, value). */
public class ContentTypeLightBean extends AbsContentTypeViewBean {
    private int colorMax;
    private int colorMin;
    private float[] colorCurrent;

    public int getColorMax() { return colorMax; }
    public void setColorMax(int colorMax) { this.colorMax = colorMax; }
    public int getColorMin() { return colorMin; }
    public void setColorMin(int colorMin) { this.colorMin = colorMin; }
    public float[] getColorCurrent() { return colorCurrent; }
    public void setColorCurrent(float[] colorCurrent) { this.colorCurrent = colorCurrent; }
}
