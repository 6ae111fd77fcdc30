package com.calverex.smart.rnplugin.trctscenepanelmanager.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogItem

/** What the scene panel module reads through: the current home, the scene SDK's services, and the panel's views of scenes and logs. */
class ScenePanelUtils {

    companion object {

        /** The app's current home; 0 when there is none. */
        fun getHomeId(): Long =
            MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)?.currentHomeId ?: 0L

        fun getSceneBaseService(): IBaseService =
            PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance().baseService()

        fun getSceneLogService(): ILogService =
            PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance().logService()

        /** A scene as the panel lists it; its icons are those of the devices it watches, an arrow, then those it acts on. */
        fun convertToSceneAndAuto(scene: NormalScene): SceneAndAutoBean = SceneAndAutoBean().apply {
            id = scene.id
            name = scene.name
            isEnabled = scene.isEnabled
            status = scene.status
            displayColor = scene.displayColor
            coverIcon = scene.coverIcon
            val conditions = scene.conditions.orEmpty().map { icon(SceneIcon.Type.CONDITION, it.entityId, it.isDevDelMark) }
            val actions = scene.actions.orEmpty().map { icon(SceneIcon.Type.ACTION, it.entityId, it.isDevDelMark) }
            icons = if (conditions.isEmpty()) actions
                else conditions + SceneIcon().apply { type = SceneIcon.Type.ARROW } + actions
        }

        /** One run of the log as the panel shows it. */
        fun convertToSceneLog(item: ExecuteLogItem): Map<String, Any?> = linkedMapOf(
            "eventId" to item.eventId,
            "sceneId" to item.ruleId,
            "sceneName" to item.ruleName,
            "execTime" to item.execTime,
            "execResult" to item.execResult,
            "execResultMsg" to item.execResultMsg,
        )

        /** One action of a run as the panel shows it: the log's name and icon of what acted, else the device's. */
        fun convertToSceneLogDetailBean(detail: ExecuteLogDetail): Map<String, Any?> {
            val device = detail.actionEntityId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }
            return linkedMapOf(
                "actionId" to detail.actionId,
                "actionEntityId" to detail.actionEntityId,
                "actionEntityName" to (detail.actionEntityName ?: device?.getName()),
                "actionEntityUrl" to (detail.actionEntityUrl ?: device?.getIconUrl()),
                "actionExecutor" to detail.actionExecutor,
                "execStatus" to detail.execStatus,
                "errorMsg" to detail.errorMsg,
            )
        }

        private fun icon(type: String, entityId: String?, removed: Boolean) = SceneIcon().apply {
            this.type = type
            url = entityId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it)?.getIconUrl() }
            setIsRemoved(removed)
        }
    }
}
