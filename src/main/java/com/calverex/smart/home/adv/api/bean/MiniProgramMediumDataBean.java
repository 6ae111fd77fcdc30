/*
 * Holds a card's code, id, detail, name, icon and description. Its constructors cover two ways of
 * building it: code with detail, or code with name, icon and an optional description. Fields that
 * a constructor does not take stay null until set.
 */
package com.calverex.smart.home.adv.api.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MiniProgramMediumDataBean implements Serializable, HomeCardDataDiff {

    private String code;
    private String id;
    private String detail;
    private String cardName;
    private String icon;

    /**
     * 卡片描述
     */
    private String desc;

    /**
     * Leaves cardName, icon, desc and id null; the other two constructors in turn leave detail
     * null.
     */
    public MiniProgramMediumDataBean(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public MiniProgramMediumDataBean(String code, String cardName, String icon) {
        this.code = code;
        this.cardName = cardName;
        this.icon = icon;
    }


    public MiniProgramMediumDataBean(String code, String cardName, String icon, String desc) {
        this.code = code;
        this.cardName = cardName;
        this.icon = icon;
        this.desc = desc;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns false for null or any other type. Compares code, detail, cardName and icon, treating
     * two nulls as equal. id and desc are ignored, so two beans that differ only in desc count as
     * having the same content.
     */
    @Override
    public boolean hasSameContent(@org.jetbrains.annotations.Nullable Object oldItem) {
        boolean same = false;
        if (oldItem instanceof MiniProgramMediumDataBean) {
            MiniProgramMediumDataBean miniProgramMediumDataBean = (MiniProgramMediumDataBean) oldItem;
            same = TextUtils.equals(miniProgramMediumDataBean.code, this.code)
                    && TextUtils.equals(miniProgramMediumDataBean.detail, this.detail)
                    && TextUtils.equals(miniProgramMediumDataBean.cardName, this.cardName)
                    && TextUtils.equals(miniProgramMediumDataBean.icon, this.icon);
        }
        return same;
    }

    /**
     * Returns false for any input, and diff below returns null for any input.
     */
    @Override
    public boolean isSameObject(@org.jetbrains.annotations.Nullable Object oldItem) {
        return false;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object diff(@org.jetbrains.annotations.Nullable Object oldItem) {
        return null;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }
}
