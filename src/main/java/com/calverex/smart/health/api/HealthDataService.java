package com.calverex.smart.health.api;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

/**
 * Service contract for health cloud requests, device data channels and body scale calculation.
 */
public abstract class HealthDataService extends MicroService {
    /**
     * Sends a health API request.
     * @param api
     * @param postData
     * @param callback
     */
    public abstract void  requestApi(String api, String postData, HealthCallback callback);

    /**
     * Posts data to the device's data channel.
     * @param devId
     * @param postData
     */
    public abstract void postDataChannel( String devId, String postData);


    /**
     * The request must not be null; the result is delivered through the callback.
     */
    public abstract void bodyScaleAlgorithm(@NonNull BodyScaleRequest request,
                                                                            HealthCallback callback);

    abstract public int getApiVersion();

    /**
     * Failures report a string code and an int type, not an exception.
     */
    public interface HealthCallback{
        void onSuccess(String result);
        void onFailure(String code, int type);
    }

    /**
     * Checks whether the device supports local data.
     * @param devId
     * @param localCallback
     */
    public abstract void isLocalDataDevice(String devId,LocalCallback localCallback);

    /**
     * Receives whether the device keeps data locally.
     */
    public interface LocalCallback{
        public void run(boolean isLocalDevice);
    }
}
