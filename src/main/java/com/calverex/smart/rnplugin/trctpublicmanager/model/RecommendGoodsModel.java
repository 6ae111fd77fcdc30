/*
 * Adapts RecommendGoodsBusiness's listener to the SDK's IThingResultCallback. A success hands the
 * decoded RecommendGoodsBean straight through, and a failure hands on the response's error code
 * and message.
 */
package com.calverex.smart.rnplugin.trctpublicmanager.model;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.rnplugin.trctpublicmanager.bean.RecommendGoodsBean;
import com.calverex.smart.rnplugin.trctpublicmanager.business.RecommendGoodsBusiness;

/** Asks the mall whether it recommends goods for a product, for the panel's red dot. */
public class RecommendGoodsModel {
    /**
     * One business object per model, reused by every query the model sends.
     */
    private final RecommendGoodsBusiness business = new RecommendGoodsBusiness();

    public void querySupportRecommendGoods(String site, String productId, final IThingResultCallback<RecommendGoodsBean> callback) {
        business.querySupportRecommendGoods(site, productId, new Business.ResultListener<RecommendGoodsBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RecommendGoodsBean result, String apiName) {
                // A null response gives a null code and a null message rather than an exception,
                // so the caller must accept nulls. The result passed on failure is dropped.
                callback.onError(bizResponse == null ? null : bizResponse.getErrorCode(), bizResponse == null ? null : bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RecommendGoodsBean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }
}
