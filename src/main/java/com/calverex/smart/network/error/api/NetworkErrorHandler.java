/*
 * Static entry point that forwards error-tip requests to the AbsNetworkErrorHandlerService found
 * through MicroServiceManager. When no service is found, both showErrorTip overloads return false
 * and getErrorMessageByCode returns an empty string, so callers need no null checks.
 */
package com.calverex.smart.network.error.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroServiceManager;

/**
 * 网络错误处理
 */
public class NetworkErrorHandler {
    /**
     * Resolved once, when this class is initialized, and never reassigned here; a service
     * registered after that point is not seen, and a null result stays null for the life of the
     * process.
     */
    private static AbsNetworkErrorHandlerService networkErrorHandlerService = (AbsNetworkErrorHandlerService) MicroServiceManager.getInstance().findServiceByInterface(AbsNetworkErrorHandlerService.class.getName());

    /*
     * 展示对应的异常提示
     * @param context
     * @param errorCode
     */
    public static boolean showErrorTip(Context context, String errorCode) {
        return null != networkErrorHandlerService && networkErrorHandlerService.showErrorTip(context, errorCode);
    }

    /*
     * 展示对应的异常提示
     * @param context
     * @param errorCode
     * @param errorTip
     */
    public static boolean showErrorTip(Context context, String errorCode, String errorTip) {
        return null != networkErrorHandlerService && networkErrorHandlerService.showErrorTip(context, errorCode, errorTip);
    }

    /*
     * 获取配置的异常码对应的异常提示文案
     * @param context
     * @param errorCode
     * return 对应的异常提示文案，可以空
     */
    public static String getErrorMessageByCode(Context context, String errorCode) {
        return null == networkErrorHandlerService ? "" : networkErrorHandlerService.getErrorMessageByCode(context, errorCode);
    }
}
