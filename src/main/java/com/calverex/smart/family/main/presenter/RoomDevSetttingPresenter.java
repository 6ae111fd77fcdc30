/*
 * Presents one room's settings. It passes renames, device lookups and saves to RoomSettingModel,
 * which is built with the presenter's mHandler, and handleMessage turns the replies into view
 * updates or a toast. getFamilyManagerPower reads the home's bean directly from
 * FamilyManagerCoreKit instead of going through the model. onDestroy clears the context, view and
 * model references before calling the base class.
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

public class RoomDevSetttingPresenter extends BasePresenter {

    private Context mContext;

    private IRoomSettingView mView;
    private IRoomSettingModel mModel;

    public RoomDevSetttingPresenter(Context context, IRoomSettingView view) {
        super();
        mContext = context;
        mView = view;
        mModel = new RoomSettingModel(context, mHandler);
    }

    public boolean getFamilyManagerPower(long homeId) {
        // When no family bean is found for the home, the method answers true, so managing is
        // allowed by default.
        FamilyBean vipFamilyBean = FamilyManagerCoreKit.getFamilyUseCase().getDefaultFamilyBean(homeId);
        if (vipFamilyBean != null) {
            return vipFamilyBean.isFamilyManagerPower();
        } else {
            return true;
        }
    }


    public void updateRoom(TRoomBean roomBean, String name) {
        mModel.updateRoom(roomBean, name);
    }


    public void getRoomDevices(TRoomBean roomBean, long dstId, ArrayList<DeviceInRoomBean> deviceInRoomBeanList) {
        mModel.getRoomDevice(roomBean, dstId, deviceInRoomBeanList);
    }

    public void save(TRoomBean roomBean, List<DeviceInRoomBean> inRoomList, List<DeviceInRoomBean> outRoomList) {
        // Only the room id is passed on; the two lists give the devices that end up inside and
        // outside the room.
        mModel.save(roomBean.getRoomId(), inRoomList, outRoomList);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            // room devices loaded
            case 1:
                Result result = (Result) msg.obj;
                Map<String, List<DeviceInRoomBean>> deviceMap = result.getObj();
                // The model's map is read under the keys inRoom and outRoom, and a missing key
                // gives the view a null list.
                List<DeviceInRoomBean> inRoomList = deviceMap.get("inRoom");
                List<DeviceInRoomBean> outRoomList = deviceMap.get("outRoom");
                mView.updateData(inRoomList, outRoomList);
                break;

            // room saved
            case 2:
                mView.saveSuc();
                break;
            // room save failed
            case 3:
                Result saveResult = (Result) msg.obj;
                // The view receives the error code first, then the message.
                mView.saveError(saveResult.getErrorCode(), saveResult.getError());
                break;
            // room renamed
            case 4:
                Result nameResult = (Result) msg.obj;
                // The result's object goes to the view unchanged as the renamed room.
                mView.updateRoomSuc(nameResult.getObj());
                break;
            // room rename failed
            case 5:
                Result failResult = (Result) msg.obj;
                // A rename failure only shows a toast; the view gets no callback.
                ToastUtil.shortToast(mContext.getApplicationContext(), failResult.getError());
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mContext = null;
        mView = null;
        mModel = null;
        super.onDestroy();
    }
}
