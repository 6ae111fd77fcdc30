/*
 * Offers a single SD-card format button in the settings list; a tap only signals the caller's
 * handler with message code 2064, and no format command is sent from here. The isShowTopSpace flag
 * adds a spacer above the button, and a spacer always follows it.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSDCardFormat extends DpFunc {

    /**
     * Public, and returned by getId() as the button's item id.
     */
    public static final String ID = FuncSDCardFormat.class.getSimpleName();
    private boolean isShowTopSpace;

    public FuncSDCardFormat(IThingMqttCameraDeviceManager iThingSmartCamera, boolean isShowTopSpace) {
        super(iThingSmartCamera);
        this.isShowTopSpace = isShowTopSpace;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mList = new ArrayList<>();
        // Set at construction; true yields spacer, button, spacer, while false yields button,
        // spacer.
        if (isShowTopSpace) {
            mList.add(new SpaceItem());
        }
        IDisplayableItem fortmatButton = DelegateUtil.generateButtonItem(getId()
                , context.getString(R.string.ipc_sdcard_format));
        mList.add(fortmatButton);
        mList.add(new SpaceItem());
        return mList;
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera == null) {
            return false;
        }
        // Support is decided by the manager alone; a null manager hides the button.
        return mIThingSmartCamera.isSupportStorageFormat();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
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
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE operateType, boolean checked, Handler mHandler) {
        // The tapped item, type and checked flag are ignored; every tap sends the same empty
        // message.
        mHandler.sendEmptyMessage(2064);
    }

    @Override
    public String dynamicTypeName() {
        return null;
    }
}
