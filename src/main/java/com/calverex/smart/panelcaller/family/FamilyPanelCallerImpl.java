/*
 * Family-aware panel caller registered under the AbsFamilyPanelCallerService name. Almost every
 * call is forwarded unchanged to an AbsPanelCallerService that is looked up lazily. Its own logic
 * is goPanelWithCheckAndDialog: when the device's owning home is unknown or differs from the
 * current home, it fetches the home list, falling back to the cached list on error. It then either
 * switches to the owning home and opens the panel after the shift notification, or shows a dialog.
 * The one tracked dialog is dismissed before being replaced, in onDestroy, and when the host
 * activity reaches ON_DESTROY; that observer is registered through
 * MainThreadInvokeLifecycleWrapper.
 */
package com.calverex.smart.panelcaller.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

@ThingService("com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService")
public class FamilyPanelCallerImpl extends AbsFamilyPanelCallerService {
    public static final String TAG = "FamilyPanelCallerImpl";
    /**
     * Filled on the first getPanelCallerService call and reused afterwards.
     */
    private AbsPanelCallerService mPanelCallerService;
    /**
     * Only dialogs shown by showPanelCheckDialog are stored here; the dialog from
     * goPanelWithShiftFamily is not, so dismissPanelCheckDialog never closes that one.
     */
    private Dialog mPanelCheckDialog;

    @Override
    public void cancel(){
        getPanelCallerService().cancel();
    }

    /**
     * Looks the service up through MicroServiceManager only while the cached field is still null;
     * later calls return the cached instance.
     */
    public AbsPanelCallerService getPanelCallerService(){
        if (mPanelCallerService == null) {
            mPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        }
        return mPanelCallerService;
    }

    @Override
    public void goMiniAppPanel(Activity activity, DeviceBean deviceBean, Bundle bundle, String miniAppId) {
        getPanelCallerService().goMiniAppPanel(activity,deviceBean,bundle,miniAppId);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean){
        getPanelCallerService().goPanel(activity,deviceBean);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId) {
        getPanelCallerService().goPanelWithCheckAndTip(context,devId);
    }

    @Override
    public void goUniversalPanel(Activity activity, UiInfo uiInfo, String pid, long i18nTime, Bundle launchExtraData, Bundle contextExtraData) {
        getPanelCallerService().goUniversalPanel(activity,uiInfo,pid,i18nTime,launchExtraData,contextExtraData);
    }

    @Override
    public void insertFirstClickDeal(boolean cancelDefaultFlow, BaseClickDeal baseClickDeal) {
        getPanelCallerService().insertFirstClickDeal(cancelDefaultFlow,baseClickDeal);
    }

    @Override
    public void insertLastClickDeal(boolean cancelDefaultFlow, BaseClickDeal baseClickDeal) {
        getPanelCallerService().insertLastClickDeal(cancelDefaultFlow,baseClickDeal);
    }

    @Override
    public void onDestroy() {
        getPanelCallerService().onDestroy();
        // Closes this class's own dialog after the delegate has been shut down.
        dismissPanelCheckDialog();
    }

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        getPanelCallerService().registerPanelOpenListener(listener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        getPanelCallerService().unregisterPanelOpenListener(listener);
    }


    @Override
    public void goMiniAppPanel(Activity activity, GroupBean bean, boolean needCheckPermission, Bundle bundle, String miniAppId) {
        getPanelCallerService().goMiniAppPanel(activity,bean,needCheckPermission,bundle,miniAppId);
    }

    @Override
    public void goPanel(Activity activity, DeviceBean deviceBean, Bundle bundle){
        getPanelCallerService().goPanel(activity,deviceBean,bundle);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId, Bundle productData) {
        getPanelCallerService().goPanelWithCheckAndTip(context,devId,productData);
    }

    @Override
    public  void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData, Bundle contextExtraData){
        getPanelCallerService().goPanel(activity,deviceBean,launchExtraData,contextExtraData);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId, int type) {
        getPanelCallerService().goPanelWithCheckAndTip(context,devId,type);
    }

    @Override
    public  void goPanel(Activity activity, DeviceBean deviceBean, Bundle launchExtraData, Bundle contextExtraData, boolean needDetect){
        getPanelCallerService().goPanel(activity,deviceBean,launchExtraData,contextExtraData,needDetect);
    }

    @Override
    public void goPanelWithCheckAndTip(@NonNull Activity context, long homeId, boolean checkTip) {
        getPanelCallerService().goPanelWithCheckAndTip(context,homeId,checkTip);
    }

    @Override
    public void goPanelWithCheckAndDialog(@NonNull Activity context, String devId, Long ownerHomeId, String ownHomeName, String shortcutHomeId) {
        L.d(TAG, "goPanelWithCheckAndDialog");
        gotoPanelMayShiftHomeOrDialog(context,devId,ownerHomeId,ownHomeName,shortcutHomeId);
    }

    @Override
    public void goPanel(Activity context, GroupBean group, boolean needDetect) {
        getPanelCallerService().goPanel(context,group,needDetect);
    }

    @Override
    public void goPanel(Activity context, GroupBean group, boolean needDetect, Bundle productData) {
        getPanelCallerService().goPanel(context,group,needDetect,productData);
    }

    @Override
    public void goPanel(Activity context, GroupBean group, boolean needDetect, Bundle launchExtraData, Bundle contextExtraData) {
        getPanelCallerService().goPanel(context,group,needDetect, launchExtraData,contextExtraData);
    }

    @Override
    public void goPanel(Activity context, GroupBean group, boolean needDetect, Bundle launchExtraData, Bundle contextExtraData, boolean needSystemFlow) {
        getPanelCallerService().goPanel(context,group,needDetect, launchExtraData,contextExtraData,needSystemFlow);
    }

    @Override
    public void goPanel(Activity context, String pid, PanelUiBean panelUiBean, Bundle launchExtraData, Bundle contextExtraData, boolean needSystemFlow) {
        getPanelCallerService().goPanel(context,pid,panelUiBean, launchExtraData,contextExtraData,needSystemFlow);
    }

    /**
     * 进入面板，设备不在当前家庭时查询家庭列表后切换家庭或弹窗提示
     */
    @SuppressLint("JavaChineseString")
    private void gotoPanelMayShiftHomeOrDialog(@NonNull Context context, String devId, Long ownerHomeId, String ownHomeName, String shortcutHomeId) {
        // Without a family service, nothing is opened and no dialog is shown.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService == null) {
            return;
        }

        // Example: current home 10 and owner 12 (or owner null) leads to a home-list query;
        // current home 10 and owner 10 opens the panel directly.
        if (ownerHomeId == null || absFamilyService.getCurrentHomeId() != ownerHomeId) {
            L.d(TAG,"Not in cur home, then queryHomeList");
            absFamilyService.getHomeProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
                @Override
                public void onSuccess(List<HomeBean> list) {
                    L.d(TAG,"onSuccess");
                    goPanelWithShiftFamilyOrDialog(context,list,devId,ownerHomeId,ownHomeName,shortcutHomeId);
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.e(TAG, String.format("onError -> errorCode:%s, error:%s", errorCode, error));
                    // The failed query falls back to the family service's locally held home list,
                    // so a decision is still made.
                    List<HomeBean> list = absFamilyService.getCurrentHomeBeanList();
                    goPanelWithShiftFamilyOrDialog(context,list,devId,ownerHomeId,ownHomeName,shortcutHomeId);
                }
            });

        } else {
            L.d(TAG,"In cur home");
            // The cast holds on this path because the caller, goPanelWithCheckAndDialog, receives
            // an Activity.
            getPanelCallerService().goPanelWithCheckAndTip((Activity) context, devId);
        }
    }

    private void goPanelWithShiftFamilyOrDialog(Context context, List<HomeBean> homeBeanList,String devId, Long ownerHomeId, String ownHomeName,String shortcutHomeId){
        // With no owner home, the message depends on whether the shortcut's home is still in the
        // user's list: if it is, the device-removed text is shown; if not, the
        // device-not-belong-to text is shown.
        if (ownerHomeId == null) {
            L.d(TAG,"ownerHomeId is null");
            if(isHomeIdInHomeList(homeBeanList,shortcutHomeId)!=null){
                L.d(TAG,"isShortcutHomeIdInHomeList");
                showPanelCheckDialog(context,context.getString(R.string.panel_caller_device_removed));
            } else {
                L.d(TAG,"isShortcutHomeIdNotInHomeList");
                showPanelCheckDialog(context, context.getString(R.string.panel_caller_device_not_belong_to));
            }


        } else {
            // Unboxing ownerHomeId to long here is safe because the null case was handled above.
            goPanelWithShiftFamily(context,homeBeanList,devId,ownerHomeId,ownHomeName);
        }
    }

    /**
     * Returns the first home whose numeric id, written as a decimal string, equals homeId; for
     * example "12" matches a home with id 12. Returns null when homeId is null or nothing matches.
     */
    private HomeBean isHomeIdInHomeList(@NonNull List<HomeBean> homeBeanList, String homeId) {
        HomeBean result = null;
        if(homeId !=null){
            for(HomeBean homeBean : homeBeanList){
                if(homeId.equals(String.valueOf(homeBean.getHomeId()))){
                    result = homeBean;
                    break;
                }
            }
        }
        return result;
    }

    private void goPanelWithShiftFamily(Context context, List<HomeBean> list,String devId, long ownerHomeId, String ownHomeName){
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService == null) {
            return;
        }

        if (isHomeIdInHomeList(list, String.valueOf(ownerHomeId)) != null) {
            L.d(TAG,"There are families correspond to, shift home.");
            // The observer is registered before shiftCurrentFamily so the shift notification
            // cannot be missed. It unregisters itself on its first notification, so the panel
            // opens only once.
            absFamilyService.registerFamilyShiftObserver(new OnFamilyChangeObserver() {
                @Override
                public void onFamilyShift(long l, String s) {
                    absFamilyService.unRegisterFamilyShiftObserver(this);
                    getPanelCallerService().goPanelWithCheckAndTip((Activity) context, devId);
                }
            });
            absFamilyService.shiftCurrentFamily(ownerHomeId, ownHomeName);
        } else {
            L.d(TAG,"There is no corresponding family");
            // The user does not belong to the owning home, so only an informational confirm dialog
            // is shown and no panel opens.
            FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.panel_caller_device_not_belong_to), null, new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    L.d(TAG, "onConfirmClick");
                }
            });
        }
    }

    private void dismissPanelCheckDialog() {
        if (mPanelCheckDialog != null && mPanelCheckDialog.isShowing()) {
            mPanelCheckDialog.dismiss();
        }
    }

    /**
     * Skips showing when the activity is finishing or destroyed. For an AppCompatActivity that is
     * at least CREATED, it first attaches an observer that dismisses the dialog on destroy. It
     * then replaces any previous dialog with the new one.
     */
    private void showPanelCheckDialog(Context context, String message) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                L.i(TAG, "showPanelCheckDialog interrupt. because activity is finishing or destroyed");
                return;
            }
        }

        if (context instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            // Wrapped so that adding and removing the observer happen on the main thread, as the
            // AndroidX lifecycle registry requires; off the main thread the observer is attached
            // later than the dialog is shown.
            Lifecycle lifecycle = new MainThreadInvokeLifecycleWrapper(appCompatActivity.getLifecycle());
            L.d(TAG, "state: " + lifecycle.getCurrentState());
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                LifecycleEventObserver eventObserver = new LifecycleEventObserver() {

                    // Holds the wrapper so the observer can remove itself; it is set by the
                    // instance initializer and cleared after removal.
                    private Lifecycle lifecycleRegistry;

                    {
                        setLifecycleRegistry(lifecycle);
                    }


                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        // On destroy the observer detaches itself and closes the tracked dialog,
                        // so no dialog stays attached to the destroyed activity window.
                        if (Lifecycle.Event.ON_DESTROY == event) {
                            L.d(TAG, source.getClass().getCanonicalName() + " ON_DESTROY.");
                            if (lifecycleRegistry != null) {
                                lifecycleRegistry.removeObserver(this);
                                L.d(TAG, "remove LifecycleEventObserver success.");
                            }
                            setLifecycleRegistry(null);
                            dismissPanelCheckDialog();
                        }
                    }

                    private void setLifecycleRegistry(Lifecycle registry) {
                        this.lifecycleRegistry = registry;
                    }
                };
                lifecycle.addObserver(eventObserver);
                L.d(TAG, "add LifecycleEventObserver success.");
            }
        }
        // Dismissing first keeps at most one tracked dialog visible and avoids losing the
        // reference to an older one.
        dismissPanelCheckDialog();
        mPanelCheckDialog = FamilyDialogUtils.showConfirmAndCancelDialog(context, message, null, context.getString(R.string.panel_caller_dialog_confirm),
                "", false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object args) {
                        L.d(TAG, "onCancelClick");
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object args) {
                        L.d(TAG, "onConfirmClick");
                        return true;
                    }
                });
    }


    /**
     * Lifecycle decorator: getCurrentState reads the wrapped lifecycle directly, while addObserver
     * and removeObserver run at once on the main thread or are posted to the ThreadEnv.ui()
     * scheduler from other threads.
     */
    public static class MainThreadInvokeLifecycleWrapper extends Lifecycle {

        @NonNull
        private Lifecycle mActual;

        private Scheduler mUIScheduler = ThreadEnv.ui();

        public  MainThreadInvokeLifecycleWrapper(@NonNull Lifecycle lifecycle) {
            // @NonNull is not enforced at runtime, so a null lifecycle is rejected explicitly
            // here.
            if (lifecycle == null) {
                throw new IllegalArgumentException("LifecycleRegister not allow null value.");
            }
            this.mActual = lifecycle;
        }

        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.addObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {  //必须在主线程调用
                        L.d(TAG, "execute Method:addObserver in main thread.");
                        mActual.addObserver(observer);
                    }
                });
            }
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {
            if (isMainThread()) {
                mActual.removeObserver(observer);
            } else {
                mUIScheduler.execute(new Runnable() {
                    @Override
                    public void run() {//必须在主线程调用
                        L.d(TAG, "execute Method:removeObserver in main thread.");
                        mActual.removeObserver(observer);
                    }
                });
            }
        }

        @NonNull
        @Override
        public State getCurrentState() {
            return mActual.getCurrentState();
        }

        private boolean isMainThread() {
            // Compares the main looper's thread with the calling thread to decide between a direct
            // call and posting to the UI scheduler.
            return Looper.getMainLooper().getThread() == Thread.currentThread();
        }
    }
}
