/*
 * Routes minor-data triggers to repositories from the provider, on the device list thread. fireEx
 * runs repositories whose name matches, notifyEventEx runs those whose timing mask covers the
 * event, and notifyEvent first tells registered listeners, then does the same as notifyEventEx
 * with no bundle. Repositories implementing IMinorDataRepositoryEx get the bundle through runEx;
 * others get plain run.
 */
package com.calverex.smart.device.list.data.manager

import android.os.Bundle
import android.os.Looper
import com.calverex.smart.device.list.api.ListenerManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataEventHandlerEx
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryEx
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryProvider
import com.calverex.smart.device.list.api.data.minor.IMinorEventListener
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.data.listener.runOnDeviceListThread

class MinorDataEventHandler(
    private val provider: IMinorDataRepositoryProvider
) : ListenerManager<IMinorEventListener>(), IMinorDataEventHandlerEx
{
    override fun fire(name: String) {
        fireEx(name, null)
    }

    override fun fireEx(name: String, bundle: Bundle?) {
        runOnDeviceListThread {
            logDevList("MinorDataEventHandler fire $name")
            // Several repositories may share a name; each one that matches runs.
            provider.provideMinorDataRepositories().forEach {
                if (it.name() == name) {
                    if (it is IMinorDataRepositoryEx) {
                        it.runEx(bundle)
                    } else {
                        it.run()
                    }
                }
            }
        }
    }

    override fun notifyEvent(event: Int) {
        runOnDeviceListThread {
            synchronized(listeners) {
                listeners.forEach {
                    it.onEvent(event)
                }
            }
            notifyEventEx(event, null)
        }
    }

    override fun notifyEventEx(event: Int, bundle: Bundle?) {
        runOnDeviceListThread {
            logDevList("MinorDataEventHandler on event => ${when (event) {
                1 -> "TRIGGER_WHEN_NETWORK_RESTORE"
                16 -> "TRIGGER_WHEN_REFRESH_START"
                256 -> "TRIGGER_WHEN_REFRESH_END"
                else -> "UNKNOWN EVENT"
            }}, main thread:${Looper.getMainLooper() == Looper.myLooper()}")
            provider.provideMinorDataRepositories().forEach {
                // Mask test: a repository runs when every bit of event is set in its timing; with
                // timing 256, event 256 gives 256 and matches, while event 16 gives 0 and does
                // not.
                if (it.triggerTiming() and event == event) {
                    if (it is IMinorDataRepositoryEx) {
                        it.runEx(bundle)
                    } else {
                        it.run()
                    }
                }
            }
        }
    }
}
