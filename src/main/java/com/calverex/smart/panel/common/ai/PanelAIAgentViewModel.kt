/*
 * Turns product AI agent info into LiveData that drives a pull-down agent list, a floating agent
 * and navigation events. init stores the mini-app arguments and the info, then builds both
 * configs. The two disable callbacks later flip only the enabled flag of their config. A click
 * logs a stat event and posts a RouterEvent. init must run before any click, since the click path
 * reads lateinit fields.
 */
package com.calverex.smart.panel.common.ai

import android.net.Uri
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.panel.common.ai.utils.StatUtils

class PanelAIAgentViewModel : ViewModel() {

    val floatingAgentConfig: MutableLiveData<FloatingAgentConfig?> = MutableLiveData(null)
    val pullDownAgentsConfig: MutableLiveData<PullDownAgentsConfig?> = MutableLiveData(null)
    val routerEvent: MutableLiveData<RouterEvent?> = MutableLiveData(null)

    private lateinit var miniAppArgsParser: MiniAppArgsParser

    private lateinit var agentsInfo: ProductAIInfoBean

    private var floatingAgentDisabled = false

    private var pullDownAgentsDisabled = false

    fun init(
        miniAppArgs: MiniAppArgsParser,
        agentsInfo: ProductAIInfoBean
    ) {
        this.miniAppArgsParser = miniAppArgs
        this.agentsInfo = agentsInfo
        handleAIAgentsResult(agentsInfo)
    }

    @MainThread
    fun onAIAgentClick(agent: ProductAIAgentInfoBean) {
        StatUtils.event("thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ", miniAppArgsParser.originalArgs)
        openMiniApp(agent)
    }

    @MainThread
    fun onFloatingAgentDisabled(disabled: Boolean) {
        // Before init the config value is null, so ?.copy skips its argument and agentsInfo is
        // never read. Only the flag is kept, and init applies it later.
        if (floatingAgentDisabled != disabled) {
            floatingAgentDisabled = disabled
            // copy replaces only the first constructor value. For example, floatProject set,
            // floatEnabled 1 and disabled false give true, while floatEnabled 0 gives false
            // whatever disabled is.
            floatingAgentConfig.value =
                floatingAgentConfig.value?.copy(
                    agentsInfo.floatProject != null && agentsInfo.floatEnabled != 0 && !disabled
                )
        }
    }

    @MainThread
    fun onPullDownAgentDisabled(disabled: Boolean) {
        if (pullDownAgentsDisabled != disabled) {
            pullDownAgentsDisabled = disabled
            pullDownAgentsConfig.value = pullDownAgentsConfig.value?.copy(
                !disabled && !agentsInfo.projectList.isNullOrEmpty()
            )
        }
    }

    @MainThread
    private fun handleAIAgentsResult(agentsInfo: ProductAIInfoBean) {
        // An empty or null projectList always yields a disabled config, whatever the disable flag.
        pullDownAgentsConfig.value = if (!agentsInfo.projectList.isNullOrEmpty()) {
            PullDownAgentsConfig(
                !pullDownAgentsDisabled,
                agentsInfo.dropDownText, agentsInfo.projectList
            )
        } else {
            PullDownAgentsConfig(false)
        }

        floatingAgentConfig.value = if (agentsInfo.floatProject != null) {
            FloatingAgentConfig(
                agentsInfo.floatEnabled != 0 && !floatingAgentDisabled,
                agentsInfo.floatProject
            )
        } else {
            FloatingAgentConfig(false)
        }
    }

    private fun openMiniApp(data: ProductAIAgentInfoBean) {
        if (data.link.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString(
                "url",
                Uri.Builder().scheme("godzilla").authority(data.miniProgramId).toString()
            )
            bundle.putString("deviceId", miniAppArgsParser.deviceId)
            bundle.putString("pid", miniAppArgsParser.pid)
            bundle.putLong("homeId", miniAppArgsParser.homeId)
            bundle.putString("aiPtChannel", data.aiPtChannel)
            routerEvent.value = RouterEvent("miniApp", bundle)
        } else {
            // With a link, pid, homeId and deviceId are appended as query parameters, and any
            // parameters already in the link are kept.
            val builder = Uri.parse(data.link).buildUpon()
            builder.appendQueryParameter("pid", miniAppArgsParser.pid)
            builder.appendQueryParameter("homeId", miniAppArgsParser.homeId.toString())
            builder.appendQueryParameter("deviceId", miniAppArgsParser.deviceId)
            routerEvent.value = RouterEvent(builder.build().toString())
        }
    }
}
