/*
 * Shows a switch row bound to a boolean DP and publishes the new state when it is toggled. The
 * row's id is the DP code itself, and the switch reflects the DP's current value. onOperate
 * publishes isOn to that DP. The outcome goes to a callback set with setPublishDpsCallback, or, if
 * none is set, to the handler as message 1327 on success or 1328 on failure, each carrying the
 * requested state.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 通用类型，dpCode命令下发扩展
 * Common type, dpCode command issuance extension
 */
public class FuncCommonSwitchItem extends DevFunc {
    private final IThingMqttCameraDeviceManager mThingCamera;
    private final int nameResId;
    private final String dpCode;
    private final String dynamicTypeName;
    /**
     * Optional replacement for the default callback that reports to the handler; null means the
     * default is used.
     */
    private IPublishDpsCallback publishDpsCallback;

    public FuncCommonSwitchItem(@NotNull IThingMqttCameraDeviceManager mThingCamera, int nameId, @NotNull String dpCode, String typeName) {
        super(0);
        this.mThingCamera = mThingCamera;
        this.nameResId = nameId;
        this.dpCode = dpCode;
        this.dynamicTypeName = typeName;
    }

    /** Each row is its own DP's, so a switch publishes only that DP. */
    @Override
    public String getId() {
        return dpCode;
    }

    @Override
    public int getNameResId() {
        return nameResId;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.querySupportByDPCode(dpCode);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The switch shows on only when the query yields Boolean.TRUE; null or false shows it off.
        boolean isCloseEnable = mThingCamera.queryValueByDPCode(dpCode, Boolean.class) == Boolean.TRUE ? true : false;
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isCloseEnable));
        return list;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE type, boolean isOn, Handler handler) {
        //  自定义下发DPCode 扩展
        //  Customized publishing DPCode extension
        if (mThingCamera != null) {
            // A custom callback replaces the default one, so the handler then gets no 1327 or 1328
            // message.
            mThingCamera.publishDP(dpCode, isOn, publishDpsCallback == null ? new IPublishDpsCallback() {
                @Override
                public void onPublishDpsFail(String code, String error) {
                    handler.sendMessage(MessageUtil.getMessage(1328, isOn));
                }

                @Override
                public void onPublishDpsSuccess() {
                    handler.sendMessage(MessageUtil.getMessage(1327, isOn));
                }
            } : publishDpsCallback);
        }
    }

    /**
     * Takes effect on later toggles; passing null restores the default callback.
     */
    public void setPublishDpsCallback(IPublishDpsCallback publishDpsCallback) {
        this.publishDpsCallback = publishDpsCallback;
    }

    @Override
    public String dynamicTypeName() {
        return dynamicTypeName;
    }
}
