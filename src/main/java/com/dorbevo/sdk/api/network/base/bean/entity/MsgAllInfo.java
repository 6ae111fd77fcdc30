/*
 * Holds one flat record of message fields, each with a plain getter and setter, and turns it into
 * narrower message objects. Each obtain method builds a new target object and copies a fixed
 * subset of fields into it through the getters. This lets one populated instance feed any of the
 * ten projections. After a call, the record and its result share no mutable state, because every
 * copied field is a primitive or an immutable String. Fields never set keep their Java defaults,
 * null for Strings and zero for numbers, and those defaults are copied as they are.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgAllInfo {

    private String account;

    /**
     * battery_level is an int, so a value that was never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int battery_level;

    private String content;

    private String device;

    private String device_name;

    private int duration;

    /**
     * expire_date is a long, unlike the other numeric fields, and is passed unchanged to the
     * free-trial storage projection.
     */
    private long expire_date;

    private String feed_type_name;

    private int feedback_status;

    private int file_time;

    private int id;

    private String login_ip;

    /**
     * msg and content are separate fields. The feedback projection copies both, while the active
     * projection writes content into its target's msg.
     */
    private String msg;

    private String name;

    private String nickname;

    private String order_id;

    private String pack_name;

    private String phone_brand;

    private String phone_code;

    private String pro_model;

    private String puuid;

    private String region;

    private int share_id;

    /**
     * share_status is a double although share_id is an int, and the general projection copies it
     * without rounding.
     */
    private double share_status;

    private int status;

    private String time_unit;

    /**
     * uid is read by three projections: feedback, free-trial storage and order.
     */
    private int uid;

    private String url;

    /**
     * uuid is copied into the battery, device-bound and free-trial storage projections.
     */
    private String uuid;


    public String getAccount() {
        return this.account;
    }

    public int getBattery_level() {
        return this.battery_level;
    }

    public String getContent() {
        return this.content;
    }

    public String getDevice() {
        return this.device;
    }

    public String getDevice_name() {
        return this.device_name;
    }

    public int getDuration() {
        return this.duration;
    }

    public long getExpire_date() {
        return this.expire_date;
    }

    public String getFeed_type_name() {
        return this.feed_type_name;
    }

    public int getFeedback_status() {
        return this.feedback_status;
    }

    public int getFile_time() {
        return this.file_time;
    }

    public int getId() {
        return this.id;
    }

    public String getLogin_ip() {
        return this.login_ip;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public String getPack_name() {
        return this.pack_name;
    }

    public String getPhone_brand() {
        return this.phone_brand;
    }

    public String getPhone_code() {
        return this.phone_code;
    }

    public String getPro_model() {
        return this.pro_model;
    }

    public String getPuuid() {
        return this.puuid;
    }

    public String getRegion() {
        return this.region;
    }

    public int getShare_id() {
        return this.share_id;
    }

    public double getShare_status() {
        return this.share_status;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTime_unit() {
        return this.time_unit;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Copies id, status and url as they are, but fills the target's msg from content rather than
     * from this record's msg field.
     */
    public MsgActiveInfo obtainMsgActiveInfo() {
        MsgActiveInfo msgActiveInfo = new MsgActiveInfo();
        msgActiveInfo.setId(getId());
        msgActiveInfo.setStatus(getStatus());
        msgActiveInfo.setUrl(getUrl());
        msgActiveInfo.setMsg(getContent());
        return msgActiveInfo;
    }

    /**
     * Copies uuid, name and battery_level, and builds a fresh object on each call.
     */
    public MsgBatteryInfo obtainMsgBatteryInfo() {
        MsgBatteryInfo msgBatteryInfo = new MsgBatteryInfo();
        msgBatteryInfo.setUuid(getUuid());
        msgBatteryInfo.setName(getName());
        msgBatteryInfo.setBattery_level(getBattery_level());
        return msgBatteryInfo;
    }

    /**
     * Copies the five identity fields uuid, account, nickname, puuid and region. No other
     * projection reads region or puuid.
     */
    public MsgDeviceBoundInfo obtainMsgDeviceBoundInfo() {
        MsgDeviceBoundInfo msgDeviceBoundInfo = new MsgDeviceBoundInfo();
        msgDeviceBoundInfo.setUuid(getUuid());
        msgDeviceBoundInfo.setAccount(getAccount());
        msgDeviceBoundInfo.setNickname(getNickname());
        msgDeviceBoundInfo.setPuuid(getPuuid());
        msgDeviceBoundInfo.setRegion(getRegion());
        return msgDeviceBoundInfo;
    }

    /**
     * Copies six fields, including both content and msg, so this is the only projection that
     * carries both texts.
     */
    public MsgFeedbackInfo obtainMsgFeedbackInfo() {
        MsgFeedbackInfo msgFeedbackInfo = new MsgFeedbackInfo();
        msgFeedbackInfo.setUid(getUid());
        msgFeedbackInfo.setContent(getContent());
        msgFeedbackInfo.setFeedback_status(getFeedback_status());
        msgFeedbackInfo.setPro_model(getPro_model());
        msgFeedbackInfo.setFeed_type_name(getFeed_type_name());
        msgFeedbackInfo.setMsg(getMsg());
        return msgFeedbackInfo;
    }

    /**
     * Copies device_name, uuid, uid and expire_date. expire_date keeps its long width, so values
     * beyond the int range survive the copy.
     */
    public MsgFreeTrialStorageInfo obtainMsgFreeTrialStorageInfo() {
        MsgFreeTrialStorageInfo msgFreeTrialStorageInfo = new MsgFreeTrialStorageInfo();
        msgFreeTrialStorageInfo.setDevice_name(getDevice_name());
        msgFreeTrialStorageInfo.setUuid(getUuid());
        msgFreeTrialStorageInfo.setUid(getUid());
        msgFreeTrialStorageInfo.setExpire_date(getExpire_date());
        return msgFreeTrialStorageInfo;
    }

    /**
     * Copies account, device, nickname, share_id and share_status. share_status stays a double,
     * matching the double setter on MsgInfo.
     */
    public MsgInfo obtainMsgInfo() {
        MsgInfo msgInfo = new MsgInfo();
        msgInfo.setAccount(getAccount());
        msgInfo.setDevice(getDevice());
        msgInfo.setNickname(getNickname());
        msgInfo.setShare_id(getShare_id());
        msgInfo.setShare_status(getShare_status());
        return msgInfo;
    }

    /**
     * Copies device, order_id, uid and pack_name. No other projection reads pack_name.
     */
    public MsgOrderInfo obtainMsgOrderInfo() {
        MsgOrderInfo msgOrderInfo = new MsgOrderInfo();
        msgOrderInfo.setDevice(getDevice());
        msgOrderInfo.setOrder_id(getOrder_id());
        msgOrderInfo.setUid(getUid());
        msgOrderInfo.setPack_name(getPack_name());
        return msgOrderInfo;
    }

    /**
     * Copies account and the three login fields phone_code, phone_brand and login_ip. No other
     * projection reads these three.
     */
    public MsgOtherLogin obtainMsgOtherLogin() {
        MsgOtherLogin msgOtherLogin = new MsgOtherLogin();
        msgOtherLogin.setAccount(getAccount());
        msgOtherLogin.setPhone_code(getPhone_code());
        msgOtherLogin.setPhone_brand(getPhone_brand());
        msgOtherLogin.setLogin_ip(getLogin_ip());
        return msgOtherLogin;
    }

    /**
     * Carries only device, so every other field of this record is dropped.
     */
    public MsgSubscribeInfo obtainMsgSubscribeInfo() {
        MsgSubscribeInfo msgSubscribeInfo = new MsgSubscribeInfo();
        msgSubscribeInfo.setDevice(getDevice());
        return msgSubscribeInfo;
    }

    /**
     * Carries only content, so the result holds null when content was never set.
     */
    public MsgSysInfo obtainMsgSysInfo() {
        MsgSysInfo msgSysInfo = new MsgSysInfo();
        msgSysInfo.setContent(getContent());
        return msgSysInfo;
    }

    /**
     * Setters store values without checks, so null Strings and zero or negative numbers are
     * accepted and flow into later projections unchanged.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public void setFeed_type_name(String feed_type_name) {
        this.feed_type_name = feed_type_name;
    }

    public void setFeedback_status(int feedback_status) {
        this.feedback_status = feedback_status;
    }

    public void setFile_time(int file_time) {
        this.file_time = file_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogin_ip(String login_ip) {
        this.login_ip = login_ip;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public void setPhone_brand(String phone_brand) {
        this.phone_brand = phone_brand;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public void setPro_model(String pro_model) {
        this.pro_model = pro_model;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setShare_id(int share_id) {
        this.share_id = share_id;
    }

    public void setShare_status(double share_status) {
        this.share_status = share_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_unit(String time_unit) {
        this.time_unit = time_unit;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
