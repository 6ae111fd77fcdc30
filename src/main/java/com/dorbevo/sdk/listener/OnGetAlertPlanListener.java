/*
 * Callback that receives a result code and an array of AlertPlanItem.
 */
package com.dorbevo.sdk.listener;

import com.dorbevo.sdk.device.bean.AlertPlanItem;

public interface OnGetAlertPlanListener {
    void onGetAlertPlanInfo(int code, AlertPlanItem[] plans);
}
