/*
 * Mutable holder of a container window's width, height and status bar height. The values are kept
 * through plain setters and getters, with no range checks or synchronization. Each field reads 0
 * until it is set.
 */
package com.calverex.android.universal.base;

/**
 * The container window's sizes as its host gives them (0 while not given).
 */
public class TUNIWindowEnv {

    private int windowWidth;
    private int windowHeight;
    private int statusBarHeight;

    public int getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
