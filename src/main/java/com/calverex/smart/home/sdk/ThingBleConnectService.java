package com.calverex.smart.home.sdk;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.bluet.api.IThingBleConnectService;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SDK's connect service over its LE manager: the Bluetooth devices of the list shown are linked, the device
 * whose panel opens is linked at once and held, and when its panel closes its link is dropped unless the list
 * shows it.
 */
final class ThingBleConnectService implements IThingBleConnectService {
    private final IThingBleManager ble;
    private final Set<String> shown = new CopyOnWriteArraySet<>();

    ThingBleConnectService(IThingBleManager ble) {
        this.ble = ble;
    }

    @Override
    public void displayDeviceList(List<DeviceBean> deviceList) {
        shown.clear();
        List<BleConnectBuilder> builders = new java.util.ArrayList<>();
        for (DeviceBean bean : deviceList) {
            if (bean != null && bean.isHasBleCommunication()) {
                shown.add(bean.devId);
                builders.add(new BleConnectBuilder().setDevId(bean.devId));
            }
        }
        ble.connectBleDevice(builders);
    }

    @Override
    public void enterDeviceConsole(String devId) {
        ble.connectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(devId).setLevel(BleConnectBuilder.Level.FORCE)));
    }

    @Override
    public void exitDeviceConsole(String devId) {
        if (!shown.contains(devId)) {
            ble.disconnectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(devId)));
        }
    }
}
