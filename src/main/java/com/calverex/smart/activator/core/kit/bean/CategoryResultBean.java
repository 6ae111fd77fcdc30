/*
 * Holds the pairing categories' first answer as three list fields, read and written through plain
 * getters and setters; a setter stores the very list it is handed, and a getter returns that same
 * reference.
 */
package com.calverex.smart.activator.core.kit.bean;

import java.util.List;

/** The pairing categories' first answer: the first level, the first one's second level, and the gateway kinds. */
public class CategoryResultBean {
    /**
     * None of the three lists has a default, so each getter returns null until its setter has been
     * called, and callers must handle that.
     */
    private List<CategoryLevelOneBean> level1List;
    private List<CategoryLevelTwoBean> defaultLevel2List;
    private List<CategoryLevelThirdBean> defaultWglist;

    public List<CategoryLevelOneBean> getLevel1List() { return level1List; }
    public void setLevel1List(List<CategoryLevelOneBean> level1List) { this.level1List = level1List; }
    public List<CategoryLevelTwoBean> getDefaultLevel2List() { return defaultLevel2List; }
    public void setDefaultLevel2List(List<CategoryLevelTwoBean> defaultLevel2List) { this.defaultLevel2List = defaultLevel2List; }
    public List<CategoryLevelThirdBean> getDefaultWglist() { return defaultWglist; }
    public void setDefaultWglist(List<CategoryLevelThirdBean> defaultWglist) { this.defaultWglist = defaultWglist; }
}
