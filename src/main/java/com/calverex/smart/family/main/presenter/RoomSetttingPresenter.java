/*
 * Connects the room settings screen to its model. Each request goes from the view to the model,
 * which reports back through the inherited handler as Message codes 1 to 5. handleMessage turns
 * each code into one view callback: loaded device lists, save success or failure, and rename
 * success. A rename failure shows a toast instead. onDestroy releases the context, view and model,
 * so no request or message should reach this presenter after it.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.model.IRoomSettingModel;
import com.calverex.smart.family.main.model.impl.RoomSettingModel;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通过presenter 来控制房间设备的数据
 */
public class RoomSetttingPresenter extends BasePresenter {
    private Context mContext;

    private IRoomSettingView mView;

    private IRoomSettingModel mModel;

    public RoomSetttingPresenter(Context context, IRoomSettingView view) {
        this.mContext = context;
        this.mView = view;

        // The model gets the handler, so its results come back as Messages to handleMessage on
        // this presenter.
        this.mModel = new RoomSettingModel(this.mContext, mHandler);
    }

    /**
     * If no family bean is found for homeId, the user is treated as having manager power and true
     * is returned.
     */
    public boolean getFamilyManagerPower(long homeId) {
        FamilyBean familyBean = FamilyManagerCoreKit.getFamilyUseCase().getDefaultFamilyBean(homeId);
        if(familyBean != null) {
            return familyBean.isFamilyManagerPower();
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // room devices loaded
            case 1:
                Result result = (Result)msg.obj;
                // For code 1, result.obj must be a map with "inRoom" and "outRoom" lists. A
                // missing key passes null to the view.
                Map<String, List<DeviceInRoomBean>> deviceInRoomMap = (Map<String, List<DeviceInRoomBean>>) result.obj;
                List<DeviceInRoomBean> deviceInBeans = deviceInRoomMap.get("inRoom");
                List<DeviceInRoomBean> deviceOutBeans = deviceInRoomMap.get("outRoom");
                mView.updateData(deviceInBeans, deviceOutBeans);
                break;

            // save succeeded
            case 2:
                mView.saveSuc();
                break;

            // save failed
            case 3:
                result = (Result) msg.obj;
                mView.saveError(result.errorCode, result.error);
                break;

            // room name updated
            case 4:
                result = (Result)msg.obj;
                mView.updateRoomSuc((String)result.obj);
                break;

            // room name update failed
            case 5:
                result = (Result) msg.obj;
                // Rename failures go to a toast here instead of a view callback, so the view is
                // not told about them.
                ToastUtil.shortToast(mContext.getApplicationContext(), result.getError());
                break;
        }

        // The parent handler also sees every message, including the codes handled above.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Clearing these references stops a finished screen from being kept alive through the
        // presenter. Afterward mView and mModel are null, so later messages or calls would fail.
        mContext = null;
        mView = null;
        mModel = null;
        super.onDestroy();
    }
    /**
     * 获取房间下的设备
     * @param roomBean
     * @param devIds
     */
    public void getRoomDevices(TRoomBean roomBean, long homeId , ArrayList<DeviceInRoomBean> devIds) {
        // devIds is passed through unchanged; the activity in this document passes null.
        mModel.getRoomDevice(roomBean, homeId, devIds);
    }

    /**
     * 保存
     * @param roomBean
     * @param inRoomList
     * @param outRoomList
     */
    public void save(TRoomBean roomBean, List<DeviceInRoomBean> inRoomList, List<DeviceInRoomBean> outRoomList) {
        // Only the room id goes to the model, not the whole bean; the result comes back as code 2
        // or 3.
        mModel.save(roomBean.getRoomId(), inRoomList, outRoomList);
    }

    /**
     * 更新房间名称
     * @param roomBean
     * @param roomName
     */
    public void updateRoom(TRoomBean roomBean, String roomName) {
        mModel.updateRoom(roomBean, roomName);
    }
}
