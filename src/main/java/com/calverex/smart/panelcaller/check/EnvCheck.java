/*
 * First link of a check chain: it ends the request with an error when the app or home SDK has no
 * application or no user is signed in, and otherwise passes on to the next check.
 */
package com.calverex.smart.panelcaller.check;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;

/** First check of every chain: the SDK runs and a user is signed in, else no panel can load its data. */
public class EnvCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "EnvCheck";

    public EnvCheck(IPanelCallerCallback callback) {
        this.panelCallerCallback = callback;
    }

    @Override
    public int onDeal(DeviceBean deviceBean) {
        if (MicroContext.getApplication() == null || ThingHomeSdk.getApplication() == null) {
            RNLog.e(TAG, "error: the SDK is not initialised");
            onWaitingForNextInterrupted("1111", null, "SDK not initialised", false);
            return DEAL_OPEN_ERROR;
        }
        // Reached only once both applications exist; a signed-out user ends the chain with code
        // 1001, distinct from 1111 above.
        if (!ThingHomeSdk.getUserInstance().isLogin()) {
            RNLog.e(TAG, "error: no user signed in");
            onWaitingForNextInterrupted("1001", null, "not signed in", false);
            return DEAL_OPEN_ERROR;
        }
        return DEAL_WAITING_NEXT;
    }

    /**
     * Nothing to undo, as this check starts no work.
     */
    @Override
    public void onCancel() {
    }
}
