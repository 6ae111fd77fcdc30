/*
 * Shows the offline-notice switch and forwards toggles to the handler instead of publishing them
 * to the device. Whether the row appears is fixed by the constructor's support flag. The switch's
 * displayed state comes from isOfflineNotice, which setSupport can replace before the rows are
 * rebuilt. The id and the dynamic type name are both the OFFLINE name.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device is offline and prompts.
 *
 */
public class FuncDevOffline extends DevFunc {

    private boolean isSupportOfflineNotice;
    private boolean isOfflineNotice;

    public FuncDevOffline(int msgClick, boolean isSupportOfflineNotice, boolean isOfflineNotice) {
       super(msgClick);
       this.isSupportOfflineNotice =isSupportOfflineNotice;
       this.isOfflineNotice = isOfflineNotice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemsList = new ArrayList();
        // The switch shows the cached flag rather than a live device query, so it stays as set
        // until setSupport changes it.
        IDisplayableItem item = DelegateUtil.generateSwitchItem(this.getId()
                , context.getString(getNameResId())
                , NormaItem.LOCATE.MIDDLE
                , isOfflineNotice);
        itemsList.add(item);
        return itemsList;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.OFFLINE.getName();
    }

    @Override
    public boolean isSupport() {
        return isSupportOfflineNotice;
    }

    @Override
    public String getId() {
        return DynamicSettingItemName.OFFLINE.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.thing_activator_off_line_warn;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean open, Handler handler) {
        // Sends the base class's click message code with the new on/off value packed by
        // MessageUtil, leaving the change to whoever handles that message.
        handler.sendMessage(MessageUtil.getMessage(mMsgClick, open));
    }

    /**
     * Updates the shown switch state only; isSupport keeps returning the flag given to the
     * constructor.
     */
    public void setSupport(boolean value) {
        this.isOfflineNotice = value;
    }
}
