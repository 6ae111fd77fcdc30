package com.tencent.ai.tvs.core;

import android.text.TextUtils;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.binding.api.WupBindingApi;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.web.dmsdk.ICore;

/**
 * The voice SDK's core as the web pages see it (DmSdkProvider): the sign-in of LoginProxy and the
 * device binding of the voice cloud (WupBindingApi). Set by LoginProxy.init. For the page, login
 * binds the device to the signed-in account, logout unbinds it, and bindDevice asks which account
 * the device is bound to.
 */
public class DmSdkCore implements ICore {
    private final LoginProxy loginProxy;
    private final WupBindingApi bindingApi;

    public DmSdkCore(LoginProxy loginProxy) {
        this.loginProxy = loginProxy;
        this.bindingApi = new WupBindingApi(loginProxy.getAuthDelegate());
    }

    /** Set up for the app (LoginProxy.init ran). */
    @Override
    public boolean isReady() {
        return loginProxy.getContext() != null;
    }

    /** A user is signed in (WeChat or QQ). */
    @Override
    public boolean isLoggedIn() {
        return isReady() && loginProxy.getAuthDelegate().getAccountInfo().getPlatform() != null;
    }

    /** The signed-in user has a voice-service account (its TVS id). */
    @Override
    public boolean isConnected() {
        if (!isLoggedIn()) return false;
        TVSAccountInfo accountInfo = loginProxy.getAuthDelegate().getAccountInfo();
        return !TextUtils.isEmpty(accountInfo.getTvsID());
    }

    @Override
    public AuthDelegate getAuthDelegate() {
        return loginProxy.getAuthDelegate();
    }

    @Override
    public void login(TVSDevice tvsDevice, TVSCallback callback) {
        DMLog.logInfo("DmSdkCore", "login: device = [" + tvsDevice + "]");
        bindingApi.bindPushDevice(tvsDevice, callback);
    }

    @Override
    public void logout(TVSDevice tvsDevice, TVSCallback callback) {
        DMLog.logInfo("DmSdkCore", "logout: device = [" + tvsDevice + "]");
        bindingApi.unbindPushDevice(tvsDevice, callback);
    }

    @Override
    public void bindDevice(TVSDevice tvsDevice, TVSCallback1 callback) {
        DMLog.logInfo("DmSdkCore", "bindDevice: device = [" + tvsDevice + "]");
        bindingApi.getBoundAccount(tvsDevice, callback);
    }
}
