package com.calverex.smart.camera.uiview.adapter.item;

/**
 * Models an on/off menu row with a subtitle. updateValues changes only isOpen, from a Boolean
 * first element, and returns whether it flipped. A String in the array is ignored, so the subtitle
 * changes only through setSubTitle.
 */
public class SwitchWithSubItem extends NormaItem {

    boolean isOpen;
    String subTitle;

    @Override
    public boolean updateValues(Object[] objs) {
        if (objs != null && objs.length >= 1) {
            if (objs[0] instanceof Boolean) {
                // Only objs[0] is checked, so {"text", true} leaves isOpen unchanged and returns
                // false.
                return updateCheckStatus((Boolean) objs[0]);
            }
        }
        return false;
    }

    private boolean updateCheckStatus(boolean checkboxStatus) {
        if (isOpen != checkboxStatus) {
            isOpen = checkboxStatus;
            return true;
        }
        return false;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }
}
