/*
 * Forwards combine-service events to the BLE connect service obtained from the plugin lookup.
 * Device list updates are passed on for display, and opening or closing a panel moves that service
 * into or out of a device console. The instance is a singleton held by Inner. It hears nothing
 * until startDeviceBusiness registers it with the combine service, and stopDeviceBusiness detaches
 * it again. The other callbacks have empty bodies, so add, delete, visibility, Bluetooth, home
 * refresh and panel pause or resume events are ignored here.
 */
package com.calverex.smart.bluet.bs;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.bluet.api.ThingCombineLifeCycleListener;
import com.calverex.smart.bluet.service.ThingBlueBsInit;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * 设备连接管理类
 */
public class ThingBlueDeviceConnectManager implements ThingCombineDeviceUpdateListener, ThingCombineLifeCycleListener {
    private static final String TAG = "blue_BlueConnectManager";

    private ThingBlueDeviceConnectManager() {
    }


    /**
     * Looked up once, when the singleton is built. If the lookup yields null, every forwarding
     * callback below skips its call, and the field is never looked up again.
     */
    private IThingBlueServicePlugin mBluePlug = PluginManager.service(IThingBlueServicePlugin.class);

    /**
     * Holder class. The JVM builds the instance once, thread-safely, on the first call to
     * getInstance.
     */
    public static final class Inner {
        private static final ThingBlueDeviceConnectManager instance = new ThingBlueDeviceConnectManager();

        private Inner() {
        }
    }

    public static ThingBlueDeviceConnectManager getInstance() {
        return Inner.instance;
    }


    /**
     * 设备List更新
     *
     * @param familyId   家庭
     * @param deviceList 设备列表
     */
    @Override
    public void onFamilyDeviceListUpdate(long familyId, List<DeviceBean> deviceList) {
        if (mBluePlug != null)
            mBluePlug.getBleConnectService().displayDeviceList(deviceList);
    }

    @Override
    public void onPanelIn(String devId) {
        if (mBluePlug != null)
            mBluePlug.getBleConnectService().enterDeviceConsole(devId);
    }

    @Override
    public void onPanelOut(String devId) {
        if (mBluePlug != null)
            mBluePlug.getBleConnectService().exitDeviceConsole(devId);
    }


    /**
     * Calling this twice is harmless because the combine service skips listeners it already holds.
     * Pair it with stopDeviceBusiness, which removes both registrations.
     */
    public void startDeviceBusiness() {
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().registerCombineDeviceListener(this);
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().registerLifeCycleListener(this);
    }

    public void stopDeviceBusiness() {
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().unregisterCombineDeviceListener(this);
        ThingBlueBsInit.getInstance().getThingCombineDeviceService().unregisterLifeCycleListener(this);
    }

    @Override
    public void onAppVisibilityChanged(boolean sticky) {

    }

    @Override
    public void onDeviceAdd(DeviceBean device) {

    }

    @Override
    public void onDeviceDelete(String devId) {

    }

    @Override
    public void onHomeRefresh() {

    }

    @Override
    public void onBluetoothChanged(boolean sticky) {

    }

    @Override
    public void onPanelResume(String devId) {

    }

    @Override
    public void onPanelPause(String devId) {

    }
}
