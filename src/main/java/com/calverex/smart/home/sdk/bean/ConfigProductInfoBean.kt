package com.calverex.smart.home.sdk.bean

import java.io.Serializable

/** The pairing info of a product (by its id, a device's uuid or mac) from the cloud; no member of it is read yet. */
class ConfigProductInfoBean : Serializable
