package com.tencent.ai.tvs.tskm.internal;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.web.dmsdk.ITskm;

/**
 * Lets the voice web pages send a TSKM instruction for the page's device: the instruction is the
 * TSKM domain and the data its JSON blob (intent "auth").
 */
public class ThirdPartyAuthBridge implements ITskm {
    @Override
    public void send(TVSDevice tvsDevice, String instruction, String data) {
        DMLog.logInfo("ThirdPartyAuthBridge", "send: instruction = [" + instruction + "]");
        if (tvsDevice == null) {
            return;
        }
        new TskmAuthClient(tvsDevice.productID, tvsDevice.dsn).authorizeWithCallback(instruction, "auth", data,
                new TVSCallback1<String>() {
                    @Override
                    public void onSuccess(String blob) {
                        DMLog.logInfo("ThirdPartyAuthBridge", "send: succeed");
                    }

                    @Override
                    public void onError(int code) {
                        DMLog.logError("ThirdPartyAuthBridge", "send: code = [" + code + "]");
                    }
                });
    }
}
