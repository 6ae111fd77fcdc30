/*
 * Holds the options for dynamic resources and is created only through the nested Builder, because
 * the constructor is private. Each Builder setter stores one value and returns the builder so
 * calls can chain. build then copies every stored value into a fresh config. Persistence defaults
 * to true, and every other option defaults to null.
 */
package com.calverex.smart.dynamic.resource;

import com.calverex.smart.dynamic.resource.api.IThingResource;

/**
 * 动态资源动态配置
 *
 */
public class DynamicResourceConfig {
    /**是否持久化*/
    private boolean persist = true;
    private DynamicResource.ResourceLoader stringsLoader;
    private DynamicResource.IDynamicInterceptor interceptor;
    private DebugModeManager debugModeManager;
    private IThingResource customResource;

    /**
     * Gives the same result as new Builder().build(), because the builder already starts with
     * persist set to true; the loader, interceptor, debug manager and custom resource all stay
     * null.
     */
    public static DynamicResourceConfig getDefault() {
        return new Builder().persist(true).build();
    }

    public IThingResource getCustomResource() {
        return customResource;
    }

    public DebugModeManager getDebugModeManager() {
        return debugModeManager;
    }

    public DynamicResource.IDynamicInterceptor getInterceptor() {
        return interceptor;
    }

    public DynamicResource.ResourceLoader getStringsLoader() {
        return stringsLoader;
    }

    public boolean isPersist() {
        return persist;
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private DynamicResourceConfig() {
    }

    public static class Builder {
        private boolean persist;
        private DynamicResource.ResourceLoader stringsLoader;
        private DynamicResource.IDynamicInterceptor interceptor;
        private DebugModeManager debugModeManager;
        private IThingResource customResource;

        public Builder() {
            this.persist = true;
        }

        /**
         * Copies each field instead of sharing the builder, so one builder can build several
         * configs. Each config keeps the values that were set when build ran, and later setter
         * calls do not reach configs already built.
         */
        public DynamicResourceConfig build() {
            DynamicResourceConfig config = new DynamicResourceConfig();
            config.persist = this.persist;
            config.stringsLoader = this.stringsLoader;
            config.interceptor = this.interceptor;
            config.debugModeManager = this.debugModeManager;
            config.customResource = this.customResource;
            return config;
        }

        public Builder customResource(IThingResource customResource) {
            this.customResource = customResource;
            return this;
        }

        public Builder debugModeManager(DebugModeManager debugModeManager) {
            this.debugModeManager = debugModeManager;
            return this;
        }

        public Builder interceptor(DynamicResource.IDynamicInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder persist(boolean persist) {
            this.persist = persist;
            return this;
        }

        public Builder stringsLoader(DynamicResource.ResourceLoader stringsLoader) {
            this.stringsLoader = stringsLoader;
            return this;
        }
    }
}
