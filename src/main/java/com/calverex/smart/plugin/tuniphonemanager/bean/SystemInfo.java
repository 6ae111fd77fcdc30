/*
 * A plain data holder with public fields and no logic.
 */
package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The phone and the mini-app's window as getSystemInfo answers them. */
public class SystemInfo {
    public String brand;
    public String model;
    public String system;
    public String platform;
    public boolean is24Hour;
    public String deviceType;
    public String timezoneId;
    public String deviceOrientation;
    /**
     * Screen, window and usable sizes are whole ints, while pixelRatio is the only float.
     */
    public int screenWidth;
    public int screenHeight;
    public int windowWidth;
    public int windowHeight;
    public int statusBarHeight;
    /**
     * The nested SafeArea gives the usable edges and size.
     */
    public SafeArea safeArea;
    public float pixelRatio;
    public String language;
    public String theme;
    public String deviceLevel;
    public int useableWindowWidth;
    public int useableWindowHeight;
    /**
     * Permissions here are plain booleans, unlike the text states in AppAuthorizeSettingRes.
     */
    public boolean cameraAuthorized;
    public boolean locationAuthorized;
    public boolean microphoneAuthorized;
    public boolean albumAuthorized;
    public boolean notificationAuthorized;
    public boolean bluetoothEnabled;
    public boolean locationEnabled;
    public boolean wifiEnabled;
    public boolean isSupportPinShortcut;
}
