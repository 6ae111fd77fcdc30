/*
 * Runnable that passes a given HomeBean to every observer in the service's family-detail list
 * through the plain detail callback, reading the list when it runs rather than when it is built.
 */
package com.calverex.smart.commonbiz.family;

import com.calverex.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;

class FamilyDetailNotifyTask implements Runnable {

    final FamilyManagerService service;
    final HomeBean homeBean;


    public FamilyDetailNotifyTask(FamilyManagerService service, HomeBean homeBean) {
        this.service = service;
        this.homeBean = homeBean;
    }

    @Override
    public void run() {
        for (OnFamilyDetailObserver observer : service.mOnFamilyDetailObserverList) {
            observer.onGetCurrentFamilyDetail(homeBean);
        }
    }
}
