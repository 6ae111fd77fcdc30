/*
 * Exercises the home common logic service on the main thread with CommonIntBlock blocks keyed by
 * the event name home_device_add. Observers and blocks are tied to lifecycle owners that the test
 * drives by hand. The test moves each owner to RESUMED before registering and to DESTROYED to
 * detach it. All checks read one list, seen, which every observer appends to in order.
 */
package com.calverex.smart.homepage

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.common.CommonIntBlock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The home page's event bus as the device list uses it: a block added under its name hands what
 * an event carries to that name's observers; a higher-priority block that does not proceed stops
 * it; a block leaves the bus when its owner ends.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HomeLogicBlocksTest {

    /**
     * A LifecycleOwner whose state the test sets directly through its registry.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun blocksRunByPriorityAndFeedTheirObservers() {
        SmartProgram().use { p ->
            p.onMain {
                val service = serviceOf<AbsHomeCommonLogicService>()!!
                val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
                val seen = ArrayList<Int?>()
                service.addDataObserver<Int?>("home_device_add", owner) { seen.add(it) }
                // This block reads the Int stored under the key count in the executed Bundle.
                service.addLogic(CommonIntBlock(owner, "home_device_add", "count"))
                service.executeBlock("home_device_add", Bundle().apply { putInt("count", 3) })
                // Example: count 3 in the bundle reaches the observer as 3.
                assertEquals(listOf<Int?>(3), seen)

                // This block reads the key other instead. With setCustomBehavior(false, 1) its
                // value 9 is the only one delivered, and count 4 never reaches the observer.
                val interceptor = CommonIntBlock(owner, "home_device_add", "other").apply { setCustomBehavior(false, 1) }
                service.addLogic(interceptor)
                service.executeBlock("home_device_add", Bundle().apply { putInt("count", 4); putInt("other", 9) })
                assertEquals(listOf<Int?>(3, 9), seen)

                // After the owner is destroyed, no block delivers the next event, so even a
                // freshly resumed observer receives nothing.
                owner.registry.currentState = Lifecycle.State.DESTROYED
                val later = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
                service.addDataObserver<Int?>("home_device_add", later) { seen.add(it) }
                service.executeBlock("home_device_add", Bundle().apply { putInt("count", 5) })
                assertEquals(listOf<Int?>(3, 9), seen)
                // The second owner is also moved to DESTROYED before the program closes.
                later.registry.currentState = Lifecycle.State.DESTROYED
            }
        }
    }
}
