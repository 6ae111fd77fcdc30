/*
 * Builds the dialog for a request the cloud failed from an ErrorTipBean: it passes the bean's
 * title, tip and confirm label and gives null for the cancel label. Both listener methods only
 * return true, so closing the tip triggers no further work.
 */
package com.calverex.smart.network.error.handler.view.impl;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.network.error.handler.bean.ErrorTipBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/** The tip of a request the cloud failed, with one button that closes it. */
public class CloudErrorTip extends BaseDialogErrorUI {
    @Override
    public Dialog generateDialog(Context context, ErrorTipBean tipBean) {
        return FamilyDialogUtils.showConfirmAndCancelDialog(context,
                tipBean.getTitle(),
                tipBean.getTip(),
                tipBean.getConfirmContent(),
                null,
                false, new BooleanConfirmAndCancelListener() {

            @Override
            public boolean onConfirm(Object o) {
                // Returning true is the whole handler for either button.
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        });
    }
}
