package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.bean.MemberBean;

/** The page that links an account to a member that has none. */
public interface ILinkAccountView extends IRightSettingView {
    void updateAvailableRoom(int availableRoomCount);

    void updateAvailableScene(int availableSceneCount);

    void linkAccountFail(String errorMsg, String errorCode);

    void onGetFamilyName(String familyName);

    void linkAccountSuc(String account);

    void loadStart();

    void loadFinish();

    void onGetEditorInfo(MemberBean bean);

    void setCountry(String country, String countryCode, boolean usingPhone);
}
