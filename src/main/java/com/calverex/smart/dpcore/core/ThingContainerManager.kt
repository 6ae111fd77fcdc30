package com.calverex.smart.dpcore.core

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.ListContainer
import com.calverex.smart.dpcore.container.base.ThingDPCContainer
import com.calverex.smart.dpcore.core.loader.ProviderConfigLoader
import com.calverex.utilscore.logger.ThingLogUtil

/**
 * Makes a page's container from its template (JSON): the template's container node names the
 * container, whose class the provider config (thing_dpcprovider_config.json) gives beside the
 * providers'; a template without one, or with an unknown name, gets a plain list.
 */
object ThingContainerManager {
    private const val TAG = "ThingContainerManager"

    @JvmStatic
    fun getContainer(activity: Activity, templateName: String, template: String?): ThingDPCContainer? {
        if (template.isNullOrEmpty()) {
            ThingLogUtil.w(TAG, "no template: $templateName")
            return null
        }
        val dslTemplate = try {
            JSON.parseObject(template, DSLTemplate::class.java)
        } catch (e: Exception) {
            ThingLogUtil.e(TAG, "template $templateName unreadable", e)
            return null
        } ?: return null
        val className = dslTemplate.container?.name?.let { ProviderConfigLoader.getInstance().dpcProviders?.get(it) }
        val container = className?.let {
            try {
                activity.classLoader.loadClass(it).newInstance() as ThingDPCContainer
            } catch (e: Exception) {
                ThingLogUtil.e(TAG, "container $it of $templateName cannot be made", e)
                null
            }
        } ?: ListContainer()
        container.init(activity, dslTemplate)
        return container
    }
}
