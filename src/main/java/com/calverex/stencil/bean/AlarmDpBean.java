package com.calverex.stencil.bean;

import java.util.List;

/** A DP a timer may set: its id, the values it offers, the one chosen before and the one chosen now. */
public class AlarmDpBean {
    private String dpId;
    private List<Object> rangeKeys;
    private int selected;
    private int realSelected;

    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public List<Object> getRangeKeys() { return rangeKeys; }
    public void setRangeKeys(List<Object> rangeKeys) { this.rangeKeys = rangeKeys; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
    public int getRealSelected() { return realSelected; }
    public void setRealSelected(int realSelected) { this.realSelected = realSelected; }
}
