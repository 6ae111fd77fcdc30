/*
 * Decides, for one DeviceBean, whether its panel should open as a mini app, and if so builds the
 * launch Bundle and either hands it to the caller's callback or routes it through UrlRouter.
 * onDeal first picks the UiInfo from the PanelBean when it carries its own panel UI, and otherwise
 * from the device's product. A missing UiInfo or Activity ends the check through
 * onWaitingForNextInterrupted and returns 4. A non-mini-app UiInfo returns 2, unless a mini app id
 * was passed to the constructor; that id also overrides the one read from the UiInfo. After
 * launching, a panel-open event is reported and 1 is returned.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.panelcaller.PanelCallerLoadingActivity;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.panelcaller.utils.StatePanelReportPre;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

import java.util.ArrayList;

public class MiniAppCheck extends BaseClickDeal<DeviceBean> {

    private static final String TAG = "MiniAppCheck";

    private static final String MINI_APP_URL_SCHEME = "godzilla";

    private static final String MINI_APP_ROUTE_SCHEME = "miniApp";

    public static final String UI_INFO_TYPE_MINI_APP = "SMART_MINIPG";

    private final Activity context;

    private final PanelBean panelBean;

    private final Bundle launchExtraData;

    /**
     * The value -1 means no group: the groupId key is then left out of the bundle, and -1 is
     * passed to the open notification and the report.
     */
    private long groupId = -1L;

    /**
     * When non-null, this forces the launch even for a non-mini-app UiInfo and replaces the id
     * read from UiInfo.getBizClientId().
     */
    private final String miniAppId;

    /**
     * Leaves groupId at -1, so launches built through this constructor carry no groupId key.
     */
    public MiniAppCheck(Activity context, PanelBean panelBean, Bundle launchExtraData, String miniAppId, IPanelCallerCallback panelCallerCallback) {
        this.context = context;
        this.panelBean = panelBean;
        this.launchExtraData = launchExtraData;
        this.miniAppId = miniAppId;
        this.panelCallerCallback = panelCallerCallback;
    }

    public MiniAppCheck(Activity context, PanelBean panelBean, Bundle launchExtraData,
                        long groupId, String miniAppId, IPanelCallerCallback panelCallerCallback) {
        this.context = context;
        this.panelBean = panelBean;
        this.launchExtraData = launchExtraData;
        this.groupId = groupId;
        this.miniAppId = miniAppId;
        this.panelCallerCallback = panelCallerCallback;
    }

    @Override
    public int onDeal(DeviceBean data) {
        RNLog.i(RNLog.TAG_PRE, "MiniAppCheck.onDeal");
        RNLog.i(TAG, "i18nTime = " + data.getI18nTime());

        UiInfo uiInfo;
        // A PanelBean flagged as extra panel UI takes precedence over the UiInfo of the device's
        // product.
        if (PanelCallerUtils.isExtraUi(panelBean)) {
            RNLog.i(TAG, "has extra ui, get ui info from PanelBean");
            uiInfo = panelBean.getUiInfo();
        } else {
            RNLog.i(TAG, "no extra ui, get ui info from DeviceBean");
            if (data.getProductBean() != null) {
                uiInfo = data.getProductBean().getUiInfo();
            } else {
                uiInfo = null;
                RNLog.w(TAG, "DeviceBean or ProductBean is null");
            }
        }

        if (uiInfo == null) {
            RNLog.e(TAG, "error: UiInfo is null");
            onWaitingForNextInterrupted("1008", null, null, true);
            return 4;
        }

        String uiType = uiInfo.getType();
        RNLog.i(TAG, "UiInfo type: " + uiType);
        boolean isMiniApp = TextUtils.equals(UI_INFO_TYPE_MINI_APP, uiType);
        RNLog.i(TAG, "isMiniApp: " + isMiniApp + ", this.miniAppId = " + this.miniAppId);
        // Both conditions must hold to skip, so a mini app id given to the constructor makes a
        // UiInfo of any type launch.
        if (!isMiniApp && this.miniAppId == null) {
            RNLog.w(TAG, "not mini app, waiting next");
            return 2;
        }

        if (context == null) {
            RNLog.e(TAG, "error: context is null");
            onWaitingForNextInterrupted("1111", null, "error: context is null", true);
            return 4;
        }

        Bundle bundle;
        if (launchExtraData != null) {
            // Working on a copy keeps the keys added below out of the caller's launchExtraData,
            // and any extra with the same name as a key added below is replaced.
            bundle = new Bundle(launchExtraData);
        } else {
            bundle = new Bundle(2);
        }

        String miniAppId = uiInfo.getBizClientId();
        RNLog.i(TAG, "miniAppId from UiInfo is " + miniAppId);
        if (this.miniAppId != null) {
            miniAppId = this.miniAppId;
        }

        Uri miniAppUri = new Uri.Builder()
            .scheme(MINI_APP_URL_SCHEME)
            .authority(miniAppId)
            .build();
        bundle.putString("url", miniAppUri.toString());

        String devId = data.getDevId();
        ArrayList<String> devIds = new ArrayList<>(1);
        devIds.add(devId);
        bundle.putStringArrayList("devIds", devIds);
        bundle.putString("deviceId", devId);

        if (groupId != -1L) {
            bundle.putLong("groupId", groupId);
        }

        bundle.putInt("devType", 3);

        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);

        bundle.putSerializable("extra_panel_uiinfo", uiInfo);

        AbsRelationService absRelationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        // Falls back to 0 when the relation service is unavailable, while the report at the end
        // uses -1 for the same case.
        bundle.putLong("homeId", absRelationService != null ? absRelationService.getCurrentGid() : 0L);

        String uiId = uiInfo.getUi();
        bundle.putString("uiid", uiId);


        EventSender.notifyPanelOpen(devId, this.groupId);

        if (launchExtraData != null) {
            // This is the time elapsed since the caller's start stamp: a start of 1000 and a
            // current time of 1750 give 750. If the key is absent, the start reads as 0 and the
            // value equals the current epoch milliseconds.
            long panelLaunchStartTime = launchExtraData.getLong("panelLaunchStartTime", 0);
            long panelLaunchEndTime = System.currentTimeMillis();
            bundle.putLong("panelLaunchTime", panelLaunchEndTime - panelLaunchStartTime);
        }

        // With a callback, the bundle goes to the caller instead of being routed, so the caller
        // decides how the mini app is opened.
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.MINI_APP, bundle);
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(context, MINI_APP_ROUTE_SCHEME, bundle));
        }

        AbsRelationService relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        long homeId = relationService != null ? relationService.getCurrentGid() : -1L;
        String pid = null;
        // A failure here only leaves pid null for the report, because the launch has already
        // happened.
        try {
            pid = ConfigUtil.getUiInfos(uiInfo).first;
        } catch (Exception e) {
            RNLog.w(RNLog.TAG_PRE, "eventDevicePanelOpen warn: " + e);
        }
        StatePanelReportPre.getInstance().eventDevicePanelOpen(homeId + "", devId, groupId, miniAppId, pid, data.getProductBean());

        return 1;
    }

    @Override
    public void onCancel() {

    }
}
