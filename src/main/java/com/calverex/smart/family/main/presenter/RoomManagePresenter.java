/*
 * Presenter for a family's room-management screen: it forwards list, save and delete requests for
 * rooms to a RoomManageModel and turns the model's replies into calls on the IRoomManageView. The
 * model is built with the presenter's mHandler, so each result comes back as a Message whose what
 * code handleMessage maps to a single view callback. The presenter also listens on the SDK event
 * bus from construction until onDestroy. When a room-update event arrives, it reloads the rooms of
 * the home it was created for and tells the homepage service that room relations changed.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.model.IRoomManageModel;
import com.calverex.smart.family.main.model.impl.RoomManageModel;
import com.calverex.smart.family.main.view.api.view.IRoomManageView;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.homepage.api.HomepageServiceListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.UIUpdateEvent;
import com.calverex.stencil.event.type.UIUpdateEventModel;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 房间管理
 */

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent{

    /**
     * Event type that onEventMainThread reacts to; events carrying any other type are ignored.
     */
    public static final int EVENTBUS_UPDATE_ROOM = 10001;
    private Context mContext;
    private IRoomManageView mView;
    private IRoomManageModel mRoomModel;
    //所属家庭的id
    private long mHomeId;

    /**
     * The model gets mHandler rather than a callback, so its replies reach handleMessage.
     * Registering on the event bus here must be matched by onDestroy, which unregisters; otherwise
     * the presenter keeps receiving update events.
     */
    public RoomManagePresenter(Context context, IRoomManageView view,long homeId) {
        this.mContext = context;
        this.mView = view;
        mRoomModel = new RoomManageModel(context, mHandler);
        this.mHomeId = homeId;
        ThingSdk.getEventBus().register(this);
    }

    public void deleteRoom(long homeId, TRoomBean bean) {
        mRoomModel.deleteRoom(homeId, bean);
    }

    public void getDefaultFamilyBean() {
        mRoomModel.getDefaultFamilyBean();
    }

    /**
     * useCache is passed straight to the model; the event-driven reload below always passes false.
     */
    public void getRoomList(long homeId,boolean useCache) {
        mRoomModel.getRooms(homeId,useCache);
    }

    /**
     * Only the room id and the family's home id go into the bundle, under "roomId" and "homeId",
     * for the "room_setting" route.
     */
    public void gotoRoomSetting(TRoomBean bean, FamilyBean familyBean, ArrayList<DeviceInRoomBean> deviceLists) {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "room_setting");
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", bean.getRoomId());
        bundle.putLong("homeId", familyBean.getHomeId());
        urlBuilder.params = bundle;
        UrlRouter.execute(urlBuilder);
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Codes used here: 1 room list loaded, 2 save succeeded, 3 list failed, 4 delete
        // succeeded, 5 delete failed, 6 save failed, 7 device types, 8 default family; unknown
        // codes fall through to super.
        switch (msg.what) {
            case 1:
                Result<List<TRoomBean>> result1 = (Result<List<TRoomBean>>) msg.obj;
                List<TRoomBean> arrayList = result1.obj;
                mView.updateData(arrayList);
                break;

            case 2:
                mView.saveSuc();
                break;

            case 3:
                Result<List<TRoomBean>> result2 = (Result<List<TRoomBean>>) msg.obj;
                mView.getRoomListFail(result2.error, result2.errorCode);
                break;
            case 4:
                mView.deleteRoomSuc();
                break;
            case 5:
                Result<List<TRoomBean>> result3 = (Result<List<TRoomBean>>) msg.obj;
                mView.deleteRoomFail(result3.error, result3.errorCode);
                break;
            case 6:
                Result<List<TRoomBean>> result4 = (Result<List<TRoomBean>>) msg.obj;
                mView.saveFail(result4.error, result4.errorCode);
                break;

            case 7:
                Result result5 = (Result) msg.obj;
                List deviceTypes = (List) result5.obj;
                mView.getDevTypeData(deviceTypes);
                break;
            case 8:
                Result<FamilyBean> result6 = (Result<FamilyBean>) msg.obj;
                FamilyBean familyBean = result6.obj;
                mView.getDefaultFamilySuc(familyBean);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops further UIUpdateEvent delivery to this
        // presenter.
        ThingSdk.getEventBus().unregister(this);
    }

    public void saveRoomList (long homeId, List<TRoomBean> roomList){
        mRoomModel.saveRooms(homeId, roomList);
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel model) {
        // For EVENTBUS_UPDATE_ROOM the room list is fetched again for mHomeId with the cache
        // bypassed. The homepage service is notified only if the MicroServiceManager lookup finds
        // one.
        if (model.getTpye() == EVENTBUS_UPDATE_ROOM) {
            mRoomModel.getRooms(mHomeId,false);
            AbsHomepageService homepageService = (AbsHomepageService) MicroServiceManager.getInstance()
                    .findServiceByInterface(AbsHomepageService.class.getName());
            if (null != homepageService){
                HomepageServiceListener listener = homepageService;
                listener.onRoomRelationChanged();
            }

        }
    }
}
