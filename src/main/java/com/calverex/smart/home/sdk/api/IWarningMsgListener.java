package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.WarningMsgBean;

/** Told of a product warning pushed for a device of the home. */
public interface IWarningMsgListener {
    void onWarningMsg(WarningMsgBean msg);
}
