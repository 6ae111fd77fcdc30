/*
 * Holds the close callback for the motion detection header row.
 */
package com.braderix.xplayer.widget.itemdelegate

data class DetectionHeaderModel(
    val onClose:()->Unit,
)
