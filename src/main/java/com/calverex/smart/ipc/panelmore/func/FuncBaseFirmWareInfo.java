/*
 * Firmware-info row driven by an OTA manager. It appears only when a manager exists and reports
 * OTA support. How it looks depends on whether any upgrade info is available. With upgrade entries
 * it shows a button-message item in the ON state with no text; with none it shows the no-update
 * string in the OFF state.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean;
import com.calverex.smart.camera.panelimpl.base.util.IPCOTAManager;
import com.calverex.smart.camera.uiview.adapter.item.ButtonMessageItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件信息
 */
public class FuncBaseFirmWareInfo extends DevFunc {

    /**
     * May be null; isSupport guards against that, but the item builder calls it directly, so the
     * list must only be built for a supported row.
     */
    private IPCOTAManager mOTAManager;

    public FuncBaseFirmWareInfo(int type, IPCOTAManager ipcOtaManager) {
        super(type);
        mOTAManager = ipcOtaManager;
    }

    @Override
    public boolean isSupport() {
        // The null check runs first, so a missing manager gives false without being queried.
        return mOTAManager != null && mOTAManager.isSupportOTA();
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.FIRWARE.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.firmware_info;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // A null list and an empty list are treated the same, and both lead to the no-update form.
        List<CameraUpgradeInfoBean> cameraUpgradeInfoBeans = mOTAManager.getAllUpGradeInfo();
        if (cameraUpgradeInfoBeans != null && !cameraUpgradeInfoBeans.isEmpty()) {
            // ON status with a blank message marks that at least one upgrade entry exists.
            list.add(DelegateUtil.generateButtonMessageItem(getId(),
                    context.getString(getNameResId()), "",
                    NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.ON, true));
        } else {
            // OFF status, with the no-update title as the message text.
            list.add(DelegateUtil.generateButtonMessageItem(getId(),
                    context.getString(getNameResId()), context.getString(R.string.firmware_no_update_title),
                    NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.OFF, true));
        }

        return list;
    }
}
