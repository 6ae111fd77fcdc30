/*
 * Mirrors the container's lifecycle, except onCreate, which gives the provider its context, its
 * container and its ExtParam. The context and the container may be null; the ExtParam may not.
 */
package com.calverex.smart.dpcore.provider.base

import android.content.Context
import android.content.Intent
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer

/** The lifecycle a container hands each of its providers. */
interface IProviderLifecycle {
    fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam)

    fun onViewCreated()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
