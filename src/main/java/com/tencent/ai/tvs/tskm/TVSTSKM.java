package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.internal.TskmAuthClient;

/**
 * TSKM 通用接入。
 *
 * @see TVSThirdPartyAuth
 */
public final class TVSTSKM extends TskmAuthClient {

    public TVSTSKM(final String productId, final String dsn) {
        super(productId, dsn);
    }

    /**
     * 发起 TSKM 通用请求。
     *
     * @param productId 设备的产品 ID。
     * @param dsn 设备的编号。
     * @param guid 设备的唯一 ID。
     * @param domain 请求的领域。
     */
    public static void requestUniAccess(final String productId, final String dsn,
            final String guid, final String domain, final String intent, final String blobInfo,
            final TVSCallback1 callback) {
        // The product ID is kept out of the log; the other arguments are written as given.
        DMLog.logInfo("TVSTSKM", "requestTSKMUniAccess: productID = [[MASKED]], dsn = [" + dsn
                + "], guid = [" + guid
                + "], domain = [" + domain + "], intent = [" + intent
                + "], blobInfo = [" + blobInfo + "], callback = [" + callback + "]");
        // Builds a fresh client for each call, so no state is carried between requests.
        final TVSTSKM client = new TVSTSKM(productId, dsn);
        // The callback receives the result of this one request only.
        client.authorizeWithCallback(domain, intent, blobInfo, callback);
    }

    /**
     * 发起 TSKM 请求。
     *
     * @param domain 请求的领域。
     * @param intent 请求的意图。
     * @param blobInfo 请求数据。
     */
    @Override
    public void authorize(final String domain, final String intent, final String blobInfo,
            final TSKMCallback callback) {
        // Only delegates; it is overridden so the method is public on this class.
        super.authorize(domain, intent, blobInfo, callback);
    }

    /**
     * TSKM 请求的回调。
     *
     * @see #authorize(String, String, String, TSKMCallback)
     */
    public interface TSKMCallback {

        /**
         * 结果回调函数。
         *
         * @param retCode 结果代码。
         * @param errMsg 错误消息。
         * @param blobInfo 响应数据。
         */
        void onResult(int retCode, String errMsg, String blobInfo);

    }

}
