package com.calverex.smart.uispec.list.plug.empty;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/** A blank row: its height in dp and its colour resource. */
public class EmptyBean implements IUIItemBean {

    private int heightDp;

    private int color;

    public int getHeightDp() {
        return heightDp;
    }

    public void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
