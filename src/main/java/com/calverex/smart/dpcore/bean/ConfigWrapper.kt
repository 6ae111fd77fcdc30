package com.calverex.smart.dpcore.bean

/** A provider's place in the template: its node's name, its parameters and the node itself. */
class ConfigWrapper @JvmOverloads constructor(
    val name: String? = null,
    val extParam: ExtParam? = null,
    val node: DSLTemplate.Config? = null
)
