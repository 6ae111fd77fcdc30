package com.calverex.smart.android.ble;

import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;

/** A generic Bluetooth device heard by a scan (bound to no account): linked by its address, sent data points. */
public interface IThingBleCommRodCtrl {
    /** Hears the schema the device reports once linked. */
    interface SchemaListener {
        void onSchemaUpload(String schema);
    }

    void registerSchemaListener(SchemaListener listener);

    /** Hears the device's link state (onStatusChanged) and the data points it reports (onDpUpdate), by its uuid. */
    void registerDevListener(IDevListener listener);

    void connect(IResultCallback callback);

    /** Sends the data points (JSON text); success once the device acknowledged them. */
    void publishDps(String dps, IResultCallback callback);

    void disconnect();

    void destroy();
}
