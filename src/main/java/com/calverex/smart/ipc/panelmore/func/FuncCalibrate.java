/*
 * Shows a single clickable calibration row when the device reports calibration support. A click
 * posts message 2093 to the handler, and other operation types do nothing. The row id is built
 * from the name string resource number, so getId and the id placed on the row always agree.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncCalibrate extends DpFunc {

	public FuncCalibrate(IThingMqttCameraDeviceManager IThingSmartCamera) {
		super(IThingSmartCamera);
	}

	@Override
	public boolean isSupport() {
        return mIThingSmartCamera.isSupportCalibration();
	}

	@Override
	public String dynamicTypeName() {
		return "cameraSettingBasic_calibrationItem";
	}

	@Override
	public String getDescribe(Context context) {
		return "";
	}

	@Override
	public int getNameResId() {
		return R.string.ipc_basic_calibration;
	}

	@Override
	public String getId() {
		// Turns the resource number into text, e.g. a resource id of N gives the id "N". Changing
		// getNameResId therefore changes the id too.
		return getNameResId() + "";
	}

	@Override
	public Object getCurrentValue() {
		return "";
	}

	@Override
	public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
		List<IDisplayableItem> list = new ArrayList();
		list.add(DelegateUtil.generateCheckClickItem(getId(),
				context.getString(getNameResId()),
				"",
				NormaItem.LOCATE.MIDDLE,
				CheckClickItem.CHECK_STATUS.NONE,
				true));
		return list;
	}

	@Override
	public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
		// Only CLICK triggers the calibration message; every other OPERATE_TYPE is ignored.
		switch (type){
			case CLICK:{
				handler.sendEmptyMessage(2093);
			}
			// The break follows the case block's closing brace, so CLICK does not fall through
			// into default.
			break;
			default:
				break;
		}
	}
}
