package com.calverex.smart.plugin.tuniscancodemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginResult;

/**
 * Scan operations exposed to the container. Results come back through the success callback, and
 * failures through the error callback.
 */
public interface ITUNIScanCodeManagerSpec {

    /**
     * 扫码
     * @param param scan options
     * @param success result
     * @param error error
     */
    void scanCode(@NonNull ScanCodeBean param, ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * 展示扫描登录页面
     * @param param
     * @param success result
     * @param error error
     */
    void showScanLogin(@NonNull ScanLoginBean param, ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> success, ITUNIChannelCallback<ThingPluginResult> error);
}
