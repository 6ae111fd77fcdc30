package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.business.DefaultRoomBusiness;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.view.activity.UpdateNameActivity;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes a home (or completes one): offers the cloud's default rooms, ticked, adds the rooms the user names
 * (UpdateNameActivity's result 1002) and the place the map answers (result 10001), then creates the home
 * with the ticked rooms, or renames and places the home and adds the ticked rooms to it.
 */
public class AddFamilyPresenter extends BasePresenter {
    private static final int RESULT_MAP = 10001;

    private IAddFamilyView mView;
    private final DefaultRoomBusiness mRoomBusiness = new DefaultRoomBusiness();

    public AddFamilyPresenter(Context context, IAddFamilyView view, boolean forComplete) {
        super();
        mView = view;
        mRoomBusiness.getDefaultRoomNames(new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> names, String api) {
                if (mView != null) {
                    mView.getDefaultRoomFail(response.getErrorMsg(), response.getErrorCode());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> names, String api) {
                if (mView == null) {
                    return;
                }
                List<RoomCheckBean> rooms = new ArrayList<>(mView.getData());
                for (String name : names) {
                    rooms.add(new RoomCheckBean(name, true));
                }
                mView.notifyDataChange(rooms);
            }
        });
    }

    public void createFamily(String name, double lon, double lat, String geoName, List<String> rooms) {
        FamilyManagerCoreKit.getFamilyUseCase().createFamily(new CreateFamilyRequestBean(name, lon, lat, geoName, rooms),
                new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                    @Override
                    public void onSuccess(BizResponseData<FamilyBean> result) {
                        if (mView != null) {
                            mView.createSuc(result.data);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (mView != null) {
                            mView.createFail(errorMessage, errorCode);
                        }
                    }
                });
    }

    public void updateFamily(long homeId, String name, double lon, double lat, String geoName, List<String> rooms,
                             boolean forComplete) {
        FamilyManagerCoreKit.getFamilyUseCase().updateFamily(homeId, new CreateFamilyRequestBean(name, lon, lat, geoName, null),
                new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
                    @Override
                    public void onSuccess(BizResponseData<FamilyBean> result) {
                        addRooms(homeId, new ArrayList<>(rooms), result.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (mView != null) {
                            mView.updateFail(errorMessage, errorCode);
                        }
                    }
                });
    }

    /** Adds the rooms one by one, then tells the view the home is complete. */
    private void addRooms(long homeId, List<String> rooms, FamilyBean familyBean) {
        if (rooms.isEmpty()) {
            if (mView != null) {
                mView.updateSuc(familyBean);
            }
            return;
        }
        String room = rooms.remove(0);
        FamilyManagerCoreKit.getRoomTagUseCase().addRoomWithTag(homeId, room, Collections.emptyList(), new IResponse<String>() {
            @Override
            public void onSuccess(String roomId) {
                addRooms(homeId, rooms, familyBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.updateFail(errorMessage, errorCode);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null || data == null) {
            return;
        }
        if (resultCode == UpdateNameActivity.RESULT_ADD_ROOM_NAME) {
            List<RoomCheckBean> rooms = new ArrayList<>(mView.getData());
            rooms.add(new RoomCheckBean(data.getStringExtra(UpdateNameActivity.INTENT_DATA_ADD_ROOM_NAME), true));
            mView.notifyDataChange(rooms);
        } else if (resultCode == RESULT_MAP) {
            mView.setLocation(data.getStringExtra("address"), data.getDoubleExtra("lat", 0d), data.getDoubleExtra("lng", 0d));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }
}
