package com.calverex.smart.device.list.api.data.minor

import android.os.Bundle

/** A repository that takes the event's bundle. */
interface IMinorDataRepositoryEx : IMinorDataRepository {
    fun runEx(bundle: Bundle?)
}
