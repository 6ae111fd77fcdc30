package com.calverex.smart.family.main.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.business.DefaultRoomBusiness;
import com.calverex.smart.family.main.view.api.view.IUpdateNameView;

import java.util.ArrayList;
import java.util.Collections;

/** Names a room: recommends the cloud's room names, adds the room to a home, or hands a new home's room back. */
public class UpdateNamePresenter extends BasePresenter {
    private IUpdateNameView mView;

    public UpdateNamePresenter(Context context, IUpdateNameView view) {
        super();
        mView = view;
    }

    public void getRoomNames() {
        new DefaultRoomBusiness().getDefaultRoomNames(new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> names, String api) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> names, String api) {
                if (mView != null) {
                    mView.updateRoomNames(names);
                }
            }
        });
    }

    /** Adds a room named name to home homeId. */
    public void save(long homeId, String name) {
        FamilyManagerCoreKit.getRoomTagUseCase().addRoomWithTag(homeId, name, Collections.emptyList(), new IResponse<String>() {
            @Override
            public void onSuccess(String roomId) {
                if (mView == null) {
                    return;
                }
                TRoomBean room = new TRoomBean();
                room.setRoomId(Long.parseLong(roomId));
                room.setName(name);
                mView.saveSuc(room);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.updateFail(errorCode, errorMessage);
                }
            }
        });
    }

    /** A room of a home not made yet: only handed back to the page that makes the home. */
    public void addOtherRoom(String name) {
        if (mView != null) {
            mView.saveOtherSuc();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mView = null;
    }
}
