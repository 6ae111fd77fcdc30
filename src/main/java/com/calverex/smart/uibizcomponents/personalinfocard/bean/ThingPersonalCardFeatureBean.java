/*
 * Holds the display settings of a personal info card, which fastjson fills through the setters and
 * the card reads through the getters. Values are stored raw and converted only when read. Spacing
 * and padding hold theme dimension keys: ThingTheme resolves them to dp, then ThingThemeUtil turns
 * dp into pixels for the caller's Context. Minimum widths are plain dp numbers and are converted
 * directly. Tablet ("pad") values are kept apart from the phone values.
 */
package com.calverex.smart.uibizcomponents.personalinfocard.bean;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;

public class ThingPersonalCardFeatureBean extends FeatureBaseBean {

    /**
     * Starts false, so a color filter applies unless the JSON sets this key to true.
     */
    private boolean NoColorFilter = false;
    private String padding;
    private int minWidth;

    /**
     * Kept as a string and turned into a color int by ThingColorUtils on every read.
     */
    private String backgroundColor;
    private String itemSpace;
    private String cornerRadius;
    private String padItemSpace;
    private int padMinWidth;
    private String sectionSpace;

    @ColorInt
    public int getBackgroundColor() {
        return ThingColorUtils.getColor(backgroundColor);
    }

    public float getCornerRadius() {
        return ThingDimenUtils.getCorner(cornerRadius);
    }

    public float getItemSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(itemSpace));
    }

    /**
     * minWidth is already in dp, so it skips the theme lookup that the string-based spacings go
     * through.
     */
    public int getMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, minWidth);
    }

    public float getPadItemSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(padItemSpace));
    }

    public int getPadMinWidth(Context context) {
        return ThingThemeUtil.dp2px(context, padMinWidth);
    }

    public float getPadding(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(padding));
    }

    public float getSectionSpace(Context context) {
        return ThingThemeUtil.dp2px(context, ThingTheme.INSTANCE.getDimen(sectionSpace));
    }

    public boolean isNoColorFilter() {
        return NoColorFilter;
    }

    /**
     * Binds the capitalised JSON key "NoColorFilter" to this setter by its exact name.
     */
    @JSONField(name = "NoColorFilter")
    public void setNoColorFilter(boolean NoColorFilter) {
        this.NoColorFilter = NoColorFilter;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setItemSpace(String itemSpace) {
        this.itemSpace = itemSpace;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadItemSpace(String padItemSpace) {
        this.padItemSpace = padItemSpace;
    }

    public void setPadMinWidth(int padMinWidth) {
        this.padMinWidth = padMinWidth;
    }

    public void setSectionSpace(String sectionSpace) {
        this.sectionSpace = sectionSpace;
    }
}
