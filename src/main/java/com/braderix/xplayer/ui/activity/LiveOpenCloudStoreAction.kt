/*
 * No-argument action that asks the held activity to open its cloud store.
 */
package com.braderix.xplayer.ui.activity

internal class LiveOpenCloudStoreAction(private val activity: YRLivePlayerActivity) : () -> Unit {
            override fun invoke() {
                activity.openCloudStore()
            }
        }
