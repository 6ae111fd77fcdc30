/*
 * Runnable that hands a given HomeBean to the service's family-detail observers through the
 * local-data callback. Only observers that also implement the extended interface are called, and
 * plain ones are skipped.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailExObserver;
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;

class FamilyDetailLocalNotifyTask implements Runnable {

    final FamilyManagerService service;
    final HomeBean homeBean;


    public FamilyDetailLocalNotifyTask(FamilyManagerService service, HomeBean homeBean) {
        this.service = service;
        this.homeBean = homeBean;
    }

    @Override
    public void run() {
        // The list is read when the task runs, not when it is built, so registrations made in
        // between are the ones that count.
        for (OnFamilyDetailObserver observer : service.mOnFamilyDetailObserverList) {
            if (observer instanceof OnFamilyDetailExObserver) {
                ((OnFamilyDetailExObserver) observer).onGetCurrentFamilyDetailFromLocal(homeBean);
            }
        }
    }
}
