/*
 * A service registered under the AbsPanelSilentUpdateService name that refreshes a device's panel
 * resources in the background. silentUpdate fetches the device's ProductBean through the model and
 * reads uiId and version from its UiInfo. It then asks IPanelReloadService first for the
 * translations and then for the JS bundle. The reload service is looked up from
 * MicroServiceManager on every call, and each step quietly returns when it is missing. Results are
 * only logged, and onDestroy releases the model.
 */
package com.calverex.smart.panelcaller;

import android.os.Bundle;
import android.util.Pair;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panelapi.AbsPanelReloadService;
import com.calverex.smart.panelapi.IPanelReloadService;
import com.calverex.smart.panelapi.callback.IOnPanelLoadCallback;
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.panelcaller.api.IPanelSilentUpdateService;
import com.calverex.smart.panelcaller.model.PanelCallerSilentUpdateModel;
import com.calverex.smart.panelcaller.utils.ConfigUtil;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService")
public class PanelCallerSilentUpdateManager extends AbsPanelSilentUpdateService implements IPanelSilentUpdateService {

    /**
     * The model is created with the application context when this service is constructed, and it
     * is released in onDestroy.
     */
    private PanelCallerSilentUpdateModel mSilentUpdateModel = new PanelCallerSilentUpdateModel(MicroContext.getApplication());
    public static final String TAG = "PanelCallerSilentUpdateManager";

    private static final String KEY_CURRENT_I18N = "KEY_CURRENT_I18N";
    private static final String KEY_CURRENT_UIINFO = "KEY_CURRENT_UIINFO";
    private static final String KEY_CURRENT_UI_VERSION = "KEY_CURRENT_UI_VERSION";
    @Override
    public void onDestroy() {
        super.onDestroy();
        RNLog.i(TAG, "onDestroy");
        if (mSilentUpdateModel != null) {
            mSilentUpdateModel.onDestroy();
        }
    }

    @Override
    public void silentUpdate(String devId) {
        mSilentUpdateModel.getProductBean(devId, new IThingResultCallback<ProductBean>() {
            @Override
            public void onSuccess(ProductBean productBean) {
                // A null product or a product without UiInfo ends the update before any download
                // starts.
                if (productBean == null) {
                    return;
                }
                UiInfo uiInfo = productBean.getUiInfo();
                if (uiInfo == null) {
                    return;
                }
                //uiId
                Pair<String, String> uiInfos = ConfigUtil.getUiInfos(uiInfo);
                String uiId = uiInfos.first;
                String version = uiInfos.second;
                //I18n
                updateI18n(productBean.getId(), productBean.getProductVer(), productBean.getI18nTime());
                //panel
                downloadJsBundle(uiId, version, uiInfo);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void downloadJsBundle(String uiId, String version, UiInfo uiInfo) {
        // The service is looked up by the abstract class name, which is the name it is registered
        // under.
        IPanelReloadService panelReloadService = (IPanelReloadService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelReloadService.class.getName());
        if (panelReloadService == null) {
            return;
        }
        // Progress is ignored. Success and failure are only logged with the uiId, so the caller
        // never learns the outcome.
        panelReloadService.preloadPanel(uiInfo, new IOnPanelLoadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Bundle bundle) {
                RNLog.i(TAG, uiId + " JS download success");
            }

            @Override
            public void onFailure(String code, String data) {
                RNLog.e(TAG, "error: uiId=" + uiId + " JS download fail : " + data);
            }
        });
    }

    @Override
    public void updateI18n(String id, String folder, long persistVersion) {
        IPanelReloadService i18nTask = (IPanelReloadService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelReloadService.class.getName());
        if (i18nTask == null) {
            return;
        }
        // The callback is null, so the translation preload reports nothing back. The product
        // version is passed as the folder and the i18n time as the persisted version.
        i18nTask.preloadi18N(id, folder, persistVersion, null);
    }
    private void updateCurrntUiInfo(String gwId,UiInfo uiInfo) {
    }

}
