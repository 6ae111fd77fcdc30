package com.calverex.smart.panel.usecase.panelmore.interactor.repository;

import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;

/** The device's offline reminder on the cloud: whether it can have one, whether it is on, its text, switching it. */
public interface OfflineStatusRepository {

    Observable<Response<Boolean>> getIsSupportOffLine(String devId);

    Observable<Response<String>> getOffLineWarnText();

    Observable<Response<Boolean>> getOfflineStatus(String devId);

    Observable<Response<UpdateOffLineBean>> setOfflineStatus(String devId, boolean isEnable);

    void onDestory();
}
