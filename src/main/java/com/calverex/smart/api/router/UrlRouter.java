package com.calverex.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.config.RoutePageModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves a route: the RedirectService's interceptors first, then the RouterInterceptor whose
 * {@code @ThingRouteInterceptor} names the target (it may change it), then the ModuleApp whose
 * {@code @ThingRouter} names the target, then the activity whose {@code @ThingPageRoute} names it;
 * a target nothing declares goes to the wrapper's route fallback.
 */
public final class UrlRouter {
    /** Told of a route that nothing declares. */
    public interface RouteNotFoundListener {
        void onRouteNotFound(Context context, UrlBuilder builder);
    }

    /** Told when a route fails: its error code and the url routed. */
    public interface RouteEventListener {
        int ERROR_NOT_FOUND = 1;

        void onRouteEvent(int errorCode, String url);
    }

    private static final String SCHEME = "thingSmart";
    private static final Map<Class<?>, Object> modules = new ConcurrentHashMap<>();
    private static volatile RouteNotFoundListener notFoundListener;
    private static volatile RouteEventListener routeEventListener;

    private UrlRouter() {
    }

    public static void setRouteNotFoundListener(RouteNotFoundListener listener) {
        notFoundListener = listener;
    }

    /** The listener told of the routes that fail from now on (it replaces the one before). */
    public static void registerRouteEventListener(RouteEventListener listener) {
        routeEventListener = listener;
    }

    public static String getScheme() {
        return SCHEME;
    }

    /** Whether urls of the scheme are the router's own. */
    public static boolean isSchemeSupport(String scheme) {
        return SCHEME.equalsIgnoreCase(scheme);
    }

    /** The page (@ThingPageRoute activity) of the target, or null. */
    public static RoutePageModel resolvePage(String target) {
        return target == null ? null : ModuleConfigClazzCache.getInstance().getPageRouteMap().get(target);
    }

    public static UrlBuilder makeBuilder(Context context, String url) {
        return new UrlBuilder(context, url);
    }

    public static UrlBuilder makeBuilder(Context context, String url, Bundle bundle) {
        return new UrlBuilder(context, url).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String url, Bundle bundle, int requestCode) {
        return makeBuilder(context, url, bundle).setRequestCode(requestCode);
    }

    public static boolean execute(Context context, String url) {
        return execute(new UrlBuilder(context, url));
    }

    public static boolean execute(Context context, String url, Bundle bundle) {
        return execute(context, url, bundle, -1);
    }

    public static boolean execute(Context context, String url, Bundle bundle, int requestCode) {
        UrlBuilder builder = new UrlBuilder(context, url);
        if (bundle != null) builder.putExtras(bundle);
        builder.setRequestCode(requestCode);
        return execute(builder);
    }

    /** Routes the builder; false when the builder has no target. */
    public static boolean execute(UrlBuilder builder) {
        if (builder == null || builder.target == null) return false;
        RedirectService redirect = MicroServiceManager.getInstance()
                .findServiceByInterface(RedirectService.class.getName());
        if (redirect == null) {
            route(builder);
        } else {
            redirect.redirectUrl(builder, UrlRouter::route);
        }
        return true;
    }

    private static void route(UrlBuilder builder) {
        ModuleConfigClazzCache cache = ModuleConfigClazzCache.getInstance();
        Class<?> interceptorClass = cache.getRouteInterceptorMap().get(builder.target);
        if (interceptorClass != null) {
            builder = ((RouterInterceptor) instance(interceptorClass)).intercept(builder);
            if (builder == null || builder.target == null) return;
        }
        Class<?> moduleClass = cache.getModuleMap().get(builder.target);
        if (moduleClass != null) {
            module(moduleClass).route(builder.context, builder.target, builder.params, builder.requestCode);
            return;
        }
        RoutePageModel page = cache.getPageRouteMap().get(builder.target);
        if (page != null) {
            Intent intent = new Intent(builder.context, page.pageClass);
            intent.putExtras(builder.params);
            if (builder.context instanceof Activity) {
                if (builder.requestCode > 0) {
                    ((Activity) builder.context).startActivityForResult(intent, builder.requestCode);
                } else {
                    builder.context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder.context.startActivity(intent);
            }
            return;
        }
        RouteNotFoundListener listener = notFoundListener;
        if (listener != null) listener.onRouteNotFound(builder.context, builder);
        RouteEventListener eventListener = routeEventListener;
        if (eventListener != null) eventListener.onRouteEvent(RouteEventListener.ERROR_NOT_FOUND, builder.target);
    }

    public static void sendEvent(String event) {
        sendEvent(event, new Bundle());
    }

    /** Sends an event to the modules registered for its name in the event map. */
    public static void sendEvent(String event, Bundle bundle) {
        java.util.List<com.calverex.smart.framework.config.EventModuleModel> listeners =
                ModuleConfigClazzCache.getInstance().getEventMap().get(event);
        if (listeners == null) return;
        for (com.calverex.smart.framework.config.EventModuleModel model : listeners) {
            module(model.moduleClass).invokeEvent(event, bundle);
        }
    }

    private static ModuleApp module(Class<?> clazz) {
        return (ModuleApp) instance(clazz);
    }

    /** The one instance of a module or interceptor class. */
    private static Object instance(Class<?> clazz) {
        return modules.computeIfAbsent(clazz, c -> {
            try {
                java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + c.getName(), e);
            }
        });
    }
}
