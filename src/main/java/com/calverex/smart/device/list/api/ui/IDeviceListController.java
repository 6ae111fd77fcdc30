package com.calverex.smart.device.list.api.ui;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.device.list.api.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip;

/** What the list's rows do when used: open, long press, switch, quick controls, add, manage. */
public interface IDeviceListController {
    void addActivity(FragmentActivity activity);

    FragmentActivity getActivity();

    boolean isSupportAddDevice();

    void onAddDeviceClick();

    void onAddDeviceClick(boolean addToRoom);

    void onAddDeviceClick(long roomId);

    void onAddSceneClick();

    void onDeviceSceneClick(HomeItemUIBean bean);

    void onDeviceShortcutsBottomDialog(HomeItemUIBean bean);

    void onDeviceShortcutsClick(HomeItemUIBean bean, ClientDpUiBean data);

    void onHideAllDevGoDevManager(Boolean gridStyle, HomeUIHideTip tip);

    void onItemClick(HomeItemUIBean uiBean);

    void onItemLongPressed(HomeItemUIBean uiBean);

    void onShareDevManagerClick();

    void onShowOrHideDevTag(HomeUIHideTip tip);

    void onShowUsefulTools(HomeItemUIBean bean);

    void onSwitchClick(HomeItemUIBean uiBean);

    void onSwitchClose(HomeItemUIBean uiBean);

    void onSwitchOpen(HomeItemUIBean uiBean);
}
