/*
 * Links the add-home screen to AddFamilyModel. The room list is requested as soon as the presenter
 * is built, and every model answer arrives as a handler message that handleMessage turns into a
 * view call. onActivityResult grows the room list or sets the place, and onDestroy clears the view
 * so late messages and results are dropped.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.model.IAddFamilyModel;
import com.calverex.smart.family.main.model.impl.AddFamilyModel;
import com.calverex.smart.family.main.view.activity.UpdateNameActivity;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a home (or completes one) through AddFamilyModel: offers the cloud's recommended rooms, ticked, adds the
 * rooms the user names (UpdateNameActivity's result 1002) and the place the map answers (result 10001), then
 * creates the home with the ticked rooms, or renames, places and completes the home with them.
 */
public class AddFamilyPresenter extends BasePresenter {
    private static final int RESULT_MAP = 10001;

    private IAddFamilyView mView;
    private final IAddFamilyModel mModel;

    public AddFamilyPresenter(Context context, IAddFamilyView view, boolean forComplete) {
        super(context);
        mView = view;
        // The SafeHandler calls back into this presenter's handleMessage, so the model's posts
        // land there.
        mModel = new AddFamilyModel(context, new SafeHandler(context, this));
        // Asked here in the constructor, so the recommended rooms may arrive after rooms the user
        // has already added.
        mModel.getRoomList();
    }

    public void createFamily(String name, double lon, double lat, String geoName, List<String> rooms) {
        mModel.createFamily(name, lon, lat, geoName, rooms);
    }

    public void updateFamily(long homeId, String name, double lon, double lat, String geoName, List<String> rooms,
                             boolean forComplete) {
        mModel.updateFamily(homeId, name, lon, lat, geoName, rooms, forComplete);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After onDestroy the view is null and queued messages are ignored.
        if (mView == null) {
            return false;
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case AddFamilyModel.WHAT_ROOM_LIST:
                // The cloud's rooms are appended to a copy of what the view shows, so earlier
                // entries stay first: a view holding [Study] plus an answer of [Kitchen, Bath]
                // gives [Study, Kitchen, Bath].
                List<RoomCheckBean> rooms = new ArrayList<>(mView.getData());
                rooms.addAll(result.<List<RoomCheckBean>>getObj());
                mView.notifyDataChange(rooms);
                break;
            case AddFamilyModel.WHAT_ROOM_LIST_FAIL:
                mView.getDefaultRoomFail(result.getError(), result.getErrorCode());
                break;
            case AddFamilyModel.WHAT_CREATE_SUC:
                mView.createSuc(result.<FamilyBean>getObj());
                break;
            case AddFamilyModel.WHAT_CREATE_FAIL:
                mView.createFail(result.getError(), result.getErrorCode());
                break;
            case AddFamilyModel.WHAT_UPDATE_SUC:
                mView.updateSuc(result.<FamilyBean>getObj());
                break;
            case AddFamilyModel.WHAT_UPDATE_FAIL:
                mView.updateFail(result.getError(), result.getErrorCode());
                break;
            default:
                break;
        }
        // Always false, whatever the message.
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null || data == null) {
            return;
        }
        // Results are told apart by result code only; the request code is not checked.
        if (resultCode == UpdateNameActivity.RESULT_ADD_ROOM_NAME) {
            List<RoomCheckBean> rooms = new ArrayList<>(mView.getData());
            // A room the user names joins the list ticked.
            rooms.add(new RoomCheckBean(data.getStringExtra(UpdateNameActivity.INTENT_DATA_ADD_ROOM_NAME), true));
            mView.notifyDataChange(rooms);
        } else if (resultCode == RESULT_MAP) {
            // A missing coordinate reads as 0.
            mView.setLocation(data.getStringExtra("address"), data.getDoubleExtra("lat", 0d), data.getDoubleExtra("lng", 0d));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
        // With the view gone, handleMessage and onActivityResult return early from here on.
        mView = null;
    }
}
