/*
 * Holds two lists: group entries and cell entries, each entry carrying a name and a class. Both
 * fields stay null until their setters run, so a config without either key leaves that getter
 * returning null.
 */
package com.calverex.smart.personal.archer.bean;

import java.util.List;

/** thingarchercell_config.json: the Archer groups and cells the app holds, by name. */
public class ArcherCellConfigModule {
    private List<ArcherGroupInfoBean> archerGroup;
    private List<ArcherCellInfoBean> archerCell;

    public List<ArcherGroupInfoBean> getArcherGroup() {
        return archerGroup;
    }

    public void setArcherGroup(List<ArcherGroupInfoBean> archerGroup) {
        this.archerGroup = archerGroup;
    }

    public List<ArcherCellInfoBean> getArcherCell() {
        return archerCell;
    }

    public void setArcherCell(List<ArcherCellInfoBean> archerCell) {
        this.archerCell = archerCell;
    }
}
