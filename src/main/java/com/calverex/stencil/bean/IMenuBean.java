/*
 * Plain holder of one menu row's display and action data. The row's view reads it through the
 * getters, and isClick turns the string flag click into the row's tap behaviour.
 */
package com.calverex.stencil.bean;

/** What a menu row shows: title, subtitle (with its colour, -1 for the list's own) and whether it opens something. */
public class IMenuBean {
    private String title;
    private String subTitle;
    private String tag;
    private String click;
    /**
     * -1 rather than 0 marks it unset, since 0 is a valid colour int (fully transparent black).
     */
    private int subTitleColor = -1;
    private String target;
    private String switchSubTitle;
    private String icon;
    /**
     * 0 means no drawable, as Android never hands out 0 as a resource id; bigIconResId works the
     * same way.
     */
    private int iconResId;
    private String bigIcon;
    private int bigIconResId;
    private int switchMode;
    private int titleSize;
    private int titleColor;
    /**
     * Accessibility texts: content descriptions that screen readers read out for the whole row,
     * its subtitle and its switch.
     */
    private String itemContentDesc;
    private String subTitleContentDesc;
    private String switchBtnContentDesc;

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

    public String getClick() {
        return click;
    }

    /**
     * Only the exact string "1" counts: null, "0", "true" or " 1" all answer false, so the row
     * shows no arrow.
     */
    public boolean isClick() {
        return "1".equals(click);
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    /** What the row opens: a route, an action key or data the row's handler reads. */
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSwitchSubTitle() {
        return switchSubTitle;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public int getBigIconResId() {
        return bigIconResId;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public String getSubTitleContentDesc() {
        return subTitleContentDesc;
    }

    public void setSubTitleContentDesc(String subTitleContentDesc) {
        this.subTitleContentDesc = subTitleContentDesc;
    }

    public String getSwitchBtnContentDesc() {
        return switchBtnContentDesc;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }

    public void setSwitchBtnContentDesc(String switchBtnContentDesc) {
        this.switchBtnContentDesc = switchBtnContentDesc;
    }
}
