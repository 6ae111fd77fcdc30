/*
 * Models a menu row that has a three-way check status, a subtitle, a clickable flag and an arrow
 * flag. updateValues takes a loose array, hands each element to a compare-and-set helper chosen by
 * its type, and reports whether any value changed. Elements of other types are ignored, including
 * the same-named enum nested in CheckClickItem, which is a different type. The plain setters
 * assign without reporting anything.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class ButtonMessageItem extends NormaItem {

    /**
     * 开关状态 - 无，开启，关闭
     */
    public enum CHECK_STATUS {
        NONE,
        ON,
        OFF;
    }

    /**
     * Starts as null rather than NONE, so the first update with any status, NONE included, counts
     * as a change.
     */
    CHECK_STATUS checkboxStatus;
    String subTitle;
    /**
     * Defaults to false until setClickable is called.
     */
    boolean isClickable;
    //default is show arrow
    boolean isShowArrow = true;

    @Override
    public boolean updateValues(Object[] objs) {
        boolean isUpdate = false;
        if (objs != null && objs.length > 0) {
            // Elements apply in order, so duplicates stack: starting from OFF, {ON, OFF} changes
            // the status twice and returns true even though it ends at OFF.
            for (Object object : objs) {
                if (object instanceof CHECK_STATUS) {
                    // Any matching value that changes marks the result as updated.
                    isUpdate |= updateCheckBoxStatus((CHECK_STATUS) object);
                } else if (object instanceof String) {
                    isUpdate |= updateSubTitle((String) object);
                }
            }
        }
        return isUpdate;
    }

    private boolean updateCheckBoxStatus(CHECK_STATUS checkStatus) {

        // Reference comparison is enough because each enum constant has exactly one instance.
        if (checkboxStatus != checkStatus) {
            setCheckStatus(checkStatus);
            return true;
        }
        return false;
    }

    private boolean updateSubTitle(String text) {
        // An unset subTitle differs from any non-null text; a null text with a set subTitle
        // counts as a change.
        if (subTitle == null ? text != null : !subTitle.equals(text)) {
            subTitle = text;
            return true;
        }
        return false;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkboxStatus;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isClickable() {
        return isClickable;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setCheckStatus(CHECK_STATUS checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    public void setShowArrow(boolean arrow) {
        isShowArrow = arrow;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
