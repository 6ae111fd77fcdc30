/*
 * Fluent settings for a navigation screen: night mode, compass, settings menu, auto car lock,
 * built-in voice, refresh button, simulated speed and UI widget visibility. Each setter stores its
 * value in a public field and returns this for chaining. defaultNaviInitConfig returns a new
 * instance that holds the field defaults.
 */
package com.calverex.smart.map.inter;

/**
 * 导航的参数设置。
 *
 */
public class NaviInitConfig {
    /**
     * Fields without an initializer start as false; isAutoLockCar, isUserInnerVoiceEnabled and
     * showUIWidgets start as true.
     */
    public boolean isNaviNightMode;
    public boolean isCompassEnabled;
    public boolean isSettingMenuEnabled;
    public boolean isAutoLockCar = true;
    public boolean isUserInnerVoiceEnabled = true;
    public boolean isNaviRefreshButtonEnable;
    /**设置模拟导航速度*/
    public int emulatorNaviSpeed = 80;
    /**设置导航页面UI组件显示隐藏规则*/
    public boolean showUIWidgets = true;

    public static NaviInitConfig defaultNaviInitConfig(){
        return new NaviInitConfig();
    }

    public NaviInitConfig setAutoLockCar(boolean autoLockCar) {
        isAutoLockCar = autoLockCar;
        return this;
    }

    public NaviInitConfig setCompassEnabled(boolean compassEnabled) {
        isCompassEnabled = compassEnabled;
        return this;
    }

    /**
     * Stores the speed exactly as given, with no range check; the default is 80.
     */
    public NaviInitConfig setEmulatorNaviSpeed(int emulatorNaviSpeed) {
        this.emulatorNaviSpeed = emulatorNaviSpeed;
        return this;
    }

    public NaviInitConfig setNaviNightMode(boolean naviNightMode) {
        isNaviNightMode = naviNightMode;
        return this;
    }

    public NaviInitConfig setNaviRefreshButtonEnable(boolean naviRefreshButtonEnable) {
        isNaviRefreshButtonEnable = naviRefreshButtonEnable;
        return this;
    }

    public NaviInitConfig setSettingMenuEnabled(boolean settingMenuEnabled) {
        isSettingMenuEnabled = settingMenuEnabled;
        return this;
    }

    public NaviInitConfig setShowUIWidgets(boolean showUIWidgets) {
        this.showUIWidgets = showUIWidgets;
        return this;
    }

    public NaviInitConfig setUserInnerVoiceEnabled(boolean useInnerVoice) {
        isUserInnerVoiceEnabled = useInnerVoice;
        return this;
    }
}
