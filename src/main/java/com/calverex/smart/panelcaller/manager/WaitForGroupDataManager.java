/*
 * Group counterpart of the device waiter: isDataExist looks the group id up in the shared cache
 * and keeps the bean in mDesData, and both goPanel overloads forward that bean with the admin flag
 * given at construction, so isDataExist has to succeed before either goPanel runs.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.GroupBean;

public class WaitForGroupDataManager extends AbsWaitForDataManager<Long, GroupBean> {
    private AbsPanelCallerService mService;
    private boolean mIsAdmin;

    public WaitForGroupDataManager(long groupId, AbsPanelCallerService callerService, boolean isAdmin) {
        super(groupId);
        this.mService = callerService;
        this.mIsAdmin = isAdmin;
    }

    @Override
    public void goPanel(Activity activity) {
        mService.goPanel(activity, mDesData, mIsAdmin);
    }

    @Override
    public boolean isDataExist() {
        // mId is held as a Long by the generic base, so longValue unboxes it for the cache call.
        mDesData = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mId.longValue());
        return null != mDesData;
    }

    @Override
    public void goPanel(Activity activity, Bundle bundle) {
        mService.goPanel(activity, mDesData, mIsAdmin, bundle);
    }
}
