/*
 * Callback that stores the Boolean it receives as the shared configuration's ignoreUpdateInfo
 * flag, replacing the previous value.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.base.XpConfigureManager

object DealShowUpgradeDialogSave : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        XpConfigureManager.instance.ignoreUpdateInfo = value
    }
}
