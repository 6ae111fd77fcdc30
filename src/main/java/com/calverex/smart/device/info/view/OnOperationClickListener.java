package com.calverex.smart.device.info.view;

import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;

/** A tap on a row's action (copy, show, the signal's explanation, the channel). */
public interface OnOperationClickListener {
    void onOperationClick(BaseDeviceInfo bean);
}
