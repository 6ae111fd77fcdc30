/*
 * Tracks devices whose health data is processed locally and feeds their data-point reports into
 * HealthDataManager. startService stores the processing mode, fetches the local category list in
 * cloud mode, registers a BLE local-processing listener and deletes visitor data.
 * setBlueServiceListener then attaches a device listener to each qualifying device and requests
 * per-product config and validation code. Reports arrive in onDpUpdate, which pairs them with the
 * cached product config. Shared state lives in three maps: device instances keyed by device id,
 * and configs and validation codes keyed by product id; stopService unregisters the devices and
 * clears all three.
 */
package com.calverex.smart.health;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.health.utils.LocalCategoryUtils;
import com.calverex.smart.health.utils.Utils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DpsInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大数据设备相关的控制类
 * 功能: 加载设备的数据处理配置文件, 加载设备的dp点分析结果数据,监听设备的dp点上报并做数据处理
 */
public class HealthDataCenterManager {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares the same maps and
     * mode.
     */
    private static HealthDataCenterManager instance;
    /**
     * Maps device id to the device instance whose listener is registered; an entry also marks the
     * device as already handled.
     */
    private final HashMap<String, IThingDevice> listenerMap = new HashMap<>();
    private final HashMap<String, LocalConfigBean> localConfigList = new HashMap<>();
    private final HashMap<String, String> localValidateList = new HashMap<>();
    /**
     * Read at call time by registration and by the BLE filter; stays at the cloud default until
     * startService sets it.
     */
    private HealthDataCenterTypeEnum healthDataCenterTypeEnum = HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD;

    private HealthDataCenterManager() {
        L.i("health_data_center", "HealthDataCenterManager");
    }

    /**
     * 获取实例对象
     *
     * @return HealthDataCenterManager 实例对象
     */
    public static synchronized HealthDataCenterManager getInstance() {
        if (instance == null) {
            instance = new HealthDataCenterManager();
        }
        return instance;
    }

    /**
     * 初始化
     */
    private void init() {
        setDataLocalProcessing();
        HealthDataManager.deleteVisitor();
    }

    /**
     * Fetched only once per product; a failure leaves no entry, so a later registration or data
     * update retries.
     */
    private void getCategoryConfig(String productId) {
        if (null == localConfigList.get(productId)) {
            LocalCategoryUtils.getCategoryConfig(productId, new LocalCategoryUtils.LocalCategoryConfigCallback() {
                @Override
                public void onSuccess(LocalConfigBean localConfigBean) {
                    localConfigList.put(productId, localConfigBean);
                    L.w("health_data_center", "localConfigList size:" + localConfigList.size());
                }

                @Override
                public void onFailure(String errorMsg) {
                    L.w("health_data_center", "getCategoryConfig failed: " + errorMsg);
                }
            });
        }
    }

    /**
     * 判断本地有没有产品ID使用的验证码code，有就使用本次数据，没有就调用接口去获取
     *
     * @param productId 产品ID
     */
    private void getLocalValidate(String productId) {
        if (null == localValidateList.get(productId)) {
            LocalCategoryUtils.getLocalValidate(productId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String validateCode) {
                    // An error stores nothing, so the next registration for this product requests
                    // the code again.
                    localValidateList.put(productId, validateCode);
                    L.w("health_data_center", "getLocalValidate size:" + localValidateList.size());
                }

                @Override
                public void onError(String errorCode, String error) {
                }
            });
        }
    }

    /**
     * 调接口获取本地品类上送云端的配置
     */
    private void getLocalCategoryList() {
        // Both callbacks are empty, so this manager keeps nothing from the response.
        LocalCategoryUtils.getLocalCategoryList(new LocalCategoryUtils.LocalCategoryCallback() {
            @Override
            public void onSuccess(LocalCategoryBean localCategoryBean) {
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * 配置注册数据处理listener,做数据拦截,本地处理大数据的数据
     */
    private void setDataLocalProcessing() {
        L.i("health_data_center", "setDataLocalProcessing");
        // Without a BLE manager, the listener is not registered and no retry happens until
        // startService runs again.
        if (null == Utils.getBleManager()) {
            return;
        }
        Utils.getBleManager().registerDataLocalProcessingListener(
                localProcessingListener
        );
    }

    /**
     * 数据处理监听
     */
    private final OnDataLocalProcessingListener localProcessingListener = new OnDataLocalProcessingListener() {
        @Override
        public String filterLocalProcessingData(String devId, String data) {
            // Local-data devices get null in place of their data, while other devices' data is
            // passed back unchanged. The check uses whatever mode is current when the call
            // arrives.
            if          (Utils.isLocalDataDevice(devId,getHealthDataCenterTypeEnum(HealthDataCenterManager.this))) {
                return null;
            }
            return data;
        }

        @Override
        public boolean isBigDataLocalProcess(String devId) {
            return Utils.isLocalDataDevice(devId,getHealthDataCenterTypeEnum(HealthDataCenterManager.this));
        }
    };

    /**
     * 数据上报监听
     */
    private final IExtDevListener iDevListener = new IExtDevListener() {
        @Override
        public void onDpUpdate(String devId, DpsInfoBean dps) {
            if (dps == null) {
                return;
            }
            L.i("health_data_center", "onDpUpdate=" + JSON.toJSONString(dps));
            // Reports for a device the data instance does not know are dropped.
            if (null != Utils.getDataInstance()) {
                DeviceBean devBean = Utils.getDataInstance().getDeviceBean(devId);
                if (null != devBean) {
                    // The config may still be null if the config request has not completed or
                    // failed; a missing config is requested again.
                    getCategoryConfig(devBean.productId);
                    HealthDataManager.onDpUpdate(devId, devBean.getProductBean().getCategory(), dps, localConfigList.get(devBean.productId));
                }
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            L.i("health_data_center", "online: " + online);
        }

        @Override
        public void onRemoved(String devId) {
            // Unregistering and removing the entry lets the same device id be registered again if
            // it comes back.
            if (null != listenerMap.get(devId)) {
                IThingDevice mDevice = listenerMap.get(devId);
                if (mDevice != null) {
                    mDevice.unRegisterDevListener();
                }
                listenerMap.remove(devId);
            }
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

    /**
     * 添加大数据设备监听
     *
     * @param devBean 设备信息
     */
    private void registerTransferListener(DeviceBean devBean) {
        if (null == devBean) return;
        String devId = devBean.devId;
        // Repeated device-list updates reach here for devices already registered, so they are
        // skipped rather than given a second listener.
        if (null != listenerMap.get(devId)) {
            L.w("health_data_center", "listenerMap devId already exists");
            return;
        }
        // Uses the stored mode, so the cloud default applies if startService has not run yet.
        // Devices that fail the check get no listener and no config request.
        boolean localDataDevice = Utils.isLocalDataDevice(devId, healthDataCenterTypeEnum);
        if (localDataDevice) {
            L.i("health_data_center", "registerTransferListener: " + devId +
                    ", category:" + devBean.getProductBean().getCategory() + ", name:" + devBean.getName());
            IThingDevice mDevice = ThingOSDevice.newDeviceInstance(devId);
            // 控制单个设备的dp和命令的设备类
            listenerMap.put(devId, mDevice);
            // 注册一个设备监听
            mDevice.registerDevListener(iDevListener);
            getCategoryConfig(devBean.productId);
            getLocalValidate(devBean.productId);
        }
    }

    /**
     * 配置智能设备，添加大数据设备监听
     *
     * @param devBeans 家庭设备列表
     */
    public void setBlueServiceListener(List<DeviceBean> devBeans) {
        // Each device goes through registerTransferListener, which skips null entries, duplicates
        // and non-local devices, so the whole family list can be passed on every update.
        L.i("health_data_center", "onFamilyDeviceListUpdate size: " + devBeans.size());
        for (DeviceBean bean : devBeans) {
            registerTransferListener(bean);
        }
    }

    /**
     * 开启数据处理服务
     */
    public void startService(HealthDataCenterTypeEnum healthDataCenterTypeEnum) {
        L.i("health_data_center", "startService");
        // Stored before init, so the BLE listener and later registrations see the new mode.
        this.healthDataCenterTypeEnum = healthDataCenterTypeEnum;
        if (healthDataCenterTypeEnum == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD){
            getLocalCategoryList();
        }
        init();
    }

    /**
     * 关闭数据处理服务
     */
    public void stopService() {
        L.i("health_data_center", "stopService");
        // Clearing the config and code maps means the first registration after a restart fetches
        // both again.
        for (Map.Entry<String, IThingDevice> entry : listenerMap.entrySet()) {
            if (entry != null) {
                if (entry.getValue() != null) {
                    entry.getValue().unRegisterDevListener();
                }
            }
        }
        // 清空设备列表集合
        listenerMap.clear();
        // 清空本地下发的配置参数
        localConfigList.clear();
        // 清空本数据校验的code
        localValidateList.clear();
    }

    /**
     * These static accessors return the given manager's live mode and maps, not copies, so changes
     * made through them alter the manager's state.
     */
    public static HealthDataCenterTypeEnum getHealthDataCenterTypeEnum(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.healthDataCenterTypeEnum;
    }

    public static HashMap getListenerMap(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.listenerMap;
    }

    public static HashMap getLocalConfigList(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.localConfigList;
    }

    public static HashMap getLocalValidateList(HealthDataCenterManager healthDataCenterManager) {
        return healthDataCenterManager.localValidateList;
    }
}
