/*
 * Each of the three requests answers later through its own nested callback type, not through a
 * return value. onDestroy ends work still pending.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor;

import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/** The settings list's offline reminder: whether the device has one, whether it is on, switching it. */
public interface OffLineInteractor {

    void getIsSupportOffLine(String devId, IsSupportOffLineCallback callback);

    void getOffLineStatus(String devId, OffLineStatusCallback callback);

    void updateOfflineStatus(String devId, boolean isEnable, UpdateOfflineStatusListener listener);

    void onDestroy();

    interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean isSupport);
    }

    interface OffLineStatusCallback {
        void offLineStatus(boolean isOffLine);
    }

    interface UpdateOfflineStatusListener {
        void onUpdateSuccess(UpdateOffLineBean result);

        /**
         * OffLineInteractorImpl always passes false here.
         */
        void onUpdateFailure(boolean errorCode);
    }
}
