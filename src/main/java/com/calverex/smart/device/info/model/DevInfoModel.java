/*
 * Builds the ordered list of device information rows for one device id and reports it through
 * resultSuccess with SUCCESS_GET_DATA. getData first adds the device id row and reports at once.
 * It then asks a detail-info manager for the device details, and the callback appends a row for
 * each field present before reporting the same list again. The helper methods all append to that
 * one shared list, and addSignal may also edit a row in it, so row order follows the order of
 * calls in the callback. onDestroy releases the manager that getData created.
 */
package com.calverex.smart.device.info.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.sdk.ThingDeviceInfoKit;
import com.calverex.smart.device.info.sdk.api.IDeviceDetailInfoManager;
import com.calverex.smart.device.info.sdk.bean.ConnectAbility;
import com.calverex.smart.device.info.utils.DeviceInfoDPUtils;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class DevInfoModel extends BaseModel implements IDevInfoModel {

    private static final String TAG = "DevInfoModel";
    public static final int FAILURE_GET_DATA = 1;
    public static final int SUCCESS_GET_DATA = 2;
    public static final String DP_CODE_IPC_SHOW_MAC = "ipc_show_mac";

    /**
     * Shared, growing row list: getData never clears it, so each call appends another device id
     * row and more detail rows after any earlier ones.
     */
    private final ArrayList<IThingItem> itemBean = new ArrayList<>();
    private IDeviceDetailInfoManager deviceDetailInfoManager;

    public DevInfoModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void getData(String devId) {
        itemBean.add(new BaseDeviceInfo("virtual_dev_id", ThingSdk.getApplication().getString(R.string.virtual_dev_id), devId));
        // Reporting before the asynchronous lookup lets the device id show at once; the callback
        // later reports the same list object with more rows.
        resultSuccess(SUCCESS_GET_DATA, itemBean);

        deviceDetailInfoManager = ThingDeviceInfoKit.getNewDeviceDetailInfoManager();
        // If info is null or the cached device bean is missing, the callback adds nothing and
        // sends no second report.
        deviceDetailInfoManager.getDeviceDetailInfo(devId, info -> {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
            if (info != null) {
                if (deviceBean == null) {
                    return;
                }
                // Virtual devices get no ICCID row even when one is returned.
                if (!deviceBean.isVirtual() && null != info.iccid) {
                    itemBean.add(new BaseDeviceInfo("iccid", "ICCID", info.iccid));
                }
                if (info.netStrength != null) {
                    itemBean.add(new BaseDeviceInfo("wifi_strength",
                            ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_wifi_strength),
                            info.netStrength));
                }
                // The LAN IP takes precedence over the other IP. The row shows a masked address
                // and passes the full one as a fourth value.
                if (!TextUtils.isEmpty(info.lanIp)) {
                    itemBean.add(new BaseDeviceInfo("ip_address",
                            ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_ip_addr),
                            StringUtils.ipDesensitization(info.lanIp), info.lanIp));
                } else if (!TextUtils.isEmpty(info.ip)) {
                    itemBean.add(new BaseDeviceInfo("ip_address",
                            ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_ip_addr),
                            StringUtils.ipDesensitization(info.ip), info.ip));
                }
                // A non-empty MAC from the ipc_show_mac data point replaces the MAC in info.
                String ipcMac = DeviceInfoDPUtils.getDpByDpCode(DP_CODE_IPC_SHOW_MAC, deviceBean);
                if (!TextUtils.isEmpty(info.mac) || !TextUtils.isEmpty(ipcMac)) {
                    itemBean.add(new BaseDeviceInfo("mac_address",
                            ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_mac_addr),
                            TextUtils.isEmpty(ipcMac) ? info.mac : ipcMac));
                }
                if (info.timezone !=null) {
                    itemBean.add(new BaseDeviceInfo("timezone_id",
                            ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_panel_device_tz),
                            info.timezone));
                }

                // This runs before addSignal because this row uses the Wi-Fi signal title. A later
                // Wi-Fi signal value then overwrites this row's text instead of adding a second
                // signal row.
                addNBSignal(deviceBean,info.rsrp);

                addDeviceConnectAbility(info.connectAbility, deviceBean);

                if (addOnlineStatus(deviceBean) != null) {
                    itemBean.add(addOnlineStatus(deviceBean));
                }
                if (info.channel != null) {
                    Map<String, Object> meta = info.meta;
                    // Bit 0 of setChannelCapability decides whether the channel row carries an
                    // extra revise label; for example, a value of 3 has bit 0 set and 2 does not.
                    // The value is cast to Integer, so it must be stored as one.
                    if (meta != null && meta.get("setChannelCapability") != null
                            && ((Integer) meta.get("setChannelCapability") & 1) == 1) {
                        itemBean.add(new BaseDeviceInfo("zig_channel_communication", ThingSdk.getApplication().getString(R.string.thing_device_channels_of_communicationl), info.channel, ThingSdk.getApplication().getString(R.string.operation_revise)));
                    } else {
                        itemBean.add(new BaseDeviceInfo("zig_channel_communication", ThingSdk.getApplication().getString(R.string.thing_device_channels_of_communicationl), info.channel));
                    }
                }
                if (info.vendorName != null) {
                    itemBean.add(new BaseDeviceInfo("is_tripartite_matter", ThingSdk.getApplication().getString(R.string.device_info_vendor_name), info.vendorName));
                }
                addSignal(info.wifiSignal, deviceBean);
                if (info.matterCode != null) {
                    itemBean.add(new BaseDeviceInfo("matter_code", ThingSdk.getApplication().getString(R.string.device_info_matter_code), info.matterCode));
                }
                resultSuccess(SUCCESS_GET_DATA, itemBean);
            }
        });
    }

    @Override
    public ArrayList<IThingItem> getItemData() {
        return itemBean;
    }

    /**
     * Local and cloud states are worked out separately and then mapped to one of four status
     * texts. Null means no row is added.
     */
    private IThingItem addOnlineStatus(DeviceBean deviceBean) {

        if (deviceBean == null || deviceBean.isBleMeshWifi()) {
            return null;
        }
        //非蓝牙、蓝牙MESH、蓝牙SIGMESH，直接返回
        if (!deviceBean.isBeacon() && !deviceBean.isSingleBle() && !deviceBean.isBlueMesh() && !deviceBean.isSigMesh()) {
            return null;
        }
        //在线
        final boolean isOnline;
        //局域网在线
        final boolean isLocalOnline;
        //云端在线
        final boolean isCloudOnline;
        boolean isBeacon = deviceBean.isBeacon();
        // Attribute bit 0x1000 is read here only for the beacon skip further down.
        boolean isTimer = (deviceBean.getAttribute() & 0x1000L) > 0;
        isOnline = deviceBean.getIsOnline();
        if (isOnline) {
            // Local counts as online if any of the BLE, SIG mesh or mesh channels is online, or if
            // the device is plain LAN online.
            isLocalOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE)
                    || deviceBean.getCommunicationOnline(CommunicationEnum.SIGMESH)
                    || deviceBean.getCommunicationOnline(CommunicationEnum.THING_MESH)
                    || deviceBean.getIsLocalOnline();

            if (deviceBean.isBlueMesh()) {
                isCloudOnline = deviceBean.isCloudOnline();
            } else {
                // Devices that are not Bluetooth mesh count as cloud online only when their parent
                // device in the cache is also online; a missing parent counts as offline.
                DeviceBean subDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceBean.getParentId());
                if (subDeviceBean != null) {
                    isCloudOnline = subDeviceBean.getIsOnline() && deviceBean.isCloudOnline();
                } else {
                    isCloudOnline = false;
                }
            }
        } else {
            isLocalOnline = false;
            isCloudOnline = false;
        }

        // Single BLE devices hide cloud status while locally connected. Example: an online single
        // BLE device with BLE up and a cloud-online parent gets isLocal 1 but isCloud 0, so it
        // shows the local-only text.
        boolean isShowCloudIface = deviceBean.isSingleBle() ? !isLocalOnline : true;

        String statusSBTV = "";
        int isLocal = 0;
        int isCloud = 0;
        if (isOnline) {
            if (isLocalOnline) {
                isLocal = 1;
            }

            if (isCloudOnline && isShowCloudIface) {
                isCloud = 2;
            }

        }

        // Beacons use their own strings. With neither flag set, the row reads not connected, which
        // is also the text for an offline device.
        if (isLocal == 1 && isCloud == 2) {
            statusSBTV = ThingSdk.getApplication().getString(isBeacon ? R.string.thing_beacon_status_local_cloud_online : R.string.panel_mesh_ble_status_local_cloud_online);
        } else if (isLocal == 1) {
            statusSBTV = ThingSdk.getApplication().getString(isBeacon ? R.string.thing_beacon_status_local_online : com.calverex.smart.base.R.string.thing_mesh_ble_status_local_online);
        } else if (isCloud == 2) {
            statusSBTV = ThingSdk.getApplication().getString(isBeacon ? R.string.thing_beacon_status_cloud_online : com.calverex.smart.base.R.string.thing_mesh_ble_status_cloud_online);
        } else {
            statusSBTV = ThingSdk.getApplication().getString(R.string.thing_device_list_ble_not_connected);
        }

        // Virtual beacons, and beacons with attribute bit 0x1000 set, get no row even though the
        // text was already chosen.
        if (isBeacon && (deviceBean.isVirtual() || isTimer)) {
            return null;
        }

        if (!TextUtils.isEmpty(statusSBTV)) {
            String title = ThingSdk.getApplication().getString(R.string.thing_device_detail_mesh_online);
            return new BaseDeviceInfo("dev_is_online", title, statusSBTV);
        }
        return null;
    }


    /**
     * Formats a signal value, then either overwrites the subtitle of the first row with the same
     * title or appends a new row. Values 1 to 98 read as a percent, so 60 gives "60%". Values of 0
     * or less read as dBm, so -70 gives "-70dBm". Values of 99 and above, and null, add nothing.
     */
    public void addSignal(Integer signal, DeviceBean deviceBean) {
        if (signal == null) {
            return;
        }
        String title = ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.wifi_signal_strength);
        String subTitle ;
        try {
            if (signal.intValue() < 99 && signal.intValue() > 0) {
                subTitle = signal + "%";
            } else if (signal.intValue() <= 0) {
                //ble 强度
                subTitle = signal + "dBm";
            } else {
                subTitle = null;
            }
        }catch (Exception e){
            subTitle = null;
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(subTitle)){
            return;
        }
        for (int i = 0; i < itemBean.size(); i++) {
            if (!(itemBean.get(i) instanceof BaseDeviceInfo)) {
                continue;
            }
            BaseDeviceInfo baseDeviceInfo = (BaseDeviceInfo) itemBean.get(i);
            if (baseDeviceInfo.getTitle().equals(title)) {
                baseDeviceInfo.setSubTitle(subTitle);
                return;
            }
        }
        // A new row is added only when the list already has rows. If the product capability
        // shifted right by 20 equals 1, or its lowest bit is 1, the row uses target
        // signal_strength_desc, which the delegate gives a description label. For example,
        // capabilities of 1 << 20 or of 5 both qualify.
        if (itemBean.size() > 0) {
            if (((deviceBean.getProductBean().getCapability() >> 20) == 1)  || ((deviceBean.getProductBean().getCapability() & 1) == 1)) {
                itemBean.add(new BaseDeviceInfo("signal_strength_desc", title, subTitle));
            } else {
                itemBean.add(new BaseDeviceInfo("signal_strength", title, subTitle));
            }
        }
    }

    private void addDeviceConnectAbility(ConnectAbility ability, DeviceBean deviceBean) {
        // Only single BLE devices get this row. A null ability adds no row.
        if (deviceBean == null || !deviceBean.isSingleBle() || ability == null) {
            return;
        }

        // Enum values other than the three handled leave abilityId at 0, and the check below adds
        // no row for 0.
        int abilityId = 0;
        switch (ability) {
            case PHONE_AND_GATEWAY:
                abilityId = R.string.thing_device_connect_ability_gateway_and_phone;
                break;
            case PHONE:
                abilityId = R.string.thing_device_connect_ability_only_phone;
                break;
            case GATEWAY:
                abilityId = R.string.thing_device_connect_ability_only_gateway;
                break;
            default:
        }

        if (abilityId > 0) {
            itemBean.add(new BaseDeviceInfo("dev_connect_ability", ThingSdk.getApplication().getString(R.string.thing_device_connect_ability),
                    ThingSdk.getApplication().getString(abilityId)));
        }
    }
    //nb 信号强度
    private void addNBSignal(DeviceBean deviceBean, Integer rsrp) {
        // Needs a non-null deviceBean (getData checks this before calling), product capability bit
        // 0x08, an online non-virtual device and a reported RSRP. The signal is strong at -115 dBm
        // or above, medium from -125 to -116 and weak below that. For example, -120 gives
        // "-120dBm" followed by the medium text in parentheses.
        if (((deviceBean.getProductBean().getCapability() & 0x08) == 0x08) && deviceBean.getIsOnline() && !deviceBean.isVirtual() && rsrp != null) {
            String description;
            if (rsrp >= -115) {
                description = "("+mContext.getString(R.string.thing_signal_strong)+")";
            } else if (rsrp >= -125) {
                description = "("+mContext.getString(R.string.thing_signal_medium)+")";
            } else {
                description = "("+mContext.getString(R.string.thing_signal_weak)+")";
            }
            String rsrpInfo= rsrp + "dBm" + description;
            itemBean.add(new BaseDeviceInfo("signal_strength_desc", ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.wifi_signal_strength), rsrpInfo));
        }
    }

    @Override
    public void onDestroy() {
        // The manager is null until getData has run, and then there is nothing to release.
        if (deviceDetailInfoManager != null) {
            deviceDetailInfoManager.onDestroy();
        }
    }
}
