package com.calverex.smart.panel.usecase.panelmore.bean;

/** Whether the product has a manual to show, and where it is. */
public class InstructionBean {

    private boolean visible;

    private String url;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
