package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.AuthToken;

/** The speaker's cloud calls: the QQ sign-in kept on the user's account ("thing.m.speaker.qq.token.get"). */
public class QQMusicBusiness extends Business {

    public void getQQToken(ResultListener<AuthToken> listener) {
        ApiParams params = new ApiParams("thing.m.speaker.qq.token.get", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, AuthToken.class, listener);
    }
}
