package com.mivizo.bluetooth.bleLiveData

import no.nordicsemi.android.ble.BleManager

abstract class ObservableBleManager : BleManager {

    /**
     * Protected, so only subclasses can create an instance; the base manager receives null as its
     * argument.
     */
    protected constructor() : super(null)
}
