/*
 * A mutable holder for one permission group row. resId, title and desc come from the constructor,
 * and of these three only desc can change later. group and specialIntro stay null until they are
 * set.
 */
package com.calverex.smart.permission.ui.bean;

import java.util.ArrayList;
import java.util.List;

/** One row of the permission sheet: a group's icon, title and description, its permissions and whether they are granted. */
public class PermissionBean {
    private int resId;
    private String title;
    private String desc;
    private String group;
    private String specialIntro;
    /**
     * Stays false until a caller sets it.
     */
    private boolean hasPermission;
    /**
     * Starts empty rather than null. setPermissions replaces the reference, so getPermissions then
     * returns the very list the caller passed in.
     */
    private List<String> permissions = new ArrayList<>();

    public PermissionBean(int resId, String title, String desc) {
        this.resId = resId;
        this.title = title;
        this.desc = desc;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSpecialIntro() {
        return specialIntro;
    }

    public void setSpecialIntro(String specialIntro) {
        this.specialIntro = specialIntro;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }
}
