/*
 * Maps the SDK's DeviceDetailInfo into the plugin's DeviceDetailInfoResp field by field. It pulls
 * the IMEI out of the meta map and turns the ConnectAbility enum into an integer code.
 */
package com.calverex.smart.plugin.tunidevicedetailinfomanager.utils;

import com.calverex.smart.device.info.sdk.bean.ConnectAbility;
import com.calverex.smart.device.info.sdk.bean.DeviceDetailInfo;
import com.calverex.smart.plugin.tunidevicedetailinfomanager.bean.DeviceDetailInfoResp;

import java.util.Map;

public class TUNIDeviceDetailinfoConvertUtils {
    /**
     * deviceDetailInfo must be non-null. Apart from imei and connectAbility, every field is copied
     * across as it is.
     */
    public static DeviceDetailInfoResp convert(DeviceDetailInfo deviceDetailInfo) {
        DeviceDetailInfoResp deviceDetailInfoRes = new DeviceDetailInfoResp();
        deviceDetailInfoRes.deviceId = deviceDetailInfo.devId;
        deviceDetailInfoRes.iccid = deviceDetailInfo.iccid;
        Map<String, Object> meta = deviceDetailInfo.meta;
        // If meta is null, imei keeps the bean's default. If meta has no "catImei" entry, imei
        // becomes "". Any other value is stored through toString().
        if (meta != null) {
            deviceDetailInfoRes.imei = meta.get("catImei") == null ? "" : meta.get("catImei").toString();
        }
        deviceDetailInfoRes.netStrength = deviceDetailInfo.netStrength;
        deviceDetailInfoRes.lanIp = deviceDetailInfo.lanIp;
        deviceDetailInfoRes.ip = deviceDetailInfo.ip;
        deviceDetailInfoRes.mac = deviceDetailInfo.mac;
        deviceDetailInfoRes.timezone = deviceDetailInfo.timezone;
        deviceDetailInfoRes.channel = deviceDetailInfo.channel;
        deviceDetailInfoRes.connectAbility = convert(deviceDetailInfo.connectAbility);
        deviceDetailInfoRes.rsrp = deviceDetailInfo.rsrp;
        deviceDetailInfoRes.wifiSignal = deviceDetailInfo.wifiSignal;
        deviceDetailInfoRes.vendorName = deviceDetailInfo.vendorName;
        // Assigns the same map reference, so the response and the source share one meta object.
        deviceDetailInfoRes.meta = deviceDetailInfo.meta;
        deviceDetailInfoRes.matterCode = deviceDetailInfo.matterCode;
        deviceDetailInfoRes.matterQRCode = deviceDetailInfo.matterQRCode;
        return deviceDetailInfoRes;
    }

    /**
     * The codes act as bits: PHONE is 1, GATEWAY is 2 and PHONE_AND_GATEWAY is 3, which is 1 | 2,
     * and any other constant gives 0. abilityReq must be non-null, because a switch on a null enum
     * throws NullPointerException.
     */
    public static int convert(ConnectAbility abilityReq) {
        switch (abilityReq) {
            case PHONE_AND_GATEWAY:
                return 3;
            case PHONE:
                return 1;
            case GATEWAY:
                return 2;
            default:
                return 0;
        }
    }
}
