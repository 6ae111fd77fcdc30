package com.calverex.stencil.bean;

/** What a menu row shows: title, subtitle (with its colour, -1 for the list's own) and whether it opens something. */
public class IMenuBean {
    private String title;
    private String subTitle;
    private String tag;
    private String click;
    private int subTitleColor = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** "1" when a tap on the row opens something (the row shows an arrow). */
    public void setClick(String click) {
        this.click = click;
    }

    public boolean isClick() {
        return "1".equals(click);
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }
}
