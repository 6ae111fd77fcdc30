package com.braderix.xplayer.ui.activity

/**
 * Same action as PlayerCenterControlView1_1: opens the cloud store.
 */
internal class PlayerCenterControlView1_2(private val activity: YRLivePlayerActivity) : () -> Unit {
            override fun invoke() {
                activity.openCloudStore()
            }
        }
