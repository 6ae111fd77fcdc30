package com.calverex.smart.dpcore.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calverex.smart.dpcore.container.base.ThingDPCContainer

/**
 * The fragment a template's container lives in: the container, once made, follows the fragment's
 * lifecycle (created with it, told when its view is made, started, resumed, paused, stopped and
 * destroyed with it) and hears its activity results.
 */
open class BaseFragment : Fragment() {

    @JvmField
    var MTYDPCContainer: ThingDPCContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MTYDPCContainer?.onCreate(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MTYDPCContainer?.onViewCreated()
    }

    override fun onStart() {
        super.onStart()
        MTYDPCContainer?.onStart()
    }

    override fun onResume() {
        super.onResume()
        MTYDPCContainer?.onResume()
    }

    override fun onPause() {
        MTYDPCContainer?.onPause()
        super.onPause()
    }

    override fun onStop() {
        MTYDPCContainer?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        MTYDPCContainer?.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MTYDPCContainer?.onActivityResult(requestCode, resultCode, data)
    }
}
