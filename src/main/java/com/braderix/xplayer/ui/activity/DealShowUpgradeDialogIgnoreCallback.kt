/*
 * Boolean callback that stores its argument as the configuration's ignoreUpdateInfo flag.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.base.XpConfigureManager

object DealShowUpgradeDialogIgnoreCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        XpConfigureManager.instance.ignoreUpdateInfo = p1
    }
}
