/*
 * Base for scan tasks that run an activation through an IThingActiveManager: onStartScan gets a
 * builder from the subclass and starts the manager with it, and onStopScan stops the manager and
 * clears the builder's listener.
 */
package unnamed

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.utils.logd

abstract class ActiveScanTask : ScanTask() {
    private var activeBuilder: ThingDeviceActiveBuilder? = null
    private var activeManager: IThingActiveManager = ActiveManagerImpl()

    override fun onStartScan() {
        activeBuilder = createBuilder()
        activeBuilder?.apply {
            activeManager.startActive(this)
        }
    }

    override fun onStopScan() {
        logd(
            "stop ${javaClass.simpleName} scan !!"
        )
        activeManager.stopActive()
        activeBuilder?.setListener(null)
    }

    /**
     * Returning null skips starting the manager.
     */
    abstract fun createBuilder(): ThingDeviceActiveBuilder?
}
