/*
 * Holds every call of IInviteMemberUseCase with the same signature, plus the member calls, but
 * does not extend it, so an implementation of one is not taken as the other. Calls with a result
 * callback get no value back; the others get the value typed in their data callback.
 */
package com.calverex.smart.family.usecase.interf;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.bean.MemberWrapperBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;

import java.util.List;
import java.util.Map;

/** The members of a home and their invitations. */
public interface IMemberUseCase extends BaseUseCase {
    /**
     * addMember's answer is a MemberBean, addMemberAccount's a String.
     */
    void addMember(MemberWrapperBean memberWrapperBean, IFamilyMemberDataCallback<MemberBean> dataCallback);

    void addMemberAccount(MemberWrapperBean memberWrapperBean, IFamilyMemberDataCallback<String> dataCallback);

    void cancelInviteMember(long memberId, IFamilyMemberResultCallback resultCallback);

    void getInvitationFamilyInfo(String invitationCode, IFamilyMemberDataCallback<InviteFamilyInfoBean> dataCallback);

    void getInvitationMessage(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void getInvitationMessage(long memberId, int moreFormat, Long minFollowAppVer,
                              IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    /**
     * The answer is a map from string keys to lists of MemberDeviceBean.
     */
    void getMemberDeviceList(long homeId, IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>> dataCallback);

    /**
     * Needs both the home id and the member id, where the invitation calls take the member id
     * alone.
     */
    void getMemberInfo(long homeId, long memberId, IFamilyMemberDataCallback<MemberBean> dataCallback);

    void inviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void processInvitation(long memberId, boolean agree, IFamilyMemberResultCallback resultCallback);

    void reInviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    /**
     * Removal and both updates answer with no data.
     */
    void removeMember(long homeId, long memberId, IFamilyMemberResultCallback resultCallback);

    void updateMember(MemberWrapperBean memberWrapperBean, IFamilyMemberResultCallback resultCallback);

    void updateMemberByInvitation(long memberId, MemberBean memberBean, IFamilyMemberDataCallback<Boolean> dataCallback);

    void updateMemberName(MemberWrapperBean memberWrapperBean, IFamilyMemberResultCallback resultCallback);
}
