/*
 * Shows a switch row for a feature that runs locally instead of publishing a DP. The DP code is
 * used only to decide support. The switch state comes from the isOpen field, which the owner sets
 * with setOpen, and a toggle is forwarded to the handler as a message built from msgWhat and the
 * requested state. Nothing in the class changes isOpen on its own, so the owner must update it
 * before a rebuilt list can show the new state.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 通用类型，本地执行扩展
 * Common type, local execution extension
 */
public class FuncCommonLocalSwitchItem extends DevFunc {
    private final IThingMqttCameraDeviceManager mThingCamera;
    private final int nameResId;
    private final String dpCode;
    private final String dynamicTypeName;
    /**
     * Local state shown by the switch; false until setOpen is called.
     */
    private boolean isOpen;
    /**
     * Message code given to the constructor and sent on every toggle, so the handler can tell
     * which item fired.
     */
    private final int msgWhat;

    public FuncCommonLocalSwitchItem(
            @NotNull IThingMqttCameraDeviceManager mThingCamera, int nameId,
            @NotNull String dpCode, int msgWhatId, String dynamicTypeName) {
        super(0);

        this.mThingCamera = mThingCamera;
        this.nameResId = nameId;
        this.dpCode = dpCode;
        this.dynamicTypeName = dynamicTypeName;
        this.msgWhat = msgWhatId;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public boolean isSupport() {
        // Support depends on the given DP even though the switch never publishes to it.
        return mThingCamera != null && mThingCamera.querySupportByDPCode(dpCode);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, isOpen));
        return list;
    }

    /**
     * The requested state isOn travels in the message, and isOpen is left unchanged.
     */
    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isOn, Handler handler) {
        // 自定义本地执行扩展
        // Custom local execution extension
        handler.sendMessage(MessageUtil.getMessage(msgWhat, isOn));

    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String dynamicTypeName() {
        return dynamicTypeName;
    }
}
