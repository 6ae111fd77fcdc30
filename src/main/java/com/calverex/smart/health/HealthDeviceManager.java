/*
 * Runs a singleton that watches the family's device list for health-category devices, registers a
 * DP listener on each device whose product ID is not in the list LocalPidManager returns, and
 * forwards that device's DP updates, together with its product config, to HealthDataManager.
 * startService subscribes blueServiceListener and fetches the local category list; whichever
 * category callback fires then calls init, which hooks localProcessingListener into the BLE
 * manager. listenerMap is the shared record of which devices are handled here: the BLE listener
 * consults it, registerTransferListener adds to it, and onRemoved and stopService remove from it.
 * Per-product config and validate results are cached by product ID and survive stopService.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.LocalPidManager;
import com.calverex.smart.health.utils.RopeDpManager;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.health.utils.WatchDpManager;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDeviceManager {
    /**
     * Created lazily by getInstance.
     */
    private static HealthDeviceManager instance;
    /**
     * Maps devId to the device instance whose DP listener is registered; presence of a key means
     * the device is handled here.
     */
    private final HashMap<String, IThingDevice> listenerMap = new HashMap<>();
    /**
     * Maps productId to the config from getCategoryConfig, shared by every device of that product
     * and passed along with each DP update.
     */
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap<>();
    private final HashMap<String, String> localValidateList = new HashMap<>();
    /**
     * Maps devId to each health-category device from the latest family list update; it is rebuilt
     * on every update.
     */
    private final HashMap<String, DeviceBean> bleList = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HealthDeviceManager getInstance() {
        if (instance == null) {
            instance = new HealthDeviceManager();
        }
        return instance;
    }

    private HealthDeviceManager() {
        L.i("health_data_center", "HealthDeviceManager");
    }

    private final ThingCombineDeviceUpdateListener blueServiceListener = new ThingCombineDeviceUpdateListener() {
        @Override
        public void onFamilyDeviceListUpdate(long l, List<DeviceBean> list) {
            L.i("health_data_center", "onFamilyDeviceListUpdate size: " + list.size());
            // Returns before bleList is cleared, so the previous update's devices are kept when
            // the country check fails.
            if (!Utils.isLocalCountry()) {
                L.w("health_data_center", "===>>>> no LocalCountry");
                return;
            }
            // listenerMap is not cleared here, so devices that are already registered stay
            // registered and are skipped later by registerTransferListener.
            bleList.clear();
            List<String> pids = new ArrayList<>();
            for (DeviceBean deviceBean : list) {
                if (Utils.isLocalDataCategory(deviceBean)) {
                    // A repeated devId keeps the first bean. pids is deduplicated, so three
                    // devices of one product send a single product ID to the white-list query.
                    if (!bleList.containsKey(deviceBean.devId)) {
                        bleList.put(deviceBean.devId, deviceBean);
                    }
                    if (!pids.contains(deviceBean.productId)) {
                        pids.add(deviceBean.productId);
                    }
                }
            }
            // With no health devices left, the white-list query is not made.
            if (bleList.size() == 0) {
                L.w("health_data_center", "bleList is 0");
                return;
            }
            // The callback walks bleList as it stands when the answer arrives; devices whose
            // productId is contained in the answer are left unregistered.
            LocalPidManager.getInstance().getWhiteList(pids, value -> {
                for (Map.Entry<String, DeviceBean> entry : bleList.entrySet()) {
                    DeviceBean bean = entry.getValue();
                    if (!value.contains(bean.productId)) {
                        registerTransferListener(bean);
                        // A category of "sb" schedules WatchDpManager.getDp and "ts" schedules
                        // RopeDpManager.getDp, each 300 ms after registration on the io executor;
                        // devices of other categories are only registered.
                        if (bean.getProductBean().getCategory().equals("sb")) {
                            ThreadEnv.io().executeDelay(() -> WatchDpManager.getDp(bean.devId), 300L);
                        } else if (bean.getProductBean().getCategory().equals("ts")) {
                            ThreadEnv.io().executeDelay(() -> RopeDpManager.getDp(bean.devId), 300L);
                        }
                    }
                }
            });
        }

        @Override
        public void onDeviceDelete(String s) {

        }

        @Override
        public void onDeviceAdd(DeviceBean deviceBean) {
            L.d("health_data_center", "onDeviceAdd:" + deviceBean.getName() + ", devID:" + deviceBean.devId + ", pid:" + deviceBean.productId);
            // Unlike a list update, an added device is checked on its own, is not put into bleList
            // and gets no delayed DP read.
            if (Utils.isLocalDataCategory(deviceBean)) {
                List<String> pids = new ArrayList<>();
                pids.add(deviceBean.productId);
                LocalPidManager.getInstance().getWhiteList(pids, value -> {
                    if (!value.contains(deviceBean.productId)) {
                        registerTransferListener(deviceBean);
                    }
                });
            }
        }
    };

    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {
        @Override
        public boolean isBigDataLocalProcess(String devId) {
            // True exactly for devices in listenerMap.
            return listenerMap.containsKey(devId);
        }

        @Override
        public String filterLocalProcessingData(String devId, String data) {
            // Registered devices get null back instead of their data; any other device's data is
            // returned unchanged.
            if (listenerMap.containsKey(devId)) {
                return null;
            }
            return data;
        }
    };

    private final IExtDevListener iDevListener = new IExtDevListener() {
        @Override
        public void onDpUpdate(String devId, DpsInfoBean dps) {
            if (dps == null) {
                return;
            }
            L.i("health_data_center", "onDpUpdate" + JSON.toJSONString(dps));
            // A devId that has no DeviceBean is dropped without being forwarded.
            if (Utils.getDataInstance() != null) {
                DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    String category = deviceBean.getProductBean().getCategory();
                    // The config may still be null if getCategoryConfig has not answered yet or
                    // failed. HealthDataManager then receives null; a missing config is requested
                    // again.
                    getCategoryConfig(deviceBean.productId);
                    HealthDataManager.onDpUpdate(devId, category, dps, localConfigList.get(deviceBean.productId));
                }
            }
        }

        @Override
        public void onRemoved(String devId) {
            // Unregisters and drops the entry, so a later registration of the same devId creates a
            // fresh device instance.
            if (listenerMap.get(devId) != null) {
                IThingDevice device = listenerMap.get(devId);
                if (device != null) {
                    device.unRegisterDevListener();
                }
                listenerMap.remove(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.i("health_data_center", "online: " + online);

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            L.i("health_data_center", "onNetworkStatusChanged status: " + status);
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            L.i("health_data_center", "onDevInfoUpdate: " + devId);
        }
    };

    public void startService() {
        L.i("health_data_center", "startService");
        ((BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName()))
                .registerCombineDeviceListener(blueServiceListener);
        // Only after this answer, success or failure, does init run.
        getLocalCategoryList();
    }

    private void init() {
        // Outside a local country, neither the BLE hook nor the visitor deletion happens.
        if (Utils.isLocalCountry()) {
            setDataLocalProcessing();
            HealthDataManager.deleteVisitor();
        }
    }

    private void registerTransferListener(DeviceBean bean) {
        if (bean == null) return;
        String devId = bean.devId;
        // The devId is the key, so a device is registered once, however many list updates or add
        // events name it.
        if (listenerMap.get(devId) != null) {
            L.w("health_data_center", "listenerMap devId already exists");
            return;
        }
        L.i("health_data_center", "registerTransferListener name:" + bean.getName() + ", devId: " + devId + ", pid:" + bean.productId);
        IThingDevice device = ThingOSDevice.newDeviceInstance(devId);
        // The entry goes into listenerMap before the listener is registered, so from then on the
        // BLE manager's checks treat the device as handled here.
        listenerMap.put(devId, device);
        device.registerDevListener(iDevListener);
        getCategoryConfig(bean.productId);
        getLocalValidate(bean.productId);
    }

    private void setDataLocalProcessing() {
        L.i("health_data_center", "setDataLocalProcessing");
        // With no BLE manager the hook is skipped, and nothing in this class tries again until
        // init runs on the next startService.
        if (Utils.getBleManager() == null) return;
        Utils.getBleManager().registerDataLocalProcessingListener(localProcessingListener);
    }

    private void getLocalCategoryList() {
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override
            public void onSuccess(LocalCategoryBean bean) {
                init();
            }

            @Override
            public void onFailure(String e) {
                init();
            }
        });
    }

    private void getCategoryConfig(String productId) {
        // A failed fetch leaves no entry, so the next registration or data update of this product
        // tries again.
        if (localConfigList.get(productId) == null) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override
                public void onSuccess(LocalConfigBean bean) {
                    localConfigList.put(productId, bean);
                    L.w("health_data_center",
                            "localConfigList size:" + localConfigList.size());
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
        }
    }

    private void getLocalValidate(String productId) {
        // Fetched once per product like the config; a failed fetch leaves no entry, so the next
        // registration of that product asks again.
        if (localValidateList.get(productId) == null) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    localValidateList.put(productId, result);
                    L.w("health_data_center",
                            "getLocalValidate size:" + localConfigList.size());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    public void stopService() {
        L.i("health_data_center", "stopService");
        // Stops listening to the family's device updates; startService listens again.
        ((BlueCommonService) MicroContext.getServiceManager().findServiceByInterface(BlueCommonService.class.getName()))
                .unregisterCombineDeviceListener(blueServiceListener);
        // Every registered device listener is removed before listenerMap is cleared;
        // localConfigList and localValidateList are kept, so cached configs carry over to the next
        // startService.
        for (Map.Entry<String, IThingDevice> entry : listenerMap.entrySet()) {
            if (entry != null) {
                if (entry.getValue() != null) {
                    entry.getValue().unRegisterDevListener();
                }
            }
        }
        listenerMap.clear();
        bleList.clear();
        LocalPidManager.getInstance().clear();
    }
}
