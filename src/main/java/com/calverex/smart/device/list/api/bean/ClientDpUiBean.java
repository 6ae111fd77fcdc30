package com.calverex.smart.device.list.api.bean;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.Serializable;

/** One operable DP of a card (its quick control): id, title, the status shown, and the card's state. */
public class ClientDpUiBean implements Serializable {
    private String id;
    private String parentId;
    private String title;
    private String status;
    private String displayStatus;
    private String iconFontContent;
    private int switchStatus;
    private int index;
    private boolean online;
    private boolean boolDp;
    /** The icon's colour as a colour string. */
    private String iconColor = "#FF5C5C5C";

    /** The icon's code point in the icon font, as hex (e.g. "e6a3"), or null without an icon. */
    public String getIconFontContentCode() {
        return iconFontContent == null || iconFontContent.isEmpty() ? null : Integer.toHexString(iconFontContent.codePointAt(0));
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    /** The theme's colour for a quick control's title. */
    public int getNameColor(Context context) {
        return ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b3_n3);
    }

    /** The theme's colour for a quick control's status text. */
    public int getStatusColor(Context context) {
        return ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1_n4);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(String displayStatus) {
        this.displayStatus = displayStatus;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean getBoolDp() {
        return boolDp;
    }

    public boolean isBoolDp() {
        return boolDp;
    }

    public void setBoolDp(boolean boolDp) {
        this.boolDp = boolDp;
    }
}
