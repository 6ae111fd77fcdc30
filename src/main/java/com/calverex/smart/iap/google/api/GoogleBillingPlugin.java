package com.calverex.smart.iap.google.api;

import android.app.Activity;

import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.ProductQuery;
import com.calverex.smart.iap.google.api.bean.ProductQueryDetails;
import com.calverex.smart.iap.google.api.bean.ProductType;

import java.util.List;

/** Google Play billing: whether it is ready for a kind of product, a payment, and the listeners of purchases. */
public interface GoogleBillingPlugin {
    boolean checkBillingReady(ProductType type);

    void launchPayment(Activity activity, PaymentParams params);

    void registerPurchaseUpdateListener(OnExpendPurchaseChangedListener listener);

    void unregisterPurchaseUpdateListener(OnExpendPurchaseChangedListener listener);

    void queryProductDetails(List<ProductQuery> queries, IPaymentCallback<ProductQueryDetails> callback);

    void onDestroy();
}
