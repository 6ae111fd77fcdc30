/*
 * Keeps one instance in a nested holder class, which the JVM initialises on the first getInstance
 * call. managerInject asks PluginManager for ITRCTPanelManagerInject on every call instead of
 * caching it.
 */
package com.calverex.smart.trctpanelmanager.inject.api;

import com.calverex.sdk.core.PluginManager;

/**
 * 面板管理器注入服务实现
 */
public class TRCTPanelManagerInjectManager implements ITRCTPanelManagerInjectPlugin {

    private TRCTPanelManagerInjectManager(){

    }

    public static TRCTPanelManagerInjectManager getInstance() {
        return InnerTRCTPanelManagerInjectManager.mInstance;
    }

    public static class InnerTRCTPanelManagerInjectManager{
        private static final TRCTPanelManagerInjectManager mInstance = new TRCTPanelManagerInjectManager();

        private InnerTRCTPanelManagerInjectManager(){

        }
    }

    @Override
    public ITRCTPanelManagerInject managerInject() {
        return PluginManager.service(ITRCTPanelManagerInject.class);
    }
}
