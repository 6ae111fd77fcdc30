/*
 * Builds dynamic proxies for microservice interfaces. create keeps one Builder per MicroService
 * class in a static map until remove is called. Builder.getService checks the interface, can
 * preload a ServiceMethod for each declared non-default method, and returns a proxy. The proxy
 * runs Object methods on its own handler and default methods through Platform, and gives every
 * other call plus its cached ServiceMethod to the IMethodProxyAdapter. The default implementation
 * and preload flag take effect for a ServiceMethod only if set before it is created, so settings
 * should come before getService. The adapter field is read on each call.
 */
package com.calverex.smart.scene.edit.plug.api.servicehook;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calverex.smart.api.service.MicroService;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 微服务接口代理构建工具，按微服务类缓存 {@link Builder}
 */

public class MicroServiceHelper {

    /**
     * One Builder per MicroService class, kept until remove; LinkedHashMap keeps insertion order,
     * and access is not synchronized.
     */
    private static final Map<Class<? extends MicroService>, Builder> builderMap = new LinkedHashMap<>();

    public static Builder create(@NonNull Class<? extends MicroService> tClass) {
        // Returning the cached Builder lets settings and the ServiceMethod cache carry over
        // between create calls for the same class.
        if (builderMap.containsKey(tClass)) {
            return builderMap.get(tClass);
        } else {
            Builder builder = new Builder(tClass);
            builderMap.put(tClass, builder);
            return builder;
        }
    }

    public static void remove(Class<? extends MicroService> tClass) {
        builderMap.remove(tClass);
    }

    public static class Builder {

        /**
         * Keyed by Method and shared by every interface this Builder proxies; entries are added
         * only when hasUnresolvableType is false.
         */
        private final Map<Method, ServiceMethod> serviceMethodCache = new LinkedHashMap<>();

        /**
         * Handed to each ServiceMethod when it is created; a later change reaches only
         * ServiceMethods not yet cached.
         */
        private Object defaultServiceImpl;

        /**
         * Set by the constructor; when null, the implementation name is derived from the interface
         * instead.
         */
        private Class<? extends MicroService> mircoServiceClazz;

        /**
         * 预加载方法
         */
        private boolean preLoadMethod = true;

        public Builder(Class<? extends MicroService> clazz){
            this.mircoServiceClazz = clazz;
        }

        /**
         * 方法代理处理器
         */
        private IMethodProxyAdapter methodProxyAdapter = new DefaultMethodProxyAdapter();

        /**
         * Example: interface IFooService in package a.b gives "a.b.AbsFooService"; FooService
         * gives the same result; any leading "I" is dropped.
         */
        private String getMircoServiceName(@NonNull Class<?> service) {
            String serviceName = service.getSimpleName();
            return service.getPackage().getName() + ".Abs" + (serviceName.startsWith("I") ? serviceName.substring(1) : serviceName);
        }

        /**
         * Lookup and creation happen under the cache lock. When hasUnresolvableType is true, the
         * new ServiceMethod is still returned but not cached, so it is rebuilt on every call.
         */
        private ServiceMethod loadServiceMethod(Method method, @NonNull Class<?> service, Object defaultServiceImpl) {
            ServiceMethod result;
            synchronized (serviceMethodCache) {
                result = serviceMethodCache.get(method);
                if (result == null) {
                    if (mircoServiceClazz == null) {
                        result = new ServiceMethod(service, getMircoServiceName(service), defaultServiceImpl);
                    } else {
                        result = new ServiceMethod(service, mircoServiceClazz.getName(), defaultServiceImpl);
                    }
                    if (!result.hasUnresolvableType(method)){
                        serviceMethodCache.put(method, result);
                    }
                }
            }
            return result;
        }

        /**
         * Fills the same cache eagerly, with the same naming and caching rules as
         * loadServiceMethod, so later calls find their entries ready.
         */
        private void preloadServiceMethod(@NonNull Class<?> service, Object defaultServiceImpl) {
            Platform platform = Platform.get();
            Method[] methods = service.getDeclaredMethods();
            for (Method method : methods) {
                // Default methods are skipped because the proxy runs them through Platform and
                // never sends them to the adapter.
                if (platform.isDefaultMethod(method)) continue;
                synchronized (serviceMethodCache) {
                    ServiceMethod serviceMethod = serviceMethodCache.get(method);
                    if (serviceMethod == null) {
                        if (mircoServiceClazz == null) {
                            serviceMethod = new ServiceMethod(service, getMircoServiceName(service), defaultServiceImpl);
                        } else {
                            serviceMethod = new ServiceMethod(service, mircoServiceClazz.getName(), defaultServiceImpl);
                        }
                        if (!serviceMethod.hasUnresolvableType(method)){
                            serviceMethodCache.put(method, serviceMethod);
                        }
                    }
                }
            }
        }

        public <T> T getService(@NonNull final Class<T> service) {
            if (!service.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            // With no super-interfaces, getDeclaredMethods used by preload lists every method of
            // the interface.
            if (service.getInterfaces().length > 0) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }
            if (preLoadMethod) {
                preloadServiceMethod(service, defaultServiceImpl);
            }
            // The proxy is defined in the class loader that loaded this Builder.
            return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {

                Platform platform = Platform.get();

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // equals, hashCode and toString run on the handler object itself, not on the
                    // proxy or the default implementation.
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    if (platform.isDefaultMethod(method)) {
                        // service is passed as the declaring class so the default body is called
                        // as the interface's own code.
                        return platform.invokeDefaultMethod(method, service, proxy, args);
                    }
                    ServiceMethod serviceMethod;
                    serviceMethod = loadServiceMethod(method, service, defaultServiceImpl);
                    // With no adapter the call returns null; for a method with a primitive return
                    // type, the proxy then throws NullPointerException, as dynamic proxies do on a
                    // null primitive result.
                    if (serviceMethod != null && methodProxyAdapter != null){
                        method.setAccessible(true);
                        return methodProxyAdapter.invoke(serviceMethod, proxy, method, args);
                    }
                    return null;
                }
            });
        }


        /**
         * Creates an instance with the no-argument constructor only when no default is set yet, so
         * an earlier value wins. If creation fails, the trace is printed and the Builder is
         * returned with the field unchanged.
         */
        public Builder setDefaultServiceImpl(@NonNull Class<?> defaultServiceImplClass) {
            try {
                if (defaultServiceImpl == null) {
                    defaultServiceImpl = defaultServiceImplClass.newInstance();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * 设置默认实现impl
         * @param defaultServiceImpl
         * @return
         */
        public Builder setDefaultServiceImpl(@NonNull Object defaultServiceImpl) {
            // Unlike the Class overload, this replaces any earlier default implementation.
            this.defaultServiceImpl = defaultServiceImpl;
            return this;
        }

        /**
         * 设置方法代理类
         *
         * @param methodProxyAdapter
         * @return
         */
        public Builder setMethodProxyAdapter(IMethodProxyAdapter methodProxyAdapter) {
            // Setting null makes every non-default, non-Object call return null.
            this.methodProxyAdapter = methodProxyAdapter;
            return this;
        }

        /**
         * 是否预加载方法，true预加载，false只在使用时才创建，默认为true
         *
         * @param preLoadMethod
         */
        public void setPreLoadMethod(boolean preLoadMethod) {
            // Only read inside getService, so it must be set before that call; it returns void and
            // cannot be chained.
            this.preLoadMethod = preLoadMethod;
        }
    }

    /**
     * 运行平台判断，用于识别与调用接口默认方法
     */
    public static class Platform {

        /**
         * Chosen once when the class loads and shared by every proxy.
         */
        private static final Platform PLATFORM = findPlatform();

        private Platform() {
        }

        /**
         * Checks run in order: android.os.Build present gives Android, else java.util.Optional
         * gives Java8, else the base Platform, which reports no default methods.
         */
        private static Platform findPlatform() {
            try {
                Class.forName("android.os.Build");
                return new Android();
            } catch (ClassNotFoundException ignored) {
            }
            try {
                Class.forName("java.util.Optional");
                return new Java8();
            } catch (ClassNotFoundException ignored) {
            }
            return new Platform();
        }

        public static Platform get() {
            return PLATFORM;
        }

        public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
                                          Object... args) throws Throwable {
            // The base Platform never reaches this, because its isDefaultMethod always returns
            // false.
            throw new UnsupportedOperationException();
        }

        public boolean isDefaultMethod(Method method) {
            return false;
        }

        public static class Java8 extends Platform {

            public Java8() {
                super();
            }

            @RequiresApi(api = 24)
            @Override
            public boolean isDefaultMethod(Method method) {
                return method.isDefault();
            }

            @RequiresApi(api = 26)
            @Override
            public Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
                                              Object... args) throws Throwable {
                // Because the service interface might not be visible to the anonymous inner class, we
                // invoke the hidden Constructor<MethodHandles.Lookup>.newInstance(Class, int), which
                // lets us supply the allowedModes argument needed to access private methods.
                Constructor<MethodHandles.Lookup> constructor = MethodHandles.Lookup.class
                        .getDeclaredConstructor(Class.class, int.class);
                constructor.setAccessible(true);

                // Java 8 default methods are public, but we must still invoke super as if from the
                // service interface to avoid infinite recursion.
                return constructor.newInstance(declaringClass, -1)
                        .unreflectSpecial(method, declaringClass)
                        .bindTo(object)
                        .invokeWithArguments(args);
            }
        }

        /**
         * Android reports default methods and invokes them as Java8 does.
         */
        public static class Android extends Java8 {

            public Android() {
                super();
            }

            @Override
            public boolean isDefaultMethod(Method method) {
                // Same check as Java8 without the API 24 annotation; invokeDefaultMethod is
                // inherited unchanged and keeps its API 26 requirement.
                return method.isDefault();
            }

        }
    }
}
