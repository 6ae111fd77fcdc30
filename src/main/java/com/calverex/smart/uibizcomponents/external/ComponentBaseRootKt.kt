/*
 * Lets a property be declared as `val api by newCmpInstance<Api>(context, name)`, so the component
 * is created on first read rather than at declaration. The factories capture VA's KClass through
 * reified type parameters and wrap the optional fallback creators in an ApiFacade.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.MainThread
import kotlin.reflect.KProperty

/**
 * Property-delegate operator: each read of the delegated property returns the facade's value, so
 * resolution happens on the first access.
 */
inline operator fun <T> Facade<out T>.getValue(thisRef: Any?, property: KProperty<*>): T? = value

@MainThread
inline fun <reified VA : Any> newCmpInstance(
    context: Context,
    componentN: String,
    noinline nativeImplCreator: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int) -> VA)? = null
): ApiFacade<VA> = ApiFacade(context, componentN, VA::class, nativeImplCreator)

/**
 * Adds the template-aware creator; it is tried before nativeImplCreator when no service instance
 * is available.
 */
@MainThread
inline fun <reified VA : Any> newCmpInstance(
    context: Context,
    componentN: String,
    noinline nativeImplCreator: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int) -> VA)? = null,
    noinline nativeImplCreatorV1: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?) -> VA?)? = null
): ApiFacade<VA> = ApiFacade(context, componentN, VA::class, nativeImplCreator, nativeImplCreatorV1)
