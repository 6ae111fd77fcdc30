package com.mivizo.base.middleservice;

import android.app.Application;

import java.util.Map;

/**
 * The calls a yrcx:// module handler answers; handlers extend it through {@link YRMiddleService}.
 * Declared in Java so that Kotlin handlers may override with Map or MutableMap and either nullability.
 */
public abstract class YRMiddleServiceBase {
    public abstract void registerSelf(Application application);

    public abstract YRMiddleServiceResponse<?> request(Map<String, String> protocol, Map<String, Object> parameters);

    public abstract void requestAsync(Map<String, String> protocol, Map<String, Object> parameters, YRMiddleServiceListener listener);

    public abstract void listening(Map<String, String> protocol, Object lifeCycle, Map<String, Object> parameters, YRMiddleServiceListener listener);
}
