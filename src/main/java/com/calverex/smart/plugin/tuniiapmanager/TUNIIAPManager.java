/*
 * Exposes Google Play billing to the TUNI channel through an AbsGoogleIapService looked up once at
 * construction. iapType reports which payment mode is available. iapPay checks the service,
 * billing readiness and the host activity in turn. It then builds PaymentParams from the request
 * and the current user, launches the payment and registers a one-shot listener. That listener
 * turns the purchase outcome into the success or fail callback and then unregisters itself.
 */
package com.calverex.smart.plugin.tuniiapmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.iap.google.api.AbsGoogleIapService;
import com.calverex.smart.iap.google.api.GoogleBillingPlugin;
import com.calverex.smart.iap.google.api.OnExpendPurchaseChangedListener;
import com.calverex.smart.iap.google.api.bean.PaymentParams;
import com.calverex.smart.iap.google.api.bean.ProductType;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentParam;
import com.calverex.smart.plugin.tuniiapmanager.bean.PaymentResponse;
import com.calverex.smart.plugin.tuniiapmanager.bean.TypeResponse;
import com.calverex.smart.thingpackconfig.PackConfig;

public class TUNIIAPManager extends ThingBaseUniPlugin implements ITUNIIAPManagerSpec {

  /**
   * Null when no service implements the interface; both iapType and iapPay check for it.
   */
  @Nullable
  private AbsGoogleIapService mAbsGoogleIapService;

  public TUNIIAPManager(TUNIContext context) {
    super(context);
    mAbsGoogleIapService =
        (AbsGoogleIapService) MicroContext.findServiceByInterface(
            AbsGoogleIapService.class.getName());
  }

  @Override
  @WorkerThread
  public void iapType(
      ITUNIChannelCallback<ThingPluginResult<TypeResponse>> success,
      ITUNIChannelCallback<ThingPluginResult> fail) {

    // The PackConfig entry decides when it exists, otherwise the bundled bool resource supplies
    // the default.
    boolean enableChoice = PackConfig.getBoolean("enableUserChoiceBillingg",
        MicroContext.getApplication().getResources().getBoolean(R.bool.enableUserChoiceBillingg));

    // 0 means no billing service; with the service present, enableChoice true gives 3 and false
    // gives 2.
    Integer type = 0;
    if (mAbsGoogleIapService != null) {
      if (enableChoice) {
        type = 3;
      } else {
        type = 2;
      }
    }
    TypeResponse typeResponse = new TypeResponse();
    typeResponse.data = type;
    TUNIResultUtil.success(success, typeResponse);
  }

  /**
   * Shared by iapPay and its listener: it holds the listener from the latest iapPay call, and the
   * listener's removal step unregisters and clears whatever this field holds at that moment.
   */
  private OnExpendPurchaseChangedListener listener;

  @Override
  @WorkerThread
  public void iapPay(
      @NonNull PaymentParam param,
      ITUNIChannelCallback<ThingPluginResult<PaymentResponse>> success,
      ITUNIChannelCallback<ThingPluginResult> fail) {
    if (mAbsGoogleIapService == null) {
      TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR);
      return;
    }
    GoogleBillingPlugin plugin = mAbsGoogleIapService.obtainBillingPlugin();
    // The product type also decides below whether the offer token is attached.
    ProductType type = ProductType.convert(param.subscription);
    if (!plugin.checkBillingReady(type)) {
      TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IAP_IS_NOT_READY);
      return;
    }
    // Checked after readiness so a missing service or unready billing is reported first, and
    // before any params are built, since launchPayment needs a live activity.
    if (getUniContext() == null || getActivity() == null || (getActivity().isFinishing() ||
        getActivity().isDestroyed())) {
      TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
      return;
    }
    PaymentParams params = new PaymentParams();
    User user = null;
    IThingUserAggregationPlugin userAggregationPlugin = PluginManager.service(IThingUserAggregationPlugin.class);
    if (userAggregationPlugin == null) {
      user = null;
    } else {
      user = userAggregationPlugin.getUserCoreManager().getUser();
    }
    // The profile id is set only when a user is available; without the user plugin or a logged-in
    // user it is left unset.
    if (user != null) {
      params.setObfuscatedProfileId(user.getUid());
    }
    // preFlowCode wins when non-null; with preFlowCode null and orderID "A1", the account id
    // becomes "A1".
    params.setObfuscatedAccountId(param.preFlowCode == null ? param.orderID : param.preFlowCode);
    params.setProductId(param.productID);
    params.setProductType(type);
    // The offer token is only sent for subscriptions and ignored for other product types.
    if (type == ProductType.SUBS) {
      params.setOfferIdToken(param.offerToken);
    }
    // Subscription params are attached only when a billing mode is given, which becomes the
    // proration mode.
    if (param.billing_mode != null) {
      PaymentParams.SubscriptionParams subscriptionParams =
          new PaymentParams.SubscriptionParams();
      subscriptionParams.setProrationMode(param.billing_mode);
      params.setSubscriptionParams(subscriptionParams);
    }
    // A null or empty previous_sku means no old product, so the field stays unset.
    if (param.previous_sku != null && !TextUtils.isEmpty(param.previous_sku)) {
      params.setOldProductId(param.previous_sku);
    }
    params.setVerifyMode(2);
    plugin.launchPayment(getActivity(), params);
    // Created and registered after launchPayment returns, replacing any listener left from an
    // earlier call.
    listener =
        new OnExpendPurchaseChangedListener() {

          // Clearing the field after unregistering makes a repeated call a no-op.
          private void removelistener() {
            if (listener != null) {
              if (plugin != null) {
                plugin.unregisterPurchaseUpdateListener(listener);
              }
              listener = null;
            }
          }

          @Override
          public void onPurchaseSucceeded(String unitedPaySerialNo) {

            PaymentResponse paymentResponse = new PaymentResponse();
            paymentResponse.orderID = unitedPaySerialNo;
            // paymentType 0 marks a normal purchase, whose id is returned as orderID; alternative
            // billing uses 1, and a subscription upgrade returns an empty response.
            paymentResponse.paymentType = 0;
            TUNIResultUtil.success(success, paymentResponse);
            removelistener();
          }

          @Override
          public void onBillingFailed(int responseCode, String errorMsg) {
            // Failure paths unregister before reporting, while success paths report first; either
            // way each outcome fires one callback and removes the listener.
            removelistener();
            TUNIResultUtil.error(fail, responseCode, errorMsg);
          }

          @Override
          public void onPurchaseCanceled() {
            removelistener();
            // A cancel is reported as the fixed code 2001 with an empty message.
            TUNIResultUtil.error(fail, 2001, "");
          }

          @Override
          public void onSubsUpgradeSucceeded() {

            TUNIResultUtil.success(success, new PaymentResponse());
            removelistener();
          }

          @Override
          public void userSelectedAlternativeBilling(String token, String products) {
            // No orderID here; the caller gets the billing token and product string instead.
            PaymentResponse paymentResponse = new PaymentResponse();
            paymentResponse.token = token;
            paymentResponse.products = products;
            paymentResponse.paymentType = 1;
            TUNIResultUtil.success(success, paymentResponse);
            removelistener();
          }
        };
    plugin.registerPurchaseUpdateListener(listener);
  }
}
