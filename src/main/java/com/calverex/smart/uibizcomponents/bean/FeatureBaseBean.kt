package com.calverex.smart.uibizcomponents.bean

/** The base of a component's feature bean: what a component (native or template) is configured to show. */
open class FeatureBaseBean
