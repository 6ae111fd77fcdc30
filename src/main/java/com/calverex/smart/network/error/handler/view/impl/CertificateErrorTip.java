/*
 * Builds a confirm-and-cancel dialog from the tip bean's title, message and button texts.
 * Confirming opens the network certificate guide screen, and cancelling only closes the tip.
 */
package com.calverex.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.network.error.handler.activity.NetworkCertificateGuideActivity;
import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

public class CertificateErrorTip extends BaseDialogErrorUI {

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
                Intent intent = new Intent(context, NetworkCertificateGuideActivity.class);
                // When this runs through BaseDialogErrorUI.show, the context is a running
                // Activity. Because of that, startActivity works here without a new-task flag.
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }
}
