package com.calverex.smart.dpcore.container.base

import android.content.Intent
import androidx.fragment.app.Fragment

/** The host fragment's lifecycle as a container passes it on to its plugins and providers. */
interface IContainerLifecycle {
    fun onCreate(fragment: Fragment)

    fun onViewCreated()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
