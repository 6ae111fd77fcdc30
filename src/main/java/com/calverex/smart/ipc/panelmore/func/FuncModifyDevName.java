/*
 * Header row that shows the device name, icon and room, standing for the rename action. It keeps
 * the name, icon URL and room given to the constructor. setDeviceName and setRoomName replace the
 * name and room, so the next call to getDisplayableItemClassType shows them, while the icon URL
 * stays as constructed. The row is a bold-titled click item placed at START.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncModifyDevName extends DevFunc {
    private String mDevName;
    private String mIConUrl;
    private String mRoomName;

    public FuncModifyDevName(String devname, String iconurl, String roomname, int msgwhat) {
        super(msgwhat);
        mDevName = devname;
        mIConUrl = iconurl;
        mRoomName = roomname;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        String roomTips = "";
        // For a room "Kitchen" the subtitle becomes the room-title string, a colon, then
        // "Kitchen"; a null or empty room leaves the subtitle empty.
        if (!TextUtils.isEmpty(mRoomName)) {
            roomTips = context.getString(R.string.room_title) + ":" + mRoomName;
        }
        // The title is the stored device name, not the name resource.
        ClickItem modifyItem = DelegateUtil.generateClickItem(getId(), mDevName, roomTips, mIConUrl, NormaItem.LOCATE.START, true);
        modifyItem.setTitleBold(true);
        result.add(modifyItem);
        return result;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.ICON.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.rename_device;
    }

    public void setDeviceName(String mDevName) {
        this.mDevName = mDevName;
    }

    public void setRoomName(String mRoomName) {
        this.mRoomName = mRoomName;
    }
}
