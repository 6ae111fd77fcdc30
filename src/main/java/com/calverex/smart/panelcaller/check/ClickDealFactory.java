/*
 * Builds the chains of checks that run before a device, group or universal panel opens, each
 * returned as the head step for BaseClickDeal.deal. Each generator first passes the launch bundle
 * through fillExpandLaunch, which adds timing stamps and extra launch data from the expand
 * service. The device entry point picks a Bluetooth, beacon or Wi-Fi chain from the device flags.
 * The Wi-Fi and beacon chains use the same steps in the same order. The Bluetooth chain adds the
 * location permission step and only includes the gateway version step for products with Wi-Fi.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.api.IPanelCallerExpandConfig;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.check.universalpanel.RCTUniversalIntentDataCheck;
import com.calverex.smart.panelcaller.check.universalpanel.RNUniversalDownloadCheck;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * 各种类型业务链创建
 * 业务链生成函数命名方式 generateXXXDeal
 */
public final class ClickDealFactory {

    private static final String TAG = "ClickDealFactory";

    private ClickDealFactory() {
    }

    /**
     * A null bundle is replaced by a new one; a bundle that was passed in is changed in place and
     * returned, so the caller's Bundle gets these keys.
     */
    private static Bundle fillExpandLaunch(Bundle launchParams) {
        if (launchParams == null) {
            launchParams = new Bundle();
        }
        // Always stamped; panelLaunchStartTime and the extra launch data below are added only when
        // the expand service is registered.
        launchParams.putLong("launchStartTimeStamp", System.currentTimeMillis());
        IPanelCallerExpandConfig expandConfig = (IPanelCallerExpandConfig) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerExpandService.class.getName());
        if (expandConfig == null) {
            return launchParams;
        }
        //缩小点击统计耗时统计范围，单独记录拉面板业务耗时
        launchParams.putLong("panelLaunchStartTime", System.currentTimeMillis());
        //添加面板额外启动信息
        launchParams.putAll(expandConfig.getExpandLaunchExtra());
        return launchParams;
    }

    /**
     * 生成单设备点击业务链
     *
     * @return 单设备点击业务链
     */
    public static BaseClickDeal generateDeviceDeal(Activity activity, PanelBean panelBean, Bundle launchParams, Bundle intentData, String miniAppKey, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateDeviceDeal--1");
        // The branch generators call fillExpandLaunch again on this same Bundle, so the time
        // stamps kept are those from the second call.
        launchParams = fillExpandLaunch(launchParams);

        DeviceBean deviceBean = panelBean.getDeviceBean();
        UiInfo uiInfo = panelBean.getUiInfo();

        BaseClickDeal ret;
        // Bluetooth is tested first, so a device flagged both Bluetooth and beacon gets the
        // Bluetooth chain; Wi-Fi is the fallback for all other devices.
        if (deviceBean.isBluetooth()) {
            // Whether the product has Wi-Fi decides if the Bluetooth chain includes
            // HgwVersionCheck.
            ret = generateBLEDevClickDeal(activity, panelBean, launchParams, intentData, deviceBean.getProductBean().hasWifi(), miniAppKey, panelCallerCallback);
        } else if (deviceBean.isBeacon()) {
            ret = generateBeaconDevClickDeal(activity, launchParams, intentData, panelBean, miniAppKey, panelCallerCallback);
        } else {
            ret = generateWifiDevClickDeal(activity, launchParams, intentData, panelBean, miniAppKey, panelCallerCallback);
        }
        return ret;
    }

    /**
     * 生成wifi点击业务链
     *
     * @return wifi设备点击业务链
     */
    private static BaseClickDeal generateWifiDevClickDeal(Activity activity, Bundle launchParams, Bundle intentData, PanelBean panelBean, String miniAppKey, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateWifiDevClickDeal--3");
        launchParams = fillExpandLaunch(launchParams);
        BaseClickDeal head = new EnvCheck(panelCallerCallback);
        // setNextDeal returns its argument, so each call appends to the end of the chain rather
        // than to the head.
        head.setNextDeal(new ThingLinkCheck(activity, panelCallerCallback))
                .setNextDeal(new PanelInfoCheck(activity, intentData, panelCallerCallback))
                .setNextDeal(new DevTypeCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new HgwVersionCheck(activity, panelCallerCallback))
                .setNextDeal(new SceneSourceCheck(activity, launchParams, panelCallerCallback))
                .setNextDeal(new MiniAppCheck(activity, panelBean, launchParams, miniAppKey, panelCallerCallback))
                .setNextDeal(new RNDownloadCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new RCTIntentDataCheck(activity, launchParams, intentData, panelBean, panelCallerCallback))
                .setNextDeal(new UITypeH5Check(activity, panelBean, panelCallerCallback));
        return head;
    }

    /**
     * 生成beacon设备点击业务链
     *
     * @return beacon设备点击业务链
     */
    private static BaseClickDeal generateBeaconDevClickDeal(Activity activity, Bundle launchParams, Bundle intentData, PanelBean panelBean, String miniAppKey, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "generateBeaconDevClickDeal--2");
        launchParams = fillExpandLaunch(launchParams);
        BaseClickDeal head = new EnvCheck(panelCallerCallback);
        head.setNextDeal(new ThingLinkCheck(activity, panelCallerCallback))
                .setNextDeal(new PanelInfoCheck(activity, intentData, panelCallerCallback))
                .setNextDeal(new DevTypeCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new HgwVersionCheck(activity, panelCallerCallback))
                .setNextDeal(new SceneSourceCheck(activity, launchParams, panelCallerCallback))
                .setNextDeal(new MiniAppCheck(activity, panelBean, launchParams, miniAppKey, panelCallerCallback))
                .setNextDeal(new RNDownloadCheck(activity, panelBean, panelCallerCallback))
                .setNextDeal(new RCTIntentDataCheck(activity, launchParams, intentData, panelBean, panelCallerCallback))
                .setNextDeal(new UITypeH5Check(activity, panelBean, panelCallerCallback));
        return head;
    }

    /**
     * 生成蓝牙点击业务链
     *
     * @param panelBean     设备Bean
     * @param launchParams  启动参数
     * @param needHgwCheck  是否需要检测网关版本
     * @param panelCallback 面板调用回调
     * @return 蓝牙点击业务链
     */
    private static BaseClickDeal generateBLEDevClickDeal(Activity activity, PanelBean panelBean, Bundle launchParams,
                                                         Bundle intentData, boolean needHgwCheck, String miniAppKey, IPanelCallerCallback panelCallback) {
        RNLog.i(TAG, "generateBLEDevClickDeal--4");
        launchParams = fillExpandLaunch(launchParams);

        DeviceBean deviceBean = panelBean.getDeviceBean();
        UiInfo uiInfo = panelBean.getUiInfo();

        BaseClickDeal head = new EnvCheck(panelCallback);
        {
            // tail tracks the last step added, so the optional gateway step can be inserted before
            // the rest is appended.
            BaseClickDeal<DeviceBean> tail = head.setNextDeal(new ThingLinkCheck(activity, panelCallback))
                    .setNextDeal(new PanelInfoCheck(activity, intentData, panelCallback));
            if (needHgwCheck) {
                tail = tail.setNextDeal(new HgwVersionCheck(activity, panelCallback));
            }
            // The permission step follows the gateway and panel-info steps, so it runs after those
            // earlier checks have let the chain continue.
            tail.setNextDeal(new BLEDevOnlineCheck(activity, launchParams, panelCallback))
                    .setNextDeal(new SceneSourceCheck(activity, launchParams, panelCallback))
                    .setNextDeal(new MiniAppCheck(activity, panelBean, launchParams, miniAppKey, panelCallback))
                    .setNextDeal(new RNDownloadCheck(activity, panelBean, panelCallback))
                    .setNextDeal(new RCTIntentDataCheck(activity, launchParams, intentData, panelBean, panelCallback));
        }

        return head;
    }

    /**
     * 生成一个组点击业务链
     *
     * @return 组点击业务链
     */
    public static BaseClickDeal generateGroupClickDeal(Activity activity, GroupBean groupBean, boolean needHgwCheck,
                                                       Bundle launchParams, Bundle intentData, String miniAppKey, IPanelCallerCallback panelCallback) {
        RNLog.i(TAG, "generateGroupClickDeal--5");

        launchParams = fillExpandLaunch(launchParams);
        // needHgwCheck goes to GroupCheck, while HgwVersionCheck below is always added to the
        // group chain.
        GroupCheck groupCheck = new GroupCheck(activity, needHgwCheck, panelCallback);
        final long groupId = groupBean.getId();

        // The rest of the group chain is attached to whatever setEnvCheck returns, and the
        // GroupCheck itself is returned as the head.
        groupCheck.setEnvCheck(new EnvCheck(panelCallback)).setNextDeal(new ThingLinkCheck(activity, panelCallback))
                .setNextDeal(new PanelInfoCheck(activity, intentData, panelCallback))
                .setNextDeal(new HgwVersionCheck(activity, panelCallback))
                .setNextDeal(new MiniAppCheck(activity, null, launchParams, groupId, miniAppKey, panelCallback))
                .setNextDeal(new RNDownloadCheck(activity, groupId, null, panelCallback))
                .setNextDeal(new RCTIntentDataCheck(activity, launchParams, intentData, groupId, null, panelCallback))
                .setNextDeal(new UITypeH5Check(activity, groupId, null, panelCallback));

        return groupCheck;
    }

    /**
     * RN通用面板处理链
     *
     * @param context       context
     * @param uiId          uiId
     * @param groupId       groupId
     * @param launchParams  launchParams
     * @param panelCallback panelCallback
     * @return 点击业务链
     */
    public static BaseClickDeal generateUniversalPanelClickDeal(Context context, String uiId, long groupId,
                                                                Bundle launchParams, Bundle intentData, IPanelCallerCallback panelCallback) {
        RNLog.i(TAG, "generateUniversalPanelClickDeal--6");
        launchParams = fillExpandLaunch(launchParams);
        // The universal panel chain has only two steps: a download step, then one that builds the
        // intent data for the given uiId and groupId.
        BaseClickDeal head = new RNUniversalDownloadCheck(context, panelCallback);
        head.setNextDeal(new RCTUniversalIntentDataCheck(context, uiId, groupId, launchParams, intentData, panelCallback));
        return head;
    }
}
