/*
 * Dispatches H5 bridge calls by method name: device info is read from the device core cache by
 * devId, data points go out through the given IThingDevice, and title and full-screen requests go
 * to the presenter. Each handled call answers the callback once, at once for all but publishDps,
 * which answers from the SDK's result callback. Unknown names return false without answering.
 */
package com.calverex.smart.panel_webview.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.webview.BrowserHybridWebView;
import com.calverex.stencil.component.webview.jsbridge.ApiPlugin;
import com.calverex.stencil.component.webview.jsbridge.CallBackContext;
import com.calverex.stencil.component.webview.jsbridge.Result;

/**
 * The device API an H5 panel calls (its JS object "ThingSmart"): getDevInfo answers the device as the SDK keeps
 * it, publishDps sends data points ({"dps": {...}}) to the device, setTitle / setFullScreen drive the screen.
 */
public class ThingGWDetailProxy extends ApiPlugin {
    private final SmartDevicePresenter presenter;
    private final String devId;
    private final IThingDevice device;
    private final boolean tasteDevice;

    public ThingGWDetailProxy(BrowserHybridWebView webView, SmartDevicePresenter presenter, String devId, String gwId,
                              IThingDevice device, Boolean tasteDevice) {
        this.presenter = presenter;
        this.devId = devId;
        this.device = device;
        // A null flag counts as false, so publishing stays allowed unless the caller passes true.
        this.tasteDevice = tasteDevice != null && tasteDevice;
    }

    @Override
    public boolean execute(String methodName, String jsonParams, CallBackContext callBackContext) {
        // JSON.parseObject would give no object for an empty string, so empty or null params
        // become an empty object and the lookups below return null instead of failing; malformed
        // JSON still throws.
        JSONObject params = jsonParams == null || jsonParams.isEmpty() ? new JSONObject() : JSON.parseObject(jsonParams);
        switch (methodName) {
            case "getDevInfo": {
                // The cached bean is read on every call, so the panel gets the online state and
                // dps the cache holds at that moment.
                DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                if (bean == null) {
                    callBackContext.error(new Result("DEVICE_NOT_EXIST"));
                } else {
                    JSONObject info = new JSONObject();
                    info.put("devId", bean.getDevId());
                    info.put("name", bean.getName());
                    info.put("productId", bean.getProductId());
                    info.put("online", bean.getIsOnline());
                    info.put("dps", bean.getDps());
                    callBackContext.success(info.toJSONString());
                }
                return true;
            }
            case "publishDps": {
                // Refused for taste devices and when no device handle was given, before params are
                // read.
                if (tasteDevice || device == null) {
                    callBackContext.error(new Result("THING_NOT_SUPPORT"));
                    return true;
                }
                JSONObject dps = params.getJSONObject("dps");
                // A missing "dps" key publishes the empty object "{}" rather than failing.
                device.publishDps(dps == null ? "{}" : dps.toJSONString(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        callBackContext.error(new Result(code));
                    }

                    @Override
                    public void onSuccess() {
                        callBackContext.success();
                    }
                });
                return true;
            }
            case "setTitle":
                presenter.setTitle(params.getString("title"));
                callBackContext.success();
                return true;
            case "setFullScreen":
                // getBooleanValue yields false for an absent key, so a call without fullScreen
                // asks the presenter for false.
                presenter.setFullScreen(params.getBooleanValue("fullScreen"));
                callBackContext.success();
                return true;
            // Unhandled names return false and the callback is never answered.
            default:
                return false;
        }
    }
}
