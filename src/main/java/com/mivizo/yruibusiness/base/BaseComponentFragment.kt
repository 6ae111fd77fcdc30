package com.mivizo.yruibusiness.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.mivizo.yruibusiness.utils.LoadingBuilder
import com.mivizo.yruibusiness.utils.LoadingFactory

/**
 * Base fragment of the UI kit: inflates the ViewBinding named by the type argument as its view, then
 * calls [onViewCreated] with the root; shows the app's loading dialog over its activity.
 */
abstract class BaseComponentFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    @get:JvmName("binding")
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is used outside the view's lifetime")

    fun getBinding(): VB = binding

    private val loadingFactory: LoadingFactory by lazy(LazyThreadSafetyMode.NONE) { LoadingBuilder.create() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ViewBindingReflect.inflate(this, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /** Called once the binding's root is this fragment's view. */
    open fun onViewCreated(root: View) {
    }

    override fun onDestroyView() {
        loadingFactory.dismiss(0)
        super.onDestroyView()
        _binding = null
    }

    open fun showLoading() {
        val act = activity ?: return
        if (act.isFinishing || act.isDestroyed) return
        loadingFactory.show(act, "")
    }

    open fun hideLoading() {
        loadingFactory.dismiss(0)
    }
}
