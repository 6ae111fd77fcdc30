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
    private int scale;
    private int step;
    private int uiStyle;
    private int icon;
    private int progress;
    private boolean asyncUpdateTranslateRule;
    private boolean reversal;
    private long relationId;
    private String bizType;
    private String bizId;
    private String code;
    private ITypeCustomTranslateRule iTypeCustomTranslateRule;

    /** Turns a position's value into the text shown for it (e.g. a colour temperature in kelvin). */
    public interface ITypeCustomTranslateRule {
        String translate(int number);
    }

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
    /** Decimal places: the value shown is the position divided by ten to this power. */
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    /** 0 plain bar, 1 a bar drawn with the page's icon and progress drawable. */
    public int getUiStyle() { return uiStyle; }
    public void setUiStyle(int uiStyle) { this.uiStyle = uiStyle; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    /** Whether the translate rule may change while the page is open (fetched for relationId/bizType/bizId/code). */
    public boolean isAsyncUpdateTranslateRule() { return asyncUpdateTranslateRule; }
    public void setAsyncUpdateTranslateRule(boolean asyncUpdateTranslateRule) { this.asyncUpdateTranslateRule = asyncUpdateTranslateRule; }
    /** Whether the bar runs from max to min. */
    public boolean getReversal() { return reversal; }
    public void setReversal(boolean reversal) { this.reversal = reversal; }
    public long getRelationId() { return relationId; }
    public void setRelationId(long relationId) { this.relationId = relationId; }
    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public ITypeCustomTranslateRule getiTypeCustomTranslateRule() { return iTypeCustomTranslateRule; }
    public void setiTypeCustomTranslateRule(ITypeCustomTranslateRule rule) { this.iTypeCustomTranslateRule = rule; }
}
