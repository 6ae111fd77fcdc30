package com.calverex.smart.dpcore.bean

import com.calverex.smart.dpcore.utils.Node

/** A change of a node's providers asked for during a reload, kept until the reload ends. */
class CheckSetProviderWrapper(
    val node: Node,
    val list: List<ProviderWrapper>,
    val skipList: List<ProviderWrapper>
)
