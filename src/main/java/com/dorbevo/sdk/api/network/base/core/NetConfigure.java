/*
 * Holds a fixed table of seven environment configurations, keyed 1 to 7, and exposes the one
 * selected by environment, along with the app id and secret used for signing. initConfigs builds
 * the entries from constant strings, both at construction and whenever a lookup finds an entry
 * incomplete. getBaseUrl decodes one of those values through AppEncryptHelper. A single instance
 * is created lazily through the holder class.
 */
package com.dorbevo.sdk.api.network.base.core;

import android.text.TextUtils;

import com.dorbevo.sdk.api.network.base.bean.NetConfigureData;
import com.dorbevo.sdk.base.AppEncryptHelper;

import java.util.HashMap;
import java.util.Map;

public class NetConfigure {
    /**
     * Selects the table entry used by getBaseUrl and defaults to 1. A value outside 1 to 7 yields
     * the empty placeholder from getConfig.
     */
    public int environment = 1;
    public String appId;
    public String appSecret;
    /**
     * Maps autoboxed Integer environment keys to NetConfigureData.
     */
    public Map configs;

    private NetConfigure() {
        initConfigs();
    }

    /**
     * Always adds one slash, even when url already ends with one. A null url becomes "null/".
     */
    public static String appendSlash(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("/");
        return builder.toString();
    }

    public static NetConfigure getInstance() {
        return NetConfigureHolder.get();
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    /**
     * Calls getConfig twice, so an incomplete entry can trigger two table rebuilds in a single
     * call.
     */
    public String getBaseUrl() {
        return this.getConfig(this.environment) != null ?
                AppEncryptHelper.INSTANCE.decodeContent(this.getConfig(this.environment).getBaseBrainUrl())
                : new String();
    }

    /**
     * An unsupported env, such as 9, gets a placeholder with id 0 and empty strings. For 1 to 7,
     * an entry missing any of the five checked fields causes the whole table to be rebuilt, not
     * just that entry. The entry is returned afterwards even if it still fails the check.
     */
    public final NetConfigureData getConfig(int env) {
        if (!this.isSupportedEnvironment(env)) {
            return new NetConfigureData(0,
                    new String(),
                    new String(),
                    new String(),
                    new String(),
                    new String());
        }

        if (!this.isConfigValid(env)) {
            this.initConfigs();
        }

        return (NetConfigureData) this.configs.get(env);
    }

    /**
     * Clears the old map before replacing it, so any holder of a reference to the old map sees it
     * empty. Each entry repeats its key as the first argument. The strings are stored exactly as
     * given, and only the brain URL is decoded, on read, by getBaseUrl.
     */
    public final void initConfigs() {
        if (this.configs != null) {
            this.configs.clear();
        }

        this.configs = new HashMap();
        this.configs.put(1,
                new NetConfigureData(1,
                        "DiABAKy2hodozhqtjaHcQ2i5wUmDxHh6BZe8KxlRDs5gvsqQ",
                        "DiABAKy2hodozhqtjaHcQ2i5wUkLfMzRR9TvrT+Bv/4AP+nXbFXbdo+rvy+oQhdKrA+JMA==",
                        "DiABAPAmjot1bHrcSkq95UVCTUkAfInEvVyOAkVwGLC5TslX"));
        this.configs.put(2,
                new NetConfigureData(2,
                        "DiABAI/4ssgmYzp25nVaVdwt/0eMeBPf47lyOv0Ejs87V2x5",
                        "DiABAI/4ssgmYzp25nVaVdwt/0dHnfZYpt0F5VB7NE6t34BF",
                        "DiABAEjVNfCCqxe6noeRMKqbSkw="));
        this.configs.put(3,
                new NetConfigureData(3,
                        "DiABAMa16k49Zl8bjpyCp9e9l+WbLhvQOaOo7HH4+N4bAnp9",
                        "DiABAMa16k49Zl8bjpyCp9e9l+WcSFWZktCuEWggo9o0SmjViNCPMPZtwo8PzKmYAFFISw==",
                        "DiABAC0oT/wHgxGHBvK2KS5CXdXk8+nGw3Ye7wcbwnAy/uLF"));
        this.configs.put(4,
                new NetConfigureData(4,
                        "DiABAOHDvCyoAE9Llo+2hW/ap8GiCEkt0GNj/P1SrKHwDFan",
                        "DiABAOHDvCyoAE9Llo+2hW/ap8G2qT+hDNAEZm0gjS5klGvnynFkZjpDAP/tm4falhvvwQ==",
                        "DiABANAKqieWSkdSTvMunj13fETYcbMXpYVD+O1RetIM8RKQ"));
        this.configs.put(5,
                new NetConfigureData(5,
                        "DiABAC6vPlZKNpga84rgp8q6BiEPu5QhvlhfVubDQI8SsUkP",
                        "DiABAC6vPlZKNpga84rgp8q6BiFz34C3/YohWB1ndT1OM221",
                        "DiABANMrv0dbU2avYbthgjU/T2nmSd3K1g9axSFYz2mO0UUR"));
        this.configs.put(6,
                new NetConfigureData(6,
                        "DiABANDNJuI4FyN9DjhsxtVqrQmVTRj+jEjRtu56P2OZKQ3j",
                        "DiABANDNJuI4FyN9DjhsxtVqrQmUWiMo75gvwd8t4Rlx9/Sc4jtpH1xSIZBM+Z04Q9jBKg==",
                        "DiABALrn7ugpa3CRcamhUs3mXLrL6PCV27JTbB5KPw8EaWY/"));
        this.configs.put(7,
                new NetConfigureData(7,
                        "DiABAATb59oJmRlemCSuJQnDsVPY4wQEFgrCbDnAOhg+a7DNojZeS/fcHyTsHvOLhGe4cg==",
                        "DiABAATb59oJmRlemCSuJQnDsVPY4wQEFgrCbDnAOhg+a7DNmeDYoAIKTGcgURNTostjGA==",
                        "DiABAJNUSDVD1oHDTSbyC7JFHTlZYllVWlrQE4rEgLPDGnMI"));
    }

    /**
     * Guards isConfigValid against a null map, a missing key or a null value.
     */
    public final boolean hasConfig(int env) {
        return this.isSupportedEnvironment(env) && this.configs != null && this.configs.containsKey(env) && this.configs.get(env) != null;
    }

    /**
     * All five fields must be non-empty; a single empty field makes the whole entry invalid.
     */
    public final boolean isConfigValid(int env) {
        if (this.hasConfig(env)) {
            NetConfigureData config = (NetConfigureData) this.configs.get(env);
            if (!TextUtils.isEmpty(config.getBaseUrl()) && !TextUtils.isEmpty(config.getBaseBrainUrl()) && !TextUtils.isEmpty(config.getBaseHostName()) && !TextUtils.isEmpty(config.getAppId()) && !TextUtils.isEmpty(config.getAppSecret())) {
                return true;
            }
        }

        return false;
    }

    /**
     * The accepted keys must match those put in initConfigs, so adding an environment means
     * changing both.
     */
    public final boolean isSupportedEnvironment(int env) {
        switch(env) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    /**
     * The JVM creates INSTANCE once, on first use of the holder, without explicit locking.
     */
    public static class NetConfigureHolder {
        public static final NetConfigure INSTANCE = new NetConfigure();

        public static NetConfigure get() {
            return NetConfigureHolder.INSTANCE;
        }
    }
}
