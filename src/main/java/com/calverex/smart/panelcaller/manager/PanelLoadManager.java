/*
 * Drives a panel UI-package download on behalf of a listener. Each startDownload overload
 * registers this object on the SDK event bus, sets up and shows the shared progress dialog,
 * records log parameters and a start time, then hands the actual download to the listener.
 * Download events arrive in onEventMainThread, where the listener's needDealWhenLoad filters them
 * before they update the dialog, report an error or send a stat event. mLogParams, mUiId, mUiPath
 * and mStartTime carry state from the start calls to the event handling, and both the finish
 * callback and onCancel take this object off the bus and hide the dialog.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.statapi.StatService;
import androidx.core.content.ContextCompat;
import com.calverex.smart.uispecs.component.ProgressView;
import com.calverex.stencil.event.PanelDownloadEvent;
import com.calverex.stencil.event.type.PanelDownloadEventModel;

import java.util.HashMap;
import java.util.Map;

/**
 * T lets callers pass a listener subtype; the UiInfo-based overloads check at runtime whether it
 * also implements one of the richer listener types.
 */
public class PanelLoadManager<T extends PanelLoadManager.OnPanelLoadListener> implements PanelDownloadEvent {

    private Activity mActivity;
    private T mOnPanelLoadListener;

    public PanelLoadManager(@NonNull T onPanelLoadListener, @NonNull Activity activity) {
        this.mOnPanelLoadListener = onPanelLoadListener;
        this.mActivity = activity;
    }

    /**
     * 下载ui资源包后的操作
     */
    private void panelDownloadDeal(int from, int status, int progress, String error, String errorCode) {
        // Only events whose source is 1 are handled; any other source is ignored, including its
        // completion and error statuses.
        if (1 == from) {
            switch (status) {
                // Status 1 is completion: the bar is set to 100, then the stat event is sent with
                // the accumulated parameters.
                case 1:
                    PanelLoadProgressViewManager.showProgress(mActivity, 100);
                    //发布埋点
                    sendDownloadLog();
                    break;
                case 2:
                    // Progress is shown only for 0 to 99, so a value of 100 or -1 arriving with
                    // status 2 changes nothing.
                    if (progress >= 0 && progress < 100) {
                        PanelLoadProgressViewManager.showProgress(mActivity, progress);
                    }
                    break;
                // Status 3 is failure: the dialog is torn down and the bus listener removed before
                // the error tip is shown, and the error text is stored under the errorCode key
                // before logging.
                case 3:
                    onCancel();
                    NetworkErrorHandler.showErrorTip(mActivity, errorCode, error);
                    mLogParams.put("errorCode", error);

                    // 封装埋点
                    sendDownloadLog();
                    break;
            }
        }
    }

    /**
     * Filled by startDownload and extended by the event handler; keys set by an earlier call stay
     * in the map unless a later call overwrites them.
     */
    private Map<String, String> mLogParams = new HashMap<>();
    /**
     * uiId and phase are concatenated into preference keys such as uiId + phase + "size"; both
     * start as empty strings until startDownload assigns them.
     */
    private String mUiId = "";
    private String mUiPath = "";

    // 封装埋点
    private void sendDownloadLog() {
        // The stat service is looked up on each call; when none is registered nothing is logged,
        // not even the duration.
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (null != statService) {

            long endTime = System.currentTimeMillis();
            // Seconds since the last startDownload, e.g. start 1000 ms and end 3500 ms give 2.5,
            // stored as "2.5".
            double duration = (endTime - mStartTime) / 1000.0;
            mLogParams.put("duration", "" + duration);

            String size = ThingSecurityPreferenceGlobalUtil.getString(mUiId + mUiPath + "size");
            // An empty or missing stored size leaves tarFileSize out rather than sending an empty
            // value.
            if (!TextUtils.isEmpty(size)) {
                mLogParams.put("tarFileSize", size);
            }

            statService.event("4UpsKDKPIjNZlnoqVNSGx", mLogParams);
        }
    }

    /**
     * Runs when the progress view reports its animation finished; it cleans up first and only then
     * tells the listener the load is over.
     */
    private ProgressView.OnAnimationFinishListener mFinishListener = new ProgressView.OnAnimationFinishListener() {
        @Override
        public void OnAnimationFinish() {
            onCancel();
            mOnPanelLoadListener.loadOverDeal();
        }
    };

    public void onCancel() {
        ThingSmartSdk.getEventBus().unregister(this);
        PanelLoadProgressViewManager.hideDialog();
    }


    @Override
    public void onEventMainThread(PanelDownloadEventModel eventModel) {
        // Events for other devices, groups or types are discarded by the listener before any UI is
        // touched.
        if (mOnPanelLoadListener.needDealWhenLoad(eventModel.getDownloaderBean().getDevId(), eventModel.getDownloaderBean().getGroupId(), eventModel.getDownloaderBean().getType())) {
            panelDownloadDeal(eventModel.getDownloaderBean().getFrom(), eventModel.getStatus(), eventModel.getProgress(), eventModel.getError(), eventModel.getErrorCode());
        }
    }

    /**
     * startDownload performs the download, needDealWhenLoad filters incoming events, and
     * loadOverDeal runs after the dialog's animation finishes.
     */
    public interface OnPanelLoadListener {
        //加载/下载 ui资源
        void startDownload(DeviceBean deviceBean, long groupId, String uiId, String uiVersion);

        boolean needDealWhenLoad(String devId, Long groupId, int type);

        void loadOverDeal();
    }

    /**
     * Needed by the devId/UiInfo overload; a listener without it gets the dialog but no download
     * call.
     */
    public interface OnInfoPanelLoadListetener<T> extends OnPanelLoadListener {

        void startDownload(String devId, long groupId, UiInfo uiInfo);
    }


    public void startDownload(DeviceBean deviceBean, long groupId, String productId, UiInfo uiInfo, String uiId, String uiVersion) {
        // Registering before the listener is called means progress events emitted as soon as the
        // download starts are already received.
        ThingSmartSdk.getEventBus().register(this);

        //显示组件
        PanelLoadProgressViewManager.init(mActivity,
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_m1),
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1),
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n7),
                "",
                mActivity.getResources().getString(R.string.loading),
                mFinishListener);

        PanelLoadProgressViewManager.showDialog(mActivity);
        mLogParams.put("uiId", "" + uiId);
        mLogParams.put("uiVersion", "" + uiVersion);
        mLogParams.put("rnVersion", uiInfo.getAppRnVersion());
        mLogParams.put("dId", deviceBean.getDevId());
        mLogParams.put("pId", productId);

        mUiId = uiId;
        mUiPath = uiInfo.getPhase();

        // Read from the key uiId + phase + "split", the same prefix sendDownloadLog later uses for
        // the size.
        boolean isBizPack = ThingSecurityPreferenceGlobalUtil.getBoolean(mUiId + mUiPath + "split");
        mLogParams.put("isBizPack", "" + isBizPack);

        // The clock starts just before the listener is called, so the duration covers the download
        // and not the dialog setup.
        mStartTime = System.currentTimeMillis();
        mOnPanelLoadListener.startDownload(deviceBean, groupId, uiId, uiVersion);
    }

    private long mStartTime;

    public void startDownload(String devId, long groupId, String productId, UiInfo uiInfo) {
        ThingSmartSdk.getEventBus().register(this);
        if (uiInfo == null) {
            return;
        }
        //显示loading组件
        PanelLoadProgressViewManager.init(mActivity,
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_m1),
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1),
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n7),
                "",
                mActivity.getResources().getString(R.string.loading),
                mFinishListener);

        PanelLoadProgressViewManager.showDialog(mActivity);
        mUiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;

        mLogParams.put("uiId", "" + mUiId);
        mLogParams.put("uiVersion", "" + uiVersion);
        mLogParams.put("rnVersion", uiInfo.getAppRnVersion());
        mLogParams.put("dId", devId);
        mLogParams.put("pId", productId);

        mUiPath = uiInfo.getPhase();
        boolean isBizPack = ThingSecurityPreferenceGlobalUtil.getBoolean(mUiId + mUiPath + "split");
        mLogParams.put("isBizPack", "" + isBizPack);

        mStartTime = System.currentTimeMillis();

        // Only an OnInfoPanelLoadListetener starts the download here; any other listener is left
        // with a shown dialog and no download call.
        if (mOnPanelLoadListener instanceof OnInfoPanelLoadListetener) {
            ((OnInfoPanelLoadListetener) mOnPanelLoadListener).startDownload(devId, groupId, uiInfo);
        }
    }


    /**
     * For the UiInfo-only path: the four-argument startDownload is empty and subclasses supply
     * startDownload(UiInfo).
     */
    public abstract static class OnUiInfoPanelLoadListener implements OnPanelLoadListener {
        @Override
        public void startDownload(DeviceBean deviceBean, long groupId, String uiId, String uiVersion) {

        }

        public abstract void startDownload(UiInfo uiInfo);
    }

    /**
     * Unlike the other overloads this one sets neither dId nor isBizPack and leaves mUiPath
     * unchanged, which sendDownloadLog still uses in its size key.
     */
    public void startDownload(UiInfo uiInfo, String productId) {
        ThingSmartSdk.getEventBus().register(this);

        if (uiInfo == null) {
            return;
        }
        //显示loading组件
        PanelLoadProgressViewManager.init(mActivity,
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_m1),
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1),
                ContextCompat.getColor(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n7),
                "",
                mActivity.getResources().getString(R.string.loading),
                mFinishListener);

        PanelLoadProgressViewManager.showDialog(mActivity);


        mUiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;

        mLogParams.put("uiId", "" + mUiId);
        mLogParams.put("uiVersion", "" + uiVersion);
        mLogParams.put("rnVersion", uiInfo.getAppRnVersion());
        mLogParams.put("pId", productId);

        mStartTime = System.currentTimeMillis();

        if (mOnPanelLoadListener instanceof OnUiInfoPanelLoadListener) {
            ((OnUiInfoPanelLoadListener) mOnPanelLoadListener).startDownload(uiInfo);
        }
    }
}
