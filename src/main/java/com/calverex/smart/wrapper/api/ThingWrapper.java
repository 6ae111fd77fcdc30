package com.calverex.smart.wrapper.api;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;

/**
 * Sets up the module framework for the program: its Application, the fallbacks for a route or a
 * service that nothing declares, the services and interceptors registered by hand, and the start
 * pipelines; the program tells it of each sign-in and sign-out.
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
        // Each start gets its own redirect chain, so interceptors of an earlier Application don't stay in it.
        MicroServiceManager.getInstance().registerService(RedirectService.class.getName(), new RedirectService());
        UrlRouter.setRouteNotFoundListener(routerNotFound == null ? null : routerNotFound::onRouterNotFound);
        MicroServiceManager.getInstance().setServiceNotFoundListener(
                serviceNotFound == null ? null : serviceNotFound::onServiceNotFound);
        PipeLineManager.startApplicationPipeLine();
    }

    /** Tells the program that a user signed in (the login event service's onLogin). */
    public static void onLogin() {
        AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (service != null) service.onLogin();
    }

    /** Tells the program that the user signed out (the login event service's onLogout). */
    public static void onLogout(Context context) {
        AbsLoginEventService service = MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (service != null) service.onLogout(context);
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
