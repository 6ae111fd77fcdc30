package com.calverex.smart.plugin.tunipanelagentmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunipanelagentmanager.bean.AgentEnableBean;

/**
 * Bridge API that lets a panel turn its AI agent entry points on or off.
 */
public interface ITUNIPanelAgentManagerSpec {

    /**
     * 启用或禁用面板智能体
     * @apiName enablePanelAgent
     * @apiDescription enable or disable panel agent
     * @param params agent enable bean with enableDrop and enableFloat
     * @param success result callback
     * @param fail error callback
     */
    void enablePanelAgent(@NonNull AgentEnableBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
