/*
 * An abstract ComponentStub subclass that carries a delegate of type T and the component name this
 * stub stands for. Subclasses build the native fallback by implementing makeNativeImplCreator. By
 * default, makeNativeImplCreatorV1 ignores the template number and forwards to it, so the two
 * signatures match the creator lambdas that ApiFacade accepts.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes

/**
 * 组件名优先取XML属性`componentName`，否则使用构造参数`componentName`。
 */
abstract class ComponentBaseRoot<T : Any?> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0,
    componentName: String = ""
) : ComponentStub(context, attrs, defStyleAttr) {

    /**
     * Held strongly, unlike the weak delegate-view reference kept by ComponentStub.
     */
    private var delegate: T? = null

    fun getDelegate() = delegate

    fun setDelegate(delegate: T?) {
        this.delegate = delegate
    }

    var attrComponentN: String

    init {
        // When attrs is null or lacks componentName, getString returns null and the constructor
        // argument is used, which defaults to "".
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ComponentBaseRoot)
        attrComponentN =
            attributes.getString(R.styleable.ComponentBaseRoot_componentName) ?: componentName
        // The TypedArray is returned to the pool right after the one read it is needed for.
        attributes.recycle()
    }

    /**
     * Override this to build a different implementation per cmpSpecificNo; by default that number
     * is discarded.
     */
    open fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
        cmpSpecificNo: Int?
    ): T {
        return makeNativeImplCreator(context, attrs, defStyleAttr)
    }

    abstract fun makeNativeImplCreator(context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0): T
}
