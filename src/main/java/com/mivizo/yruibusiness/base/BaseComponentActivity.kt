package com.mivizo.yruibusiness.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.mivizo.yruibusiness.utils.LoadingBuilder
import com.mivizo.yruibusiness.utils.LoadingFactory

/**
 * Base screen of the UI kit: inflates the ViewBinding named by the type argument as the content view,
 * then calls [onViewCreated]; shows the app's loading dialog; calls [onDestroySafe] once when the
 * screen goes away.
 */
abstract class BaseComponentActivity<VB : ViewBinding> : AppCompatActivity() {

    private var _binding: VB? = null

    @get:JvmName("binding")
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is used before onCreate")

    fun getBinding(): VB = binding

    private val loadingFactory: LoadingFactory by lazy(LazyThreadSafetyMode.NONE) { LoadingBuilder.create() }

    private var destroyedSafe = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ViewBindingReflect.inflate(this, layoutInflater)
        setContentView(binding.root)
        onViewCreated(savedInstanceState)
    }

    /** Called once the binding is the content view. */
    open fun onViewCreated(savedInstanceState: Bundle?) {
    }

    /** Called once, when the screen is finishing or destroyed. */
    open fun onDestroySafe() {
    }

    override fun onPause() {
        super.onPause()
        if (isFinishing) callDestroySafe()
    }

    override fun onDestroy() {
        callDestroySafe()
        loadingFactory.dismiss(0)
        super.onDestroy()
    }

    private fun callDestroySafe() {
        if (destroyedSafe) return
        destroyedSafe = true
        onDestroySafe()
    }

    open fun showLoading() {
        if (isFinishing || isDestroyed) return
        loadingFactory.show(this, "")
    }

    open fun hideLoading() {
        dismissLoading(0)
    }

    /** Hides the loading dialog, after [delay] milliseconds when it is above 0. */
    open fun dismissLoading(delay: Int = 0) {
        loadingFactory.dismiss(delay)
    }

    open fun showLoadingDialog() = showLoading()

    open fun dismissLoadingDialog() = dismissLoading(0)

    open fun loadingStart() = showLoading()

    open fun loadingStop() = dismissLoading(0)

    open fun enterLoading() = showLoading()

    open fun exitLoading() = dismissLoading(0)

    fun getActivity(): android.app.Activity = this

    /** Lets the user close the loading dialog that is showing with the back key. */
    open fun setLoadingCancelEnable() {
        loadingFactory.setCancelable(true)
    }
}
