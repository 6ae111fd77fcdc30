package com.calverex.smart.scene.model.rn

/** What the page asks to clear of a device's actions kept without a gateway. */
class WithoutGatewayParamBean
