/*
 * Reflectively binds a view to a ViewBinding class and caches the binding in the view's tag.
 */
package com.dylanc.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 获取 ViewBinding 实例扩展方法
 *
 * 使用反射 ，方便使用调用，有二次调用风险,使用的地方建议全局只拿一次合理使用缓存
 */
inline fun <reified VB : ViewBinding> View.getBinding(): VB {
    return this.getBinding(VB::class.java)
}

fun <VB : ViewBinding> View.getBinding(clazz: Class<VB>): VB {
    // Int.MIN_VALUE is the tag key; when nothing is stored there, the static bind(View) is invoked
    // and its result stored before returning.
    return getTag(Int.MIN_VALUE) as? VB ?: clazz.getMethod(
        "bind",
        View::class.java
    ).invoke(
        null, this
    ).also { setTag(Int.MIN_VALUE, it) }
            as VB
}
