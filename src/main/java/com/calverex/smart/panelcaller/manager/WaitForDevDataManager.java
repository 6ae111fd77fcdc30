/*
 * Waits for a device to appear in the shared device cache, then opens its panel through the caller
 * service. isDataExist performs the lookup and stores the bean in mDesData, which both goPanel
 * overloads pass on, so a successful isDataExist has to come before goPanel.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;

public class WaitForDevDataManager extends AbsWaitForDataManager<String, DeviceBean> {
    private AbsPanelCallerService mService;

    public WaitForDevDataManager(String devId, AbsPanelCallerService callerService) {
        super(devId);
        this.mService = callerService;
    }

    @Override
    public void goPanel(Activity activity) {
        mService.goPanel(activity, mDesData);
    }

    @Override
    public boolean isDataExist() {
        mDesData = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mId);
        return null != mDesData;
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        mService.goPanel(activity, mDesData, bundle);
    }
}
