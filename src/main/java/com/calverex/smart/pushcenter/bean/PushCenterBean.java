/*
 * Mutable holder whose setters store values as given, without checks, so fields stay null or false
 * until set. toString prints most fields but leaves out shake, wakeScreen, sound and
 * pushMarketingTrackBean.
 */
package com.calverex.smart.pushcenter.bean;

import com.calverex.smart.api.bean.PushImageInfoBean;

import java.util.Map;

/**
 * One push as the push center hands it to the spec registered for its message type: the text
 * shown, the link the notification opens, the device it is about, how it is played (shake, wake
 * the screen, sound), its picture, its extra values and whether it came over MQTT or an OS channel.
 */
public class PushCenterBean {
    private String msgId;
    private String messageType;
    private String title;
    private String content;
    private String link;
    /**
     * Kept as a string, so no unit or format is enforced here.
     */
    private String timestamp;
    private String devId;
    /**
     * These three mirror Media's shake, wakeup and sound, but are kept here as separate fields
     * instead of as a Media object.
     */
    private boolean shake;
    private boolean wakeScreen;
    private String sound;
    /**
     * Shows in toString only as far as PushImageInfoBean's own toString goes.
     */
    private PushImageInfoBean pic;
    /**
     * The setter keeps the caller's map itself, not a copy, so later changes to that map show
     * through getExtra.
     */
    private Map<String, Object> extra;
    /**
     * False both when unset and when the push came over an OS channel, so a bean that was never
     * marked reads as an OS-channel push.
     */
    private boolean fromMQTT;
    private PushMarketingTrackBean pushMarketingTrackBean;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isWakeScreen() {
        return wakeScreen;
    }

    public void setWakeScreen(boolean wakeScreen) {
        this.wakeScreen = wakeScreen;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public PushImageInfoBean getPic() {
        return pic;
    }

    public void setPic(PushImageInfoBean pic) {
        this.pic = pic;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public boolean isFromMQTT() {
        return fromMQTT;
    }

    public void setFromMQTT(boolean fromMQTT) {
        this.fromMQTT = fromMQTT;
    }

    /**
     * May be null, and toString never shows it.
     */
    public PushMarketingTrackBean getPushMarketingTrackBean() {
        return pushMarketingTrackBean;
    }

    public void setPushMarketingTrackBean(PushMarketingTrackBean pushMarketingTrackBean) {
        this.pushMarketingTrackBean = pushMarketingTrackBean;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as null, while pic and extra print through
        // their own toString, with a usual map printing as {key=value}.
        return "PushCenterBean{msgId='" + msgId + "', messageType='" + messageType + "', title='" + title
                + "', content='" + content + "', link='" + link + "', timestamp='" + timestamp
                + "', devId='" + devId + "', fromMQTT=" + fromMQTT + ", pic=" + pic + ", extra=" + extra + '}';
    }
}
