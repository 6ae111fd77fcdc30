/*
 * Builds and returns a new YRCloudActiveDialog instance on each call.
 */
package com.braderix.xplayer.advertisement.dialog

fun createDialog(): YRCloudActiveDialog {
    return YRCloudActiveDialog()
}
