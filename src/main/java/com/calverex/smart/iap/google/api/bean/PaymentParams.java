/*
 * Collects a payment request for GoogleBillingPlugin.launchPayment through setters only. The class
 * has no getters. Unset fields stay null, or 0 for verifyMode.
 */
package com.calverex.smart.iap.google.api.bean;

/** A payment to launch: the product, its kind, the account and profile it is for, and a subscription's change. */
public class PaymentParams {
    private String obfuscatedProfileId;
    private String obfuscatedAccountId;
    private String productId;
    /**
     * ProductType.convert maps a subscription flag to this value.
     */
    private ProductType productType;
    private String offerIdToken;
    private SubscriptionParams subscriptionParams;
    /**
     * Only stored; nothing in this class ties it to subscriptionParams or productId.
     */
    private String oldProductId;
    private int verifyMode;

    public void setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public void setObfuscatedAccountId(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public void setSubscriptionParams(SubscriptionParams subscriptionParams) {
        this.subscriptionParams = subscriptionParams;
    }

    public void setOldProductId(String oldProductId) {
        this.oldProductId = oldProductId;
    }

    public void setVerifyMode(int verifyMode) {
        this.verifyMode = verifyMode;
    }

    /** How a subscription changed to another is charged. */
    public static class SubscriptionParams {
        /**
         * Integer rather than int, so null means no mode was set.
         */
        private Integer prorationMode;

        public void setProrationMode(Integer prorationMode) {
            this.prorationMode = prorationMode;
        }
    }
}
