package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

/** The no-home page as its presenter drives it. */
public interface INoFamilyView {
    void createSuc(FamilyBean familyBean);

    void createFail(String error, String errorCode);

    /** Asks the user to accept or decline the invitation to the home. */
    void showInvitationDialog(FamilyBean familyBean);
}
