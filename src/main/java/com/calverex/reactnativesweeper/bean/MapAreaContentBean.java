package com.calverex.reactnativesweeper.bean;

/** The name shown in an area, its colour and size, and whether the user may rename it. */
public class MapAreaContentBean {

    private String text;
    private String textColor;
    private int textSize;
    private boolean renameEnable;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isRenameEnable() {
        return renameEnable;
    }

    public void setRenameEnable(boolean renameEnable) {
        this.renameEnable = renameEnable;
    }
}
