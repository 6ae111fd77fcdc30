package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.FamilyBean;

/** The homes page's data: results come back to the page's handler. */
public interface IFamilyManageModel {
    void getFamilyBean();

    void getFamilyBeanWithRoom(long familyId, FamilyBean familyBean);

    void getFamilyExtraInfo(long homeId);

    void onDestroy();
}
