/*
 * Dispatches calls from the container to plugin modules by name: the module name resolves to a
 * class and a per-context instance through TUNIModuleManager, ReflectionUtils finds the method by
 * name, and the method is invoked reflectively. The synchronous call returns the JSON-serialized
 * return value and reports success or failure through TUNIReportUtils. The asynchronous call
 * appends the success and error callbacks to the arguments and routes each failure to the error
 * callback with a TUNIPluginError code. Lifecycle events and activity or permission results are
 * fanned out to the context's plugin instances, and dispose destroys them, so a later call on the
 * same context builds fresh instances.
 */
package com.calverex.android.universal.apimanager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.apimanager.util.ParamTransformUtil;
import com.calverex.android.universal.apimanager.util.ReflectionUtils;
import com.calverex.android.universal.apimanager.util.TUNIChannelErrorUtil;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ITUNIPermissionCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.utilscore.logger.ThingLogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Module Invoke Proxy
 *
 */
class TUNIModuleInvokeProxy {
    private static final String TAG = "APIManager:TUNIModuleInvokeProxy";

    /**
     * InstanceHolder is initialised only on the first call, so the single proxy is created lazily
     * by the JVM's class initialisation.
     */
    public static TUNIModuleInvokeProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Synchronous call: returns the method's result as a JSON string, or null on failure
    public String call(TUNIContext uniContext, String moduleName, String methodName, String params) {
        // result stays null on each failure path below, including an exception thrown from inside
        // the invoked method.
        String result = null;
        // The map carries only the errorMsg entry for the failure report.
        Map<String, Object> map = new HashMap<>();
        Class<?> moduleClazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        if (moduleClazz == null) {
            String errMsg = "===!!! module " + moduleName + " no implementation !!";
            ThingLogUtil.e(TAG, errMsg);
            map.put("errorMsg", errMsg);
            TUNIReportUtils.reportTTTFunctionCallFail(uniContext, moduleName, methodName, params, map);
            return null;
        }
        //方法名称
        Method method = ReflectionUtils.getMethod(moduleClazz, methodName);
        if (method == null) {
            String errMsg = "===!!! method " + methodName + " not found !!";
            ThingLogUtil.e(TAG, errMsg);
            map.put("errorMsg", errMsg);
            TUNIReportUtils.reportTTTFunctionCallFail(uniContext, moduleName, methodName, params, map);
            return null;
        }
        // The instance is looked up or created only after both the class and the method resolve,
        // so a bad method name never constructs a module.
        Object module = TUNIModuleManager.getInstance().getModuleInstance(uniContext, moduleName, moduleClazz);
        if (module == null) {
            String errMsg = "===!!! module " + moduleName + " create instance fail !";
            ThingLogUtil.e(TAG, errMsg);
            map.put("errorMsg", errMsg);
            TUNIReportUtils.reportTTTFunctionCallFail(uniContext, moduleName, methodName, params, map);
            return null;
        }
        try {
            // With parameters, ParamTransformUtil turns the JSON string into a single argument, so
            // the target method must take exactly one parameter. Without parameters it is invoked
            // with no arguments. A mismatch surfaces as IllegalArgumentException and is reported
            // as a failure.
            if (params != null && !TextUtils.isEmpty(params)) {
                result = JSON.toJSONString(method.invoke(module, ParamTransformUtil.getParamBean(params)));
            } else {
                result = JSON.toJSONString(method.invoke(module, (Object[]) null));
            }
            // Neither report runs when invoke throws; the callback report carries the serialized
            // result while the success report carries only the params.
            TUNIReportUtils.reportTTTFunctionCallSuccess(uniContext, moduleName, methodName, params);
            TUNIReportUtils.reportTTTFunctionCallback(uniContext, moduleName, methodName, params, result);
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            String errMsg = e.toString();
            ThingLogUtil.e(TAG, errMsg);
            map.put("errorMsg", errMsg);
            TUNIReportUtils.reportTTTFunctionCallFail(uniContext, moduleName, methodName, params, map);
        }
        return result;
    }


    /**
     * Every failure is delivered through the error callback rather than a return value. The target
     * method receives the callbacks as trailing arguments: (paramBean, success, error) with
     * parameters, or (success, error) without. A failed instance creation reports
     * UNDEFINED_MODULE, the same code as a missing class.
     */
    public void call(TUNIContext uniContext, String moduleName, String methodName, String params, ITUNIChannelCallback success, ITUNIChannelCallback error) {
        Class<?> moduleClazz = TUNIModuleManager.getInstance().getModuleClazz(moduleName);
        //module
        if (moduleClazz == null) {
            TUNIChannelErrorUtil.callback(uniContext, moduleName, methodName, params, error, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }

        //方法名称
        Method method = ReflectionUtils.getMethod(moduleClazz, methodName);
        if (method == null) {
            TUNIChannelErrorUtil.callback(uniContext, moduleName, methodName, params, error, TUNIPluginError.UNDEFINED_METHOD);
            return;
        }

        Object module = TUNIModuleManager.getInstance().getModuleInstance(uniContext, moduleName, moduleClazz);
        if (module == null) {
            TUNIChannelErrorUtil.callback(uniContext, moduleName, methodName, params, error, TUNIPluginError.UNDEFINED_MODULE);
            return;
        }
        try {
            if (params != null && !TextUtils.isEmpty(params)) {
                Object paramBean = ParamTransformUtil.getParamBean(params);
                // A parameter string that converts to null is rejected with INCORRECT_PARAM and
                // the method is not invoked.
                if (paramBean == null) {
                    TUNIChannelErrorUtil.callback(uniContext, moduleName, methodName, params, error, TUNIPluginError.INCORRECT_PARAM);
                    return;
                } else {
                    method.invoke(module, paramBean, success, error);
                }
            } else {
                method.invoke(module, success, error);
            }
            // Success here means only that invoke returned; the plugin reports its own outcome
            // through success or error.
            TUNIReportUtils.reportTTTFunctionCallSuccess(uniContext, moduleName, methodName, params);
        } catch (Throwable e) {
            TUNIChannelErrorUtil.callback(uniContext, moduleName, methodName, params, error, TUNIPluginError.METHOD_UNKNOWN);
            e.printStackTrace();
        }
    }


    /**
     * Collects, from each plugin instance of the context, the value returned by the no-argument
     * method named methodName, keyed by the plugin's simple class name, and delivers them as one
     * JSON object. Plugins without that method, or returning null, are left out. If any invocation
     * throws, the whole result is dropped and failed gets METHOD_UNKNOWN. getModuleInstances
     * returns null only for a null context, so only a null context reaches UNDEFINED_MODULE.
     */
    public void getPluginConstants(TUNIContext uniContext, String methodName, ITUNIChannelCallback success, ITUNIChannelCallback failed) {
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (modules != null) {
            boolean hasError = false;
            Map<String, Object> result = new HashMap<>(2);
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                ThingBaseUniPlugin module = entry.getValue();
                if (module != null) {
                    Method method = ReflectionUtils.getMethod(module.getClass(), methodName);
                    if (method != null) {
                        try {
                            Object object = method.invoke(module, (Object[]) null);
                            if (object != null) {
                                result.put(module.getClass().getSimpleName(), object);
                            }
                        } catch (Throwable e) {
                            hasError = true;
                        }
                    }
                }
            }
            if (!hasError) {
                success.invoke(JSON.toJSONString(result));
            } else {
                TUNIChannelErrorUtil.callback(uniContext, failed, TUNIPluginError.METHOD_UNKNOWN);
            }
        } else {
            TUNIChannelErrorUtil.callback(uniContext, failed, TUNIPluginError.UNDEFINED_MODULE);
        }
    }

    /**
     * The context's cached instances are destroyed and dropped; later calls with the same context
     * create new ones.
     */
    public void dispose(TUNIContext uniContext) {
        TUNIModuleManager.getInstance().release(uniContext);
    }

    private TUNIModuleInvokeProxy() {
    }

    public static class InstanceHolder {
        public static final TUNIModuleInvokeProxy INSTANCE = new TUNIModuleInvokeProxy();

        private InstanceHolder() {
        }
    }

    /**
     * Permission results go to the single module registered as TUNIAuthorizeManager, which is
     * created if not yet cached. If that name is absent from the config, an exception is thrown.
     * An instance that does not implement ITUNIPermissionCallback silently ignores the result.
     */
    public void onRequestPermissionsResult(TUNIContext context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) throws Exception {
        Class<?> moduleClazz = TUNIModuleManager.getInstance().getModuleClazz("TUNIAuthorizeManager");
        if (moduleClazz == null) {
            throw new Exception("TUNIAuthorizeManager plugin not found!!");
        }
        Object module = TUNIModuleManager.getInstance().getModuleInstance(context, "TUNIAuthorizeManager",
                moduleClazz);
        if (module instanceof ITUNIPermissionCallback) {
            ((ITUNIPermissionCallback) module).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Fans the activity result out to every plugin instance of this context; getModuleInstances
     * creates the instances still missing for the loaded classes.
     */
    public void onActivityResult(TUNIContext context, int requestCode, int resultCode, Intent data) {
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(context);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    /**
     * Like onActivityResult, this goes through getModuleInstances, so plugins not yet used by the
     * context are constructed just to receive the pause.
     */
    public void onContainerPause(TUNIContext uniContext) {
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onContainerPause();
                }
            }
        }
    }


    public void onContainerResume(TUNIContext uniContext) {
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onContainerResume();
                }
            }
        }
    }


    /**
     * This only notifies the plugins; the instances stay cached until dispose releases them and
     * calls destroy.
     */
    public void onContainerDestroy(TUNIContext uniContext) {
        Map<String, ThingBaseUniPlugin> modules = TUNIModuleManager.getInstance().getModuleInstances(uniContext);
        if (modules != null) {
            for (Map.Entry<String, ThingBaseUniPlugin> entry : modules.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onContainerDestroy();
                }
            }
        }
    }

}
