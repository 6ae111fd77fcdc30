/*
 * Holds a titled slider row's settings: the progress, its range from min to max (0 to 100 unless
 * set), a step (1 unless set), a unit, whether the bounds show and optional per-position labels.
 * Only progress changes through updateValues. Everything else is set through the setters by
 * whoever builds the row.
 */
package com.calverex.smart.camera.uiview.adapter.item;

import java.util.List;

/**
 * A slider row with a title: its value (progress) within min..max by step, the unit shown after it,
 * or a label per position (values).
 */
public class SeekBarWithTitleItem extends NormaItem {
    private String subTitle;
    private int progress;
    private int min;
    private int max = 100;
    private int step = 1;
    private String unit;
    /**
     * True by default, so the bounds show unless turned off.
     */
    private boolean showMaxMin = true;
    private List<String> values;

    @Override
    public boolean updateValues(Object[] objs) {
        boolean isUpdate = false;
        if (objs != null) {
            for (Object object : objs) {
                // Non-Integer entries are ignored, and a null array changes nothing. The result is
                // true only when progress actually moved, e.g. {40} with progress already 40
                // returns false.
                if (object instanceof Integer && (Integer) object != progress) {
                    progress = (Integer) object;
                    isUpdate = true;
                }
            }
        }
        return isUpdate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isShowMaxMin() {
        return showMaxMin;
    }

    public void setShowMaxMin(boolean showMaxMin) {
        this.showMaxMin = showMaxMin;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
