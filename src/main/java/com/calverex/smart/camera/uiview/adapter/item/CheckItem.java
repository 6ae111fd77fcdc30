package com.calverex.smart.camera.uiview.adapter.item;

/**
 * Models a checkable menu row that also carries an animation flag, a subtitle and an icon resource
 * id. updateValues changes only the checked state and reports whether it differed. The other
 * fields change only through their setters.
 */
public class CheckItem extends NormaItem {
    private boolean isChecked;
    private boolean isInAnim;
    private String subTitle;
    /**
     * Holds 0 until setIconResId is called.
     */
    private int iconResId;

    @Override
    public boolean updateValues(Object[] objs) {
        // Only the first element is read; a null, a non-Boolean, or an empty or null array leaves
        // the state alone and returns false.
        if (objs != null && objs.length >= 1) {
            if (objs[0] instanceof Boolean) {
                // The Boolean is unboxed here, which the instanceof check above guarantees is
                // non-null.
                return updateCheckStatus((Boolean) objs[0]);
            }
        }
        return false;
    }

    private boolean updateCheckStatus(boolean checkboxStatus) {
        if (isChecked != checkboxStatus) {
            isChecked = checkboxStatus;
            return true;
        }
        return false;
    }

    public boolean isInAnim() {
        return isInAnim;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checkboxStatus) {
        this.isChecked = checkboxStatus;
    }

    public void setInAnim(boolean inAnim) {
        isInAnim = inAnim;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
