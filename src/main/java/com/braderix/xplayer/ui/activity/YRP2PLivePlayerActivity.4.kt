package com.braderix.xplayer.ui.activity

import android.view.View
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.ActivityYrXplayerP2pLivePlayerBinding

// This file is an excerpt of YRP2PLivePlayerActivity. It covers the navigation bar setup,
// saving the preview picture and the playback speed dialog.
// Members used here, declared in other parts:
//   private fun requestPlaySpeedP2P(deviceId: String, speed: Float, callback: (Any?) -> Unit)
//   fun setNavShareVisible(show: Boolean)
open class YRP2PLivePlayerActivity : YRBaseP2PPlayerActivity<ActivityYrXplayerP2pLivePlayerBinding>() {

    private fun setupNavigationBar() {
        binding.navigationBar.setNavLeftIcon(R.drawable.xp_ic_nav_return)
        binding.navigationBar.setNavText(deviceName)
        // Share shows only for the owner in portrait; the share and right actions are also ignored
        // in landscape.
        setNavShareVisible(checkIsOwner() && !checkIsLandSpace())
        binding.navigationBar.setListener { s ->
            when (s) {
                "nav_left" -> finishPage("navigation bar return")
                "nav_share" -> if (!checkIsLandSpace()) {
                    openDeviceSetting(6)
                }

                "nav_right" -> if (!checkIsLandSpace()) {
                    openDeviceSetting(1)
                }
            }
        }
        binding.landscapeNavigationBar.setNavLeftIcon(R.drawable.xp_ic_nav_return_white)
        binding.landscapeNavigationBar.setNavText(deviceName)
        binding.landscapeNavigationBar.setNavTextColor(this.getColor(R.color.theme_white))
        binding.landscapeNavigationBar.setNavRightVisibility(View.GONE)
        // In landscape only the left action is handled, and it returns to portrait instead of
        // closing the page.
        binding.landscapeNavigationBar.setListener { action ->
            if (action == "nav_left") {
                // Switch to portrait.
                setPortraitOrientation(true)
            }
        }
    }
    
    private fun savePreviewPicture(next: (Any?) -> Unit) {
        // When checkIsEnable() is false, next still runs, with null, so callers always get a
        // result.
        if (!checkIsEnable()) {
            next.invoke(null)
            return
        }
        p2pPlayerComponent.capturePreviewPicture(deviceUuid, true, object : PreviewPictureCallback{
            override fun onResult(success: Boolean, data: Any?) {
                // Passes data on whatever success says; a failed capture may give null.
                next(data)
            }
        })
    }

    /**
     * Opens the speed dialog at curSpeed, then sends the picked speed to the device over P2P.
     */
    fun handleOnSpeedDialog(curSpeed: Float) {
        showPlaySpeedDialog(curSpeed) { model ->
            val isPaidModelChanged =
                checkPlaySpeedChanged() && !checkPlaySpeedChanged(model.speed)
            requestPlaySpeedP2P(
                deviceUuid,
                model.speed,
                PlaySpeedCallback(isPaidModelChanged, this)
            )
        }
    }

}
