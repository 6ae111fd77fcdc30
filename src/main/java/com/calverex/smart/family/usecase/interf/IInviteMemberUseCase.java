/*
 * Calls answer either on a result callback, which carries no value, or on a data callback typed
 * with what the call gives back; invitations are named by member id, the family info by the code.
 */
package com.calverex.smart.family.usecase.interf;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;

/** Invitations to a home. */
public interface IInviteMemberUseCase extends BaseUseCase {
    void cancelInviteMember(long memberId, IFamilyMemberResultCallback resultCallback);

    void getInvitationFamilyInfo(String invitationCode, IFamilyMemberDataCallback<InviteFamilyInfoBean> dataCallback);

    void getInvitationMessage(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    /**
     * minFollowAppVer is a boxed Long and so may be null; moreFormat is a plain int.
     */
    void getInvitationMessage(long memberId, int moreFormat, Long minFollowAppVer,
                              IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void inviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    /**
     * The answer to the invitation, agree or not, comes back without data.
     */
    void processInvitation(long memberId, boolean agree, IFamilyMemberResultCallback resultCallback);

    void reInviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> dataCallback);

    void updateMemberByInvitation(long memberId, MemberBean memberBean, IFamilyMemberDataCallback<Boolean> dataCallback);
}
