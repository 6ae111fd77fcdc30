package com.calverex.smart.panel.usecase.panelmore.bean;

/** Whether the mall recommends goods for the product at the user's site, and the mall page. */
public class RecommendGoodsBean {

    private boolean access;

    private String jumpUrl;

    public boolean getAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
