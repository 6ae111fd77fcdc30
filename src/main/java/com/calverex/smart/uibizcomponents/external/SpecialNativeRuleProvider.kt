/*
 * Keeps a list of SpecialNativeRule objects, held by the implementer, and reports whether any of
 * them selects a native component for a component name and template number. Registration skips a
 * rule equal to one already in the list.
 */
package com.calverex.smart.uibizcomponents.external

/**
 * SpecialNativeRuleProvider
 * ---------------------------------------------
 * @see SpecialNativeRule
 */
interface SpecialNativeRuleProvider {
    /**
     * 已注册的特定场景的自定义原生组件规则
     */
    val specialNativeRules: MutableList<SpecialNativeRule>

    /**
     * 是否是特定模板特定场景使用原生组件。只要有一个 Rule 成立，即为true。
     */
    fun isSpecialNativeRule(componentName: String, templateNo: Int? = null): Boolean {
        if (specialNativeRules.isEmpty()) {
            return false
        }
        // Stops at the first rule that returns true.
        return specialNativeRules.any { it.isSpecialNativeRule(componentName, templateNo) }
    }

    /**
     * 注册特定场景的自定义原生组件规则
     * @see SpecialNativeRule
     */
    fun registerSpecialNativeRule(rule: SpecialNativeRule) {
        if (specialNativeRules.contains(rule)) {
            return
        }
        specialNativeRules.add(rule)
    }

    /**
     * 注销特定场景的自定义原生组件规则
     */
    fun unregisterSpecialNativeRule(rule: SpecialNativeRule) {
        specialNativeRules.remove(rule)
    }
}
