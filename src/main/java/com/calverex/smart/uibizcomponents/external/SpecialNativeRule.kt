package com.calverex.smart.uibizcomponents.external

/**
 * SpecialNativeRule
 * ---------------------------------------------
 * 实现此接口，你可以指定某些模板在渲染的时候，在哪些特定场景下使用原生组件。
 *
 */
interface SpecialNativeRule {
    /**
     * 是否是特定模板特定场景使用原生组件。
     */
    fun isSpecialNativeRule(componentName: String, templateNo: Int? = null): Boolean

    /**
     * 如果在有意义的组件号码范围中使用原生组件，提供以ThingRoomRuleConfigurator中定义好的各组件名称
     * ConfiguratorBody，CMPTitle等等大写开头字段。
     * @return 特定场景使用原生组件
     */
    fun provideNativeComponentNames(): List<String>?
}
