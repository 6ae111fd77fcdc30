package com.calverex.smart.sdk.bean;

import java.util.List;
import java.util.Map;

/** An action of a thing model: its id and code, the parameters it takes and those it answers. */
public class ThingSmartThingAction {
    private int abilityId;
    private String code;
    private List<Map<String, Object>> inputParams;
    private List<Map<String, Object>> outputParams;

    public int getAbilityId() { return abilityId; }
    public void setAbilityId(int abilityId) { this.abilityId = abilityId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public List<Map<String, Object>> getInputParams() { return inputParams; }
    public void setInputParams(List<Map<String, Object>> inputParams) { this.inputParams = inputParams; }
    public List<Map<String, Object>> getOutputParams() { return outputParams; }
    public void setOutputParams(List<Map<String, Object>> outputParams) { this.outputParams = outputParams; }
}
