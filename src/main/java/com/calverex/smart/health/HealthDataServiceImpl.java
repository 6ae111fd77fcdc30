/*
 * Exposes the health-data service under the HealthDataService name given to @ThingService. Each
 * delegating method passes its arguments unchanged to the matching static method of
 * HealthDataManager, so threading and error handling follow that class. bodyScaleAlgorithm instead
 * calls AlgorithmResultUtils directly, without handing the work to ThreadEnv.
 */
package com.calverex.smart.health;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.health.algorithm.AlgorithmResultUtils;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.health.api.HealthDataService")
public class HealthDataServiceImpl extends HealthDataService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getApiVersion() {
        return HealthDataManager.getApiVersion();
    }

    @Override
    public void isLocalDataDevice(String devId, LocalCallback localCallback) {
        HealthDataManager.isLocalDataDevice(devId, localCallback);
    }

    @Override
    public void requestApi(String api, String postData, HealthCallback healthCallback) {
        HealthDataManager.requestApi(api, postData, healthCallback);
    }

    @Override
    public void postDataChannel(String productId, String devId) {
        HealthDataManager.postDataChannel(productId, devId);
    }

    /**
     * 体脂秤算法计算接口
     *
     * @param bodyScaleRequest 身体秤设备报文
     * @param callback         algorithmBean
     */
    @Override
    public void bodyScaleAlgorithm(@NonNull BodyScaleRequest bodyScaleRequest, HealthCallback callback) {
        // The request is reshaped into the two inputs the algorithm takes. The trend record holds
        // getImp as body_r, weight, and time as gmt_create; the user record holds sex, height and
        // birthday. All other fields of both keep their defaults.
        ScaleTrendData scaleTrendData = new ScaleTrendData();
        scaleTrendData.body_r = bodyScaleRequest.getImp();
        scaleTrendData.weight = bodyScaleRequest.getWeight();
        scaleTrendData.gmt_create = bodyScaleRequest.getTime();

        UserInfo userInfo = new UserInfo();
        userInfo.sex = bodyScaleRequest.getSex();
        userInfo.height = bodyScaleRequest.getHeight();
        userInfo.birthday = bodyScaleRequest.getBirthday();

        // The result is serialized with fastjson and delivered through onSuccess, and a null
        // callback discards it. No onFailure path exists here, so an exception from the algorithm
        // propagates to the caller.
        ScaleDetailData scaleDetailData = AlgorithmResultUtils.getItemAlgorithmResult(userInfo, scaleTrendData, true);
        if (callback != null) {
            callback.onSuccess(JSON.toJSONString(scaleDetailData));
        }
    }
}
