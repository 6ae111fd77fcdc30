package com.calverex.stencil.bean;

import java.util.List;

/** A DP a timer may set: its id and name, the values it offers (and their shown names), the one chosen before and the one chosen now. */
public class AlarmDpBean {
    private String dpId;
    private String dpName;
    private List<String> rangeValues;
    private List<Object> rangeKeys;
    private int selected;
    private int realSelected;

    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getDpName() { return dpName; }
    public void setDpName(String dpName) { this.dpName = dpName; }
    public List<String> getRangeValues() { return rangeValues; }
    public void setRangeValues(List<String> rangeValues) { this.rangeValues = rangeValues; }
    public List<Object> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<Object> rangeKeys) { this.rangeKeys = rangeKeys; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
    public int getRealSelected() { return realSelected; }
    public void setRealSelected(int realSelected) { this.realSelected = realSelected; }
}
