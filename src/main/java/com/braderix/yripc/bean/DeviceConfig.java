/*
 * Holds a device's list of PIR plan configurations through a plain getter and setter, stored
 * exactly as given, which may be null.
 */
package com.braderix.yripc.bean;

import com.dorbevo.sdk.api.network.base.bean.entity.PIRPlanConfig;

import java.util.List;

/**
 * 设备配置信息
 */
public class DeviceConfig {

    private List<PIRPlanConfig> PIRPlanList;

    public List<PIRPlanConfig> getPIRPlanList() {
        return PIRPlanList;
    }

    public void setPIRPlanList(List<PIRPlanConfig> PIRPlanList) {
        this.PIRPlanList = PIRPlanList;
    }
}
