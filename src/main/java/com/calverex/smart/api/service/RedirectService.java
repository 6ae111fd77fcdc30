package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets modules look at every route before it is resolved. Interceptors run in the order they were
 * registered; each either continues with a builder (possibly changed) or stops the route.
 */
public class RedirectService extends MicroService {

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder builder, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void onContinue(UrlBuilder builder);

        void interceptor(String message);
    }

    /** Receives the builder when every interceptor has let it through. */
    public interface RouteCallback {
        void onRoute(UrlBuilder builder);
    }

    private final List<UrlInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public void registerUrlInterceptor(UrlInterceptor interceptor) {
        if (interceptor != null) interceptors.add(interceptor);
    }

    public void unregisterUrlInterceptor(UrlInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /** Runs the interceptors from the first; the builder reaches onRoute only if all continue. */
    public void redirectUrl(UrlBuilder builder, RouteCallback callback) {
        next(0, builder, callback);
    }

    private void next(int index, UrlBuilder builder, RouteCallback callback) {
        if (index >= interceptors.size()) {
            callback.onRoute(builder);
            return;
        }
        interceptors.get(index).forUrlBuilder(builder, new InterceptorCallback() {
            @Override
            public void onContinue(UrlBuilder b) {
                next(index + 1, b == null ? builder : b, callback);
            }

            @Override
            public void interceptor(String message) {
                // stopped: the route goes nowhere
            }
        });
    }
}
