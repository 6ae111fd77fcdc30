/*
 * Base for scan tasks: startScan stores the builder and inner callback in lateinit fields and then
 * calls onStartScan, so subclasses can read them there; reading them before startScan throws.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.utils.logd

abstract class ScanTask {
    lateinit var mScanBuilder: ThingActivatorScanBuilder
    lateinit var mScanInnerCallback: ScanInnerCallback

    fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        scanInnerCallback: ScanInnerCallback
    ) {
        logd(
            "startScan$scanBuilder",
            javaClass.simpleName
        )
        this.mScanInnerCallback = scanInnerCallback
        this.mScanBuilder = scanBuilder
        onStartScan()
    }

    abstract fun onStartScan()
    abstract fun onStopScan()
}
