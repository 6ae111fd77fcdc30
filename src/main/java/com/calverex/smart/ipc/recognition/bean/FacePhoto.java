/*
 * AIBusiness.getUnConfirmFaceList asks for a list of this type, and FaceAddPresenter hands that
 * list (an empty one for a null answer) to AddFaceModel.initFaceList.
 */
package com.calverex.smart.ipc.recognition.bean;

/** A face a camera saw that nobody confirmed yet: the scene and the face pictures, when (seconds) and which camera. */
public class FacePhoto {
    private String id;
    private String scenePath;
    private String facePath;
    /**
     * Seconds as text, unlike FaceRecordBean's int createTime; WidgetUtil.parseTime takes an int,
     * so parse it first.
     */
    private String createTime;
    private String devName;
    /**
     * Untyped: WidgetUtil.setDecryptImage uses it only when it is a Map holding a "key".
     */
    private Object encryption;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScenePath() {
        return scenePath;
    }

    public void setScenePath(String scenePath) {
        this.scenePath = scenePath;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public Object getEncryption() {
        return encryption;
    }

    public void setEncryption(Object encryption) {
        this.encryption = encryption;
    }
}
