package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.android.ble.api.ScanType

/** The Bluetooth kinds of devices a discovery scan looks for when it is given none. */
val blueScanDefaultTypeList: List<ScanType> = listOf(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH)
