/*
 * Static helpers that wrap each configuration event in its model object and hand it to the
 * inherited EventSender.send, so callers never build the models themselves. Overloads map onto the
 * model constructors: the QR-code senders fill uuid alone, uuid with mac, or all four fields, and
 * the close senders choose between an action list and a type string.
 */
package com.calverex.smart.activator.ui.kit.eventbus.sender;

import android.os.Bundle;

import com.calverex.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.calverex.smart.activator.ui.kit.eventbus.model.DevConfigSuccessUpdateEventModel;
import com.calverex.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.calverex.smart.activator.ui.kit.eventbus.model.JsBridgeEventModel;
import com.calverex.smart.activator.ui.kit.eventbus.model.QRCodeScanConfigEventModel;
import com.calverex.smart.activator.ui.kit.eventbus.model.StopAutoScanEventModel;
import com.calverex.stencil.event.EventSender;

import java.util.List;

public class ThingConfigEventSender extends EventSender {

    /**
     * 发送切换页面事件
     *
     * @param switchStatus 切换状态
     */
    public static void sendDevConfigChangePage(int switchStatus) {

        EventSender.send(new DevConfigSwitchFragmentEventModel(switchStatus));
    }

    /**
     * 发送设备配网成功状态
     *
     */
    public static void sendDevConfigSuccessUpdate() {
        EventSender.send(new DevConfigSuccessUpdateEventModel());
    }

    /**
     * js bridge event
     * @param deviceId deviceId
     */
    public static void sendJsBridgeEvent(String deviceId) {
        EventSender.send(new JsBridgeEventModel(deviceId));
    }

    /**
     * ble mesh post result
     * @param mode mode
     * @param uuid uuid
     * @param mac mac
     */
    public static void sendQRBlueScanConfigEvent(int mode, String uuid, String mac) {
        // Uses the three-argument constructor, so the event's pid is null.
        EventSender.send(new QRCodeScanConfigEventModel(mode, uuid, mac));
    }

    /**
     * 扫描二维码成功后，发送EventBus，跳转到设备配网界面
     *
     * @param mode 扫描组网方式
     * @param uuid 扫描二维码获取
     */
    public static void sendQRCodeScanConfigEvent(int mode, String uuid) {
        // Both mac and pid stay null in the sent event.
        EventSender.send(new QRCodeScanConfigEventModel(mode, uuid));
    }

    public static void sendStopAutoScanEvent(String data) {
        EventSender.send(new StopAutoScanEventModel(data));
    }

    /**
     * 关闭指定Actions，括号中的常量指定为Activity的action及其事件类型。
     */
    public static void sentCloseOtherPageEvent(List<String> actions) {
        // The list becomes actionList while type stays null.
        EventSender.send(new ActivityCloseEventModel(actions));
    }

    /**
     * 关闭指定类型Activitys，括号中的常量指定为Activity的action及其事件类型。
     */
    public static void sentCloseAllPageEvent(String events) {
        // The string becomes type, for example CLOSE_ALL_PAGE, while actionList stays null.
        EventSender.send(new ActivityCloseEventModel(events));
    }

    /**
     * 发送带参数的切换页面事件
     */
    public static void sendDevConfigChangePage(int switchStatus, Bundle bundle) {
        // Same event as the status-only overload but with the Bundle attached; keys from
        // DevConfigSwitchFragmentEventModel such as EXTRA_KEY_SSID can label its values.
        EventSender.send(new DevConfigSwitchFragmentEventModel(switchStatus, bundle));
    }

    /**
     * 二维码扫码配网
     */
    public static void sendQRCodeScanConfigEvent(int mode, String uuid, String mac, String pid) {
        // Only sender that sets pid on the QR-code event.
        EventSender.send(new QRCodeScanConfigEventModel(mode, uuid, mac, pid));
    }
}
