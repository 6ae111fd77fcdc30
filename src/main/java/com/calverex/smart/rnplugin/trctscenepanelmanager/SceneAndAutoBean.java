package com.calverex.smart.rnplugin.trctscenepanelmanager;

import androidx.annotation.Keep;

import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.SceneIcon;

import java.util.List;

/**
 * A scene or automation as the panel lists it: its id and name, whether the automation is switched on, its state
 * (SceneStatusType's value), how it shows (colour, cover icon) and the icons of what it watches and acts on.
 * Kept from shrinking: the panel reads it as JSON built from the accessors.
 */
@Keep
public class SceneAndAutoBean {

    private String id;

    private String name;

    private boolean enabled;

    private int status;

    private String displayColor;

    private String coverIcon;

    private List<SceneIcon> icons;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public List<SceneIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<SceneIcon> icons) {
        this.icons = icons;
    }
}
