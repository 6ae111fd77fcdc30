package com.calverex.smart.camera.uiview.adapter.item;

/**
 * Models an on/off menu row whose only state is isOpen. updateValues reads only the first array
 * element: given {true}, a closed item opens and returns true, and a second {true} returns false.
 */
public class SwitchItem extends NormaItem {

    boolean isOpen;

    @Override
    public boolean updateValues(Object[] objs) {
        if (objs != null && objs.length >= 1) {
            if (objs[0] instanceof Boolean) {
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

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }
}
