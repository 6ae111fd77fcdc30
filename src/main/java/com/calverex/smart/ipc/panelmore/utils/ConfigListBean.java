package com.calverex.smart.ipc.panelmore.utils;

import java.util.List;

/** configList.json: the camera settings rows in the order to show them, each by its type, with the types bound to a placeholder. */
public class ConfigListBean {

    private List<CameraSettingIndexBean> cameraSettingIndex;

    public List<CameraSettingIndexBean> getCameraSettingIndex() {
        return cameraSettingIndex;
    }

    public void setCameraSettingIndex(List<CameraSettingIndexBean> cameraSettingIndex) {
        this.cameraSettingIndex = cameraSettingIndex;
    }

    public static class CameraSettingIndexBean {

        private String type;
        private List<String> bindTypes;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getBindTypes() {
            return bindTypes;
        }

        public void setBindTypes(List<String> bindTypes) {
            this.bindTypes = bindTypes;
        }
    }
}
