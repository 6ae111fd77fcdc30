package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.util.List;

/** The Matter SDK's activator: reads a setup code (null: not a valid code). */
public interface IThingMatterDevActivator {
    SetupPayload parseSetupCode(String setupCode);

    /** The Wi-Fi networks the connected Matter device sees (null when it reports none). */
    void searchAvailableWiFiList(ConnectResult connectResult, IThingDataCallback<List<WiFiScanResult>> callback);
}
