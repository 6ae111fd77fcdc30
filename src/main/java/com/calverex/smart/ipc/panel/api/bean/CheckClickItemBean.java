/*
 * Holds a check-box row's display state on top of the inherited title: whether it reacts to
 * clicks, shows an arrow and lets its text be selected, plus its sub-title and check status.
 */
package com.calverex.smart.ipc.panel.api.bean;

/** A clickable row with a check box: status 1 checked, 2 unchecked, any other none. */
public class CheckClickItemBean extends SettingItemBean {

    /**
     * Both flags start true, so a new row is clickable and shows an arrow unless a setter turns
     * them off.
     */
    private boolean clickable = true;
    private boolean showArrow = true;
    private String subTitle;

    private boolean textIsSelectable;
    /**
     * Left unset it is 0, which falls in the class comment's "none" case, so a new row shows no
     * check state.
     */
    private int checkboxStatus;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isTextIsSelectable() {
        return textIsSelectable;
    }

    public void setTextIsSelectable(boolean textIsSelectable) {
        this.textIsSelectable = textIsSelectable;
    }

    public int getCheckboxStatus() {
        return checkboxStatus;
    }

    public void setCheckboxStatus(int checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }
}
