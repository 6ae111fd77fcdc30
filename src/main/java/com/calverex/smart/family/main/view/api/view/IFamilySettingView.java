/*
 * Callbacks that a home settings page implements so its presenter can report loading, refreshed
 * members, room count and city, and the outcome of updating, removing or leaving the home and of
 * inviting members. Failures carry a message, and some of them also carry a code.
 */
package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.MemberBean;

import java.util.List;

/** The home settings page, as its presenter tells it the results. */
public interface IFamilySettingView {
    void loadStart();

    void loadFinish();

    void updateData(List<MemberBean> memberBeans);

    void updateFamilySuc();

    void updateFamilyFail(String error);

    void updateMemberSuc(MemberBean ownerBean);

    void updateRoomCount(int count);

    void updateFamilyCityInfo(LocationCityBean data);

    void getDefaultFamilySuc(FamilyBean familyBean);

    void removeFamilySuc();

    void removeFamilyFail(String error, String errorCode);

    void leaveFamilyFail(String error, String errorCode);

    void continueRemoveFamily();

    void inviteCodeLimitError(String error);

    void inviteMemberSuc();
}
