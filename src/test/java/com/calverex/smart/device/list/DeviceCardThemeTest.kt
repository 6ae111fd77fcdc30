package com.calverex.smart.device.list

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.devicecard.SmallCardShellLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The home theme the device cards look up (as the list's card delegates do): a small or large
 * card's shell takes the theme's card colour, another part is left as it is.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceCardThemeTest {

    @Test
    fun aCardShellTakesTheThemesCardColourAndOtherPartsKeepTheirs() = SmartProgram().use { p ->
        p.onMain {
            val theme = serviceOf<AbsHomeThemeService>()!!
            fun shell() = SmallCardShellLayout(p.app).apply {
                setBackgroundResource(com.calverex.smart.native_uibizcomponents.R.drawable.uibiz_device_card_small_bg)
            }
            val small = shell().also { theme.applyTheme(it, "device_card_s") }
            val large = shell().also { theme.applyTheme(it, "device_card_l") }
            val other = shell().also { theme.applyTheme(it, "scene_card") }
            assertEquals(ThingTheme.getB2(), small.backgroundTintList!!.defaultColor)
            assertEquals(ThingTheme.getB2(), large.backgroundTintList!!.defaultColor)
            assertNull(other.backgroundTintList)
        }
    }
}
