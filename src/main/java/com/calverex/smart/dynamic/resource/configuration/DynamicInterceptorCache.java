/*
 * Holds one process-wide instance, created lazily when getInstance first loads InstanceHolder;
 * class initialization guarantees it is created once across threads.
 */
package com.calverex.smart.dynamic.resource.configuration;

public class DynamicInterceptorCache {

    private static final String DYNAMIC_SWITCH = "disable_dynamic";
    private Boolean interceptDynamic = null;

    private DynamicInterceptorCache() {
    }

    public static final class InstanceHolder {
        private static final DynamicInterceptorCache INSTANCE = new DynamicInterceptorCache();

        private InstanceHolder() {
        }
    }

    public static DynamicInterceptorCache getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
