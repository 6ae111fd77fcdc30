/*
 * Produces the device volume slider, reading the current value, bounds and step from the device
 * manager held by DpFunc. The returned list always begins with a spacer. The slider is added only
 * when the current value is present and its text parses as an integer. isSupport is
 * unconditionally true, so whether a slider appears depends only on the value the device reports.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : volume adjust func
 * </pre>
 */
public class FuncVolumeAdjust extends DpFunc {

    /**
     * Fixed id returned by getId and given to the slider item, so code that matches this row by id
     * can use the constant.
     */
    public static final String ID = "FuncVolumeAdjust";

    public FuncVolumeAdjust(IThingMqttCameraDeviceManager thingCamera) {
        super(thingCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }

    @Override
    public Object getCurrentValue() {
        // Returned as an Object that may be null; getDisplayableItemClassType converts it through
        // its string form before parsing.
        return mIThingSmartCamera.getDeviceVolumeValue();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_device_volume);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // A null value, or one whose text is empty, returns only the spacer, so the gap stays but
        // no slider is shown.
        if (getCurrentValue() == null || TextUtils.equals("",""+getCurrentValue())){
            return list;
        }
        try {
            // Values are parsed from their string form, e.g. 60 becomes "60" and then 60. A
            // non-numeric value throws inside the try and is printed, and the slider is never
            // added because list.add comes last.
            SeekBarWithTitleItem item = DelegateUtil.generateSeekBarWithTitleItem(getId(), getDescribe(context), Integer.parseInt(""+getCurrentValue()));
            // Max and min are applied only when the manager reports them; otherwise the item keeps
            // the bounds it had after creation.
            if (mIThingSmartCamera.getMaxDeviceVolumeValue() != null){
                item.setMax(Integer.parseInt(""+mIThingSmartCamera.getMaxDeviceVolumeValue()
                ));
            }
            if (mIThingSmartCamera.getMinDeviceVolumeValue() != null){
                item.setMin(Integer.parseInt(""+mIThingSmartCamera.getMinDeviceVolumeValue()
                ));
            }
            item.setStep(mIThingSmartCamera.getDeviceVolumeValueStep());
            list.add(item);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
