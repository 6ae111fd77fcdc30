package com.calverex.stencil.component.webview.config;

/** The app's name and version the web views add to their user agent. */
public class GlobalConfig {
    public static final String DEFAULT_UA = "ThingWebView";
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private static String flavor = "";

    private String appTag;
    private String appVersion;

    public static GlobalConfig getInstance() {
        return INSTANCE;
    }

    public static String getFlavor() {
        return flavor;
    }

    public static void setFlavor(String value) {
        flavor = value;
    }

    public String getAppTag() { return appTag; }
    public void setAppTag(String appTag) { this.appTag = appTag; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    /** The application, the environment and the configuration address the web SDK was started with (ThingWebViewSDK.init). */
    public static android.app.Application context;
    public static EnvEnum env = EnvEnum.ONLINE;
    private String configUrl;

    public String getConfigUrl() { return configUrl; }

    public void initParams(ThingAppParams params) {
        if (params == null) return;
        appTag = params.appTag;
        appVersion = params.appVersion;
        configUrl = params.configUrl;
    }
}
