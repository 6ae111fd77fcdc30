/*
 * Base activity for guide screens that reads the pid extra from the launching intent and attaches
 * it to statistics events sent on start and on destroy, skipped when statService is null.
 */
package com.calverex.smart.panel.common.guide

import androidx.appcompat.app.AppCompatActivity
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.panel.common.stat.statService

abstract class BaseGuideActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PID = "pid"
    }

    // 以普通平板形式展示时返回安全区域尺寸，否则返回 null
    fun calculatePanelWidth(): IntArray? {
        val area = if (LargeScreen.showAsNormalPad(this)) {
            LargeScreen.getSafeAreaSize(this)
        } else null
        return area
    }

    /**
     * Read lazily on first use, after the intent is set, and a missing extra becomes an empty
     * string.
     */
    val pid: String by lazy {
        intent.getStringExtra(EXTRA_PID) ?: ""
    }

    override fun onStart() {
        super.onStart()
        statService?.event("thing_bSattzapjruDEvQg7Ta7wj4nnkxlzFgZ", mapOf("pid" to pid))
    }

    override fun onDestroy() {
        super.onDestroy()
        statService?.event("thing_6QcAWPL0hjbsGaJaFJFMLdZxo6DS0dt6", mapOf("pid" to pid))
    }
}
