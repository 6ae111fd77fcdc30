package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** A pairing kit answer from the cloud (ActivatorBusiness); no member of it is read yet. */
class GatewayPropertyBean : Serializable
