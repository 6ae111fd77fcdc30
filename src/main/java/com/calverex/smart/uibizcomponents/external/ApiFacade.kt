/*
 * Lazily resolves a component that implements the API type VA and caches it. On first read,
 * getValue asks the registered AbsUiBizCmpService for an instance. If no service is registered or
 * it returns null, getValue falls back to the template-aware creator and then to the plain
 * creator. A non-null result is cached and never rebuilt, but a null result is not cached, so
 * every later getValue repeats the whole lookup.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import kotlin.reflect.KClass

class ApiFacade<VA : Any>(
    private val context: Context,
    private val componentName: String,
    private val viewApiClass: KClass<VA>,
    private val nativeImplCreator: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int) -> VA)? = null
) : Facade<VA> {

    /**
     * Cached instance from whichever path succeeded first; isInitialized reports whether it is
     * set.
     */
    private var component: VA? = null

    /**
     * Only the secondary constructor sets this, so instances built through the primary constructor
     * never use the template-aware path.
     */
    private var nativeImplCreatorV1: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int, cmpSpecificNo: Int?) -> VA?)? = null

    /**
     * The four-argument newCmpInstance overload calls this constructor to supply the creator that
     * receives a template number.
     */
    constructor(context: Context, componentName: String, viewApiClass: KClass<VA>, nativeImplCreator: ((context: Context, attrs: AttributeSet?, defStyleAttr: Int) -> VA)? = null, nativeImplCreatorV1: ((Context, AttributeSet?, Int, Int?) -> VA?)? = null) : this(context, componentName, viewApiClass, nativeImplCreator) {
        this.nativeImplCreatorV1 = nativeImplCreatorV1
    }

    override fun getValue(): VA? {
        if (component == null) {
            val absUiBizCmpService =
                MicroContext.findServiceByInterface<AbsUiBizCmpService>(
                    AbsUiBizCmpService::class.java.name
                )
            // The service result wins; the elvis block runs both when the service is absent and
            // when it returns null for this name.
            component = absUiBizCmpService?.newUiBizComponent(
                context, componentName, viewApiClass.java
            ) ?: kotlin.run {
                var subComponent: VA? = null
                nativeImplCreatorV1?.let {
                    // The template number found for this component name is passed as
                    // cmpSpecificNo, so one creator can build different layouts per template.
                    val templateNo = TemplateUtils.getTemplateNo(context, componentName)
                    LogUtil.i("ApiFacade", "component: $componentName, templateNo: $templateNo use nativeImplCreatorV1. return ${viewApiClass.java.name}")
                    subComponent = it.invoke(context, null, 0, templateNo)
                    // For names that FacadeUiConfigLoader.isUnSpecifiedStyleComp flags, a
                    // NativeCmpBaseContainer result is marked empty and set GONE; other types are
                    // returned untouched.
                    if (FacadeUiConfigLoader.isUnSpecifiedStyleComp(componentName)) {
                        (subComponent as? NativeCmpBaseContainer)?.let {
                            it.setEmptyView(true)
                            it.visibility = View.GONE
                        }
                    }
                }
                nativeImplCreator?.let {
                    // The plain creator runs only when the template-aware creator is missing or
                    // returned null. For example, if V1 yields null, the three-argument creator is
                    // invoked instead.
                    if (subComponent == null) {
                        LogUtil.i("ApiFacade", "component: $componentName use nativeImplCreator. return ${viewApiClass.java.name}")
                        subComponent = it.invoke(context, null, 0)
                        if (FacadeUiConfigLoader.isUnSpecifiedStyleComp(componentName)) {
                            (subComponent as? NativeCmpBaseContainer)?.let {
                                it.setEmptyView(true)
                                it.visibility = View.GONE
                            }
                        }
                    }
                }
                subComponent
            }
        }
        return component
    }

    override fun isInitialized() = component != null
}
