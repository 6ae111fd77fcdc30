/*
 * Holds one board entry: a key, an icon path, a text label and a visibility flag. All four are set
 * by the constructor and can each be replaced later through its setter.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.NonNull;

public class GZLBoardItem {

    @NonNull
    private String key;

    @NonNull
    private String iconPath;

    @NonNull
    private String text;

    private boolean isShow;

    /**
     * The non-null annotations are lint hints only; the constructor stores whatever it receives
     * without checking it.
     */
    public GZLBoardItem(@NonNull String key, @NonNull String iconPath, @NonNull String text, boolean isShow) {
        this.key = key;
        this.iconPath = iconPath;
        this.text = text;
        this.isShow = isShow;
    }

    @NonNull
    public String getIconPath() {
        return iconPath;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIconPath(@NonNull String iconPath) {
        this.iconPath = iconPath;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }
}
