package com.calverex.stencil.component.webview.config;

/**
 * What the app tells the web SDK at its start: its tag and version (for the web views' user agent)
 * and the address its web configuration (the URL cache rules) is fetched from; none: no rules are fetched.
 */
public class ThingAppParams {
    public String appTag;
    public String appVersion;
    public String configUrl;

    public ThingAppParams(String appTag, String appVersion, String configUrl) {
        this.appTag = appTag;
        this.appVersion = appVersion;
        this.configUrl = configUrl;
    }
}
