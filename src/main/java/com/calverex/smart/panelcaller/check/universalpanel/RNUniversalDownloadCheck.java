/*
 * Checks a universal panel's UiInfo: a missing UiInfo or UI ends the request with 1008, non-RN
 * types pass on, and an RN panel passes only when its package directory already exists under the
 * RN UI storage path. Otherwise it shows the common loading, starts the UI update through
 * PanelCallerUtils and ends the request with 1009, naming the UI being downloaded.
 */
package com.calverex.smart.panelcaller.check.universalpanel;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.PanelCallerUtils;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.stencil.utils.ThingRCTFileUtil;

import java.io.File;

/**
 * A universal RN panel opens when its package is on the device; otherwise its download starts and this request
 * ends with an error the caller can retry.
 */
public class RNUniversalDownloadCheck extends BaseClickDeal<UiInfo> {
    private static final String TAG = "RNUniversalDownloadCheck";
    private final Context context;

    public RNUniversalDownloadCheck(Context context, IPanelCallerCallback callback) {
        this.context = context;
        this.panelCallerCallback = callback;
    }

    @Override
    public int onDeal(UiInfo uiInfo) {
        if (uiInfo == null || uiInfo.getUi() == null) {
            RNLog.e(TAG, "error: uiInfo == null");
            onWaitingForNextInterrupted("1008", null, null, true);
            return DEAL_OPEN_ERROR;
        }
        if (!TextUtils.equals("RN", uiInfo.getType())) {
            return DEAL_WAITING_NEXT;
        }
        // uiId and version come from ConfigUtil's pair; the directory name joins them with the
        // app's RN version, so a change in any of the three misses the directory and triggers a
        // download.
        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;
        File dir = new File(ThingRCTFileUtil.RNUIStoragePath(), ThingRCTFileUtil.generateRNFileDirName(uiId, uiVersion, uiInfo.getAppRnVersion()));
        // A plain file at that path does not count; only a directory lets the chain go on.
        if (dir.isDirectory()) {
            return DEAL_WAITING_NEXT;
        }
        showCommonLoading(context);
        PanelCallerUtils.updateUi(uiInfo);
        onWaitingForNextInterrupted("1009", null, "universal panel " + uiInfo.getUi() + " is downloading", true);
        return DEAL_OPEN_ERROR;
    }

    @Override
    public void onCancel() {
    }
}
