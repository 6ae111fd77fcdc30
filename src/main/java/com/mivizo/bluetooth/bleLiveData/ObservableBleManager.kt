package com.mivizo.bluetooth.bleLiveData

import android.content.Context
import no.nordicsemi.android.ble.BleManager

abstract class ObservableBleManager : BleManager {

    /**
     * Protected, so only subclasses can create an instance; the base manager receives the given
     * context as its argument.
     */
    protected constructor(context: Context) : super(context)
}
