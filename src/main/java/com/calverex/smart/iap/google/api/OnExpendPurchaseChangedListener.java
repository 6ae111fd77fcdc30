package com.calverex.smart.iap.google.api;

/** How a payment ends: paid (the united pay serial number), failed, cancelled, a subscription upgraded, or another billing chosen. */
public interface OnExpendPurchaseChangedListener {
    void onPurchaseSucceeded(String unitedPaySerialNo);

    void onBillingFailed(int responseCode, String errorMsg);

    void onPurchaseCanceled();

    void onSubsUpgradeSucceeded();

    void userSelectedAlternativeBilling(String token, String products);
}
