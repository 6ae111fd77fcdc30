/*
 * Settings row that holds a list of third-party control entries and a theme id used to draw them.
 * The constructor stores the list it is given, as given.
 */
package com.calverex.smart.camera.uiview.adapter.item;

import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.List;

/** A row holding a grid of third-party entries, drawn in the theme given. */
public class GridListItem extends NormaItem {

    private List<ThirdControlBean> subObjects;
    /**
     * 0 until setCurThemeId is called.
     */
    private int curThemeId;

    public GridListItem(String id, List<ThirdControlBean> subObjects) {
        setId(id);
        this.subObjects = subObjects;
    }

    public List<ThirdControlBean> getSubObjects() {
        return subObjects;
    }

    public int getCurThemeId() {
        return curThemeId;
    }

    public void setCurThemeId(int curThemeId) {
        this.curThemeId = curThemeId;
    }

    /**
     * Always false: values passed in here never change the grid or the theme.
     */
    @Override
    public boolean updateValues(Object[] objs) {
        return false;
    }
}
