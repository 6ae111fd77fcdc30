package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.health.atop.HealthBusiness;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LocalPidManager {
    private final ArrayList<String> whiteList = new ArrayList<>();
    private final ArrayList<String> oldPidList = new ArrayList<>();

    private LocalPidManager() {
    }

    /**
     * 判断设备是否不走本地定制服务
     *
     * @return true则不走本地，false则走本地定制服务
     */
    public boolean checkDeviceLocal(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        return !whiteList.contains(deviceBean.productId);
    }

    /**
     * Both the whitelist and oldPidList are cleared, so the next request for the same pids goes
     * to the network again.
     */
    public void clear() {
        whiteList.clear();
        oldPidList.clear();
    }

    public void getWhiteList(List<String> pids, WhiteListCallBack callBack) {
        // If every requested pid was already sent last time, the cached whitelist is returned
        // without a request; an empty pids list always hits this.
        if (oldPidList.containsAll(pids)) {
            L.w("health_data_center", "oldPidList containsAll pidList");
            if (callBack != null) {
                callBack.onSuccess(whiteList);
            }
            return;
        }
        StringBuilder pidList = new StringBuilder();
        for (String pid : pids) {
            if (pidList.length() != 0) {
                pidList.append(",");
            }
            pidList.append(pid);
        }

        HealthBusiness healthBusiness = new HealthBusiness();
        healthBusiness.checkPid(pidList.toString(), new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> bizResult, String apiName) {
                // Results are merged without duplicates, and entries from earlier calls are never
                // removed.
                for (String aString : bizResult) {
                    //添加到本地数据
                    if (!whiteList.contains(aString)) {
                        whiteList.add(aString);
                    }
                }
                if (callBack != null) {
                    callBack.onSuccess(whiteList);
                }
                L.i("health_data_center", "whiteList:" + JSON.toJSONString(whiteList));
                // The remembered pid set is replaced only on success, so a failure leads to a
                // retry next time.
                oldPidList.clear();
                oldPidList.addAll(pids);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> bizResult, String exception) {
                L.e("health_data_center", "LocalPidManager onFailure:" + bizResponse.getErrorMsg());
                if (callBack != null) {
                    // Failure is reported through onSuccess with an empty list, and the existing
                    // whitelist is left unchanged.
                    callBack.onSuccess(new ArrayList<>());
                }
            }
        });
    }

    public static LocalPidManager getInstance() {
        return LocalPidManagerHolder.getInstance();
    }

    /**
     * Holder class gives lazy, thread-safe creation of the single instance through class
     * initialisation.
     */
    public static class LocalPidManagerHolder {
        private static final LocalPidManager sInstance = new LocalPidManager();

        private LocalPidManagerHolder() {
        }

        public static LocalPidManager getInstance() {
            return sInstance;
        }

    }

    public interface WhiteListCallBack {
        void onSuccess(List<String> pidList);
    }
}
