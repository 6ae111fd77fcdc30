package com.calverex.reactnativesweeper.bean;

/** The colour and width of a virtual wall's line. */
public class MapLineBean {

    private String bgColor;
    private float lineWidth;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
