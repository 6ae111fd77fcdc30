/*
 * Feeds the device information view from three sources. loadDevice shows the SDK's cached
 * DeviceBean. loadDeviceInfo asks the cloud through DeviceInfoManager and shows either the result
 * or the error message. watchDevice registers a listener that calls loadDevice again on each
 * device info update. release undoes watchDevice if it ran, then destroys the manager, so it
 * belongs after the last load call.
 */
package com.zalnorel.osaio.smart.electrician.presenter;

import app.deviceinfo.DeviceInfoManager;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.info.DeviceInfoBean;
import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.zalnorel.osaio.smart.electrician.view.IDeviceInfoView;

/**
 * The device from the SDK's cache, its IP and MAC from the cloud's device details, and the cached
 * device again whenever the SDK reports it changed.
 */
public class DeviceInfoPresenter implements IDeviceInfoPresenter {
    private final IDeviceInfoView view;
    private final IDeviceInfoManager manager = new DeviceInfoManager();
    /**
     * Set by watchDevice and null until then, which release checks.
     */
    private IThingDevice device;

    public DeviceInfoPresenter(IDeviceInfoView view, String devId) {
        this.view = view;
    }

    @Override
    public void loadDevice(String devId) {
        // Passes on whatever the cache holds, which can be null for an unknown id.
        view.showDevice(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
    }

    @Override
    public void watchDevice(String devId) {
        device = ThingHomeSdk.newDeviceInstance(devId);
        // Only onDevInfoUpdate acts; data point, removal, online and network changes are ignored.
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                loadDevice(devId);
            }
        });
    }

    @Override
    public void loadDeviceInfo(String devId) {
        manager.queryDeviceInfo(devId, new Business.ResultListener<DeviceInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceInfoBean result, String apiName) {
                // The view gets the response's error message; the result argument is not used on
                // failure.
                view.showMessage2(bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceInfoBean result, String apiName) {
                view.showDeviceInfo(result);
            }
        });
    }

    @Override
    public void release() {
        if (device != null) {
            // The listener is unregistered before the device instance is destroyed.
            device.unRegisterDevListener();
            device.onDestroy();
        }
        manager.onDestroy();
    }
}
