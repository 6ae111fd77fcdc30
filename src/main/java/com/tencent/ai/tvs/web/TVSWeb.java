/*
 * Holds one process-wide Configuration, reached through getConfiguration, for every voice web
 * page: the JS handles added to the page bridge and three flags, account management (on by
 * default), default title and closing the web view on failure (both off by default).
 */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.web.tms.JsHandle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings shared by every voice web page: the JS handles added to the page bridge and the
 * page's behaviour flags.
 */
public final class TVSWeb {
    private static final Configuration CONFIGURATION = new Configuration();

    private TVSWeb() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static final class Configuration {
        /**
         * A copy-on-write list lets the bridge walk the handles while another thread registers
         * one, without locking.
         */
        private final List<JsHandle> jsHandles = new CopyOnWriteArrayList<>();
        private boolean accountManageEnabled = true;
        private boolean defaultTitleEnabled = false;
        private boolean closeWebViewOnFailure = false;

        /**
         * The live list is returned rather than a copy, so holders see later registrations.
         */
        public List<JsHandle> getJsHandles() {
            return jsHandles;
        }

        public void registerJsHandle(JsHandle handle) {
            // Null and a handle already present (by equals) are ignored, so registering the same
            // handle twice adds it once.
            if (handle != null && !jsHandles.contains(handle)) {
                jsHandles.add(handle);
            }
        }

        public boolean isAccountManageEnabled() {
            return accountManageEnabled;
        }

        public void setAccountManageEnabled(boolean enabled) {
            this.accountManageEnabled = enabled;
        }

        public boolean isDefaultTitleEnabled() {
            return defaultTitleEnabled;
        }

        public void setDefaultTitleEnabled(boolean enabled) {
            this.defaultTitleEnabled = enabled;
        }

        public boolean isCloseWebViewOnFailure() {
            return closeWebViewOnFailure;
        }

        public void setCloseWebViewOnFailure(boolean close) {
            this.closeWebViewOnFailure = close;
        }
    }
}
