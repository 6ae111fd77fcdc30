package com.calverex.smart.ipc.panel.api.bean;

import java.util.List;

/** A camera's cloud AI service: whether the camera has it, and the state of each of its settings. */
public class IPCServiceConfigBean {
    private boolean hadService;
    private List<ConfigItem> configItemList;

    public boolean isHadService() {
        return hadService;
    }

    public void setHadService(boolean hadService) {
        this.hadService = hadService;
    }

    public List<ConfigItem> getConfigItemList() {
        return configItemList;
    }

    public void setConfigItemList(List<ConfigItem> configItemList) {
        this.configItemList = configItemList;
    }

    /** One setting of the service: its code and its state (1 on). */
    public static class ConfigItem {
        private String configCode;
        private int configState;

        public String getConfigCode() {
            return configCode;
        }

        public void setConfigCode(String configCode) {
            this.configCode = configCode;
        }

        public int getConfigState() {
            return configState;
        }

        public void setConfigState(int configState) {
            this.configState = configState;
        }
    }
}
