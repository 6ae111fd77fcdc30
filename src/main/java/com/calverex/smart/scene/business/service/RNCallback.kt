/*
 * Callback that also exposes its wrapped target and RN-entry flag.
 */
package com.calverex.smart.scene.business.service

interface RNCallback: Callback {
    val actual: Callback
    val isEnterFromRN: Boolean
}
