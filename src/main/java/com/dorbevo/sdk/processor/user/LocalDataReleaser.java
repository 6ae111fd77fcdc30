/*
 * Wipes the signed-in state: the auto-login record, the current account's server node and all
 * SDKGlobalData, then emits true.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.db.dao.ServerNodeService;
import com.dorbevo.sdk.db.dao.UserInfoService;

import rx.Observable;
import rx.functions.Func1;

class LocalDataReleaser implements Func1<String, Observable<Boolean>> {

    @Override
    public Observable<Boolean> call(String s) {
        DorbevoLog.debugCaller("-->> UserApi releaseDataObservable account=" + SDKGlobalData.getInstance().getAccount());
        UserInfoService.getInstance().clearAutoLogin();
        // Must run before clearData, which would otherwise wipe the account used to find the node.
        ServerNodeService.getInstance().deleteByAccount(SDKGlobalData.getInstance().getAccount());
        SDKGlobalData.getInstance().clearData();

        return Observable.just(true);
    }
}
