/*
 * Fans plugin activity reports out to a static, process-wide listener list. Each report method
 * turns its arguments into a report bean tagged with the context's environment id, and the private
 * dispatcher hands each bean to every registered listener in registration order. Chain listeners
 * get the bean itself; the rest get its report type plus a parameter map built by convertParams
 * separately for each of them.
 */
package com.calverex.android.universal.base;

import androidx.annotation.Nullable;

import com.calverex.android.universal.base.bean.TUNIEventReportBean;
import com.calverex.android.universal.base.bean.TUNILifecycleReportBean;
import com.calverex.android.universal.base.bean.TUNIMethodReportBean;
import com.calverex.android.universal.base.bean.TUNIReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUNIReportUtils {


    public static final String TTT_FUNCTION_CALL = "TTT_FUNCTION_CALL";
    public static final String TTT_FUNCTION_CALLBACK = "TTT_FUNCTION_CALLBACK";
    public static final String TTT_PLUGIN_LIFECYCLE = "TTT_PLUGIN_LIFECYCLE";
    public static final String TTT_EVENT_PUSH = "TTT_EVENT_PUSH";


    /**
     * Copy-on-write list; registering or removing while a report is dispatched is safe, and
     * the dispatch iterates a snapshot taken when it started.
     */
    private static final List<ITUNIPluginCallListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are not filtered: adding one listener twice makes it receive each report twice,
     * and one remove takes out only the first copy.
     */
    public static void addPluginCallListener(ITUNIPluginCallListener listener) {
        listeners.add(listener);
    }

    @Deprecated
    private static void event(String reportType, Map<String, Object> data) {
        for (ITUNIPluginCallListener listener : listeners) {
            listener.call(reportType, data);
        }
    }


    /**
     * Listeners run synchronously on the reporting thread; an exception from one stops the loop
     * and reaches the reporting caller, so listeners after it miss that report.
     */
    private static void event(TUNIReportBean bean) {
        for (ITUNIPluginCallListener listener : listeners) {

            if (listener instanceof ITUNIChainListener) {
                ((ITUNIChainListener) listener).call(bean);
            } else {
                listener.call(bean.getReportType(), bean.convertParams());
            }
        }

    }

    @Nullable
    private static String getContextId(TUNIContext context) {
        // A null context gives a null id; a context with no extra env set reads envId from the
        // lazy default, which is null.
        return context == null ? null : context.getExtraEnv().getEnvId();
    }

    public static void removePluginCallListener(ITUNIPluginCallListener listener) {
        listeners.remove(listener);
    }

    /**
     * eventName here receives whatever the caller passes; TUNIEventBus passes the channel name.
     */
    public static <T> void reportTTTEventPush(TUNIContext context, String eventName, TUNIEvent<T> eventData) {
        event(new TUNIEventReportBean(getContextId(context), eventName, eventData));
    }

    /**
     * invoke method fail
     */
    public static void reportTTTFunctionCallFail(TUNIContext context, String pluginName, String type, String methodName, Map<String, Object> params) {
        event(TUNIMethodReportBean.toInvokeFail(getContextId(context), pluginName, type, methodName, params));
    }

    /**
     * invoke method successs
     */
    public static void reportTTTFunctionCallSuccess(TUNIContext context, String pluginName, String type, String methodName) {
        event(TUNIMethodReportBean.toInvoke(getContextId(context), pluginName, type, methodName));
    }

    public static void reportTTTFunctionCallback(TUNIContext context, String pluginName, String type, String methodName, String result) {
        event(TUNIMethodReportBean.toInvokeCB(getContextId(context), pluginName, type, methodName, result));
    }

    public static void reportTTTLifecycle(TUNIContext context, String eventName) {
        event(new TUNILifecycleReportBean(getContextId(context), eventName));
    }
}
