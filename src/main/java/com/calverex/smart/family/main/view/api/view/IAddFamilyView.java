package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;

import java.util.List;

/** The page that makes a home or completes one, as its presenter tells it the results. */
public interface IAddFamilyView {
    List<RoomCheckBean> getData();

    void notifyDataChange(List<RoomCheckBean> data);

    void getDefaultRoomFail(String error, String errorCode);

    void setLocation(String name, double lat, double lon);

    void createSuc(FamilyBean familyBean);

    void createFail(String error, String errorCode);

    void updateSuc(FamilyBean familyBean);

    void updateFail(String error, String errorCode);
}
