/*
 * Opens a web-based (H5) device panel when a device is clicked. The UI descriptor comes from
 * mPanelBean when PanelCallerUtils.isExtraUi accepts it, and from the device's product bean
 * otherwise. If that UI package is already on disk, the H5 activity is launched. If not, a
 * download starts through a PanelLoadManager whose listener calls deal again on the same device
 * once loading ends. mClickBeanCache is written by onDeal and read by the listener callbacks, so
 * onDeal must run before any load callback fires.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.manager.PanelLoadManager;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.utils.ThingRCTFileUtil;
import com.calverex.stencil.utils.WebViewUtils;

public class UITypeH5Check extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "UITypeH5Check";

    private DeviceBean mClickBeanCache;
    private PanelLoadManager mPanelLoadManager;
    private Activity mActivity;
    /**
     * Stays -1 when the constructor without a group id is used; it is passed unchanged both to the
     * H5 launch and to the download request.
     */
    private long mGroupId = -1L;
    private PanelBean mPanelBean;

    public UITypeH5Check(Activity activity, PanelBean panelBean, IPanelCallerCallback callback) {
        super();
        this.mActivity = activity;
        this.mPanelBean = panelBean;
        this.panelCallerCallback = callback;
        init(activity);
    }

    public UITypeH5Check(Activity activity,long groupId, PanelBean panelBean, IPanelCallerCallback callback) {
        super();
        this.mActivity = activity;
        this.mPanelBean = panelBean;
        this.panelCallerCallback = callback;
        this.mGroupId = groupId;
        init(activity);
    }

    private void init(Activity activity) {
        // The listener ties download progress back to this check; every callback reads the device
        // stored by the latest onDeal call.
        mPanelLoadManager =new PanelLoadManager(new PanelLoadManager.OnInfoPanelLoadListetener<DeviceBean>() {
            @Override
            public void startDownload(String id, long groupId, UiInfo ui) {
                PanelCallerUtils.updateUi(id,groupId,ui);
            }

            @Override
            public void startDownload(DeviceBean data, long groupId, String id, String ui) { }

            @Override
            public boolean needDealWhenLoad(String devID, Long groupId, int type) {
                // Only reacts to loads for the device currently being opened; group id and type
                // are ignored.
                return mClickBeanCache.getDevId().equals(devID);
            }

            @Override
            public void loadOverDeal() {
                // Runs the whole check again for the cached device, now expecting isH5UIExists to
                // find the downloaded UI and open the panel.
                deal(mClickBeanCache);
            }
        },activity);

    }

    @Override
    public void onCancel() {
        mPanelLoadManager.onCancel();
    }

    @Override
    public int onDeal(DeviceBean clickBeanCache) {

        RNLog.i(TAG, "i18nTime = " + clickBeanCache.getI18nTime());
        mClickBeanCache = clickBeanCache;
        UiInfo cloudUiInfo = clickBeanCache.getProductBean() == null ?null:clickBeanCache.getProductBean().getUiInfo();
        // Both the UI descriptor and the pid come from the same source: for an extra-UI panel bean
        // both are taken from mPanelBean, otherwise both are taken from the device and its
        // product.
        UiInfo uiInfo =  PanelCallerUtils.isExtraUi(mPanelBean)?mPanelBean.getUiInfo(): cloudUiInfo;
        String pid =  PanelCallerUtils.isExtraUi(mPanelBean)? mPanelBean.getPid(): clickBeanCache.getProductId();
        if (uiInfo == null) {
            RNLog.e("error:", "uiInfo == null");
            onWaitingForNextInterrupted("1008",null,null,true);
            return 4;
        }

        String uiName,uiId,uiFullName;
        uiFullName = uiInfo.getUi();
        if (uiFullName == null) {
            RNLog.e(TAG, "error: ui is null !!! can not open panel ");
            onWaitingForNextInterrupted("1008",null,null,true);
            return 4;
        }

        // Splits the full UI name at underscores, e.g. "panel_42" gives uiName "panel" and uiId
        // "42"; the full name is what is checked and downloaded.
        String[] uiArr = uiFullName.split("_");
        uiName = uiArr[0];
        uiId = uiArr[1];
        ThingRCTFileUtil.checkTheUi(uiFullName,false);

        if (WebViewUtils.isH5UIExists(uiFullName)) { //如果面板已存在，执行以下代码，否则触发下载
            PanelCallerUtils.gotoH5Activity(mActivity,clickBeanCache,pid,uiFullName,mGroupId,panelCallerCallback);
            return 1;

        } else {
            //面板未下载，此时触发下载操作
            hideCommonLoading();
            // The download is keyed by device id, group and pid; when it ends, loadOverDeal
            // re-enters deal.
            mPanelLoadManager.startDownload(clickBeanCache.getDevId(), mGroupId,pid, uiInfo);
            return 0;
        }


    }
}
