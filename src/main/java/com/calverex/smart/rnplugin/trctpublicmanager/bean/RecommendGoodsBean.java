package com.calverex.smart.rnplugin.trctpublicmanager.bean;

/** Whether the mall recommends goods for a product (the panel's "more" red dot). */
public class RecommendGoodsBean {
    private boolean access;

    public boolean getAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }
}
