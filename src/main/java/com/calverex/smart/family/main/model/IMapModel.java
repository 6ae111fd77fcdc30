package com.calverex.smart.family.main.model;

import com.calverex.smart.family.bean.FamilyBean;

/** A home's place, saved on the home (its name kept). */
public interface IMapModel {
    void saveAddress(FamilyBean bean, String address, double lat, double lon);

    void onDestroy();
}
