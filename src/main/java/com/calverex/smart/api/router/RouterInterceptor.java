package com.calverex.smart.api.router;

/**
 * Sees a route request whose target its {@code @ThingRouteInterceptor} names before it is routed;
 * the builder it returns is routed (it may change the target), null drops the request.
 */
public interface RouterInterceptor {
    UrlBuilder intercept(UrlBuilder origin);
}
