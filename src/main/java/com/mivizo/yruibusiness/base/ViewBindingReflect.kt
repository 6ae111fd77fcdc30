/*
 * Climbs the owner's class chain for the first generic superclass argument that is a ViewBinding
 * class, then calls that class's static inflate by reflection; activities use the inflater-only
 * form, fragments the form with a parent, and both throw when no binding type is found.
 */
package com.mivizo.yruibusiness.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding that a screen names as its type argument (`BaseComponentActivity<XBinding>`),
 * through the binding class's generated static `inflate` method.
 */
internal object ViewBindingReflect {

    private fun bindingClass(owner: Class<*>): Class<*> {
        var cls: Class<*>? = owner
        while (cls != null && cls != Any::class.java) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType) {
                // Only concrete classes match; a type variable such as VB in a still-generic
                // subclass is no Class, so it is skipped and the search climbs one class higher.
                type.actualTypeArguments.forEach { arg ->
                    if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) return arg
                }
            }
            cls = cls.superclass
        }
        throw IllegalStateException("${owner.name} names no ViewBinding type argument")
    }

    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflate(owner: Any, inflater: LayoutInflater): VB =
        bindingClass(owner.javaClass).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, inflater) as VB

    /**
     * attachToParent is passed as false, so the container only supplies layout params and the
     * fragment manager adds the view itself.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB =
        bindingClass(owner.javaClass)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, false) as VB
}
