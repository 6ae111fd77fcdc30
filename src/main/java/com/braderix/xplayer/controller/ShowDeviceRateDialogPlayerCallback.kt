/*
 * Rate dialog handler that calls PlayerHelper.handleRateConfirm only on confirm; the type and a
 * decline are ignored.
 */
package com.braderix.xplayer.controller

import com.braderix.xplayer.ui.helper.PlayerHelper

internal object ShowDeviceRateDialogPlayerCallback : ((Int, Boolean) -> Unit) {
    override fun invoke(type: Int, needRate: Boolean) {
        if (needRate) {
            PlayerHelper.handleRateConfirm()
        }
    }
}
