package com.calverex.smart.sdk.api;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.util.List;

/** The Matter SDK's activator: reads a setup code (null: not a valid code), finds and commissions a device. */
public interface IThingMatterDevActivator {
    SetupPayload parseSetupCode(String setupCode);

    /** Looks for the device the builder's setup payload names; its callback hears what was found or connected. */
    void connectDevice(ConnectDeviceBuilder builder);

    /** Commissions a connected device into the space (through the gateway when one is given). */
    void commissionDevice(CommissioningParameters params, MatterActivatorCallback callback);

    /** Goes on with (or stops) a commissioning whose device attestation failed. */
    void continueCommissioningDevice(long devId, long gwId, boolean ignoreAttestationFailure);

    void cancelActivator();

    /** The Matter side of the app's own Thread devices. */
    IThingMatterSupport getMatterSupport();

    /** The Wi-Fi networks the connected Matter device sees (null when it reports none). */
    void searchAvailableWiFiList(ConnectResult connectResult, IThingDataCallback<List<WiFiScanResult>> callback);
}
