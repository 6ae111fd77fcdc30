/*
 * Routes the "rnContainer" link to a panel. route reads a numeric type from the bundle and,
 * through the panel-caller service, opens either a universal panel from a product id or a device
 * panel from a device id. The product path looks for panel info in the device list manager's
 * cached entry, then its local entry, and only then asks the network. The device path makes sure
 * the requested home is current: if it is not, it checks that the home is in the user's home list,
 * switches to it, and after the switch polls on an IO thread until the device is known. Results
 * flow back through VoidCallback, and device-path failures appear as a confirm dialog.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Iterator;
import java.util.List;

@ThingRouter(RNLinkRouterApp.RN_CONTAINER)
public class RNLinkRouterApp extends ModuleApp {
    public static final String RN_CONTAINER = "rnContainer";
    private static final String PARAMS_TYPE = "type";
    private static final String PARAMS_HOME_ID = "homeId";
    private static final String PARAMS_DEVICE_ID = "deviceId";
    private static final String PARAMS_PID = "pid";
    private static final String PARAMS_PID_VERSION = "pidVersion";
    private static final int PARAMS_TYPE_PANEL_PRODUCT = 1; //输入pid打开面板
    private static final int PARAMS_TYPE_PANEL_DEVICE = 2; //输入deviceId打开面板
    private static final String TAG = "RNLinkRouterApp";

    /**
     * Two-outcome callback used by the helpers here; onSuccess may receive null, so receivers must
     * check the value.
     */
    public interface VoidCallback<T> {
        void onError(String errorMessage);

        void onSuccess(@Nullable T t);
    }

    /**
     * Base that ignores errors so subclasses need only implement onSuccess; as an inner class each
     * instance holds a reference to this router.
     */
    public abstract class MyVoidCallback<T> implements VoidCallback<T> {
        @Override
        public void onError(String errorMessage) {

        }
    }

    /**
     * Resolves the device for deviceId under home paramsHomeId. If that home is already current,
     * the device is looked up at once and passed to onSuccess even when null. Otherwise the home
     * must appear in the home list or onError gets the "not belong to" message; if found, the
     * family is switched and the device is looked up after the shift.
     */
    private void checkCurrentHome(String deviceId, long paramsHomeId, VoidCallback<DeviceBean> callback) {
        long currentHomeId = getCurrentHomeId();
        if (paramsHomeId == currentHomeId) {
            DeviceBean deviceBean = getDeviceBean(deviceId);
            callback.onSuccess(deviceBean);
            return;
        }

        getCurrentHomeList(new MyVoidCallback<List<HomeBean>>() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                String errorMsg = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                // The list is matched by string, so paramsHomeId is converted to compare against
                // String.valueOf(home.getHomeId()).
                HomeBean currentHome = isHomeIdInHomeList(homeBeans, String.valueOf(paramsHomeId));
                if (currentHome == null) {
                    callback.onError(errorMsg);
                    return;
                }

                AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                // The observer is registered before shiftCurrentFamily is called so the shift
                // event cannot be missed.
                familyService.registerFamilyShiftObserver(new OnFamilyChangeObserver() {
                    @Override
                    public void onFamilyShift(long homeId, String familyName) {
                        // Unregisters on the first shift so later family changes do not start
                        // another lookup.
                        familyService.unRegisterFamilyShiftObserver(this);

                        //这里不能阻碍主线程，所以使用另外一个线程去处理
                        Scheduler scheduler = ThreadEnv.io();
                        scheduler.execute(()->{
                            // The device list may fill in only after the shift, so it polls up to
                            // 500 times with a 5 ms sleep, roughly 2.5 seconds of waiting, before
                            // reporting onError; either callback runs on the IO thread.
                            int maxCount = 500;
                            for(int i = 0; i < maxCount; i++) {
                                RNLog.d(TAG,"try count="+i);
                                DeviceBean deviceBean = getDeviceBean(deviceId);
                                if (deviceBean!=null) {
                                    callback.onSuccess(deviceBean);
                                    return;
                                }

                                try {
                                    Thread.sleep(5);
                                } catch (InterruptedException e) {
                                    // An interrupt ends polling with a RuntimeException on the IO
                                    // thread instead of reaching onError.
                                    throw new RuntimeException(e);
                                }
                            }

                            callback.onError(errorMsg);
                        });
                    }
                });
                familyService.shiftCurrentFamily(currentHome.getHomeId(), currentHome.getName());
            }
        });
    }

    /**
     * 获取当前家庭id
     */
    public static long getCurrentHomeId() {
        // Static so it can be called without an instance; routePanel uses it as the fallback home
        // id.
        AbsFamilyService  familyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService.getCurrentHomeId();
    }

    /**
     * 后台获取当前家庭列表。
     * 若获取失败，返回本地缓存的家庭列表
     */
    private void getCurrentHomeList(VoidCallback<List<HomeBean>> callback) {
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        familyService.getHomeProxy().getHomeManager().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                callback.onSuccess(homeBeans);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On a network error the family service's cached list is reported as success, so
                // the caller's onError is never called from here.
                List<HomeBean> homeList = familyService.getCurrentHomeBeanList();
                callback.onSuccess(homeList);
            }
        });
    }

    /**
     * Returns null when the device plugin is not registered or the manager has no device with that
     * id; callers treat null as not found.
     */
    private DeviceBean getDeviceBean(String devId){
        // 通过设备插件获取对应的devBean
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null)
            return null;
        return iThingDevicePlugin.getThingSmartDeviceInstance().getDev(devId);
    }

    /**
     * 获取产品面板信息
     */
    private void getProductPanelInfoBean(String pid, String pidVersion, VoidCallback<ProductPanelInfoBean> callback) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iThingDevicePlugin == null) {
            callback.onError("iThingDevicePlugin == null");
            return;
        }

        IThingDeviceListManager deviceListManager = iThingDevicePlugin.getThingSmartDeviceInstance();
        if (deviceListManager == null) {
            callback.onError("deviceListManager == null");
            return;
        }

        // Tries the version-specific cached info first, then the local store, so the network
        // request below runs only when both return null.
        ProductPanelInfoBean productPanelInfoBean = deviceListManager.getDeviceProductPanelInfoBeanByVer(pid, pidVersion);
        if (productPanelInfoBean != null) {
            callback.onSuccess(productPanelInfoBean);
            return;
        }

        productPanelInfoBean = deviceListManager.getDeviceProductPanelInfoBeanLocalByVer(pid, pidVersion);
        if (productPanelInfoBean != null) {
            callback.onSuccess(productPanelInfoBean);
            return;
        }

        deviceListManager.getProductPanelInfoBean(pid, pidVersion, new IThingDataCallback<ProductPanelInfoBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // Message and code are joined, e.g. message "timeout" with code "500" becomes
                // "timeout(500)".
                callback.onError(errorMessage + '(' + errorCode + ')');
            }

            @Override
            public void onSuccess(ProductPanelInfoBean result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Returns the first home whose id, as a string, equals homeId, or null when homeId is null or
     * nothing matches; the list itself must be non-null.
     */
    private HomeBean isHomeIdInHomeList(@NonNull List<HomeBean> homeBeans, String homeId) {
        HomeBean currentHome = null;

        if (homeId != null) {
            Iterator<HomeBean> iterator = homeBeans.iterator();

            while(iterator.hasNext()) {
                HomeBean home = iterator.next();
                if (homeId.equals(String.valueOf(home.getHomeId()))) {
                    currentHome = home;
                    break;
                }
            }
        }

        return currentHome;
    }

    private void routePanel(Context context, Bundle bundle, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routePanel");
        // The current home id stays in place when the bundle's homeId is missing or not a number
        // (Long.parseLong throws NumberFormatException for null too), so checkCurrentHome then
        // takes its same-home path.
        long paramsHomeId = getCurrentHomeId();
        try {
            paramsHomeId = Long.parseLong(bundle.getString(PARAMS_HOME_ID));
        } catch (NumberFormatException exception) {
            RNLog.e(TAG, "homeId is not long");
        }

        final String deviceId = bundle.getString(PARAMS_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            RNLog.e(TAG, "deviceId cannot be empty");
            return;
        }

        checkCurrentHome(deviceId, paramsHomeId, new MyVoidCallback<DeviceBean>() {
            @Override
            public void onError(String message) {
                RNLog.e(TAG, "checkCurrentHome onError="+message);
                // The error may arrive on the IO polling thread, so the dialog is posted to the UI
                // thread.
                ThreadEnv.ui().execute(()->{
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, message, null, () -> {
                        RNLog.d(TAG, "onConfirmClick");
                    });
                });

            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                // A null device comes from the same-home path of checkCurrentHome when the current
                // home does not know this device.
                if (deviceBean == null) {
                    String errorMsg = MicroContext.getApplication().getString(R.string.panel_caller_device_not_belong_to);
                    FamilyDialogUtils.showConfirmAndCancelDialog(context, errorMsg,null, () -> {
                        RNLog.d(TAG, "onConfirmClick");
                    });
                    return;
                }

                // goPanel needs an Activity; any other Context is only logged.
                if (context instanceof Activity) {
                    panelCallerService.goPanel((Activity) context, deviceBean, bundle);
                } else {
                    RNLog.e(TAG, "context is not activity");
                }
            }
        });
    }

    private void routeUniversal(Context context, Bundle bundle, AbsPanelCallerService panelCallerService) {
        RNLog.i(TAG, "routeUniversal");
        String pid = bundle.getString(PARAMS_PID);
        // pidVersion defaults to "1.0.0" when absent; pid is passed on as read, possibly null.
        String pidVersion = bundle.getString(PARAMS_PID_VERSION, "1.0.0");

        final String finalPid = pid;
        getProductPanelInfoBean(pid, pidVersion, new VoidCallback<ProductPanelInfoBean>() {
            @Override
            public void onError(String message) {
                // Errors on the product path are only logged; no dialog is shown.
                RNLog.e(TAG, "getProductPanelInfoBean error:"+message);
            }

            @Override
            public void onSuccess(@Nullable ProductPanelInfoBean productPanelInfoBean) {
                panelCallerService.goUniversalPanelByContext(context, productPanelInfoBean.getUiInfo(),
                        finalPid, productPanelInfoBean.getI18nTime(), bundle, null);
            }
        });
    }

    @Override
    public void route(Context context, String uri, Bundle bundle, int flag) {
        int type = -1;
        RNLog.i(TAG, "route,bundle="+ bundle);

        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric type, so
            // such bundles stop here.
            type = Integer.parseInt(bundle.getString(PARAMS_TYPE));
        } catch (NumberFormatException exception) {
            RNLog.e(TAG, "type is not Integer");
            return;
        }

        AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCallerService == null) {
            RNLog.e(TAG, "error: panelCallerService == null");
            return;
        }

        // Type 1 opens by product id and type 2 by device id; any other number is logged and
        // ignored.
        if(type == PARAMS_TYPE_PANEL_PRODUCT) {
            routeUniversal(context, bundle, panelCallerService);
        } else if(type == PARAMS_TYPE_PANEL_DEVICE) {
            routePanel(context, bundle, panelCallerService);
        } else {
            RNLog.e(TAG, "type must "+PARAMS_TYPE_PANEL_PRODUCT+" or "+PARAMS_TYPE_PANEL_DEVICE);
        }
    }
}
