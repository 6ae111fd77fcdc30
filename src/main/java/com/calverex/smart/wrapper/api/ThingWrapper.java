package com.calverex.smart.wrapper.api;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;

/**
 * Sets up the module framework for the program: its Application, the fallbacks for a route or a
 * service that nothing declares, and the services and interceptors registered by hand.
 */
public final class ThingWrapper {
    public interface RouterNotFoundCallback {
        void onRouterNotFound(Context context, UrlBuilder urlBuilder);
    }

    public interface ServiceNotFoundCallback {
        void onServiceNotFound(String serviceName);
    }

    private ThingWrapper() {
    }

    public static void init(Application application, RouterNotFoundCallback routerNotFound,
                            ServiceNotFoundCallback serviceNotFound) {
        MicroContext.init(application);
        if (MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName()) == null) {
            MicroServiceManager.getInstance().registerService(RedirectService.class.getName(), new RedirectService());
        }
        UrlRouter.setRouteNotFoundListener(routerNotFound == null ? null : routerNotFound::onRouterNotFound);
        MicroServiceManager.getInstance().setServiceNotFoundListener(
                serviceNotFound == null ? null : serviceNotFound::onServiceNotFound);
    }

    public static <T extends MicroService> void registerService(Class<T> serviceClass, T service) {
        MicroServiceManager.getInstance().registerService(serviceClass.getName(), service);
    }

    public static void registerRouter(RedirectService.UrlInterceptor interceptor) {
        RedirectService redirect = MicroServiceManager.getInstance()
                .findServiceByInterface(RedirectService.class.getName());
        if (redirect != null) redirect.registerUrlInterceptor(interceptor);
    }
}
