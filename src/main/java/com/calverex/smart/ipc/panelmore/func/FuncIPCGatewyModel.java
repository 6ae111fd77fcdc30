/*
 * Adds a gateway sub-device list entry as one tappable row with the gateway list label. Whether it
 * appears depends on the device record that the SDK's home data cache holds for the stored device
 * id, not on a camera manager. dynamicTypeName links the row to the GATEWAY setting name.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 网关设备动态添加
 */
public class FuncIPCGatewyModel extends DevFunc {
    /**
     * Set in the constructor and used only by isSupport to look up the device record.
     */
    private String mDevId;

    public FuncIPCGatewyModel(String devId,int i){
        // The int argument is passed to the base class unchanged.
        super(i);
        mDevId = devId;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(R.string.ipc_settings_gateway_dev_list),
                "", NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public boolean isSupport() {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        // A missing device or product record makes the row unsupported instead of failing.
        if (deviceBean != null && deviceBean.getProductBean() != null) {
            String category = deviceBean.getProductBean().getCategory();
            String productId = deviceBean.getProductBean().getCategoryCode();
            // Both tests must pass: category sp together with category code wf_zig_sp or
            // wf_sub_sp; category sp with any other code returns false.
            if ("sp".equals(category)
                    && ("wf_zig_sp".equals(productId) || "wf_sub_sp".equals(productId)))
                return true;
        }

        return false;
    }


    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.GATEWAY.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_gateway_dev_list;
    }
}
