/*
 * Reports a result code and the sound plan entries as a list.
 */
package com.dorbevo.sdk.device.listener;

import com.dorbevo.sdk.device.bean.AlertPlanItem;
import java.util.List;

public interface OnSoundDetectPlanListener {
    void onSoundDetectPlanInfo(int code, List<AlertPlanItem> planItems);
}
