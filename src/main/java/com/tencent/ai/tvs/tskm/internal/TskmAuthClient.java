package com.tencent.ai.tvs.tskm.internal;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.tencent.ai.tvs.tskm.api.TskmApi;
import com.tencent.ai.tvs.tskm.api.WupTskmApi;

/**
 * Base of the TSKM clients (alarms, reminders, child mode, device control, third-party auth): a
 * device (product id and DSN) whose TSKM calls go through the voice cloud with the signed-in
 * account.
 */
public class TskmAuthClient {
    public final String productId;
    public final String dsn;

    public TskmAuthClient(String productId, String dsn) {
        this.productId = productId;
        this.dsn = dsn;
    }

    protected TskmApi createApi() {
        return new WupTskmApi(LoginProxy.getInstance().getAuthDelegate());
    }

    public void authorize(String domain, String intent, String blobInfo, TVSTSKM.TSKMCallback callback) {
        TVSDevice device = new TVSDevice();
        device.productID = productId;
        device.dsn = dsn;
        createApi().requestTSKMUniAccess(device, domain, intent, blobInfo, callback);
    }

    /** As authorize; a code of 0 answers the blob, any other code is the error. */
    @SuppressWarnings("unchecked")
    public void authorizeWithCallback(String domain, String intent, String blobInfo, TVSCallback1 callback) {
        authorize(domain, intent, blobInfo, (retCode, errMsg, blob) -> {
            if (callback == null) {
                return;
            }
            if (retCode == 0) {
                callback.onSuccess(blob);
            } else {
                callback.onError(retCode);
            }
        });
    }
}
