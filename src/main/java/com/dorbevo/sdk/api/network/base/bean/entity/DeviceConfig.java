/*
 * Bundles two lists, PIR plan configs and preset point configs, behind accessors that store and
 * return the list references exactly as given.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class DeviceConfig {
    /**
     * Field names begin with capitals; the setter for the second list assigns without this.
     * because its parameter name differs from the field only by case.
     */
    private List<PIRPlanConfig> PIRPlanList;

    private List<PresetPointConfigure> PresetPointList;

    public List<PIRPlanConfig> getPIRPlanList() {
        return PIRPlanList;
    }

    public List<PresetPointConfigure> getPresetPointList() {
        return PresetPointList;
    }

    public void setPIRPlanList(List<PIRPlanConfig> PIRPlanList) {
        this.PIRPlanList = PIRPlanList;
    }

    public void setPresetPointList(List<PresetPointConfigure> presetPointList) {
        PresetPointList = presetPointList;
    }
}
