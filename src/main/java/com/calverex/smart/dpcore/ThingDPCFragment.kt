/*
 * Hosts a template-driven container as a fragment's content: arguments set by one of the two
 * newInstance factories name either an asset file or a named JSON template, onAttach turns them
 * into a container through ThingContainerManager, and onCreateView returns that container's view.
 * Every provider and reload call is forwarded to the container, so onAttach must run before them;
 * until then, or when no usable arguments were given, they do nothing or return an empty list.
 */
package com.calverex.smart.dpcore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.core.ThingContainerManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.Node
import com.calverex.smart.dpcore.utils.TemplateUtils
import com.calverex.smart.dpcore.view.BaseFragment
import java.util.LinkedList

/**
 *[ThingDPCFragment]
 *
 * @constructor Create empty [ThingDPCFragment]
 */
open class ThingDPCFragment : BaseFragment(), IThingDPC {

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val assetPath = arguments?.getString(ASSET_FILE)
        val templateName = arguments?.getString(TEMPLATE_NAME)
        val template = arguments?.getString(TEMPLATE)
        // An asset path wins over the template pair when both are present; with neither, this
        // method leaves the container field unassigned.
        if (assetPath != null) {
            val content = TemplateUtils.getContent(context, assetPath)
            MTYDPCContainer = ThingContainerManager.getContainer(requireActivity(), assetPath, content)
        } else if (templateName != null && template != null) {
            MTYDPCContainer = ThingContainerManager.getContainer(requireActivity(), templateName, template)
        }
        // The subclass hook runs after the container is chosen, so it can already use it.
        onCustomAttach(context)
    }

    /**
     * Final so subclasses cannot replace the container's view; onCustomCreateView is their hook
     * and is called before the view is fetched.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        onCustomCreateView()
        // Yields null, meaning no view, when onAttach assigned no container.
        return MTYDPCContainer?.getView()
    }

    open fun onCustomAttach(context: Context) {
    }

    open fun onCustomCreateView() {
    }

    override fun createProvider(name: String): AbstractDPCProvider? = MTYDPCContainer?.createProvider(name)

    override fun reloadContainer() {
        MTYDPCContainer?.reloadContainer()
    }

    override fun reloadProviderByName(name: String) {
        MTYDPCContainer?.reloadProviderByName(name)
    }

    /**
     * Falls back to a new empty LinkedList, so callers get a mutable list even without a
     * container.
     */
    override fun getProviders(node: Node): MutableList<ProviderWrapper> = MTYDPCContainer?.getProviders(node) ?: LinkedList()

    override fun setProviders(node: Node, list: List<ProviderWrapper>) {
        MTYDPCContainer?.setProviders(node, list)
    }

    override fun setProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>) {
        MTYDPCContainer?.setProviders(node, list, skipList)
    }

    companion object {
        const val ASSET_FILE = "assetFile"
        const val TEMPLATE_NAME = "templateName"
        const val TEMPLATE = "template"


        /**
         * Create a new instance of [ThingDPCFragment] from an asset file
         */
        fun newInstance(assetFile: String): ThingDPCFragment {
            val fragment = ThingDPCFragment()
            val args = Bundle()
            args.putString(ASSET_FILE, assetFile)
            fragment.arguments = args
            return fragment
        }

        /**
         * Create a new instance of [ThingDPCFragment] from a named JSON template
         */
        fun newInstance(templateName: String, jsonTemplate: String): ThingDPCFragment {
            val fragment = ThingDPCFragment()
            val args = Bundle()
            args.putString(TEMPLATE_NAME, templateName)
            args.putString(TEMPLATE, jsonTemplate)
            fragment.arguments = args
            return fragment
        }
    }
}
