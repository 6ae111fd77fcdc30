/*
 * Static helpers that open a device panel as an H5 page, a React Native panel (camera or regular)
 * or a universal RN panel, and that decide whether a product's i18n file and UI package need
 * downloading. Each goto method fills a Bundle with device, UI and home data. It passes the bundle
 * to IPanelCallerCallback.onSuccess when a callback is given, and otherwise routes it by name
 * through UrlRouter. The i18n checks combine two signals: a region entry for the current app
 * language inside the local i18n file, and a per-language boolean in secure preferences written by
 * setLangExsitStatus. Overloads without a product version pass an empty string.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.FileUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.StatePanelReportPre;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.global.model.I18nUpdateModel;
import com.calverex.stencil.global.model.ThingUIDownloadManager;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;
import java.util.List;

public final class PanelCallerUtils {
    private static final String TAG = "PanelCallerUtils";

    /**
     * Prefix of the hashed preference key that records a finished i18n download.
     */
    private static final String I18N_DOWNLOADED_ONCE = "i18n_downloaded_";

    private PanelCallerUtils() {
    }

    public static boolean existI18nRegions(@NonNull DeviceBean data) {
        return existI18nRegions(data.getProductId(), data.getProductVer(), data.getI18nTime());
    }

    /**
     * Reads the flag that setLangExsitStatus writes. The key is the Base64 MD5 of prefix, product
     * key and timestamp, with the current language appended unhashed, so each language keeps its
     * own flag.
     */
    private static boolean getLangExsitStatus(String productId, String productVer, long time) {
        return ThingSecurityPreferenceGlobalUtil.getBoolean(MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + ThingRCTFileUtil.getProductKey(productId, productVer) + time) + ThingUtil.getLang(MicroContext.getApplication()));
    }

    /**
     * Runs synchronously, unlike gotoRNActivity, and sends the panel-open notification before the
     * bundle is built or routed.
     */
    public static void gotoH5Activity(Activity activity, DeviceBean deviceBean, String panelPath, String productVer, long groupId, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "gotoH5Activity");
        EventSender.notifyPanelOpen(deviceBean.getDevId(), groupId);

        String gwId = deviceBean.getDevId();
        Bundle bundle = new Bundle();
        bundle.putString("Title", deviceBean.getName());
        bundle.putBoolean("Refresh", false);
        bundle.putBoolean("Toolbar", true);
        bundle.putBoolean("from_pannel", true);
        bundle.putString("gwId", gwId);
        bundle.putString("devId", gwId);
        bundle.putString("version", deviceBean.getVerSw());
        bundle.putBoolean("supportGroup", deviceBean.isSupportGroup());
        // The productId key receives panelPath, not the device's product id.
        bundle.putString("productId", panelPath);
        bundle.putBoolean("share", deviceBean.getIsShare());
        // Points at a local index.html under the cache directory; productVer 1.2 gives
        // <cache>/h5/1.2/index.html.
        bundle.putString("Uri", "file://" + StorageUtil.getThingDeletableCacheDirectory() + "/h5/" + productVer + File.separator + "index.html");
        if (-1L != groupId) {
            bundle.putLong("extra_group_id", groupId);
        }

        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.H5, bundle);
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_h5").putExtras(bundle));
        }
    }

    /**
     * The work is posted to the UI thread with a 100 ms delay, so the panel opens after this
     * method returns, and the early returns inside the task drop the launch without telling the
     * caller.
     */
    public static void gotoRNActivity(Activity activity, DeviceBean deviceBean, long groupId, @Nullable PanelBean panelBean, Bundle extraData, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "gotoH5Activity delay time = " + 100L);
        ThreadEnv.ui().executeDelay(() -> {
            // A null panelBean is replaced by a PanelBean built from the device. A given one is
            // changed to point at deviceBean before its UiInfo, pid and i18n time are read.
            PanelBean mPanelBean = panelBean;
            Bundle bundle;
            RNLog.i(TAG, "i18nTime = " + deviceBean.getI18nTime());
            EventSender.notifyPanelOpen(deviceBean.getDevId(), groupId);
            if (panelBean == null) {
                mPanelBean = new PanelBean(deviceBean, null);
            } else {
                panelBean.setDeviceBean(deviceBean);
            }

            UiInfo uiInfo = mPanelBean.revealUiInfo();

            String uiId = "";
            String uiVersion = "";
            // If the UI id and version can't be derived, the task returns, and no panel is opened
            // or reported.
            try {
                uiId = ConfigUtil.getUiInfos(uiInfo).first;
                uiVersion = ConfigUtil.getUiInfos(uiInfo).second;
            } catch (Exception e) {
                RNLog.e(RNLog.TAG_PRE, "gotoRNActivity error = " + e);
                return;
            }

            bundle = new Bundle();
            // Caller extras go in first, so any of them that use the same keys as those below are
            // overwritten.
            if (extraData != null)
                bundle.putAll(extraData);

            bundle.putString("gwId", deviceBean.getDevId());
            bundle.putString("devId", deviceBean.getDevId());
            bundle.putString("uiPath", ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, uiInfo.getAppRnVersion()));
            bundle.putBoolean("share", deviceBean.getIsShare());
            bundle.putString("uiid", uiId);
            bundle.putString("uiVERSION", uiVersion);
            AbsRelationService absRelationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
            bundle.putLong("homeId", absRelationService != null ? absRelationService.getCurrentGid() : 0L);

            //通用化需要的字段
            bundle.putString("extra_panel_pid", mPanelBean.revealPid());
            bundle.putString("extra_panel_pidVer", mPanelBean.revealPver());
            RNLog.i(RNLog.TAG_PRE, "gotoRNActivity 11 i18nTime = " + mPanelBean.reveralI18nTime());
            bundle.putLong("extra_panel_i18time", mPanelBean.reveralI18nTime());
            bundle.putSerializable("extra_panel_uiinfo", uiInfo);
            // Bluetooth devices also get their UUID as ble_address.
            if (deviceBean.isBluetooth()) {
                bundle.putString("ble_address", deviceBean.getUuid());
            }

            if (-1L != groupId) {
                bundle.putLong("extra_group_id", groupId);
            }

            AbsRelationService relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
            // With no relation service or no current home (gid 0), the method returns before
            // navigating and no panel is opened.
            if (relationService == null || relationService.getCurrentGid() == 0) {
                return;
            }
            long gid = relationService.getCurrentGid();
            //蓝牙面板需要增加这个Mesh控制使用到的id
            List<BlueMeshBean> meshList = DeviceCoreProxy.getInjectorEntrance().getRelationCacheByGid().getMeshListByGid(gid);
            if (meshList != null && !meshList.isEmpty()) {
                bundle.putString("meshId", meshList.get(0).getMeshId());
            }

            // Camera-category devices go to the camera RN route with needCamera set, and all other
            // devices go to panel_rn.
            if (isIPC(deviceBean)) {
                bundle.putBoolean("needCamera", true);
                if (panelCallerCallback != null) {
                    panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(activity, "rn_camera_panel").putExtras(bundle));
                }
            } else {
                if (panelCallerCallback != null) {
                    panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN, bundle);
                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_rn").putExtras(bundle));
                }
            }
            StatePanelReportPre.getInstance().eventDevicePanelOpen(gid + "", deviceBean.devId, groupId, null, uiId, deviceBean.getProductBean());

        }, 100L);
    }

    /**
     * Unlike gotoRNActivity, this runs immediately and needs no device or home. getUiInfos is
     * called without a try, so any exception it throws reaches the caller.
     */
    public static void gotoUniversalRNActivity(Context context, String productId, long i18nTime, UiInfo uiInfo, Bundle extraData, IPanelCallerCallback panelCallerCallback) {
        RNLog.i(TAG, "gotoUniversalRNActivity");

        Pair uiInfos = ConfigUtil.getUiInfos(uiInfo);
        String uiId = (String) uiInfos.first;
        String uiVersion = (String) uiInfos.second;

        Bundle bundle = new Bundle();
        if (extraData != null)
            bundle.putAll(extraData);


        bundle.putString("uiPath", ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, uiInfo.getAppRnVersion()));
        bundle.putString("uiid", uiId);
        bundle.putString("uiVERSION", uiVersion);
        // The UiInfo is sent twice: as a JSON string under uiInfo and as the Serializable object
        // under extra_panel_uiinfo.
        bundle.putString("uiInfo", JSON.toJSONString(uiInfo));
        bundle.putString("productId", productId);
        bundle.putLong("lang_timestamp", i18nTime);

        //通用化需要的字段
        bundle.putString("extra_panel_pid", productId);
        bundle.putLong("extra_panel_i18time", i18nTime);
        bundle.putSerializable("extra_panel_uiinfo", uiInfo);


        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.UNIVERSAL_PANEL, bundle);
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(context, "panel_rn").putExtras(bundle));
        }
    }

    public static boolean isExtraUi(PanelBean panelBean) {
        return panelBean != null && panelBean.isExtraPanelUi();
    }

    /**
     * Returns false whenever the camera caller service is not registered.
     */
    private static boolean isIPC(DeviceBean deviceBean) {
        // IPC领域相关参数
        boolean needCamera;
        CameraRCTPackageCallerService _ipcService = MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        needCamera = _ipcService != null && _ipcService.isIPCCategory(deviceBean.devId);
        return needCamera;
    }

    public static boolean needUpdateI18n(String productId, long i18nTime) {
        return needUpdateI18n(productId, "", i18nTime);
    }

    public static void setLangExsitStatus(DeviceBean data, boolean isStatus) {
        setLangExsitStatus(data.getProductId(), data.getProductVer(), data.getI18nTime(), isStatus);
    }

    /**
     * activity is not used; the call only forwards to updateI18n(nid, lastI18nTime).
     */
    public static I18nUpdateModel updateI18n(Activity activity, String nid, long lastI18nTime) {
        return updateI18n(nid, lastI18nTime);
    }

    public static void updateUi(DeviceBean deviceBean, long gid, String productId, String productVersion) {
        ThingUIDownloadManager.getInstance().startDownloader(deviceBean, gid, 1, productId, productVersion);
    }

    public static boolean existI18nRegions(String productId, long timestamp) {
        return existI18nRegions(productId, "", timestamp);
    }

    /**
     * whether i18n file is valid or not
     *
     * @param productId
     * @param productVer
     * @param localI18nTime
     * @return true download should start, false otherwise.
     */
    public static boolean needUpdateI18n(String productId, String productVer, long localI18nTime) {
        // A null or empty productId never triggers a download.
        if (TextUtils.isEmpty(productId)) {
            RNLog.e(TAG, "error: -- ProductId is Null!! : " + productId);
            return false;
        }

        // A time of 0 or below returns false. With a positive time, a missing i18n file forces a
        // download, while an existing file triggers one only if the current language's region is
        // missing and the downloaded flag is unset. For example, a file that is present with the
        // region missing and the flag true gives false.
        if (localI18nTime > 0) {
            if (ThingRCTFileUtil.isI18nExists(productId, productVer, localI18nTime)) {
                boolean isI18nRegions = existI18nRegions(productId, productVer, localI18nTime);
                boolean isI18nSuccess = getLangExsitStatus(productId, productVer, localI18nTime);
                RNLog.i(RNLog.TAG_PRE, "i18nTime  a = " + !isI18nRegions + ", b = " + !isI18nSuccess);
                if (!isI18nRegions && !isI18nSuccess) {
                    return true;
                }

            } else {
                return true;
            }
        }
        return false;
    }

    public static void setLangExsitStatus(String productId, long time, boolean isStatus) {
        setLangExsitStatus(productId, "", time, isStatus);

    }

    public static I18nUpdateModel updateI18n(String nid, long lastI18nTime) {
        I18nUpdateModel i18nUpdateModel = new I18nUpdateModel();
        i18nUpdateModel.updateI18nFromServer(nid, lastI18nTime);
        return i18nUpdateModel;
    }

    public static void updateUi(String productId, long i18nTime, UiInfo uiInfo) {
        // Nothing is downloaded when uiInfo or its ui value is null.
        if (uiInfo == null || uiInfo.getUi() == null) {
            return;
        }
        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;
        ThingUIDownloadManager.getInstance().startDownloader(productId, i18nTime, 1, uiId, uiVersion,
                uiInfo.getAppRnVersion(), uiInfo.getType(), uiInfo.getPhase());
    }

    public static void updateUi(UiInfo uiInfo) {
        // Same guard as the overload above: a null uiInfo or ui value starts no download.
        if (uiInfo == null || uiInfo.getUi() == null) {
            return;
        }
        String uiId = "";
        String uiVersion = "";
        Pair uiInfos = ConfigUtil.getUiInfos(uiInfo);
        uiId = (String) uiInfos.first;
        uiVersion = (String) uiInfos.second;
        ThingUIDownloadManager.getInstance().startDownloader(1, uiId, uiVersion,
                uiInfo.getAppRnVersion(), uiInfo.getType(), uiInfo.getPhase());
    }

    public static boolean existI18nRegions(String productId, String productVer, long timestamp) {
        // Looks in the i18n file for the given product, version and timestamp for a region in the
        // current app language.
        return FileUtil.isLangJsonRegionExists(ThingRCTFileUtil.getI18nFileName(productId, productVer, timestamp), ThingUtil.getLang(MicroContext.getApplication()));
    }

    public static void setLangExsitStatus(String productId, String productVer, long time, boolean isStatus) {
        // Writes under the same key that getLangExsitStatus reads, so a flag set for one language
        // or timestamp doesn't apply to another.
        ThingSecurityPreferenceGlobalUtil.set(MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + ThingRCTFileUtil.getProductKey(productId, productVer) + time) + ThingUtil.getLang(MicroContext.getApplication()), isStatus);
    }

    /**
     * context is not used; the call only forwards to the overload without it.
     */
    public static I18nUpdateModel updateI18n(Activity context, String productId, String productVer, long timestamp) {
        return updateI18n(productId, productVer, timestamp);
    }

    public static I18nUpdateModel updateI18n(String productId, String productVer, long timestamp) {
        I18nUpdateModel i18nUpdateModel = new I18nUpdateModel();
        i18nUpdateModel.updateI18nFromServer(productId, productVer, timestamp);
        return i18nUpdateModel;
    }

    /**
     * Uses the device's own product id, version and i18n time, so a device whose time is 0 or
     * below never needs an update.
     */
    public static boolean needUpdateI18n(DeviceBean deviceBean) {
        return needUpdateI18n(deviceBean.getProductId(), deviceBean.getProductVer(), deviceBean.getI18nTime());
    }
}
