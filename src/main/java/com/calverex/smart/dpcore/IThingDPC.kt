package com.calverex.smart.dpcore

import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.Node

/** What a page built from a template offers its host: its providers by node, and its reloads. */
interface IThingDPC {
    fun createProvider(name: String): AbstractDPCProvider?

    fun reloadContainer()

    fun reloadProviderByName(name: String)

    fun getProviders(node: Node): MutableList<ProviderWrapper>

    fun setProviders(node: Node, list: List<ProviderWrapper>)

    fun setProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>)
}
