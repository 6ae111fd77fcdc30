/*
 * Carries the close callback for the free cloud header row.
 */
package com.braderix.xplayer.widget.itemdelegate

data class FreeCloudHeaderModel(
    //关闭部分
    val onClose: () -> Unit
)
