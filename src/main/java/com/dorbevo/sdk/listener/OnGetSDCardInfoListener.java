/*
 * Callback that receives a result code and an SDCardInfo object.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.SDCardInfo;

public interface OnGetSDCardInfoListener {
    void onGetSDCardInfo(int code, SDCardInfo cardInfo);
}
