package com.calverex.smart.device.list.api.bean

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** What a created device list hands its provider initializer: where it lives, its config, which instance it is. */
class ProviderState(
    @JvmField val mContext: Context,
    @JvmField val mLifecycleOwner: LifecycleOwner,
    @JvmField val mConfig: DeviceListConfig,
    @JvmField val mInstanceCount: Int
)
