/*
 * Home-wide checks take a home id and answer through IThingDataCallback. The local firmware cache
 * is handed in through a setter, and obtainOtaLogicPlugin gives the upgrade logic for one device
 * id.
 */
package com.calverex.smart.panel.ota.api;

import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.sdk.api.IThingDataCallback;

/** Firmware checks of a home and its devices, and the per-device upgrade logic. */
public interface IOtaUseCase {
    void checkDevsNewVersionInHome(String gid, IThingDataCallback<HomeUpgradeStatus> callback);

    void getDevListWithNewVersion(String gid, IThingDataCallback<UpgradeDevListBean> callback);

    ILocalConnectionOtaCache getLocalDevFirmwareCache();

    void setLocalConnectionFirmwareCache(ILocalConnectionOtaCache cache);

    IOtaLogicPlugin obtainOtaLogicPlugin(String devId);

    void onDestroy();
}
