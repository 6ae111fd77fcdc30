/*
 * Builds a two-item pick list of ONVIF IP types and ticks the one that matches the
 * onvif_iptype_config DP. Each item id is getId() followed by the mode's ONVIF value. onOperate
 * strips that prefix off and publishes the remainder as the new DP value, then sends message 16 to
 * the handler whether the publish succeeds or fails.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.OnvifModeMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : onvif模式选择
 */
public class FuncOnvifModeChoose extends DpFunc {
    private static final String TAG = "FuncOnvifModeChoose";

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // nameList and configList are parallel: index 0 is static and index 1 is dynamic.
        String[] nameList = {context.getString(R.string.onvif_ip_type_static), context.getString(R.string.onvif_ip_type_dynamic)};
        OnvifModeMode[] configList = {OnvifModeMode.STATIC, OnvifModeMode.DYNAMIC};
        NormaItem.LOCATE[] locate = {
                NormaItem.LOCATE.START,
                NormaItem.LOCATE.END
        };

        // The camera manager must be non-null here, because it is dereferenced without a guard.
        Integer dpValue = mIThingSmartCamera.queryValueByDPCode("onvif_iptype_config", Integer.class);
        if(dpValue == null) {
            // A missing DP is treated as 0, so the list still renders and ticks whichever mode has
            // ONVIF value 0, if any.
            dpValue = 0;
        }

        // The loop runs backwards, so dynamic is listed first.
        for (int i = nameList.length - 1; i >= 0; --i) {
            list.add(DelegateUtil.generateCheckItem(
                    getId() + configList[i].getOnvifValue(),
                    nameList[i],
                    "",
                    locate[nameList.length - 1 - i],
                    configList[i].getOnvifValue() == dpValue));
        }

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public Object getCurrentValue() {
        // Returns null, because the selection state is read straight from the DP in the list
        // builder.
        return null;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    public FuncOnvifModeChoose(IThingMqttCameraDeviceManager thingCameraDevice) {
        super(thingCameraDevice);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler handler) {
        // getId() is 19 characters, so the suffix left is the mode's ONVIF value as text.
        String temp = id.substring(getId().length(), id.length());
        // The value is published as that substring, a String, not as an Integer.
        mIThingSmartCamera.publishDP("onvif_iptype_config", temp, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String dpStr, String code) {
                // Failure and success send the same message 16, so the handler cannot tell them
                // apart.
                handler.sendEmptyMessage(16);
            }

            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(16);
            }
        });

    }
}
