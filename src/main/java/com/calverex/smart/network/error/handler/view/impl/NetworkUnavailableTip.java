/*
 * Builds a confirm-and-cancel dialog from the tip bean's title, message and button texts.
 * Confirming routes to the "netdiagnosis_home" page through UrlRouter, and cancelling only closes
 * the tip.
 */
package com.calverex.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class NetworkUnavailableTip extends BaseDialogErrorUI {
    @Override
    public Dialog generateDialog(Context context, ErrorTipBean tipBean) {
        return FamilyDialogUtils.showConfirmAndCancelDialog(context,
                tipBean.getTitle(),
                tipBean.getTip(),
                tipBean.getConfirmContent(),
                tipBean.getCancelContent(),
                false, new BooleanConfirmAndCancelListener() {

            @Override
            public boolean onConfirm(Object o) {
                // The route is built from the same context the dialog was shown in.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "netdiagnosis_home"));
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }
}
