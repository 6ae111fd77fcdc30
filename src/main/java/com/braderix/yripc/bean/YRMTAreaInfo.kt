/*
 * Mutable data holder pairing an optional AreaRect array with hMaxSteps, vMaxSteps, an optional
 * SoundDetectLevel and a boolean state.
 */
package com.braderix.yripc.bean

import com.dorbevo.sdk.device.bean.AreaRect
import com.dorbevo.sdk.device.bean.SoundDetectLevel

data class YRMTAreaInfo(var areas: Array<AreaRect>?,
                      var hMaxSteps: Int,
                      var vMaxSteps: Int,
                      var level: SoundDetectLevel?,
                      var state: Boolean)
