package com.calverex.smart.family.roomwithtag.iview;

import com.calverex.smart.family.bean.RoomGroupBean;

import java.util.List;

/** The room list pages of the room manager (the list and its sort page) as their presenter drives them. */
public interface IRoomsListManagementFragment {
    void updateData(List<? extends RoomGroupBean> data);

    void deleteRoomUpdate(long homeId);

    void showErrorMsg(String err);

    void showLoadingDialog();

    void hideLoadingDialog();

    void closePage();
}
