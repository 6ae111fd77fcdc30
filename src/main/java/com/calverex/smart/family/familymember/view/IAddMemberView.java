/*
 * Callbacks the add-member flow drives on its screen, plus the role dialog from IRightSettingView.
 */
package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.bean.MemberBean;

/** The add-member screen. */
public interface IAddMemberView extends IRightSettingView {
    /**
     * Takes the message before the code, the reverse of IFamilyMemberView's failures.
     */
    void addMemberFail(String error, String errCode);

    void addMemberSuc(MemberBean memberBean);

    void updateAccount(String account);

    void onGetFamilyName(String familyName);

    void loadStart();

    void loadFinish();

    void setCountry(String countryShowName, String countryName, boolean isInsideCode);

    void onPickRoleViewAlpha(float alpha);
}
