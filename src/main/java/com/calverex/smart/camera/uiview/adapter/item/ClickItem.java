package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row that opens something when clicked: a title (bold or not), a tip line, an icon from a url and an arrow.
 */
public class ClickItem extends NormaItem {

    boolean clickable;
    boolean showArrow;
    boolean titleBold;
    String subTitle;
    String iconUrl;

    @Override
    public boolean updateValues(Object[] objs) {
        return false;
    }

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

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
