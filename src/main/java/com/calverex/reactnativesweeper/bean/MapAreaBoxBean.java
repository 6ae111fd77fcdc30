/*
 * A plain holder with getters and setters only. The colours are kept as the strings given, with no
 * parsing or checking here.
 */
package com.calverex.reactnativesweeper.bean;

/** The fill and border colours of an area's box. */
public class MapAreaBoxBean {

    private String bgColor;
    private String borderColor;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
