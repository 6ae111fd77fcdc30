/*
 * Keeps one ThingUIDownloader per UI folder name and relays its progress, success and error as
 * PanelDownloadEventModel posts on the SDK event bus. Every startDownloader overload ends in the
 * Builder version. The others resolve a device or group tag and fill a Builder, and the Builder
 * version cancels any downloader already registered under that folder name before starting the new
 * one. Success and error remove the entry from the map, and onDestroy cancels every entry and
 * empties it.
 */
package com.calverex.stencil.global.model;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.stencil.event.type.PanelDownloadEventModel;

import java.util.HashMap;
import java.util.Map;

public final class ThingUIDownloadManager implements ThingUIDownloader.IUIDownloaderListener {

    private static final String TAG = "ThingUIDownloadManager";
    private static final String SPLIT_SYMBOL = "_";
    /**
     * Keyed by Builder.getUIDirName(), so two requests that resolve to the same folder share one
     * slot.
     */
    private HashMap<String, ThingUIDownloader> mManagerHashMap = new HashMap<>();

    /**
     * Lazy holder: mInstance is created when this nested class is first initialized, which
     * getInstance triggers.
     */
    public static class InnerThingUIDownloadManager {
        private static final ThingUIDownloadManager mInstance = new ThingUIDownloadManager();

        private InnerThingUIDownloadManager() {
        }
    }

    public static ThingUIDownloadManager getInstance() {
        return InnerThingUIDownloadManager.mInstance;
    }

    private ThingUIDownloadManager() {

    }

    public static void send(Object event) {
        ThingSmartSdk.getEventBus().post(event);
    }

    public static void sendDownloadProgress(UIDownloaderBean bean, int progress) {
        send(new PanelDownloadEventModel(bean, progress));
    }

    public static void sendDownloadSuccess(UIDownloaderBean bean) {
        send(new PanelDownloadEventModel(bean));
    }

    public static void sendDownloaderUIStatus(UIDownloaderBean bean, String code, String msg) {
        send(new PanelDownloadEventModel(bean, code, msg));
    }

    public void onDestroy() {
        for (Map.Entry<String, ThingUIDownloader> entry : mManagerHashMap.entrySet()) {
            entry.getValue().onDestroy();
        }
        mManagerHashMap.clear();
    }

    @Override
    public void onError(ThingUIDownloader.Builder builder, String code, String msg) {
        // Frees the folder's slot before posting; the tag is cast back to UIDownloaderBean, and
        // for Builders built without a tag the event carries null.
        mManagerHashMap.remove(builder.getUIDirName());
        sendDownloaderUIStatus((UIDownloaderBean) builder.getTag(),
                code,
                msg);
    }

    @Override
    public void onProgress(ThingUIDownloader.Builder builder, int progress) {
        // Progress leaves the map entry in place; only success and error remove it.
        sendDownloadProgress((UIDownloaderBean) builder.getTag(),
                progress);
    }

    @Override
    public void onSuccess(ThingUIDownloader.Builder builder) {
        mManagerHashMap.remove(builder.getUIDirName());
        sendDownloadSuccess((UIDownloaderBean) builder.getTag());
    }

    /**
     * Says whom a download is for: TYPE_DEV with devId or TYPE_GROUP with groupId; the
     * one-argument constructor leaves type 0 and both ids null.
     */
    public static class UIDownloaderBean {
        public static final int TYPE_DEV = 1;
        public static final int TYPE_GROUP = 2;
        private int type;
        private String devId;
        private Long groupId;
        private int from;

        public UIDownloaderBean(String devId, int from) {
            this.devId = devId;
            this.type = TYPE_DEV;
            this.from = from;
        }

        public String getDevId() {
            return devId;
        }

        public int getFrom() {
            return from;
        }

        public Long getGroupId() {
            return groupId;
        }

        public int getType() {
            return type;
        }

        public UIDownloaderBean(Long groupId, int from) {
            this.groupId = groupId;
            this.type = TYPE_GROUP;
            this.from = from;
        }

        public UIDownloaderBean(int from) {
            this.from = from;
        }
    }

    /**
     * Type and phase come from the product's UI info but the RN version from the device itself;
     * deviceBean, its product bean and UI info must be non-null.
     */
    public void startDownloader(DeviceBean deviceBean, long groupId, int from, String uiId, String uiVersion) {
        startDownloader(deviceBean.getDevId(), groupId, from,
                uiId, uiVersion,
                deviceBean.getAppRnVersion(),
                deviceBean.getProductBean().getUiInfo().getType(),
                deviceBean.getProductBean().getUiInfo().getPhase());
    }


    public void startDownloader(int from, String uiId, String uiVersion, String appRnVersion, String uiType, String uiPhase) {
        // Uses an empty device id, so the tag is a device-type bean with devId "".
        UIDownloaderBean tag = new UIDownloaderBean("", from);
        ThingUIDownloader.Builder Builder = new ThingUIDownloader.Builder();
        Builder.setTag(tag)
                .setUiType(uiType)
                .setUiPhase(uiPhase)
                .setAppRNVersion(appRnVersion)
                .setUiId(uiId)
                .setUiVersion(uiVersion);
        getInstance().startDownloader(Builder);
    }

    /**
     * No tag is set, so events for this download carry a null UIDownloaderBean.
     */
    public void startDownloader(String uiId, String uiVersion, String appRnVersion, String uiType, String uiPhase) {
        ThingUIDownloader.Builder Builder = new ThingUIDownloader.Builder();
        Builder.setUiType(uiType)
                .setUiPhase(uiPhase)
                .setAppRNVersion(appRnVersion)
                .setUiId(uiId)
                .setUiVersion(uiVersion);
        getInstance().startDownloader(Builder);
    }

    /**
     * Expects "id_version": for example "abc_12_x" splits into ["abc","12","x"], giving uiId "abc"
     * and uiVersion "12", while "abc_" splits into one element and leaves both empty yet
     * continues. An empty string, one without "_", an unknown device or a null product bean starts
     * nothing and posts nothing.
     */
    public void startDownloader(final String uiIdAndVersion,final String uiTypeName,final String uiPhaseName, String devId, long groupId, int from) {

        if (TextUtils.isEmpty(uiIdAndVersion)) {
            return;
        }

        if (!uiIdAndVersion.contains(SPLIT_SYMBOL)) {
            return;
        }

        String[] uiIdAndVersionArray = uiIdAndVersion.split(SPLIT_SYMBOL);
        String uiId = "";
        String uiVersion = "";

        if (uiIdAndVersionArray.length > 1) {
            uiId = uiIdAndVersionArray[0];
            uiVersion = uiIdAndVersionArray[1];
        }

        DeviceBean deviceBean = null;
        // If the device plugin service is absent, deviceBean stays null and the method returns.
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            deviceBean = devicePlugin.getThingSmartDeviceInstance().getDev(devId);
        }

        if (deviceBean == null) {
            return;
        }

        ProductBean productBean = deviceBean.getProductBean();
        if (productBean == null) {
            return;
        }
        startDownloader(devId,
                groupId,
                from,
                uiId,
                uiVersion,
                productBean.getUiInfo().getAppRnVersion(),
                uiTypeName,
                uiPhaseName);
    }

    public void startDownloader(String devId, long groupId, int from, String uiId, String uiVersion, String appRnVersion, String uiType, String uiPhase) {
        // A groupId of -1 marks a device request; any other value, 0 included, builds a group tag.
        UIDownloaderBean tag = groupId != -1 ? new UIDownloaderBean(Long.valueOf(groupId), from) : new UIDownloaderBean(devId, from);
        ThingUIDownloader.Builder Builder = new ThingUIDownloader.Builder();
        Builder.setTag(tag)
                .setUiType(uiType)
                .setUiPhase(uiPhase)
                .setAppRNVersion(appRnVersion)
                .setUiId(uiId)
                .setUiVersion(uiVersion);
        getInstance().startDownloader(Builder);
    }

    public void startDownloader(ThingUIDownloader.Builder builder) {
        // A running downloader for the same folder is cancelled and replaced; the new request is
        // not dropped.
        ThingUIDownloader manager = mManagerHashMap.get(builder.getUIDirName());
        if (manager != null) {
            L.d(TAG, "startDownloader failure");
            manager.onDestroy();
        }
        ThingUIDownloader managerChild = builder.build();
        ThingUIDownloader.IUIDownloaderListener listener = builder.getDownloaderListener();
        // A listener set on the Builder wins, and then the manager gets no callbacks, so the entry
        // stays in the map until it is replaced or onDestroy runs.
        managerChild.setListener(listener == null ? this : listener);
        mManagerHashMap.put(builder.getUIDirName(), managerChild);
        managerChild.startDownload();
    }
}
