/*
 * Boolean callback with an empty body; the "can" argument is ignored.
 */
package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述空实现
 */
internal object YRP2PLivePlayerActivitySetupControlPanelWhiteLightSettingListener1_1 : Function1<Boolean, Unit> {
    override fun invoke(can: Boolean) {}
}
