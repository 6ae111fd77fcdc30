/*
 * Connects a front-end channel to an in-app billing service: it reports payment capability, checks
 * readiness, launches purchases, queries product prices and tracks order listeners. Billing
 * callbacks from the service are turned into OrderStatusEvent or UserSelectedAlternativeEvent
 * objects and sent on TUNIEventBus under fixed event names. Two pieces of state are shared: the
 * billing service, looked up once at construction, and the set of observed order ids. Adding the
 * first order id registers this object as the purchase listener, removing the last one unregisters
 * it, and container destruction unregisters it and destroys the billing plugin.
 */
package com.calverex.smart.plugin.tunipaymanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.iap.google.api.AbsGoogleIapService;
import com.calverex.smart.iap.google.api.GoogleBillingPlugin;
import com.calverex.smart.iap.google.api.IPaymentCallback;
import com.calverex.smart.iap.google.api.OnExpendPurchaseChangedListener;
import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.PricingDetail;
import com.calverex.smart.iap.google.api.bean.ProductQuery;
import com.calverex.smart.iap.google.api.bean.ProductQueryDetails;
import com.calverex.smart.iap.google.api.bean.ProductType;
import com.calverex.smart.iap.google.api.bean.SubscriptionQueryDetails;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderReq;
import com.calverex.smart.plugin.tunipaymanager.bean.OrderStatusEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.PayInfoBean;
import com.calverex.smart.plugin.tunipaymanager.bean.PricePhase;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductQueryReq;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductQueryResp;
import com.calverex.smart.plugin.tunipaymanager.bean.ProductSub;
import com.calverex.smart.plugin.tunipaymanager.bean.SubscriptionOfferDetail;
import com.calverex.smart.plugin.tunipaymanager.bean.SubscriptionOfferDetailList;
import com.calverex.smart.plugin.tunipaymanager.bean.UserSelectedAlternativeEvent;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyReq;
import com.calverex.smart.plugin.tunipaymanager.bean.iapPayReadyResp;
import com.calverex.smart.plugin.tunipaymanager.bean.payReq;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Google payment plugin
 */
public class TUNIPayManager extends ThingBaseUniPlugin implements ITUNIPayManagerSpec, OnExpendPurchaseChangedListener {

    /**
     * Order ids the front end is watching; null until the first add. It only decides when the
     * purchase listener is registered or unregistered, while the callbacks below send events
     * whatever ids it holds. A concurrent deque is used so adds and removes from different threads
     * do not corrupt it.
     */
    private Collection<String> mOrderObserveList;
    /**
     * Resolved once in the constructor and null when no such service is registered. In that case
     * iapPayReady, pay and queryProductDetails answer INTERNAL_ERROR, and getConstants leaves
     * googleIapEnableUserChoice at its default.
     */
    @Nullable
    private AbsGoogleIapService mAbsGoogleIapService;

    public TUNIPayManager(TUNIContext uniContext) {
        super(uniContext);
        mAbsGoogleIapService = (AbsGoogleIapService) MicroContext.findServiceByInterface(AbsGoogleIapService.class.getName());
    }

    /**
     * Whether this is a Huawei package build
     */
    private boolean isHwPkg() {
        // Build flag read from the pack config, defaulting to false. When true, getConstants never
        // reports an IAP type and iapPayReady always answers false.
        return PackConfig.staticValueBoolean("is_huawei_pkg", false);
    }

    @Override
    public void addOrderStatusListener(@NonNull OrderReq data,
                                       ITUNIChannelCallback<ThingPluginResult> success,
                                       ITUNIChannelCallback<ThingPluginResult> error
    ) {
        // Registration happens only when the list is null or empty, so one registration covers
        // every order. For example, adding A then B registers once. After the last id is removed
        // the list is empty, so the next add registers again and gets a fresh deque.
        if (mOrderObserveList == null || (mOrderObserveList != null && mOrderObserveList.size() == 0)) {//Outer layer to prevent repeated listening
            mAbsGoogleIapService.obtainBillingPlugin().registerPurchaseUpdateListener(this);
            mOrderObserveList = new ConcurrentLinkedDeque<>();
        }
        // Duplicates are kept. Adding A twice stores two entries, and one remove deletes only one
        // of them, so the listener stays registered until both copies are removed.
        mOrderObserveList.add(data.order_id);
        TUNIResultUtil.success(success);

    }

    /**
     * Reports the payment capabilities of this package to the front end
     */
    @WorkerThread
    @Override
    public PayInfoBean getConstants() {
        // Fields stay at their defaults unless IAP is supported and the is_huawei_pkg flag is off.
        PayInfoBean payInfo = new PayInfoBean();
        // A value in the pack config overrides the boolean resource, which only serves as the
        // fallback.
        boolean isSupportGoogleIap = PackConfig.getBoolean("is_support_google_iap", MicroContext.getApplication().getResources().getBoolean(R.bool.is_support_google_iap));
        boolean isHwPkg = isHwPkg();
        if (isSupportGoogleIap && !isHwPkg) {
            // Type 2 is set only on this branch; otherwise iapType keeps its default.
            payInfo.iapType = 2;
            boolean enableUserChoiceBillingg = PackConfig.getBoolean("enableUserChoiceBillingg", MicroContext.getApplication().getResources().getBoolean(R.bool.enableUserChoiceBillingg));
            // The user-choice flag is reported only when the billing service exists, even though
            // the flag was already read.
            if (mAbsGoogleIapService != null) {
                boolean googleIapEnableUserChoice = enableUserChoiceBillingg;
                payInfo.googleIapEnableUserChoice = googleIapEnableUserChoice;
            }
        }
        return payInfo;
    }

    @Override
    public void getIapInfo(ITUNIChannelCallback<ThingPluginResult<PayInfoBean>> success,
                           ITUNIChannelCallback<ThingPluginResult> error) {
        // Returns the same bean getConstants builds, delivered straight to the success callback.
        TUNIResultUtil.success(success, getConstants());
    }

    @WorkerThread
    @Override
    public void iapPayReady(@NonNull iapPayReadyReq data,
                            ITUNIChannelCallback<ThingPluginResult<iapPayReadyResp>> success,
                            ITUNIChannelCallback<ThingPluginResult> error) {
        // Without the billing service there is no plugin to ask, so the call fails instead of
        // reporting not ready.
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.obtainBillingPlugin();
        iapPayReadyResp readyResp;
        readyResp = new iapPayReadyResp();
        // ProductType.convert maps the request's subscription field to a product type, so
        // readiness is checked per type. ANDing with !isHwPkg() forces false for that build. A
        // false result is still sent through success, inside the payload, not as an error.
        boolean result = googleBillingPlugin.checkBillingReady(ProductType.convert(data.subscription)) && !isHwPkg();
        readyResp.result = result;
        TUNIResultUtil.success(success, readyResp);
    }

    @Override
    public void onBillingFailed(int responseCode, String message) {
        // Result code 2 marks a failure and carries the billing response code and message. No
        // order id is attached.
        OrderStatusEvent event = new OrderStatusEvent();
        event.resultCode = 2;
        event.errorCode = responseCode;
        event.errorMsg = message;
        onOrderStatusListener(event);
    }

    @Override
    public void onContainerDestroy() {
        // The parent cleanup runs first, and then each missing service or plugin ends the method
        // early.
        super.onContainerDestroy();
        if (mAbsGoogleIapService == null) {
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.obtainBillingPlugin();
        if (googleBillingPlugin == null) {
            return;
        }
        // Unregisters even if orders are still listed; mOrderObserveList itself is not cleared
        // here.
        googleBillingPlugin.unregisterPurchaseUpdateListener(this);
        googleBillingPlugin.onDestroy();
    }

    @Override
    public void onOrderStatusListener(OrderStatusEvent event) {
        // Events are dropped once the context is gone. The event name string is what the front end
        // subscribes to.
        TUNIContext uniContext = getUniContext();
        if (uniContext == null) {
            return;
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIPayManager.onOrderStatusListener", event);
    }

    @Override
    public void onPurchaseCanceled() {
        // Result code 1 means canceled, alongside 0 for success and 2 for failure used by the
        // sibling callbacks.
        OrderStatusEvent event = new OrderStatusEvent();
        event.resultCode = 1;
        onOrderStatusListener(event);
    }

    @Override
    public void onPurchaseSucceeded(String orderId) {
        OrderStatusEvent event = new OrderStatusEvent();
        // Of the order callbacks, only this one carries an order id.
        event.order_id = orderId;
        event.resultCode = 0;
        onOrderStatusListener(event);
    }

    @Override
    public void onSubsUpgradeSucceeded() {
        // An upgrade success reports result code 0 with no order id, so it looks like a purchase
        // success without an id.
        OrderStatusEvent event = new OrderStatusEvent();
        event.resultCode = 0;
        onOrderStatusListener(event);
    }

    @Override
    public void onUserSelectedAlternativeBilling(UserSelectedAlternativeEvent event) {
        // Same context guard as onOrderStatusListener, but under a different event name.
        TUNIContext uniContext = getUniContext();
        if (uniContext == null) {
            return;
        }
        TUNIEventBus.sendEvent(getUniContext(), "TUNIPayManager.onUserSelectedAlternativeBilling", event);
    }

    @WorkerThread
    @Override
    public void pay(@NonNull payReq data,
                    ITUNIChannelCallback<ThingPluginResult> success,
                    ITUNIChannelCallback<ThingPluginResult> error) {
        // Checks run in order (service, billing readiness, activity), and each failure answers
        // with its own error and returns before anything is launched.
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.obtainBillingPlugin();
        // Readiness is per product type, so subscriptions and in-app items can differ.
        if (!googleBillingPlugin.checkBillingReady(ProductType.convert(data.subscription))) {
            TUNIResultUtil.error(error, TUNIPluginError.ThingKIT_IAP_IS_NOT_READY);
            return;
        }
        TUNIContext uniContext = getUniContext();
        // The billing flow needs a live activity, so a finishing or destroyed one is rejected up
        // front.
        if (uniContext == null || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        PaymentParams params = new PaymentParams();
        // The user uid goes in as the profile id only when the user plugin and a user are both
        // available; otherwise that field stays unset.
        IThingUserAggregationPlugin iThingUserAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
        User user = null;
        if (iThingUserAggregationPlugin != null) {
            user = iThingUserAggregationPlugin.getUserCoreManager().getUser();
        }
        if (user != null) {
            params.setObfuscatedProfileId(user.getUid());
        }
        // The front end's order id travels in the account id field of the payment parameters.
        params.setObfuscatedAccountId(data.order_id);
        params.setProductId(data.product_id);
        ProductType productType = ProductType.convert(data.subscription);
        params.setProductType(productType);
        // An offer token is sent only for subscriptions; for in-app items it is ignored.
        if (productType == ProductType.SUBS) {
            params.setOfferIdToken(data.offerToken);
        }
        // A billing mode sets the proration mode whatever the product type is.
        if (data.billing_mode != null) {
            PaymentParams.SubscriptionParams subscriptionParams = new PaymentParams.SubscriptionParams();
            subscriptionParams.setProrationMode(data.billing_mode);
            params.setSubscriptionParams(subscriptionParams);
        }
        // A previous product id is passed on only when it is present and non-empty; both null and
        // "" are skipped.
        if (data.previous_sku != null && !TextUtils.isEmpty(data.previous_sku)) {
            params.setOldProductId(data.previous_sku);
        }
        // Success means only that the flow was launched. The purchase outcome arrives later
        // through the listener callbacks as order status events.
        googleBillingPlugin.launchPayment(getActivity(), params);
        TUNIResultUtil.success(success);
    }

    @Override
    public void queryProductDetails(@NonNull ProductQueryReq data,
                                    ITUNIChannelCallback<ThingPluginResult<ProductQueryResp>> success,
                                    ITUNIChannelCallback<ThingPluginResult> error) {
        if (mAbsGoogleIapService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        GoogleBillingPlugin googleBillingPlugin = mAbsGoogleIapService.obtainBillingPlugin();
        // Only consecutive repeats are skipped. Ids [a, a, b, a] produce queries a, b, a, because
        // lastProductId remembers just the previous entry.
        String lastProductId = "";
        List<ProductQuery> productQueries = new ArrayList<>();
        for (ProductSub productSub : data.productList) {
            ProductQuery query = new ProductQuery();
            if (TextUtils.equals(lastProductId, productSub.productId)) continue;
            lastProductId = productSub.productId;
            query.setProductId(lastProductId);
            // A subscription value of 1 means a subscription; any other value, including 0, is
            // treated as an in-app product.
            query.setProductType(productSub.subscription == 1 ? ProductType.SUBS : ProductType.IN_APP);
            productQueries.add(query);
        }
        // The query is asynchronous, and exactly one of onFailure or onSuccess answers the front
        // end. A failure passes the billing response code and message through unchanged.
        googleBillingPlugin.queryProductDetails(productQueries, new IPaymentCallback<ProductQueryDetails>() {
            @Override
            public void onFailure(int responseCode, String message) {
                TUNIResultUtil.error(error, responseCode, message);
            }

            @Override
            public void onSuccess(ProductQueryDetails result) {
                ProductQueryResp resp = new ProductQueryResp();
                if (result != null) {
                    // Subscription products are grouped by id. A product whose offer list is null
                    // or empty gets no map entry at all.
                    if (result.getSubsProductDetail() != null && !result.getSubsProductDetail().isEmpty()) {
                        Map<String, SubscriptionOfferDetailList> productSubsMap = new HashMap<>();
                        for (String productId : result.getSubsProductDetail().keySet()) {
                            SubscriptionOfferDetailList list = new SubscriptionOfferDetailList();
                            list.subscriptionOfferDetailList = new ArrayList<>();
                            List<SubscriptionQueryDetails> orig = result.getSubsProductDetail().get(productId);
                            if (orig != null && !orig.isEmpty()) {
                                for (SubscriptionQueryDetails info : orig) {
                                    SubscriptionOfferDetail detail = new SubscriptionOfferDetail();
                                    detail.offerId = info.getOfferId();
                                    detail.offerTags = info.getOfferTags();
                                    detail.offerToken = info.getOfferToken();
                                    detail.basePlanId = info.getBasePlanId();
                                    detail.pricingPhases = new ArrayList<>();
                                    // Each offer always has a pricingPhases list, left empty when
                                    // the billing result has no phases.
                                    if (info.getPricingPhases() != null && !info.getPricingPhases().isEmpty()) {
                                        List<PricingDetail> detailList = info.getPricingPhases();
                                        for (PricingDetail pricingDetail : detailList) {
                                            PricePhase pricePhase = new PricePhase();
                                            pricePhase.billingCycleCount = pricingDetail.getBillingCycleCount();
                                            pricePhase.billingPeriod = pricingDetail.getBillingPeriod();
                                            pricePhase.priceAmountMicros = pricingDetail.getPriceAmountMicros();
                                            pricePhase.recurrenceMode = pricingDetail.getRecurrenceMode();
                                            pricePhase.price = pricingDetail.getFormattedPrice();
                                            pricePhase.priceCode = pricingDetail.getPriceCurrencyCode();
                                            detail.pricingPhases.add(pricePhase);
                                        }
                                    }
                                    list.subscriptionOfferDetailList.add(detail);
                                }
                                productSubsMap.put(productId, list);
                            }
                        }
                        Gson gson = new GsonBuilder().setPrettyPrinting().create();
                        gson.toJson(productSubsMap);
                        resp.productSubsMap = productSubsMap;
                    }
                    // Every in-app id gets an entry. A null detail yields an empty PricePhase
                    // instead of being skipped.
                    if (result.getInAppsProductDetail() != null && !result.getInAppsProductDetail().isEmpty()) {
                        Map<String, PricePhase> inAppProductMap = new HashMap<>();
                        for (String productId : result.getInAppsProductDetail().keySet()) {
                            PricingDetail detail = result.getInAppsProductDetail().get(productId);
                            PricePhase phase = new PricePhase();
                            if (detail != null) {
                                phase.priceCode = detail.getPriceCurrencyCode();
                                phase.price = detail.getFormattedPrice();
                                phase.priceAmountMicros = detail.getPriceAmountMicros();
                            }
                            inAppProductMap.put(productId, phase);
                        }
                        resp.productInAppMap = inAppProductMap;
                    }
                }
                // Success is always sent. resp has null maps when result is null or both detail
                // maps are empty.
                TUNIResultUtil.success(success, resp);
            }
        });
    }

    @Override
    public void removeOrderStatusListener(@NonNull OrderReq data,
                                          ITUNIChannelCallback<ThingPluginResult> success,
                                          ITUNIChannelCallback<ThingPluginResult> error) {
        // With nothing observed, removal is a no-op that still reports success.
        if (mOrderObserveList != null && mOrderObserveList.size() > 0) {
            mOrderObserveList.remove(data.order_id);
            // The listener is unregistered when the last id goes. The list stays non-null and
            // empty, so a later add registers it again.
            if (mOrderObserveList.size() == 0) {
                mAbsGoogleIapService.obtainBillingPlugin().unregisterPurchaseUpdateListener(this);
            }
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void userSelectedAlternativeBilling(String externalTransactionToken, String products) {

        // Sends the alternative-billing event with the token and products, then a canceled order
        // event (result code 1), so order listeners see this purchase flow end.
        UserSelectedAlternativeEvent event = new UserSelectedAlternativeEvent();
        event.externalTransactionToken = externalTransactionToken;
        event.products = products;
        onUserSelectedAlternativeBilling(event);
        onPurchaseCanceled();
    }
}
