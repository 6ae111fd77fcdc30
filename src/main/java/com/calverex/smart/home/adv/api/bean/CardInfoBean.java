/*
 * Carries the descriptive data for one home card: identifiers, an entrance type, a link, UI info,
 * and optional payloads for particular card kinds. These payloads include dashboard data points, a
 * room-space panel, scene info and the AiThirdBudsDataBean headset data. The class only stores
 * values through plain getters and setters and validates nothing, so callers decide which payload
 * matters for a given card. Because it is Serializable, serializing an instance succeeds only if
 * every non-null nested object it holds is itself serializable.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean;
import com.calverex.smart.sdk.bean.UiInfo;

import java.io.Serializable;
import java.util.List;

public class CardInfoBean implements Serializable {

    /**
     * These are the allowed values for entranceType, but the setter does not check them. A fresh
     * instance reports 0, the same value as CARD_ENTRANCE_TYPE_MINI_APP, until setEntranceType is
     * called.
     */
    public static final int CARD_ENTRANCE_TYPE_MINI_APP = 0;
    public static final int CARD_ENTRANCE_TYPE_RN = 1;
    public static final int CARD_ENTRANCE_TYPE_APP = 2;
    public static final int CARD_ENTRANCE_TYPE_H5 = 3;

    /**
     * code, pid and link start as empty strings rather than null. Their setters still accept null,
     * so after a set the getters can return null.
     */
    private String code = "";
    private int entranceType;
    private String pid = "";
    private long i18nTime = 0L;

    /**
     * Unlike the string fields above, uiinfo and every payload field below default to null, so
     * readers must check them for null.
     */
    private UiInfo uiinfo = null;
    private String link = "";
    // highframe卡片的数据
    private List<DeviceDpDataCardBean> dataPointList;

    /**
     * IPC 设备信息
     */
    private String ipcDeviceInfo;
    /**
     * 卡片的描述
     */
    private String desc;
    /**
     * 起居空间信息面板数据
     */
    private RoomSpacePanel roomSpacePanel;
    /**
     * 小程序详情页数据
     */
    private String miniprogramDetail;
    /**
     * 玩偶设备相关数据
     */
    private String dollDeviceInfo;
    /**
     * ai耳机第三方信息数据，包含设备id，卡片名称，等信息
     */
    private AiThirdBudsDataBean aiHeadSetInfo;
    /**
     * 场景的数据
     */
    private SceneInfo sceneInfo;

    public AiThirdBudsDataBean getAiHeadSetInfo() {
        return aiHeadSetInfo;
    }

    public String getCode() {
        return code;
    }

    public List<DeviceDpDataCardBean> getDataPointList() {
        return dataPointList;
    }

    public String getDesc() {
        return desc;
    }

    public String getDollDeviceInfo() {
        return dollDeviceInfo;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public String getIpcDeviceInfo() {
        return ipcDeviceInfo;
    }

    public String getLink() {
        return link;
    }

    public String getMiniprogramDetail() {
        return miniprogramDetail;
    }

    public String getPid() {
        return pid;
    }

    public RoomSpacePanel getRoomSpacePanel() {
        return roomSpacePanel;
    }

    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public UiInfo getUiinfo() {
        return uiinfo;
    }

    public void setAiHeadSetInfo(AiThirdBudsDataBean aiHeadSetInfo) {
        this.aiHeadSetInfo = aiHeadSetInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDataPointList(List<DeviceDpDataCardBean> dataPointList) {
        this.dataPointList = dataPointList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDollDeviceInfo(String dollDeviceInfo) {
        this.dollDeviceInfo = dollDeviceInfo;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public void setIpcDeviceInfo(String ipcDeviceInfo) {
        this.ipcDeviceInfo = ipcDeviceInfo;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMiniprogramDetail(String miniprogramDetail) {
        this.miniprogramDetail = miniprogramDetail;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRoomSpacePanel(RoomSpacePanel roomSpacePanel) {
        this.roomSpacePanel = roomSpacePanel;
    }

    public void setSceneInfo(SceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    public void setUiinfo(UiInfo uiinfo) {
        this.uiinfo = uiinfo;
    }

    @Override
    public String toString() {
        // Prints every field, relying on each nested object's own toString; null fields print as
        // "null".
        return "CardInfoBean{" +
                "entranceType=" + entranceType +
                ", code='" + code + '\'' +
                ", pid='" + pid + '\'' +
                ", i18nTime=" + i18nTime +
                ", uiinfo=" + uiinfo +
                ", link='" + link + '\'' +
                ", dataPointList=" + dataPointList +
                ", ipcDeviceInfo='" + ipcDeviceInfo + '\'' +
                ", desc='" + desc + '\'' +
                ", roomSpacePanel=" + roomSpacePanel +
                ", miniprogramDetail='" + miniprogramDetail + '\'' +
                ", dollDeviceInfo='" + dollDeviceInfo + '\'' +
                ", aiHeadSetInfo=" + aiHeadSetInfo +
                ", sceneInfo=" + sceneInfo +
                '}';
    }
}
