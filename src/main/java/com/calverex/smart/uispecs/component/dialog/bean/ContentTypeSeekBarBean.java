package com.calverex.smart.uispecs.component.dialog.bean;

import java.util.List;

/** A seek bar page: the range, the current position, the unit and the labels of the positions. */
public class ContentTypeSeekBarBean extends AbsContentTypeViewBean {
    private int current;
    private int min;
    private int max;
    private String unit;
    private int type;
    private String targetUnit;
    private List<Object> optionList;

    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public int getMin() { return min; }
    public void setMin(int min) { this.min = min; }
    public int getMax() { return max; }
    public void setMax(int max) { this.max = max; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTargetUnit() { return targetUnit; }
    public void setTargetUnit(String targetUnit) { this.targetUnit = targetUnit; }
    public List<Object> getOptionList() { return optionList; }
    public void setOptionList(List<Object> optionList) { this.optionList = optionList; }
}
