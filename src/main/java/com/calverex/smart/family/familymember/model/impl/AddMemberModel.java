/*
 * Copies the MemberBean's home, name, picture, country code, account and role into a
 * MemberWrapperBean, hands it to the member use case, and turns the callback into handler messages
 * through BaseModel. The home name comes from the family use case by home id and is posted at
 * once.
 */
package com.calverex.smart.family.familymember.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberWrapperBean;
import com.calverex.smart.family.bean.RoomAuthBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.familymember.model.IAddMemberModel;

import java.util.List;

/**
 * Invites a member through the member use case (by account when one is given). Messages: 3 failed (the
 * cloud's code and message), 4 added (the member), 5 the home's name.
 */
public class AddMemberModel extends BaseModel implements IAddMemberModel {
    public static final int WHAT_ADD_FAIL = 3;
    public static final int WHAT_ADD_SUC = 4;
    public static final int WHAT_FAMILY_NAME = 5;

    public AddMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void addMember(final MemberBean memberBean, List<RoomAuthBean> roomList, List<String> sceneList) {
        // memberId and admin are not set, so they go out as 0 and false.
        MemberWrapperBean wrapper = new MemberWrapperBean();
        wrapper.setHomeId(memberBean.getHomeId());
        wrapper.setNickName(memberBean.getMemberName());
        wrapper.setHeadPic(memberBean.getHeadUrl());
        wrapper.setCountryCode(memberBean.getCountryCode());
        wrapper.setAccount(memberBean.getAccount());
        wrapper.setRole(memberBean.getRole());
        // Without a custom role, the wrapper keeps customRoleId 0.
        if (memberBean.getCustomRole() != null) {
            wrapper.setCustomRoleId(memberBean.getCustomRole().getRoleId());
        }
        FamilyManagerCoreKit.getMemberUseCase().addMember(wrapper, new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                // The account that was typed in is written onto the returned member before it is
                // posted, so the success message carries it whatever the cloud's answer holds.
                result.setAccount(memberBean.getAccount());
                resultSuccess(WHAT_ADD_SUC, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ADD_FAIL, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void requestFamilyName(long homeId) {
        FamilyBean familyBean = FamilyManagerCoreKit.getFamilyUseCase().getDefaultFamilyBean(homeId);
        // An unknown home id still posts message 5, with an empty name rather than null.
        resultSuccess(WHAT_FAMILY_NAME, familyBean == null ? "" : familyBean.getFamilyName());
    }
}
