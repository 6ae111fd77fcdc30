package com.calverex.smart.home.sdk.api;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Map;

/** The members of homes. */
public interface IThingHomeMember {
    /** Removes the member memberId from its home (leaving, when it is the user's own membership). */
    void removeMember(long memberId, IResultCallback callback);

    /** Accepts or declines the invitation to home homeId. */
    void processInvitation(long homeId, boolean accept, IResultCallback callback);

    void addMember(MemberWrapperBean member, IThingDataCallback<MemberBean> callback);

    void addMemberAccount(long memberId, String countryCode, String account, int role, long customRoleId, IResultCallback callback);

    /** The devices each member of home homeId may use, by member id. */
    void getMemberDeviceList(long homeId, IThingDataCallback<Map<String, Object>> callback);

    void queryMemberList(long homeId, IThingGetMemberListCallback callback);

    void updateMember(MemberWrapperBean member, IResultCallback callback);

    void updateMemberName(long memberId, String name, IResultCallback callback);

    void cancelMemberInvitationCode(long memberId, IResultCallback callback);

    void getInvitationFamilyInfo(String invitationCode, IThingDataCallback<InviteFamilyInfoBean> callback);

    void getInvitationMessage(long memberId, IThingDataCallback<InviteMessageBean> callback);

    void getInvitationMessage(long memberId, int moreFormat, Long minFollowAppVer, IThingDataCallback<InviteMessageBean> callback);

    void reInviteMember(long memberId, IThingDataCallback<InviteMessageBean> callback);
}
