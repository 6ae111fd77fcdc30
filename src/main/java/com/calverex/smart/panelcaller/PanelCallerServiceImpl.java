/*
 * Opens device, group and universal control panels by building a BaseClickDeal check chain from
 * ClickDealFactory and running deal on the target. Device and group requests pass a 1500 ms
 * duplicate-tap filter, record the id and start time, and splice in caller-registered first and
 * last checks unless they come from a mini app. A deal result of 1 cancels and drops the chain;
 * otherwise it stays in mBaseClickDeal so cancel(), a load-cancel event or destruction of the
 * recorded activity can stop it. Id-based entries read the device core cache and, on a miss, poll
 * a wait-for-data manager behind a loading dialog.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.api.IPanelCallerLoading;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.ClickDealFactory;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.event.PanelLoadCancelEvent;
import com.calverex.smart.panelcaller.event.PanelOpenEvent;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.manager.AbsWaitForDataManager;
import com.calverex.smart.panelcaller.manager.PanelLoadProgressViewManager;
import com.calverex.smart.panelcaller.manager.WaitForDevDataManager;
import com.calverex.smart.panelcaller.manager.WaitForGroupDataManager;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.event.type.PageCloseEventModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements both event interfaces so the SDK event bus can deliver PaneOpenEventModel and
 * PanelLoadCancelEventModel to the two onEventMainThread methods, but only after init() has
 * registered this instance.
 */
@ThingService("com.calverex.smart.panelcaller.api.AbsPanelCallerService")
public class PanelCallerServiceImpl extends AbsPanelCallerService implements PanelLoadCancelEvent, PanelOpenEvent {
    private static final String TAG = "PanelCallerServiceImpl";
    /**
     * Window in milliseconds within which a second request for the same device or group id is
     * dropped; callRetry also waits this long before replaying the last request.
     */
    private static final long TIME_INTERVAL = 1500L;
    /**
     * Guards init() so the instance registers on the event bus at most once; onDestroy clears it
     * so a later request registers again.
     */
    private boolean mHasInit = false;
    /**
     * Caller-supplied checks set through insertFirstClickDeal and insertLastClickDeal: the first
     * ones run before the factory chain and the last ones after it, for non-mini-app requests of
     * the matching kind.
     */
    private BaseClickDeal mFirstClickDealForGroup;
    private BaseClickDeal mLastClickDealForGroup;
    private BaseClickDeal mFirstClickDealForDevice;
    private BaseClickDeal mLastClickDealForDevice;
    /**
     * Head of the chain for the request in progress, or null when none is pending; cancel() and a
     * result of 1 from deal clear it.
     */
    private BaseClickDeal mBaseClickDeal;
    /**
     * Subscription of the current wait-for-data poll; it is replaced only after the previous one
     * is disposed.
     */
    private Disposable mDisposable;
    /**
     * Id and start time of the last accepted group request, stored as the decimal string of the
     * group's long id; read by the duplicate filter and by the loading delegate, which parses it
     * back to a Long.
     */
    private String mLastGroupId;
    private long mLastGroupStart;
    /**
     * Id and start time of the last accepted device request, used the same way by the duplicate
     * filter and the loading delegate.
     */
    private String mLastDeviceId;
    private long mLastDeviceStart;
    /**
     * Listeners for panel-open events, called in registration order; adding the same listener
     * twice makes it fire twice, and each remove takes out one entry.
     */
    private List<OnPanelOpenListener> mPanelOpenListerList = new ArrayList();
    private MyActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Static, so it is shared by every instance: each device, group or universal request
     * overwrites it with a lambda that replays that exact request, and callRetry runs whichever
     * was stored last.
     */
    private static IRetryCallback retryCallback;

    /**
     * Context the latest request was started from; the lifecycle callback compares destroyed
     * activities against it, and cancel() sets it to null so a later destroy no longer matches.
     */
    private Context currentActivity;

    private IThingLoadingToastController loadingToastController;

    /**
     * Installs the global loading delegate at construction, so the pre-loading screen opens with
     * the ids of the most recently accepted group and device requests, and hooks activity
     * destruction on the application.
     */
    public PanelCallerServiceImpl() {
        PanelCallerGlobalLoading.setDelegate(new IPanelCallerLoading() {
            @Override
            public void show(Context context) {
                RNLog.i(TAG, "show pre activity");
                PanelCallerLoadingActivity.has_pre_loading_showed = true;
                // mLastGroupId is null until a group request is accepted; Long.valueOf then
                // throws, so gid stays null and the screen opens with only the device id.
                Long gid = null;
                try {
                    gid = Long.valueOf(mLastGroupId);
                } catch (Exception e) {
                    RNLog.e(TAG, "groupId parse error");
                }
                // Pads shown in normal layout get the HD loading activity with a bottom-to-top
                // slide; everything else gets the phone activity. Both paths cast the context to
                // Activity.
                if (LargeScreen.showAsNormalPad(context)) {
                    Activity activity = (Activity) context;
                    PanelCallerLoadingHDActivity.startActivity(activity, gid, mLastDeviceId);
                    activity.overridePendingTransition(
                            R.anim.slide_bottom_to_top,
                            R.anim.slide_none_medium_time
                    );
                } else {
                    PanelCallerLoadingActivity.startActivity((Activity) context, gid, mLastDeviceId);
                }


            }

            @Override
            public void showError(String devId, String gId, String errMsg, boolean toKnow) {
                // The error event is posted on the UI thread after 300 ms rather than immediately.
                ThreadEnv.ui().executeDelay(() -> {
                    EventSender.sendRreLoadErrorEvent(devId, gId, toKnow);
                }, 300);
            }

            @Override
            public void hide() {
            }
        });
        // Cancels the pending chain when the activity that started it is destroyed; destruction of
        // any other activity is ignored because only the reference held in currentActivity is
        // compared.
        lifecycleCallbacks = new MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                //销毁时关闭预加载
                if (currentActivity == activity) {
                    cancel();
                }
            }
        };
        // Registered on the application here and unregistered in onDestroy.
        MicroContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Splices custom checks around mBaseClickDeal. firstDeal is walked to its tail, that tail is
     * linked to the current chain, and firstDeal becomes the new head. When lastDeal is given,
     * it is linked after the chain's tail.
     */
    private void addCustomClickDeal(BaseClickDeal firstDeal, BaseClickDeal lastDeal) {
        if (firstDeal != null) {
            BaseClickDeal first = firstDeal;
            while (first.getNextDeal() != null) {
                first = first.getNextDeal();
            }
            first.setNextDeal(mBaseClickDeal);
            mBaseClickDeal = firstDeal;
        }
        if (lastDeal != null) {
            // Walks from the current head, so lastDeal lands after the custom first checks and the
            // factory chain alike. Example: custom A plus factory B→C plus last D gives A→B→C→D.
            BaseClickDeal first = mBaseClickDeal;
            BaseClickDeal last = first;
            while (last.getNextDeal() != null) {
                last = last.getNextDeal();
            }
            last.setNextDeal(lastDeal);
        }
    }

    /**
     * Disposes the current poll if it is still active; a null or already disposed subscription is
     * left alone, so repeated calls have no further effect.
     */
    private void cancelDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Overload for non-mini-app device requests: isMiniApp is false, so custom checks are spliced
     * in.
     */
    private void goDevicePanel(Activity currentActivity, DeviceBean bean, PanelUiBean panelUiBean, Bundle panelBundle, Bundle pluginBundle, String jumpSource, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback) {
        goDevicePanel(currentActivity, bean, panelUiBean, panelBundle, pluginBundle, jumpSource, isIgnoreDuplicateCheck, false, callback);
    }

    private void goDevicePanel(Activity currentActivity, DeviceBean bean, PanelUiBean panelUiBean, Bundle panelBundle, Bundle pluginBundle, String jumpSource, boolean isIgnoreDuplicateCheck, boolean isMiniApp, IPanelCallerCallback callback) {

        // Stored first, before the null and duplicate checks, capturing every argument so
        // callRetry can replay this call unchanged.
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goDevicePanel");
            goDevicePanel(currentActivity, bean, panelUiBean, panelBundle, pluginBundle, jumpSource, isIgnoreDuplicateCheck, isMiniApp, callback);
        };
        if (bean == null) {
            RNLog.e("error", "goDevicePanel, deviceBean == null");
            return;
        }


        // Duplicate filter: with mLastDeviceId equal to this id and mLastDeviceStart at 10000 ms,
        // a call at 11200 ms (1200 < 1500) returns here, while one at 11600 ms proceeds.
        // isIgnoreDuplicateCheck skips this.
        if (!isIgnoreDuplicateCheck) {
            if (isDuplicateReq(bean.getDevId(), mLastDeviceId, mLastDeviceStart)) {
                RNLog.w("error", "goDevicePanel, isDuplicate click，return");
                return;
            }
        }

        RNLog.i(RNLog.TAG_PRE, "deviceBean.i18nTime = " + bean.getI18nTime() +
                ",panelUiBean.i18nTime = " + (panelUiBean == null ? null : panelUiBean.getI18nTime()));

        // Combines the device with the optional UI override; when deformPanelUiParams returns true
        // the request goes to ThingRCTUpdateUtil's check instead of opening a panel, and no
        // request state is recorded.
        PanelBean PanelBean = new PanelBean(bean, panelUiBean);

        if (PanelBean.deformPanelUiParams()) {
            ThingRCTUpdateUtil.getInstance(currentActivity).check();
            return;
        }

        // State is recorded only past the duplicate and deform checks, so a rejected call leaves
        // the previous id and start time in place for the filter.
        this.currentActivity = currentActivity;
        // Detaches the previous device request's factory chain from the custom first checks;
        // without this, addCustomClickDeal would walk to the old chain's tail and link the new
        // checks after the old ones.
        resetNextDeal();
        mLastDeviceId = bean.getDevId();
        mLastDeviceStart = System.currentTimeMillis();
        // Registers on the event bus on first use so cancel and open events arrive while this
        // request runs.
        init();

        // A fresh factory chain replaces whatever was pending; the previous chain is not cancelled
        // here.
        mBaseClickDeal = ClickDealFactory.generateDeviceDeal(currentActivity, PanelBean, panelBundle, pluginBundle, jumpSource, callback);
        // Mini-app requests run only the factory checks.
        if (!isMiniApp) {
            addCustomClickDeal(mFirstClickDealForDevice, mLastClickDealForDevice);
        }
        // result stays 0 when there is no chain or deal throws, which leaves the chain in
        // mBaseClickDeal for cancel() to reach.
        int result = 0;
        if (null != mBaseClickDeal) {
            try {
                RNLog.i("start checks:", "{ devId = " + bean.devId + " }\n-- checks:" + mBaseClickDeal.toString());
                result = mBaseClickDeal.deal(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RNLog.e("error", "mBaseClickDeal is null");
        }

        // A result of 1 marks a finished request: the chain is cancelled, the custom first checks
        // are detached from it and the field cleared, so cancel() has nothing left to stop. Any
        // other value leaves the chain pending.
        if (result == 1) {
            RNLog.i("goDevicePanel", "success and cancel");
            if (mBaseClickDeal != null) {
                mBaseClickDeal.cancel();
            }
            resetNextDeal();
            mBaseClickDeal = null;
        }
    }

    /**
     * True only for a non-null id equal to the last one and started less than TIME_INTERVAL ago;
     * Math.abs also counts a clock that moved backwards by under 1500 ms as recent. A null id is
     * never a duplicate.
     */
    private boolean isDuplicateReq(String id, String lastId, long lastTime) {
        return id != null && id.equals(lastId) &&
                Math.abs(System.currentTimeMillis() - lastTime) < TIME_INTERVAL;
    }

    /**
     * Walks from the custom first group check through successors whose isCustomDeal() is true and
     * cuts the link after the last of them, so only the caller's custom checks stay attached.
     * Nothing happens when no first group check was inserted.
     */
    private void resetGroupNextDeal() {
        if (mFirstClickDealForGroup != null) {
            BaseClickDeal preDeal = mFirstClickDealForGroup;
            while (preDeal.getNextDeal() != null && preDeal.getNextDeal().isCustomDeal()) {
                preDeal = preDeal.getNextDeal();
            }
            preDeal.setNextDeal(null);
        }
    }

    /**
     * Same cut as resetGroupNextDeal, applied to the custom first device checks.
     */
    private void resetNextDeal() {
        if (mFirstClickDealForDevice != null) {
            BaseClickDeal preDeal = mFirstClickDealForDevice;
            while (preDeal.getNextDeal() != null && preDeal.getNextDeal().isCustomDeal()) {
                preDeal = preDeal.getNextDeal();
            }
            preDeal.setNextDeal(null);
        }
    }

    /**
     * Overload for non-mini-app group requests, so custom group checks are spliced in.
     */
    private void goGroupPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, String source, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback) {
        goGroupPanel(currentActivity, bean, isAdmin, panelBundle, pluginBundle, source, isIgnoreDuplicateCheck, false, callback);
    }

    private void goGroupPanel(Activity currentActivity, GroupBean bean,
                              boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, String source,
                              boolean isIgnoreDuplicateCheck, boolean isMiniApp, IPanelCallerCallback callback) {
        // Captures this exact group request for callRetry, before any validation.
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goGroupPanel");
            goGroupPanel(currentActivity, bean, isAdmin, panelBundle, pluginBundle, source, isIgnoreDuplicateCheck, isMiniApp, callback);
        };

        if (bean == null) {
            RNLog.e("error", "goGroupPanel, deviceBean == null");
            return;
        }
        if (!isIgnoreDuplicateCheck) {
            // The long id becomes a decimal string here and in mLastGroupId, so group 42 compares
            // as the string 42 against the stored id.
            if (isDuplicateReq(bean.getId() + "", mLastGroupId, mLastGroupStart)) {
                RNLog.w("error", "goGroupPanel, isDuplicate click，return");
                return;
            }
        }

        this.currentActivity = currentActivity;
        // As in goDevicePanel, detaches the previous factory chain from the custom first group
        // checks before splicing a new one.
        resetGroupNextDeal();
        mLastGroupId = bean.getId() + "";
        mLastGroupStart = System.currentTimeMillis();
        init();
        mBaseClickDeal = ClickDealFactory.generateGroupClickDeal(currentActivity, bean, isAdmin, panelBundle, pluginBundle, source, callback);
        if (!isMiniApp) {
            addCustomClickDeal(mFirstClickDealForGroup, mLastClickDealForGroup);
        }
        RNLog.i("start checks:", mBaseClickDeal.toString());
        // Same completion rule as for devices: 1 cancels and clears the chain, though here the
        // custom checks are detached before cancel rather than after.
        if (mBaseClickDeal.deal(bean) == 1) {
            resetGroupNextDeal();
            RNLog.i("goGroupPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Called by every request path so registration happens on demand; the flag prevents
     * registering twice.
     */
    private void init() {
        if (!mHasInit) {
            ThingSmartSdk.getEventBus().register(this);
            mHasInit = true;
        }
    }

    /**
     * Stops the pending chain, if any, and forgets the starting context so the lifecycle callback
     * no longer matches it.
     */
    @Override
    public void cancel() {
        RNLog.w(TAG, "cancel()");
        currentActivity = null;

        if (mBaseClickDeal != null) {
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Tears down in this order: pending chain, progress views, event-bus registration, listeners,
     * the init flag so a later request re-registers, the active poll, and the lifecycle callback
     * added in the constructor.
     */
    @Override
    public void onDestroy() {
        RNLog.i(TAG, "onDestroy()");
        cancel();
        PanelLoadProgressViewManager.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        mPanelOpenListerList.clear();
        mHasInit = false;
        cancelDisposable();
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Relays a panel-open event from the bus to every registered listener, in registration order.
     */
    @Override
    public void onEventMainThread(PaneOpenEventModel event) {
        notifyOpenPanel(event.getDevId(), event.getGroupId());
    }

    private void notifyOpenPanel(String devId, long groupId) {
        for (OnPanelOpenListener panelOpenListener : mPanelOpenListerList) {
            panelOpenListener.onOpenPanel(devId, groupId);
        }
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        mPanelOpenListerList.add(listener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        mPanelOpenListerList.remove(listener);
    }

    /**
     * Posts a page-close event and, when the mini-app service is present, exits its panel mini
     * app; without that service only the event is sent.
     */
    public void closePanel() {
        ThingSmartSdk.getEventBus().post(new PageCloseEventModel());
        AbsMiniAppInterfaceService service = (AbsMiniAppInterfaceService) MicroContext.getServiceManager().
                findServiceByInterface(AbsMiniAppInterfaceService.class.getName());
        if (service != null) {
            service.exitPanelMiniApp();
        }
    }

    /**
     * Mini-app entry: no UI override, plugin bundle or callback, duplicate check on, and isMiniApp
     * true so custom checks are skipped.
     */
    @Override
    public void goMiniAppPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle, String source) {
        goDevicePanel(currentActivity, bean, null, panelBundle, null, source, false, true, null);
    }

    @Override
    public void goMiniAppPanel(Activity currentActivity, GroupBean bean,
                               boolean isAdmin, Bundle panelBundle, String source) {
        goGroupPanel(currentActivity, bean, isAdmin, panelBundle, null, source, false, true, null);
    }

    /**
     * A load-cancel event from the bus stops the pending chain the same way as a direct cancel().
     */
    @Override
    public void onEventMainThread(PanelLoadCancelEventModel event) {
        cancel();
    }


    /**
     * The DeviceBean goPanel overloads fill missing bundles with null and the duplicate flag with
     * false, all ending in goDevicePanel without a callback.
     */
    @Override
    public void goPanel(Activity currentActivity, DeviceBean bean) {
        goPanel(currentActivity, bean, null);
    }


    @Override
    public void goPanel(Activity currentActivity, DeviceBean bean, Bundle pluginBundle) {
        goPanel(currentActivity, bean, pluginBundle, null);
    }


    @Override
    public void goPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle) {
        goPanel(currentActivity, bean, panelBundle, pluginBundle, false);
    }


    @Override
    public void goPanel(Activity currentActivity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck) {
        goDevicePanel(currentActivity, bean, null, panelBundle, pluginBundle, null, isIgnoreDuplicateCheck, null);
    }


    /**
     * Looks the device up in the core cache; a miss gives null, which goDevicePanel logs and drops
     * without waiting for data, unlike goPanelWithCheckAndTip.
     */
    @Override
    public void goPanel(Activity currentActivity, String devId, PanelUiBean panelUiBean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        goDevicePanel(currentActivity, deviceBean, panelUiBean, panelBundle, pluginBundle, null, isIgnoreDuplicateCheck, null);
    }


    /**
     * The GroupBean goPanel overloads default the same way and end in goGroupPanel without a
     * callback.
     */
    @Override
    public void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin) {
        goPanel(currentActivity, bean, isAdmin, null);
    }


    @Override
    public void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle pluginBundle) {
        goPanel(currentActivity, bean, isAdmin, pluginBundle, null);
    }


    @Override
    public void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle) {
        goPanel(currentActivity, bean, isAdmin, panelBundle, pluginBundle, false);
    }


    @Override
    public void goPanel(Activity currentActivity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck) {
        goGroupPanel(currentActivity, bean, isAdmin, panelBundle, pluginBundle, null, isIgnoreDuplicateCheck, null);
    }


    /**
     * Id-based device entry behind goPanelWithCheckAndTip; strNotExist is the string resource
     * shown when the device is not found or not in the current relation.
     */
    private void goPanel(Activity activity, String devId, int strNotExist) {
        goPanel(activity, devId, strNotExist, null);
    }


    private void goPanel(Activity activity, String devId, int strNotExist, Bundle bundle) {
        init();
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        // In panel OS mode the device has to belong to the current relation
        if (null != bundle && bundle.getBoolean("isPanelOS")) {
            // If the relation service is missing, or devId is null, the membership check is
            // skipped. Example: the current relation lists devices a and b, so devId c shows the
            // toast and opens nothing.
            IRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
            if (null != relationService) {
                List<DeviceBean> deviceBeans = DeviceCoreProxy.getInjectorEntrance().getRelationCacheByGid()
                        .getDeviceListByGid(relationService.getCurrentGid());
                if (null != devId) {
                    boolean flag = false;
                    for (DeviceBean device : deviceBeans) {
                        if (devId.equals(device.getDevId())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        ToastUtil.shortToast(activity, strNotExist);
                        return;
                    }
                }
            }
        }
        // A cached bean opens at once, with bundle passed on as the plugin bundle; otherwise the
        // wait-for-data path polls until the device appears.
        if (deviceBean != null) {
            goPanel(activity, deviceBean, bundle);
        } else {
            runWaitingForDataAndGoPanel(activity, new WaitForDevDataManager(devId, this), strNotExist, bundle);
        }
    }


    /**
     * Overload without a bundle, used by the group entry.
     */
    private void runWaitingForDataAndGoPanel(Activity activity, final AbsWaitForDataManager manager, int tipId) {
        runWaitingForDataAndGoPanel(activity, manager, tipId, null);
    }


    private void runWaitingForDataAndGoPanel(final Activity activity, final AbsWaitForDataManager manager, final int tipId, final Bundle bundle) {
        // Does nothing, not even a toast, when the activity is finishing or destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = ProgressUtils.showLoadingViewFullPageWithDialog(activity);
            if (dialog != null) {
                // Cancelling the loading dialog stops the poll, so no panel opens afterwards.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelDisposable();
                    }
                });
            }
            // Any previous poll is disposed before mDisposable is replaced, so only one wait runs
            // at a time and cancelDisposable can always reach it.
            cancelDisposable();
            // Emits 0 through 499 starting immediately and every 100 ms, and map shifts them to 1
            // through 500, so the wait makes 500 checks over about 49.9 s.
            mDisposable = Observable.intervalRange(0L, 500L, 0, 100, TimeUnit.MILLISECONDS)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            return aLong + 1;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Runs on the main thread: once data exists the poll stops, the
                            // loading view hides and the manager opens the panel, passing the
                            // bundle only when one was given.
                            if (manager.isDataExist()) {
                                cancelDisposable();
                                ProgressUtils.hideLoadingViewFullPage();
                                if (null != bundle) {
                                    manager.goPanel(activity, bundle);
                                } else {
                                    manager.goPanel(activity);
                                }
                            } else {
                                // Only the last tick reaches 500, so the not-found toast shows
                                // once, after the final failed check.
                                if (aLong >= 500) {
                                    cancelDisposable();
                                    ProgressUtils.hideLoadingViewFullPage();
                                    ToastUtil.shortToast(activity, tipId);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Replays the request stored by the most recent device, group or universal call after
     * TIME_INTERVAL on the global executor, and does nothing if none was stored. When called after
     * that request started, at least 1500 ms have passed by the replay, so the duplicate filter
     * lets the same id through.
     */
    public static void callRetry() {
        if (retryCallback != null) {
            ThreadEnv.global().executeDelay(() -> retryCallback.retry(), TIME_INTERVAL);
        }
    }


    /**
     * Uses the module's device_not_exist string as the not-found tip.
     */
    @Override
    public void goPanelWithCheckAndTip(Activity currentActivity, String devId) {
        goPanel(currentActivity, devId, com.calverex.smart.panelcaller.R.string.device_not_exist);
    }


    @Override
    public void goPanelWithCheckAndTip(Activity currentActivity, String devId, Bundle pluginBundle) {
        goPanel(currentActivity, devId, com.calverex.smart.panelcaller.R.string.device_not_exist, pluginBundle);
    }


    @Override
    public void goPanelWithCheckAndTip(Activity currentActivity, String devId, int strNotExist) {
        goPanel(currentActivity, devId, strNotExist);
    }


    /**
     * Group variant: no panel OS check; a cached group opens directly, a miss waits for group data
     * with the default tip, and isAdmin goes to the manager for the eventual open.
     */
    @Override
    public void goPanelWithCheckAndTip(Activity currentActivity, long groupId, boolean isAdmin) {
        init();
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        if (groupBean != null) {
            goPanel(currentActivity, groupBean, isAdmin);
        } else {
            runWaitingForDataAndGoPanel(currentActivity, new WaitForGroupDataManager(groupId, this, isAdmin), com.calverex.smart.panelcaller.R.string.device_not_exist);
        }
    }


    /**
     * The stored check takes effect on the next non-mini-app request of that kind and replaces any
     * earlier first check; passing null removes it.
     */
    @Override
    public void insertFirstClickDeal(boolean isDevice, BaseClickDeal clickDeal) {
        if (isDevice) {
            mFirstClickDealForDevice = clickDeal;
        } else {
            mFirstClickDealForGroup = clickDeal;
        }
    }

    /**
     * Same for the check appended after the chain.
     */
    @Override
    public void insertLastClickDeal(boolean isDevice, BaseClickDeal clickDeal) {
        if (isDevice) {
            mLastClickDealForDevice = clickDeal;
        } else {
            mLastClickDealForGroup = clickDeal;
        }
    }

    /**
     * The DeviceBean callback overloads default missing bundles to null and the duplicate flag to
     * false before reaching goDevicePanel with the callback.
     */
    @Override
    public void goPanelWithCallback(Activity activity, DeviceBean bean, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, bean, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, DeviceBean bean, Bundle bundle, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, bean, bundle, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, bean, panelBundle, pluginBundle, false, callback);
    }

    @Override
    public void goPanelWithCallback(Activity currentActivity, DeviceBean bean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback) {
        goDevicePanel(currentActivity, bean, null, panelBundle, pluginBundle, null, isIgnoreDuplicateCheck, callback);
    }

    /**
     * A devId missing from the cache reaches goDevicePanel as null, which then returns after
     * logging.
     */
    @Override
    public void goPanelWithCallback(Activity activity, String devId, Bundle bundle, Bundle pluginBundle, IPanelCallerCallback callback) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        goPanelWithCallback(activity, deviceBean, bundle, pluginBundle, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, String devId, PanelUiBean panelUiBean, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback) {
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        goDevicePanel(activity, deviceBean, panelUiBean, panelBundle, pluginBundle, null, isIgnoreDuplicateCheck, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, bean, isAdmin, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, Bundle bundle, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, bean, isAdmin, bundle, null, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback) {
        goPanelWithCallback(activity, bean, isAdmin, panelBundle, pluginBundle, false, callback);
    }

    @Override
    public void goPanelWithCallback(Activity activity, GroupBean bean, boolean isAdmin, Bundle panelBundle, Bundle pluginBundle, boolean isIgnoreDuplicateCheck, IPanelCallerCallback callback) {
        goGroupPanel(activity, bean, isAdmin, panelBundle, pluginBundle, null, isIgnoreDuplicateCheck, callback);
    }

    /**
     * isAdmin comes from the device list service's relation manager and is false when the service
     * or manager is absent; a group missing from the cache reaches goGroupPanel as null and is
     * logged there.
     */
    @Override
    public void goPanelWithCallback(Activity activity, long groupId, Bundle bundle, Bundle pluginBundle, IPanelCallerCallback callback) {
        GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
        AbsDeviceListService service = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        boolean isAdmin =
                service != null && service.getDeviceListConfig().getRelationManager() != null
                        && service.getDeviceListConfig().getRelationManager().isAdmin();
        goPanelWithCallback(activity, groupBean, isAdmin, bundle, pluginBundle, callback);
    }

    /**
     * The universal entries funnel into goUniversalPanelByContextWithCallback; the Activity forms
     * only narrow the context type.
     */
    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle) {
        goUniversalPanelByContext(activity, uiInfo, uiSource, sourceId, panelBundle, pluginBundle);
    }

    @Override
    public void goUniversalPanelWithCallback(Activity activity, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback) {
        goUniversalPanelByContextWithCallback(activity, uiInfo, uiSource, sourceId, panelBundle, pluginBundle, callback);
    }

    @Override
    public void goUniversalPanelByContext(Context context, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle) {
        goUniversalPanelByContextWithCallback(context, uiInfo, uiSource, sourceId, panelBundle, pluginBundle, null);
    }

    /**
     * Universal panels skip the duplicate filter and custom checks; the context is still stored so
     * its destruction cancels the chain, and deal runs on uiInfo rather than a bean. As elsewhere,
     * 1 cancels and clears the chain.
     */
    @Override
    public void goUniversalPanelByContextWithCallback(Context context, UiInfo uiInfo, String uiSource, long sourceId, Bundle panelBundle, Bundle pluginBundle, IPanelCallerCallback callback) {
        this.currentActivity = context;
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goUniversalPanel");
            goUniversalPanelByContext(context, uiInfo, uiSource, sourceId, panelBundle, pluginBundle);

        };
        mBaseClickDeal = ClickDealFactory.generateUniversalPanelClickDeal(context, uiSource, sourceId, panelBundle, pluginBundle, callback);
        int result = mBaseClickDeal.deal(uiInfo);
        if (result == 1) {
            RNLog.i("goUniversalPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Single-method hook held in retryCallback; each request path supplies a lambda that calls
     * itself again with the same arguments.
     */
    public interface IRetryCallback {
        void retry();
    }
}
