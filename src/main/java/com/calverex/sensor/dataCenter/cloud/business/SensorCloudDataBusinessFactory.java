package com.calverex.sensor.dataCenter.cloud.business;

/** Makes the cloud history queries the data centre uses: the cloud's own. */
public final class SensorCloudDataBusinessFactory {
    private SensorCloudDataBusinessFactory() {
    }

    public static ISensorCloudDataBusiness create() {
        return new SensorCloudDataBusiness();
    }
}
