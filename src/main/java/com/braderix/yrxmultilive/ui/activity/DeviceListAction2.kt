package com.braderix.yrxmultilive.ui.activity

/**
 * No-op action, usable wherever a non-null callback is required.
 */
internal class DeviceListAction2 : () -> Unit {
    override fun invoke() {
    }
}
