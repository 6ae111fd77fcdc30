package com.calverex.stencil.component.webview.config;

import java.util.regex.Pattern;

/** Switches the web configuration sets (CacheRuleHelper.updateGlobalConfig): the URL cache, logging, statistics. */
public final class ServerConfig {
    public static boolean CACHE = true;
    public static boolean LOG = false;
    public static boolean STATISTICS = false;
    public static Pattern domainPat;

    private ServerConfig() {
    }
}
