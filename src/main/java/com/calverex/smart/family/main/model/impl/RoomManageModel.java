/*
 * Loads, reorders and deletes the rooms of a home, and supplies the home's device list and current
 * family detail to the room management screen. Room operations go through the room use case,
 * devices come from the IThingHomePlugin cache or a home-detail request, and the current family
 * comes from the family use case plus AbsFamilyService. getRooms triggers two independent results,
 * WHAT_ROOM_LIST and WHAT_DEV_DATA, which the presenter receives as separate messages.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IRoomManageModel;
import com.calverex.smart.family.usecase.interf.BaseUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.family.utils.DeviceFilterUtil;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomManageModel extends BaseModel implements IRoomManageModel {
    private static final String TAG = "RoomManageModel";
    public static final int WHAT_ROOM_LIST = 1;
    public static final int WHAT_SAVE_SUC = 2;
    public static final int WHAT_ROOM_LIST_FAIL = 3;
    public static final int WHAT_DELETE_ROOM_SUC = 4;
    public static final int WHAT_DELETE_ROOM_FAIL = 5;
    public static final int WHAT_SAVE_FAIL = 6;
    public static final int WHAT_DEV_DATA = 7;
    public static final int WHAT_DEFAULT_FAMILY_SUC = 8;
    /**
     * Taken once in the constructor; when null, the room list, sort and delete methods return
     * without posting any message.
     */
    IFamilyRoomUseCase familyRoomUseCase;

    public RoomManageModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        familyRoomUseCase = FamilyManagerCoreKit.getRoomUseCase();
    }

    @Override
    public void getRooms(final long homeId, boolean isFirstOpen) {
        if (this.familyRoomUseCase == null) {
            return;
        }
        // A failure to show the loading indicator is only logged, so the room request still goes
        // out.
        try {
            ProgressUtil.showLoading(mContext, "");
        } catch (Exception e) {
            L.e(TAG, "" + e);
        }
        // The indicator is hidden on both outcomes before the result is posted.
        this.familyRoomUseCase.getRoomList(homeId, isFirstOpen, new IFamilyDataCallback<BizResponseData<List<TRoomBean>>>() {

            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                RoomManageModel.this.resultError(RoomManageModel.WHAT_ROOM_LIST_FAIL, code, error);
            }

            @Override
            public void onSuccess(BizResponseData<List<TRoomBean>> tRoomBeans) {
                ProgressUtil.hideLoading();
                RoomManageModel.this.resultSuccess(RoomManageModel.WHAT_ROOM_LIST, tRoomBeans.data);
            }
        });
        // Devices are requested right after the room request is issued, without waiting for it; on
        // the cached path WHAT_DEV_DATA can be posted before WHAT_ROOM_LIST.
        getAllDeviceList(homeId);
    }

    @Override
    public void onDestroy() {
        if (this.familyRoomUseCase != null) {
            this.familyRoomUseCase.onDestroy();
        }
    }

    @Override
    public void saveRooms(long homeId, List<TRoomBean> roomBeans) {
        // Ids are collected in list order and that order is what sortRoom sends; rooms with ids 7,
        // 3, 5 dragged into the order 5, 7, 3 produce the request 5, 7, 3.
        List<Long> ids = new ArrayList<>();
        for (TRoomBean roomBean : roomBeans) {
            ids.add(roomBean.getRoomId());
        }
        if (this.familyRoomUseCase == null) {
            return;
        }
        this.familyRoomUseCase.sortRoom(homeId, ids, new IFamilyDataCallback<Boolean>() {
            @Override
            public void onError(String code, String error) {
                RoomManageModel.this.resultError(RoomManageModel.WHAT_SAVE_FAIL, code, error);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                RoomManageModel.this.resultSuccess(RoomManageModel.WHAT_SAVE_SUC, null);
            }
        });
    }

    @Override
    public void deleteRoom(long homeId, TRoomBean tRoomBean) {
        if (this.familyRoomUseCase == null) {
            return;
        }
        // Only the room id is taken from the bean, and success posts no data, so the presenter is
        // not told which room was removed.
        this.familyRoomUseCase.removeRoom(homeId, tRoomBean.getRoomId(), new IFamilyDataCallback<Boolean>() {
            @Override
            public void onError(String code, String error) {
                RoomManageModel.this.resultError(RoomManageModel.WHAT_DELETE_ROOM_FAIL, code, error);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                RoomManageModel.this.resultSuccess(RoomManageModel.WHAT_DELETE_ROOM_SUC, null);
            }
        });
    }

    /**
     * The cached room list decides the path: when it is null or empty, the home detail is fetched
     * and devices are posted from the callback; otherwise the cached HomeBean is used and
     * WHAT_DEV_DATA is posted at once. Both paths build the list with transferRoomDeviceList(0L,
     * homeBean).
     */
    public void getAllDeviceList(final long homeId) {
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        List<RoomBean> rooms = plugin.getDataInstance().getHomeRoomList(homeId);
        if (rooms == null || rooms.isEmpty()) {
            plugin.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    List<DeviceInRoomBean> deviceInRoomBeans = DeviceFilterUtil.transferRoomDeviceList(0L, homeBean);
                    RoomManageModel.this.resultSuccess(WHAT_DEV_DATA, deviceInRoomBeans);
                }

                // A failed home-detail request posts nothing, so the screen gets no device data.
                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
        } else {
            HomeBean homeBean = plugin.getDataInstance().getHomeBean(homeId);
            List<DeviceInRoomBean> deviceInRoomBeans = DeviceFilterUtil.transferRoomDeviceList(0L, homeBean);
            RoomManageModel.this.resultSuccess(RoomManageModel.WHAT_DEV_DATA, deviceInRoomBeans);
        }
    }

    @Override
    public void getDefaultFamilyBean() {
        // The family use case is looked up on each call, and nothing is posted when it or
        // AbsFamilyService is missing.
        IFamilyUseCase useCase = FamilyManagerCoreKit.getFamilyUseCase();
        if (useCase == null) {
            return;
        }
        AbsFamilyService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        if (service == null) {
            return;
        }
        useCase.getFamilyDetail(service.getCurrentHomeId(), new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> familyBean) {
                RoomManageModel.this.resultSuccess(WHAT_DEFAULT_FAMILY_SUC, familyBean.data);
            }

            // Errors are dropped; only a successful detail request posts WHAT_DEFAULT_FAMILY_SUC.
            @Override
            public void onError(String s, String s1) {

            }
        });
    }
}
