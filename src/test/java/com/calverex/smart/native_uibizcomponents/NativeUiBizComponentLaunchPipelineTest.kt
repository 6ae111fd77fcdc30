package com.calverex.smart.native_uibizcomponents

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.utils.ThingDimenUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The program's start runs the UI components' start pipeline: a component's corner written as a theme
 * expression is then worked out from the theme's sizes (P6 is 16dp), in dp as the containers take it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NativeUiBizComponentLaunchPipelineTest {

    @Test
    fun theStartSetsTheDimenCalculationTheComponentsCornersUse() = SmartProgram().use { p ->
        p.onMain {
            assertEquals(28f, ThingDimenUtils.getCorner("@Corner(P6+12)"), 0.01f)
            assertEquals(12f, ThingDimenUtils.getCorner("@Corner(0.5T4.h+12)"), 0.01f)
        }
        Unit
    }
}
