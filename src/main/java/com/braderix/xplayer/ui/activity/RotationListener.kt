/*
 * Sends each orientation value from the sensor straight to the activity; callbacks arrive only
 * while the listener is enabled.
 */
package com.braderix.xplayer.ui.activity

import android.content.Context
import android.view.OrientationEventListener

/** Forwards hardware orientation changes to the activity. */
class RotationListener(
    context: Context,
    private val activity: YRBaseXPlayerActivity<*>,
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        activity.handleSensorOrientation(orientation)
    }
}
