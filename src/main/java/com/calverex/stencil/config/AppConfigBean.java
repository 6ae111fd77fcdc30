package com.calverex.stencil.config;

/** The app package's configuration: whether it has scenes and automations. */
public class AppConfigBean {

    private boolean supportScene;

    public boolean isSupportScene() {
        return supportScene;
    }

    public void setSupportScene(boolean supportScene) {
        this.supportScene = supportScene;
    }
}
