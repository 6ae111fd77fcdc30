/*
 * Static entry points for a plugin container: named calls, sync calls, plugin constants and
 * container lifecycle events are forwarded to TUNIMethodCallProxy. newProxyInstance instead
 * returns a dynamic proxy over an interface, whose methods are either mapped to ThingLiveBus
 * channels or routed by reflection to the first listed plugin class that implements the same
 * method. On container destruction an oversized temp directory is deleted, and unRegister disposes
 * modules before releasing the native event manager.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.android.universal.apimanager.util.TUNIChannelCallbackWrapper;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.anno.MethodInfo;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.base.utils.ThingPathUtils;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 插件调用入口，转发插件方法调用以及容器生命周期事件
 */
public class TUNIApiManager {
    /**
     * 本地methodName 调用实现
     * @param tuniContext
     * @param moduleName
     * @param methodName
     * @param args 调用参数
     * @param successCallback
     * @param errorCallback
     */
    public static void call(TUNIContext tuniContext, String moduleName, String methodName, String args, ITUNIChannelCallback successCallback, ITUNIChannelCallback errorCallback) {
        // Both callbacks are wrapped with the same context, module, method and args, so each one
        // carries the call it answers; empty names are caught inside TUNIMethodCallProxy.call.
        TUNIMethodCallProxy.call(tuniContext,
                moduleName,
                methodName,
                args,
                new TUNIChannelCallbackWrapper(tuniContext,moduleName,methodName,args,successCallback),
                new TUNIChannelCallbackWrapper(tuniContext,moduleName,methodName,args,errorCallback));
    }

    /**
     * 获取类所实现接口中声明的所有方法
     *
     * @param obj
     * @return
     */
    private static List<Method> getAllMethods(Class<?> obj) {
        // 返回obj.getInterfaces()的元素所代表的接口中声明的所有方法。
        // 不包括obj本身及其父类声明的方法

        List<Method> methods = new ArrayList<>();
        // getInterfaces lists only the interfaces the class names directly, so methods of their
        // super-interfaces and of superclass interfaces are not returned.
        for (Class<?> i : obj.getInterfaces()) {
            methods.addAll(Arrays.asList(i.getDeclaredMethods()));
        }

        return methods;
    }

    public static String callSync(TUNIContext engine, String moduleName, String methodName, String actionAndParams) {
        return TUNIMethodCallProxy.call(engine, moduleName, methodName, actionAndParams);
    }

    public static void getPluginConstantsWithContext(TUNIContext engine, ITUNIChannelCallback successCallback, ITUNIChannelCallback errorCallback) {
        TUNIMethodCallProxy.getPluginConstants(engine, successCallback, errorCallback);
    }

    /**
     * 由接口实现代理
     * @param tuniContext
     * @param interfaceClz
     * @param moduleNameList
     * @return
     */
    public static <T> T newProxyInstance(TUNIContext tuniContext, Class<T> interfaceClz, List<String> moduleNameList) {
        // The native event manager is initialized for this context before the proxy is created.
        TUNINativeEventManager.getInstance().initial(tuniContext);
        return (T) Proxy.newProxyInstance(interfaceClz.getClassLoader(), new Class[]{interfaceClz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Modules are tried in list order, and an empty list goes straight to the
                // not-found string. A method returning ThingLiveData is answered on the first
                // pass, before any plugin class is loaded.
                for (String moduleName : moduleNameList) {
                    //返回ThingLiveData的方法映射为事件通道
                    if (method.getReturnType() == ThingLiveData.class) {
                        // The method must carry @MethodInfo; its className becomes the middle part
                        // of the channel name.
                        String channelName = method.getAnnotation(MethodInfo.class).className();
                        //带一个参数的调用，参数作为channel name的一部分
                        String arg = args == null || 1 != args.length ? null : String.valueOf(args[0]);
                        // Example: context hash 123, className Dev and method onStatus called with
                        // the single argument 7 give channel 123_Dev.onStatus7, while zero or
                        // several arguments give 123_Dev.onStatus; the hash prefix keeps channels
                        // of different contexts apart.
                        return ThingLiveBus.with(String.format("%s_%s.%s%s", tuniContext.hashCode(),channelName, method.getName(), arg == null ? "" : arg), ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0].getClass());
                    }
                    // Example: module Camera loads com.calverex.smart.plugin.camera.Camera, with
                    // lowercasing under a fixed locale so device settings do not change it. A
                    // missing class throws out of invoke, so later modules are not tried.
                    Class<?> pluginClass = Class.forName(String.format("com.calverex.smart.plugin.%s.%s", moduleName.toLowerCase(Locale.CHINA),moduleName));
                    //寻找匹配
                    List<Method> methods = getAllMethods(pluginClass);
                    // Method.equals compares declaring class, name, parameter types and return
                    // type, so only a plugin implementing the very interface that declares the
                    // called method can match.
                    for (Method temp : methods) {
                        //方法匹配
                        if (temp.equals(method)) {
                            //获取模块实例
                            Object module = TUNIModuleManager.getInstance().getModuleInstance(tuniContext,moduleName,pluginClass);
                            // The module instance comes from TUNIModuleManager for this context
                            // and module, and the interface method runs on it with the caller's
                            // args.
                            return method.invoke(module, args);
                        }
                    }
                }
                //所有插件中均未找到匹配方法
                return "can not find match method in any plugin";
            }
        });
    }

    public static void onActivityResult(TUNIContext tuniContext, int requestCode, int resultCode, Intent data) {
        TUNIMethodCallProxy.onActivityResult(tuniContext,requestCode, resultCode, data);
    }

    public static void onContainerDestroy(TUNIContext tuniContext) {
        TUNIMethodCallProxy.onContainerDestroy(tuniContext);
        // Module teardown above always runs first; the temp cleanup additionally needs the
        // context, its extra env and a temp dir path all to be non-null.
        if (null != tuniContext && null != tuniContext.getExtraEnv() && null != tuniContext.getExtraEnv().getTempDir()) {
            try {
                File tempDir = new File(tuniContext.getExtraEnv().getTempDir());
                // The threshold is 2 GiB, 2147483648 bytes; the long literals matter because
                // 2*1024*1024*1024 in int arithmetic overflows to -2147483648, which any folder
                // size would exceed.
                if (ThingPathUtils.getFolderSize(tempDir) > 2l * 1024l*1024l*1024l) {
                    ThingFileUtils.delete(tempDir);
                }
            } catch (Exception e) {
                // Failures while sizing or deleting are only logged, so container teardown carries
                // on.
                ThingLogUtil.e("TUNIApiManager", "onContainerDestroy remove temp failed!!!");
            }
        }
    }

    public static void onContainerPause(TUNIContext tuniContext) {
        TUNIMethodCallProxy.onContainerPause(tuniContext);
    }

    public static void onContainerResume(TUNIContext tuniContext) {
        TUNIMethodCallProxy.onContainerResume(tuniContext);
    }

    public static void onRequestPermissionsResult(TUNIContext tuniContext, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        TUNIMethodCallProxy.onRequestPermissionsResult(tuniContext,requestCode, permissions, grantResults);
    }

    public static void register(TUNIContext tuniContext) {
        TUNIMethodCallProxy.register(tuniContext);
    }

    public static void unRegister(TUNIContext tuniContext) {
        TUNIMethodCallProxy.unRegister(tuniContext);
        // Modules are disposed first, then the native event manager set up by newProxyInstance is
        // released for this context.
        TUNINativeEventManager.getInstance().release(tuniContext);
    }
}
