/*
 * Concrete error-handler service that hands every call to the NetworkErrorTipManager singleton, so
 * tips shown through any caller share one list of showing tips and one duplicate-type check.
 */
package com.calverex.smart.network.error.handler;

import android.content.Context;

import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The annotation value equals AbsNetworkErrorHandlerService's fully qualified name, which is the
 * key NetworkErrorHandler passes to findServiceByInterface; keep the two in step if the abstract
 * class moves.
 */
@ThingService("com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService")
public class NetworkErrorHandlerServiceImpl extends AbsNetworkErrorHandlerService {
    @Override
    public String getErrorMessageByCode(Context context, String errorCode) {
        return NetworkErrorTipManager.getInstance().getErrorMessage(context, errorCode);
    }

    @Override
    public boolean showErrorTip(Context context, String errorCode) {
        return NetworkErrorTipManager.getInstance().showErrorTip(context, errorCode);
    }

    @Override
    public boolean showErrorTip(Context context, String errorCode, String errorTip) {
        return NetworkErrorTipManager.getInstance().showErrorTip(context, errorCode, errorTip);
    }

    /**
     * Also clears the shared tip manager's tip list; the singleton stays usable for later calls.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkErrorTipManager.getInstance().onDestroy();
    }
}
