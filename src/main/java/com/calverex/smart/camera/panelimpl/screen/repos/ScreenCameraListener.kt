/*
 * Callback interface whose two methods both default to doing nothing, so an implementer overrides
 * only what it needs.
 */
package com.calverex.smart.camera.panelimpl.screen.repos

interface ScreenCameraListener {
    fun onPhoneNetworkAvailable() {}

    fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {}
}
