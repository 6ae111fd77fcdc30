package com.calverex.smart.dpcore.bean

import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/** A provider as a container's node lists it, with its name, parameters and template node. */
class ProviderWrapper @JvmOverloads constructor(
    val name: String,
    val provider: AbstractDPCProvider,
    val extParam: ExtParam? = null,
    val node: DSLTemplate.Config? = null
)
