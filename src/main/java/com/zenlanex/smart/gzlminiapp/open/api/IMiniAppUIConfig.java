package com.zenlanex.smart.gzlminiapp.open.api;

/** A mini-app's own UI settings. */
public interface IMiniAppUIConfig {
    /** The mini-app's theme: 1 dark, 2 light, anything else follows the app. */
    int getMiniAppThemeType(String appId);
}
