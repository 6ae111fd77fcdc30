/*
 * Holds a clickable row's display state on top of the inherited title: the click and arrow flags,
 * an icon address, a sub-title and whether the title is bold.
 */
package com.calverex.smart.ipc.panel.api.bean;

/** A clickable row, with a sub-title, an icon and an arrow. */
public class ClickItemBean extends SettingItemBean {

    /**
     * Both flags default to true, so a row built without their setters is clickable and shows an
     * arrow.
     */
    private boolean clickable = true;
    private boolean showArrow = true;
    private String iconUrl;
    private String subTitle;
    /**
     * Sets the weight of the inherited title only; the sub-title has no bold flag here.
     */
    private boolean titleBold;

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }
}
