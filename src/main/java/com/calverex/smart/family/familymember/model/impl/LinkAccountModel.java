/*
 * Serves the link-account flow for a home's family members. It links an account to an existing
 * member, finds the current user's own member record, and fetches the home's name. Each request
 * runs asynchronously through a FamilyManagerCoreKit use case. Each callback reports through
 * BaseModel's resultSuccess or resultError, tagged with one of the WHAT_ codes, so the owner of
 * the SafeHandler given to the constructor can tell the replies apart. The model keeps no state
 * between calls, and onDestroy has nothing to release.
 */
package com.calverex.smart.family.familymember.model.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberWrapperBean;
import com.calverex.smart.family.bean.RoomAuthBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.familymember.model.ILinkAccountModel;
import com.calverex.smart.family.utils.FamilyEventUtils;
import com.calverex.smart.interior.api.IThingUserPlugin;

import java.util.ArrayList;
import java.util.List;

public class LinkAccountModel extends BaseModel implements ILinkAccountModel {
    private static final String TAG = "LinkAccountModel";

    /**
     * These codes tag every reported result. WHAT_REQUEST_EDITOR_INFO_SUC has no failure partner
     * because queryEditorInfo only logs its errors.
     */
    public static final int WHAT_LINK_ACCOUNT_FAIL = 0;
    public static final int WHAT_LINK_ACCOUNT_SUC = 1;
    public static final int WHAT_REQUEST_FAMILY_NAME_SUC = 2;
    public static final int WHAT_REQUEST_FAMILY_NAME_FAIL = 3;
    public static final int WHAT_REQUEST_EDITOR_INFO_SUC = 4;

    public LinkAccountModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void linkAccount(Long homeId, long memberId, String countryCode, String account, int role, @Nullable Long customRoleId, List<RoomAuthBean> authRoomBeans, List<String> authSceneIds) {

        // Only the room ids are sent. A null authRoomBeans yields an empty list rather than null,
        // while authSceneIds is passed through exactly as given.
        List<Long> roomIds = new ArrayList<>();
        if (null != authRoomBeans) {
            for (RoomAuthBean room : authRoomBeans) {
                roomIds.add(room.getRoomId());
            }
        }

        MemberWrapperBean addMemberWrapperBean = new MemberWrapperBean.Builder()
                .setHomeId(homeId)
                .setMemberId(memberId)
                .setCountryCode(countryCode)
                .setAccount(account)
                .setRole(role)
                .setAuthSceneIds(authSceneIds)
                .setAuthRoomIds(roomIds)
                .setCustomRoleId(customRoleId)
                .build();

        FamilyManagerCoreKit.getMemberUseCase().addMemberAccount(addMemberWrapperBean, new IFamilyMemberDataCallback<String>() {
            @Override
            public void onError(String bizCode, String bizMessage) {
                resultError(WHAT_LINK_ACCOUNT_FAIL, bizCode, bizMessage);
            }

            @Override
            public void onSuccess(String s) {
                resultSuccess(WHAT_LINK_ACCOUNT_SUC, s);
                // The event is sent only after a successful link. It is built from the request
                // bean, not from the server's reply string.
                FamilyEventUtils.sendAssociateMemberEvent(addMemberWrapperBean.getMemberId(), addMemberWrapperBean.getCountryCode(), addMemberWrapperBean.getAccount(), addMemberWrapperBean.getRole());
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void queryEditorInfo(Long homeId) {
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyMemberList(homeId, new IFamilyDataCallback<BizResponseData<List<MemberBean>>>() {
            @Override
            public void onError(String errorCode, String error) {
                L.e(TAG, "query family member list error " + errorCode + " " + error);
            }

            @Override
            public void onSuccess(BizResponseData<List<MemberBean>> result) {
                // The current user is read when the member list arrives, not when the query
                // starts. With no user, uId is null and TextUtils.equals then matches only a
                // member whose uid is also null.
                User newUser = PluginManager.service(IThingUserPlugin.class).getUserInstance().getUser();
                String uId = newUser != null ? newUser.getUid() : null;
                // Only the first matching member is reported. If none matches, no message is sent,
                // so the caller gets no reply at all.
                for (MemberBean t : result.data) {
                    if (TextUtils.equals(uId, t.getUid())) {
                        resultSuccess(WHAT_REQUEST_EDITOR_INFO_SUC, t);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void requestFamilyName(long homeId) {
        FamilyManagerCoreKit.getFamilyUseCase().getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onError(String bizCode, String bizMessage) {
                resultError(WHAT_REQUEST_FAMILY_NAME_FAIL, bizCode, bizMessage);
            }

            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                // Only the name string is forwarded, not the whole FamilyBean.
                resultSuccess(WHAT_REQUEST_FAMILY_NAME_SUC, result.data.getFamilyName());
            }
        });
    }
}
