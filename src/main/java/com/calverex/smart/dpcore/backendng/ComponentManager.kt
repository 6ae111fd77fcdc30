/*
 * Builds merged layout JSON by combining UI components with a DSL template through
 * ComponentUtils.mergeDSL, logging the merged text at info level before returning it. One overload
 * reads the template from an asset file and the component list by type; the other takes both
 * ready-made.
 */
package com.calverex.smart.dpcore.backendng

import android.content.Context
import com.calverex.smart.dpcore.backendng.bean.UIComponent
import com.calverex.smart.dpcore.backendng.utils.ComponentType
import com.calverex.smart.dpcore.backendng.utils.ComponentUtils
import com.calverex.smart.dpcore.backendng.utils.UIComponentUtils
import com.calverex.smart.dpcore.utils.TemplateUtils
import com.calverex.utilscore.logger.ThingLogUtil

/**
 * [ComponentManager]
 */
object ComponentManager {
    /**
     * Get old dsl and new ng merged dsl
     */
    @JvmStatic
    fun getMergedNGAndDSLJson(context: Context, assetFile: String, type: ComponentType): String {
        // A template that cannot be read becomes an empty string, so the merge still runs.
        val dslJson = TemplateUtils.getContent(context, assetFile) ?: ""
        val components = UIComponentUtils.getComponents(context, type)
        val mergeDSL = ComponentUtils.mergeDSL(components, dslJson)
        ThingLogUtil.i("ComponentManager", mergeDSL)
        return mergeDSL
    }

    /**
     * Get old dsl and new ng merged dsl
     */
    @JvmStatic
    fun getMergedNGAndDSLJson(jsonTemplate: String, ngComponents: ArrayList<UIComponent>): String {
        val mergeDSL = ComponentUtils.mergeDSL(ngComponents, jsonTemplate)
        ThingLogUtil.i("ComponentManager", mergeDSL)
        return mergeDSL
    }
}
