/*
 * Callbacks a member's page receives: success and failure results for renaming, avatar, role,
 * admin status, device list, permission, invitations and home-card sync, plus loading and list
 * updates, on top of the inherited role dialog.
 */
package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;

import java.util.HashMap;
import java.util.List;

/** A member's page: its name, role, devices, invitation and the home's permission mode. */
public interface IFamilyMemberView extends IRightSettingView {
    void inviteMemberSuc();

    void loadStart();

    void loadFinish();

    /**
     * Every failure callback in this interface takes the code first, unlike IAddMemberView.
     */
    void updateMemberNameFail(String errorCode, String error);

    void updateMemberNameSuc(String memberName);

    void updateMemberAvatarFail(String errorCode, String errorMsg);

    void updateMemberAvatarSuc(String url);

    void updateMemberRoleFail(String errorCode, String error);

    void updateMemberRoleSuc(int role);

    void updateMemberAdminStatusFail(String errorCode, String error);

    void updateMemberAdminSuc();

    void removeFamilySuc();

    void getMemberDeviceListFail(String errorCode, String error);

    void updateData(List<MemberBean> memberBeans);

    /**
     * The device lists come grouped under string keys in one map.
     */
    void getMemberDeviceListSuc(HashMap<String, List<MemberDeviceBean>> memberDeviceBeanHashMap);

    void showPermissionData(FamilyPermissionBean data);

    void showPermissionError(String errorCode, String errorMsg);

    /**
     * Takes a boxed Boolean, so a caller may pass null.
     */
    void isOpenPermissionSwitch(Boolean isOpen);

    void onCancelInvitationFail(String errorCode, String errorMsg);

    void onCancelInvitationSuc();

    void onReInviteMemberSuc(InvitationMessageBean invitationMessageBean);

    void onReInviteMemberFail(String errorCode, String errorMsg);

    void syncHomeCardSucc();

    void syncHomeCardError(String errorCode, String errorMsg);
}
