/*
 * Renders one switch row with a secondary line for a single boolean data point, chosen by its
 * code, and publishes the user's toggle back to the device. The constructor fixes the device
 * manager, both label resources, the data point code and the dynamic type name. Only the publish
 * callback can change later, through setPublishDpsCallback. It is read when onOperate runs, so it
 * must be set before a toggle for that toggle to use it. Support and the displayed state both come
 * from the device manager's lookups for this one code.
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

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FuncCommonSwitchSubItem extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;
    private final int nameResId;
    private final int subNameResId;
    private final String dpCode;
    private final String dynamicTypeName;
    private IPublishDpsCallback publishDpsCallback;

    public FuncCommonSwitchSubItem(@NotNull IThingMqttCameraDeviceManager thingCamera,
                                   int nameResId,
                                   int subNameResId,
                                   @NotNull String dpCode,
                                   String dynamicTypeName) {
        // The base class gets 0 here; onOperate in this class never reads it and reports results
        // through the publish callback instead.
        super(0);
        this.mThingCamera = thingCamera;
        this.nameResId = nameResId;
        this.subNameResId = subNameResId;
        this.dpCode = dpCode;
        this.dynamicTypeName = dynamicTypeName;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Only a stored Boolean.TRUE shows the switch on; a null or false value both render it
        // off.
        IDisplayableItem item = DelegateUtil.generateSwitchSubItem(this.getId(), context.getString(getNameResId()), context.getString(subNameResId), NormaItem.LOCATE.MIDDLE, (Boolean) mThingCamera.queryValueByDPCode(dpCode, Boolean.class) == Boolean.TRUE);
        items.add(item);
        return items;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isChecked, Handler handler) {
        // Other operation types are ignored, and nothing is published when no device manager is
        // held.
        if (this.mThingCamera != null && type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            // Falls back to a handler-notifying callback when none was set
            mThingCamera.publishDP(dpCode,
                    (Object) isChecked,
                    publishDpsCallback != null ? publishDpsCallback : new IPublishDpsCallback() {
                        @Override
                        public void onPublishDpsFail(String s, String s1) {
                            // Failure and success post different message codes, so the handler can
                            // tell the two outcomes apart.
                            handler.sendEmptyMessage(1328);
                        }

                        @Override
                        public void onPublishDpsSuccess() {
                            handler.sendEmptyMessage(1327);
                        }
                    });
        }
    }

    @Override
    public String dynamicTypeName() {
        return dynamicTypeName;
    }

    @Override
    public int getNameResId() {
        return this.nameResId;
    }

    @Override
    public boolean isSupport() {
        // Returns false when there is no device manager; otherwise the device decides by whether
        // it exposes this data point code.
        return this.mThingCamera != null && this.mThingCamera.querySupportByDPCode(dpCode);
    }

    /**
     * Replaces the default handler-based callback for later toggles; passing null brings the
     * default back.
     */
    public void setPublishDpsCallback(IPublishDpsCallback publishDpsCallback) {
        this.publishDpsCallback = publishDpsCallback;
    }
}
