/*
 * Decides when to open and close camera connections ahead of time for the current home's online
 * cameras, driven by app lifecycle and panel events. The constructor builds an OptimizeAction from
 * the configuration and camera manager, then loads the optimize switch from preferences and
 * refreshes it from the server in the background. connectAll only asks the action to connect each
 * filtered camera when the switch is 1 and the home has at most five such cameras. closeAll and
 * connectAll share currentHomeId, deviceNumOfHome and the switch, and both hold this object's
 * lock. onForeground, onBackground and onHomeDevicesReady hand their work to the io executor.
 */
package com.calverex.smart.camera.optimize;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraSp;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeAction;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class OptimizeTime implements IOptimizeTimeCallback {
    private static final String TAG = "CameraConnectOptimizer";

    /**
     * 大于该值，不进行优化
     */
    private static int MAX_DEVICE_NUM = 5;


    /**
     * Preference key for the last switch value the server returned, so a new instance starts from
     * a stored 1 or 2 instead of 0 while the request is still pending.
     */
    private static final String LOGIC_SWITCH = "LogicSwitch";

    /**
     * 0： 未获得开关信息
     * 1：允许优化
     * 2：禁止优化
     */
    private int isTurnOnOptimize;

    /**
     * Carries out every connect and close; the decisions about when to call it are made here.
     */
    private IOptimizeAction action;

    private IOptimizeConfiguration configuration;

    /**
     * Count of filtered cameras from the latest connectAll, checked against the limit of 5; for
     * example, 6 cameras turns pre-connection off for that pass.
     */
    private int deviceNumOfHome;

    /**
     * Starts at 0 and changes only in onHomeDevicesReady, so closeAll and connectAll query home 0
     * until that callback has run once.
     */
    private long currentHomeId;


    /**
     * The switch is set up here, so the cached value is in place before any lifecycle callback
     * reads it.
     */
    public OptimizeTime(IOptimizeConfiguration configuration, ISktCameraManager manager) {
        this.configuration = configuration;
        action = new OptimizeAction(configuration, manager);
        initOptimizerSwitch();
    }

    /**
     * Closes only the devices that pass the filter now, so a camera that has since gone offline or
     * stopped matching is not closed here.
     */
    private synchronized void closeAll() {
        List<DeviceBean> deviceList = filterIPCDeviceBeanListOfHome(currentHomeId);
        if (!deviceList.isEmpty()) {
            for (DeviceBean deviceBean : deviceList) {
                action.closeConnect(deviceBean.getDevId());
            }
        }
    }

    private synchronized void connectAll() {
        // The count is refreshed on every pass before isOptimizerEffect reads it, so the limit is
        // applied to the current list rather than an older one.
        List<DeviceBean> deviceList = filterIPCDeviceBeanListOfHome(currentHomeId);
        deviceNumOfHome = deviceList.size();
        L.i(TAG, "getDeviceNumOfHome, size=" + deviceNumOfHome + ", isTurnOnOptimize=" + isTurnOnOptimize);
        if (isOptimizerEffect()) {
            // 设备列表
            if (!deviceList.isEmpty()) {
                for (DeviceBean deviceBean : deviceList) {
                    action.optimizeConnectByCapacity(deviceBean.getDevId());
                }
            }
        }

    }

    @Override
    public void onLogout() {
        // The switch is checked here but not in onBackground, which closes the filtered devices
        // whatever its value.
        if (isTurnOnOptimize == 1) {
            closeAll();
        }
    }

    @Override
    public void onOpenPanel(String devId) {
        // Reads the cached "basic_private" value of the device; only TRUE skips the call, while
        // null or false go on to connect. Unlike connectAll, this path does not check the switch.
        Boolean isSleep = DpStaticHelper.getCurrentValue(devId, "basic_private", Boolean.class);
        if (Boolean.TRUE.equals(isSleep)) {
            L.i(TAG, "onOpenPanel " + devId + " isSleep true");
            return;
        }
        action.connectInAdvance(devId);
    }

    /**
     * For example, switch 1 with 5 cameras gives true, 6 cameras gives false, and switch 0 or 2
     * gives false whatever the count.
     */
    private boolean isOptimizerEffect() {
        return isTurnOnOptimize == 1 && deviceNumOfHome <= MAX_DEVICE_NUM;
    }


    @Override
    public void onBackground() {
        ThreadEnv.io().execute(() -> closeAll());
    }

    @Override
    public void onClosePanel(String devId, boolean isExit) {
        // Passes isExit through unchanged; what the action does with it is decided there.
        action.closeCurrentRealConnect(devId, isExit);
    }

    @Override
    public void onDeviceRemoved(String devId) {
        action.closeConnect(devId);
    }

    @Override
    public void onForeground() {
        ThreadEnv.io().execute(() -> connectAll());
    }

    @Override
    public void onHomeDevicesReady() {
        // Runs on the io executor, as do onForeground and onBackground, so these steps hold this
        // object's lock to avoid running concurrently with each other.
        ThreadEnv.io().execute(() -> {
            synchronized (this) {
                // On a home change the old home is closed first, because closeAll still reads the
                // old currentHomeId; updating the id before closing would close the new home's
                // cameras instead.
                long currentId = FamilyManagerUtils.getCurrentHomeId();
                if (currentHomeId != currentId) {
                    closeAll();
                    currentHomeId = currentId;
                }
                connectAll();
            }
        });
    }

    /**
     * 过滤指定家庭下所有IPC设备
     *
     * @param homeId 家庭ID
     * @return 过滤后设备列表
     */
    private List<DeviceBean> filterIPCDeviceBeanListOfHome(long homeId) {
        List<DeviceBean> deviceList = new ArrayList<>();
        IThingHomeDataManager iThingHome = HomeDataManagerUtil.getDataInstance();
        if (iThingHome != null) {
            HomeBean home = iThingHome.getHomeBean(homeId);
            if (home != null) {
                List<DeviceBean> tempDeviceList = home.getDeviceList();
                if (tempDeviceList != null) {
                    for (DeviceBean meshBean : tempDeviceList) {
                        // A device is kept only if deviceFilter does not exclude it, it is online,
                        // its product category is "sp", it is not virtual, the camera SDK does not
                        // report it as low power, and the configuration allows optimizing it.
                        if (!deviceFilter(meshBean) && meshBean.getIsOnline() && TextUtils.equals(meshBean.getProductBean().getCategory(), "sp") && (!meshBean.isVirtual())
                                && !ThingIPCSdk.getCameraInstance().isLowPowerDevice(meshBean.getDevId())
                                && configuration.isSupportOptimize(meshBean.getDevId())) {
                            deviceList.add(meshBean);
                        } else {
                            // Diagnostic details are built only for rejected devices that are
                            // online "sp" devices and that deviceFilter did not already exclude.
                            if (!deviceFilter(meshBean)) {
                                if (TextUtils.equals(meshBean.getProductBean().getCategory(), "sp") && meshBean.getIsOnline()) {
                                    L.d(TAG, "filter device:" + meshBean.getName() + ", dev.isVirtual()=" + meshBean.isVirtual()
                                            + ", isSubDev=" + !(meshBean.getDevId().equals(meshBean.getCommunicationId()))
                                            + ", isLowPowerDevice="
                                            + ThingIPCSdk.getCameraInstance().isLowPowerDevice(meshBean.getDevId()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return deviceList;
    }

    /**
     * Returns true to exclude a device when its id differs from its communication id, or when it
     * is an infrared sub-device whose parent product does not allow it in the list.
     */
    private static boolean deviceFilter(DeviceBean bean) {
        return (bean.isInfraredSubDev() && (!isSubDevAttrSupportShow(bean))) || !(bean.getDevId().equals(bean.getCommunicationId()));
    }

    /**
     * True for an "sp" device that has a non-empty parent id.
     */
    private static boolean isIPCSubDevice(DeviceBean device) {
        String category = device.getProductBean().getCategory();
        return TextUtils.equals(category, "sp") && !TextUtils.isEmpty(device.getParentId());
    }

    /**
     * Looks up the parent's product through the device plugin; the result is false when the device
     * is not a sub-device or the parent or its product cannot be found.
     */
    private static boolean isSubDevAttrSupportShow(DeviceBean bean) {
        if (CameraConstant.isSubDevice(bean)) {
            DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class)
                    .getDataInstance().getDeviceBean(bean.getParentDevId());
            if (deviceBean != null) {
                ProductBean productBean = deviceBean.getProductBean();
                if (productBean != null) {
                    return productBean.isInfraredSubDevDisplayInList();
                }
            }
        }
        return false;
    }

    private void initOptimizerSwitch() {
        if (isTurnOnOptimize == 0) {
            // The instance is created before the static getSp call on the next line, which then
            // returns the store used below.
            new SharedPreferencesUtil(null, TAG);
            ICameraSp sp = SharedPreferencesUtil.getSp();
            // Defaults to 0 when no answer has ever been stored.
            isTurnOnOptimize = sp.getInt(LOGIC_SWITCH, 0);
            ConnectOptimizeBusiness business = new ConnectOptimizeBusiness();
            business.getP2pPreConnectStatus(new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean o, String s) {
                    L.e(TAG, "getP2pPreConnectStatus onFailure");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                    L.i(TAG, "getP2pPreConnectStatus onSuccess result=" + aBoolean);
                    // true maps to 1 and false to 2, and the value is saved for the next instance;
                    // on failure the cached value stays in effect.
                    isTurnOnOptimize = aBoolean ? 1 : 2;
                    sp.putInt(LOGIC_SWITCH, isTurnOnOptimize);
                }
            });
        }
    }
}
