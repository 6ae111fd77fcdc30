/*
 * Hands out named, typed event channels kept in the process-wide ThingLiveBusCore registry, and
 * builds interface proxies whose methods each return such a channel. Every with and remove
 * overload goes through the core's name-keyed map, so one name always yields the same
 * ThingLiveData instance whatever type is asked for.
 */
package com.calverex.android.eventbus;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

/**
 * <p>
 *     LiveBus，本质是对LiveData的高级封装实现全局消息通知
 * </p>
 * <p>
 *     原理：
 *      1.封装LiveData内部实现的消息通知
 *      2.对部分实现加以改进
 * </p>
 * <p>
 *     优化点：
 *     1.增加粘性设置，允许接受订阅之前的消息
 *     2.增加非粘性（普通）事件的发送
 *     3.增加可监听任意事件的观察者（全局监听）,发生在所有者生命周期结束时自动反注册(无需手动反注册)
 *     4.用完在不使用对象的情况下自动清理相关事件通道
 *     5.支持通过接口代理声明事件通道
 * </p>
 * <p>
 *     1.支持粘性消息
 *     2.可在代码任意处定义目标事件，随意获取
 * </p>
 */
@Keep
public final class ThingLiveBus {

    /**
     * 获取数据通道载体(已过期)
     */
    @Deprecated
    public static ThingLiveData<Object> with(String name) {
        return with(name, Object.class);
    }

    /**
     * 删除数据通道载体(已过期)
     */
    @Deprecated
    public static void remove(String name) {
        ThingLiveBusCore.getDefault().remove(name);
    }

    /**
     * 创建一个类型安全通道，通道名为类名
     */
    @Deprecated
    public static <T> ThingLiveData<T> with(Class<T> clz) {
        // The class's binary name is the key, so this shares its channel with with(clz.getName(),
        // ...) and with remove(clz).
        return with(clz.getName(), clz);
    }


    /**
     * 删除数据通道载体(已过期)
     */
    @Deprecated
    public static void remove(Class clz) {
        remove(clz.getName());
    }

    /**
     * 创建一个类型安全通道
     */
    @Deprecated
    public static <T> ThingLiveData<T> with(String name, Class<T> type) {
        return ThingLiveBusCore.getDefault().with(name, type);
    }

    /**
     * 事件对象代理生成，接口中每个方法对应一个以"接口名_方法名"命名的数据通道
     * @param eventClz 事件接口
     */
    public static<T> T of(Class<T> eventClz) {
        if (!eventClz.isInterface()) {
            // Proxy can only implement interfaces, so a class argument is rejected before any
            // proxy is built.
            throw new RuntimeException("Thing EventClass must be interface");
        }

        //使用动态代理方式生成代理类实现
        return (T) Proxy.newProxyInstance(eventClz.getClassLoader(), new Class<?>[]{eventClz},
                new InvocationHandler() {
                    // Each call looks up the channel named after the interface's canonical name
                    // and the method name, so for an interface p.Events a method login() always
                    // gets channel p.Events_login, and repeated calls return that same channel.
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            // equals is answered by proxy identity; any other Object method runs
                            // on the handler object itself and never reaches the channel lookup.
                            return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
                        }
                        //每次调用返回该方法对应的数据通道
                        return with(String.format("%s_%s", eventClz.getCanonicalName(), method.getName()), ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0].getClass());
                    }
                });
    }

}
