package com.tencent.ai.tvs.tskm.internal;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.web.dmsdk.ITskm;

/**
 * The voice web pages' "reqCloudDDAuth" call: asks the cloud DingDang app to authorise the page's
 * device (TVSThirdPartyAuth.requestCloudDDAuth), with the running activity to come back to and the
 * page's extra parameter as the URL to go to afterwards.
 */
public class ThirdPartyAuthBridge implements ITskm {
    @Override
    public void send(TVSDevice tvsDevice, String instruction, String data) {
        DMLog.logInfo("ThirdPartyAuthBridge", "send: instruction = [" + instruction + "], data = [" + data + "]");
        TVSThirdPartyAuth.requestCloudDDAuth(LoginProxy.getInstance().getContext(), tvsDevice, instruction, data);
    }
}
