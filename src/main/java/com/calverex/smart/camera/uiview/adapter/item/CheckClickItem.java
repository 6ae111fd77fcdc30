/*
 * Models a menu row holding its own three-way check status, a subtitle, and flags for
 * clickability, a trailing arrow and selectable text. updateValues walks a loose array and sends
 * each CHECK_STATUS or String element to a compare-and-set helper. It reports true when any of
 * them changed a value. Other element types are skipped, including ButtonMessageItem's enum of the
 * same name, which is a separate type. The flags change only through their setters, and no setter
 * reports a change.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class CheckClickItem extends NormaItem {

    /**
     * 开关状态 - 无，开启，关闭
     */
    public enum CHECK_STATUS {
        NONE,
        ON,
        OFF;
    }

    /**
     * Starts as null, not NONE, so the first status passed to updateValues always registers as a
     * change.
     */
    CHECK_STATUS checkboxStatus;
    String subTitle;

    public boolean isClickable() {
        return isClickable;
    }

    public void setClickable(boolean clickable) {
        isClickable = clickable;
    }

    /**
     * Defaults to false until setClickable is called.
     */
    boolean isClickable;

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }

    //default is show arrow
    boolean isShowArrow = true;

    //default is not selectable
    boolean textIsSelectable = false;

    @Override
    public boolean updateValues(Object[] objs) {
        boolean isUpdate = false;
        if (objs != null && objs.length > 0) {
            // Later elements overwrite earlier ones of the same type; for example {"a", "b"}
            // leaves the subtitle at "b", and the result is true if either step changed it.
            for (Object object : objs) {
                if (object instanceof CHECK_STATUS) {
                    // isUpdate is combined, so the result reports a change to any
                    // CHECK_STATUS or String in the array.
                    isUpdate |= updateCheckBoxStatus((CHECK_STATUS) object);
                } else if (object instanceof String) {
                    isUpdate |= updateSubTitle((String) object);
                }
            }
        }
        return isUpdate;
    }

    private boolean updateCheckBoxStatus(CHECK_STATUS checkStatus) {

        // Enum constants are singletons, so != is enough to detect a different status.
        if (checkboxStatus != checkStatus) {
            setCheckStatus(checkStatus);
            return true;
        }
        return false;
    }

    private boolean updateSubTitle(String text) {
        // A subTitle that was never set counts as changed.
        if (subTitle == null || !subTitle.equals(text)) {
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

    public void setCheckStatus(CHECK_STATUS checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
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
}
