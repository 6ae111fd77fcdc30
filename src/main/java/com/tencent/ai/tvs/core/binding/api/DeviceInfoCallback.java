/*
 * Turns a device-list response into TVSDevice objects and hands the list to a TVSCallback1. A
 * transport failure or a non-zero retCode is passed to callback.onError with its code; otherwise
 * each DeviceInfo entry becomes one TVSDevice, filled from its extra device details and its
 * binding record. The callback field is public and there is no constructor, so whoever creates
 * this object must assign it before the request completes, since every path calls it.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIDeviceInfo;
import SmartService.BoundItem;
import SmartService.DeviceInfo;
import SmartService.DeviceInfoRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.ArrayList;
import java.util.List;

class DeviceInfoCallback implements WupManager.WupOneOneCallback<DeviceInfoRsp>  {
    public TVSCallback1 callback;

    @Override
    public void onSuccess(DeviceInfoRsp response) {
        handleResponse(response);
    }

    @Override
    public void onError(int i, String s) {
        DMLog.logError("WupBindingApi", "getDeviceInfoList: code = [" + i + "], message = [" + s + "]");
        callback.onError(i);
    }

    public void handleResponse(DeviceInfoRsp response) {
        if (response.retCode != 0) {
            DMLog.logError("WupBindingApi", "getDeviceInfoList: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            callback.onError(response.retCode);
            return;
        }
        List<TVSDevice> tvsDeviceList = new ArrayList<>();
        // An empty deviceInfoList still reaches onSuccess as an empty list.
        for (DeviceInfo info : response.deviceInfoList) {
            TVSDevice device = new TVSDevice();
            AIDeviceInfo deviceInfo = info.deviceExtra;
            // When deviceExtra or bindInfo is null that block is skipped, and the device is still
            // added with those fields left at their TVSDevice defaults.
            if (deviceInfo != null) {
                device.qua = deviceInfo.strQua;
                device.imei =deviceInfo.strIMEI;
                device.qimei = deviceInfo.strQIMEI;
                device.mac = deviceInfo.strMAC;
                device.lc = deviceInfo.strLC;
                device.enrollTime = deviceInfo.enrollTime;
                device.bindTime = deviceInfo.bindTime;
                device.deviceID = deviceInfo.strDeviceId;
                device.deviceName = deviceInfo.strDeviceName;
                device.deviceType = deviceInfo.strDeviceType;
                device.deviceSerial = deviceInfo.strDeviceSerial;
                device.deviceRemark = deviceInfo.strDeviceMark;
                device.deviceOEM = deviceInfo.strDeviceOEM;
                device.deviceOEMToken = deviceInfo.strDeviceOEMToken;
                device.deviceOEMURL = deviceInfo.strDeviceOEMUrl;
                device.extra = deviceInfo.strDeviceExtra;
                device.businessExtra = deviceInfo.strDeviceBusinessExtra;
                device.deviceConfig = deviceInfo.strDeviceConfigInfo;
            }
            BoundItem boundItem = info.bindInfo;
            if (boundItem != null) {
                device.productID = boundItem.strProductID;
                device.dsn = boundItem.strDSN;
                device.guid = boundItem.strGuid;
                device.pushID = boundItem.strId;
                device.pushIDExtra = boundItem.strIdExtra;
                device.bindType = TVSDeviceBindType.fromInternalEnum(boundItem.eIdType);
                // The binding record supplies only the account's app ID, open ID and platform, so
                // the other TVSAccountInfo fields stay unset.
                device.accountInfo = new TVSAccountInfo();
                device.accountInfo.setAppId(info.bindInfo.strAcctAppId);
                device.accountInfo.setOpenID(info.bindInfo.strAcctId);
                device.accountInfo.setPlatform(ELoginPlatform.fromInternalEnum(info.bindInfo.eAcctType));
            }
            tvsDeviceList.add(device);
        }
        DMLog.logInfo("WupBindingApi", "getDeviceInfoList: succeed");
        callback.onSuccess(tvsDeviceList);
    }
}
