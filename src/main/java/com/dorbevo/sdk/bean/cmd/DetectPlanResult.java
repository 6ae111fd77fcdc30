/*
 * Result bean holding a list of alert plan items; the list reference is stored and returned
 * without copying, and is null until set.
 */
package com.dorbevo.sdk.bean.cmd;

import com.dorbevo.sdk.device.bean.AlertPlanItem;

import java.util.List;

public class DetectPlanResult {

    private List<AlertPlanItem> plans;

    public List<AlertPlanItem> getPlans() {
        return plans;
    }

    public void setPlans(List<AlertPlanItem> plans) {
        this.plans = plans;
    }
}
