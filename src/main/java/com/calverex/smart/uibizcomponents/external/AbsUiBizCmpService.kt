/*
 * Declares the abstract service contract that ApiFacade looks up through MicroContext, keyed by
 * this class's fully qualified name, to build UI business components by component name.
 * Implementations also answer template and feature-bean queries and keep a registry from component
 * names to implementation classes.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

abstract class AbsUiBizCmpService : MicroService(), SpecialNativeRuleProvider {

    abstract fun isTemplateImpl(context: Context, componentName: String): Boolean

    /**
     * 按组件名创建实现了[interfaceClz]的UI业务组件。
     */
    abstract fun <T> newUiBizComponent(
        context: Context, componentName: String,
        interfaceClz: Class<T>
    ): T?

    abstract fun <T : FeatureBaseBean?> getFeatureBean(
        context: Context,
        componentName: String,
        featureClz: Class<T>
    ): T?

    abstract fun getAllTemplateCustomConfig(customConfig : Map<String, String>?) : Map<String, String>?

    abstract fun registerUiBizComponent(
        componentN: String,
        componentClz: String
    )

    /**
     * Overload of the string form that takes the implementation as a Class object instead of a
     * class name.
     */
    abstract fun registerUiBizComponent(
        componentN: String,
        componentClz: Class<*>
    )
}
