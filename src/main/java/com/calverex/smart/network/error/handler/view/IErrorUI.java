package com.calverex.smart.network.error.handler.view;

import android.content.Context;

import com.calverex.smart.network.error.handler.bean.ErrorTipBean;

/** How an error tip is shown: true when it could be shown. */
public interface IErrorUI {
    boolean show(Context context, ErrorTipBean tipBean);

    void dismiss();
}
