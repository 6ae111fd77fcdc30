/*
 * Merges device list changes, panel lifecycle, Bluetooth state and app foreground events into two
 * listener lists, and passes each event to every registered listener. Device data comes from an
 * injected IDeviceListManager, which calls back through IDeviceListChangeCallback. Panel events
 * come from the panel lifecycle service, Bluetooth state from the BLE operator, and foreground
 * changes reach onEvent through the SDK event bus. initListener attaches these sources and
 * destroyListener detaches them, and the two listener lists are kept across that cycle. Because
 * the lists are copy-on-write, listeners can be added or removed while an event is being
 * delivered.
 */
package com.calverex.smart.bluet.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.bluet.api.IDeviceDataSource;
import com.calverex.smart.bluet.api.IDeviceListChangeCallback;
import com.calverex.smart.bluet.api.IDeviceListManager;
import com.calverex.smart.bluet.api.IThingBlueCombineService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.bluet.api.ThingCombineLifeCycleListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelapi.AbsPanelLifecycleService;
import com.calverex.smart.panelapi.PanelLifecycleListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备列表、面板、蓝牙状态与应用前后台事件的组合器
 *
 * @see IThingBlueCombineService
 */
public class ThingBlueCombineService implements IThingBlueCombineService, IDeviceListChangeCallback {
    private static final String TAG = "blue_BlueCombineService";
    /**
     * Receivers of device add, delete and list events. The register method keeps duplicates out.
     */
    private final CopyOnWriteArrayList<ThingCombineDeviceUpdateListener> listenerList = new CopyOnWriteArrayList<>();
    /**
     * Receivers of panel, Bluetooth, app visibility and home refresh events.
     */
    private final CopyOnWriteArrayList<ThingCombineLifeCycleListener> cycleListenerList = new CopyOnWriteArrayList<>();
    /**
     * Stays null until a manager is injected. initListener and destroyListener start or stop it
     * only when it is set.
     */
    private IDeviceListManager mDeviceListManager;


    private void registerDetailObserver() {
        // If the panel service is not found, panel events are simply not observed.
        AbsPanelLifecycleService service = (AbsPanelLifecycleService) MicroContext.findServiceByInterface(AbsPanelLifecycleService.class.getName());
        if (null != service) {
            service.addPanelLifecycleListener(panelLifecycleListener);
        }
        // The Bluetooth listener is registered on the main thread. If this runs on another thread,
        // the registration is posted and takes effect after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThingHomeSdk.getBleOperator().registerBluetoothStateListener(stateChangedListener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThingHomeSdk.getBleOperator().registerBluetoothStateListener(stateChangedListener);
                }
            });
        }
    }

    private void unregisterDetailObserver() {
        L.d(TAG, "unRegisterFamilyDetailObserver() called");
        AbsPanelLifecycleService service = (AbsPanelLifecycleService) MicroContext.findServiceByInterface(AbsPanelLifecycleService.class.getName());
        if (null != service) {
            service.removePanelLifecycleListener(panelLifecycleListener);
        }
        // Follows the same main-thread rule as registration. When the removal is posted, it runs
        // later, so a Bluetooth change in between can still reach the listeners.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThingHomeSdk.getBleOperator().unregisterBluetoothStateListener(stateChangedListener);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ThingHomeSdk.getBleOperator().unregisterBluetoothStateListener(stateChangedListener);
                }
            });
        }
    }


    @Override
    public void destroyListener() {
        // The manager is stopped first, so no further device callbacks arrive while the other
        // sources are being detached.
        if (this.mDeviceListManager != null) {
            this.mDeviceListManager.stop();
        }

        unregisterDetailObserver();
        // Unregistering stops ForeGroundStatusModel events from reaching onEvent.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void initListener() {
        // If a manager was injected earlier, injectDeviceListManager already started it, and start
        // is called on it again here with this object as the callback.
        if (this.mDeviceListManager != null) {
            this.mDeviceListManager.start(this);
        }

        registerDetailObserver();
        // Registering lets ForeGroundStatusModel events posted on the bus reach onEvent.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void injectDeviceListManager(@NonNull IDeviceListManager manager) {
        // The old manager is stopped before the new one starts, so only one source feeds the
        // callbacks. The new manager starts at once, even if initListener has not run yet. The
        // manager must not be null, since start is called on it directly.
        if (this.mDeviceListManager != null) {
            this.mDeviceListManager.stop();
        }
        this.mDeviceListManager = manager;
        this.mDeviceListManager.start(this);
    }

    @Override
    public void onDeviceAdd(String devId) {
        // The device is looked up by id in the SDK's data instance, and each listener receives the
        // result as returned.
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        for (ThingCombineDeviceUpdateListener listener : listenerList) {
            listener.onDeviceAdd(device);
        }
    }

    @Override
    public void onDeviceListChanged(IDeviceDataSource deviceDataSource) {
        // Each update listener gets the full list, with the source's relation id used as the
        // family id. After that, every lifecycle listener is told the home was refreshed, always
        // in this order.
        List<DeviceBean> deviceList = deviceDataSource.getDeviceList();
        long familyId = deviceDataSource.getRelationId();
        for (ThingCombineDeviceUpdateListener listener : listenerList) {
            listener.onFamilyDeviceListUpdate(familyId, deviceList);
        }
        for (ThingCombineLifeCycleListener listener : cycleListenerList) {
            listener.onHomeRefresh();
        }
    }

    @Override
    public void onDeviceRemove(String devId) {
        for (ThingCombineDeviceUpdateListener listener : listenerList) {
            listener.onDeviceDelete(devId);
        }
    }

    @Override
    public void registerCombineDeviceListener(ThingCombineDeviceUpdateListener listener) {
        // contains compares with equals, so a listener equal to one already in the list is not
        // added a second time.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    @Override
    public void unregisterCombineDeviceListener(ThingCombineDeviceUpdateListener listener) {
        listenerList.remove(listener);
    }

    @Override
    public void registerLifeCycleListener(ThingCombineLifeCycleListener listener) {
        if (!cycleListenerList.contains(listener)) {
            cycleListenerList.add(listener);
        }
    }

    @Override
    public void unregisterLifeCycleListener(ThingCombineLifeCycleListener listener) {
        cycleListenerList.remove(listener);
    }

    //应用生命周期
    public void onEvent(ForeGroundStatusModel model) {
        // Each lifecycle listener receives the foreground flag as its visibility value.
        boolean foreground = model.isForeground();
        for (ThingCombineLifeCycleListener listener : cycleListenerList) {
            listener.onAppVisibilityChanged(foreground);
        }
    }

    private final PanelLifecycleListener panelLifecycleListener = new PanelLifecycleListener() {
        @Override
        public void onCreate(String s, long l) {
            // Panel events with an empty or null device id are dropped in all four callbacks, and
            // the long argument is never used.
            if (!TextUtils.isEmpty(s)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelIn(s);
                }
            }
        }

        @Override
        public void onResume(String s, long l) {
            if (!TextUtils.isEmpty(s)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelResume(s);
                }
            }
        }

        @Override
        public void onPause(String s, long l) {
            if (!TextUtils.isEmpty(s)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelPause(s);
                }
            }
        }

        @Override
        public void onDestroy(String s, long l) {
            if (!TextUtils.isEmpty(s)) {
                for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                    listener.onPanelOut(s);
                }
            }
        }
    };

    /**
     * Bluetooth changes are passed to every lifecycle listener without any filtering.
     */
    private final BluetoothStateChangedListener stateChangedListener = new BluetoothStateChangedListener() {
        @Override
        public void onBluetoothStateChanged(boolean sticky) {
            for (ThingCombineLifeCycleListener listener : cycleListenerList) {
                listener.onBluetoothChanged(sticky);
            }
        }
    };
}
