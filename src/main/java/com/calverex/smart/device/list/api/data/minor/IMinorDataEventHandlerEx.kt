/*
 * Adds bundle-carrying forms of fire and notifyEvent; the bundle parameter is nullable, so callers
 * may pass none.
 */
package com.calverex.smart.device.list.api.data.minor

import android.os.Bundle

/** [IMinorDataEventHandler] carrying a bundle. */
interface IMinorDataEventHandlerEx : IMinorDataEventHandler {
    fun fireEx(name: String, bundle: Bundle?)

    fun notifyEventEx(event: Int, bundle: Bundle?)
}
