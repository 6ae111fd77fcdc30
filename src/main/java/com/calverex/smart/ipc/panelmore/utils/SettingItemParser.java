/*
 * Converts a SettingItemBean into the matching displayable row for the settings list.
 * DynamicSettingManagerV2.registerIpcViewDelegate calls it and stores the row under the id set
 * here. The branches test the bean type in a fixed order and copy the matching fields onto a new
 * row whose id is the given id.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;
import com.calverex.smart.ipc.panel.api.bean.ButtonItemBean;
import com.calverex.smart.ipc.panel.api.bean.CheckClickItemBean;
import com.calverex.smart.ipc.panel.api.bean.ClickItemBean;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;
import com.calverex.smart.ipc.panel.api.bean.SwitchItemBean;
import com.calverex.smart.ipc.panel.api.bean.TitleItemBean;

public final class SettingItemParser {

    private SettingItemParser() {
    }

    /**
     * Returns null for a null bean or for any type outside the five handled. Because the checks
     * run in order, a bean that is an instance of more than one handled type is built by the
     * earliest matching branch.
     */
    public static IDisplayableItem parse(String id, SettingItemBean bean) {
        IDisplayableItem result = null;
        if (bean instanceof ClickItemBean) {
            ClickItemBean clickBean = (ClickItemBean) bean;
            ClickItem clickItem = new ClickItem();
            clickItem.setId(id);
            clickItem.setClickable(clickBean.isClickable());
            clickItem.setShowArrow(clickBean.isShowArrow());
            clickItem.setIconUrl(clickBean.getIconUrl());
            clickItem.setTitle(clickBean.getTitle());
            clickItem.setSubTitle(clickBean.getSubTitle());
            clickItem.setTitleBold(clickBean.isTitleBold());
            result = clickItem;
        } else if (bean instanceof SwitchItemBean) {
            SwitchItemBean switchBean = (SwitchItemBean) bean;
            SwitchItem switchItem = new SwitchItem();
            switchItem.setId(id);
            switchItem.setOpen(switchBean.isOpen());
            switchItem.setTitle(switchBean.getTitle());
            result = switchItem;
        } else if (bean instanceof TitleItemBean) {
            TitleItemBean titleBean = (TitleItemBean) bean;
            TitleItem titleItem = new TitleItem();
            titleItem.setId(id);
            titleItem.setTitle(titleBean.getTitle());
            titleItem.setTheme(titleBean.getTheme());
            result = titleItem;
        } else if (bean instanceof ButtonItemBean) {
            ButtonItemBean buttonBean = (ButtonItemBean) bean;
            // ButtonItem takes its id and button text through the constructor instead of setters,
            // so only the bold flag is set afterwards.
            ButtonItem buttonItem = new ButtonItem(id, buttonBean.getBtText());
            buttonItem.setBold(buttonBean.isBold());
            result = buttonItem;
        } else if (bean instanceof CheckClickItemBean) {
            CheckClickItemBean checkClickItemBean = (CheckClickItemBean) bean;
            CheckClickItem item = new CheckClickItem();
            item.setId(id);
            item.setTitle(checkClickItemBean.getTitle());
            item.setClickable(checkClickItemBean.isClickable());
            item.setShowArrow(checkClickItemBean.isShowArrow());
            item.setTextIsSelectable(checkClickItemBean.isTextIsSelectable());
            item.setSubTitle(checkClickItemBean.getSubTitle());
            // Checkbox status 1 maps to ON and 2 to OFF; every other value, including 0 and
            // negatives, leaves NONE.
            CheckClickItem.CHECK_STATUS checkStatus = CheckClickItem.CHECK_STATUS.NONE;
            if (checkClickItemBean.getCheckboxStatus() == 1) {
                checkStatus = CheckClickItem.CHECK_STATUS.ON;
            } else if (checkClickItemBean.getCheckboxStatus() == 2) {
                checkStatus = CheckClickItem.CHECK_STATUS.OFF;
            }
            item.setCheckStatus(checkStatus);
            result = item;
        }
        return result;
    }

}
