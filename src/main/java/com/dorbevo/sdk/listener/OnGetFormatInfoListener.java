/*
 * Callback that receives a result code and a FormatInfo object.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.FormatInfo;

public interface OnGetFormatInfoListener {
    void onGetFormatInfo(int code, FormatInfo info);
}
