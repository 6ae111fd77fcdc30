/*
 * Holds one device record as plain mutable state. Each of the forty-one private fields is read and
 * written only through its own getter and setter, with no validation, conversion or cross-field
 * logic. An instance is built either by the all-fields constructor, which copies every argument
 * into its matching field, or by the empty constructor followed by setter calls. The class
 * overrides neither equals nor hashCode, so two instances with identical field values still
 * compare unequal and hash by identity.
 */
package com.dorbevo.sdk.db.entity;

public class DeviceEntity {
    /**
     * This is the only boxed field, so unlike the primitive fields it can be null. An instance
     * made by the empty constructor keeps id null until setId is called.
     */
    private Long id;
    private String user;
    private String deviceId;
    private int platform;
    private String version;
    private String model;
    /**
     * Both boolean fields are exposed twice, through a get-prefixed and an is-prefixed getter that
     * read the same field, so callers can use either accessor name.
     */
    private boolean openCloud;
    private boolean hasSdCard;
    private long cloudTime;
    private String name;
    private int bindType;
    private int upgradeState;
    private String account;
    private int sort;
    private int is_google;
    private int is_alexa;
    private String puuid;
    private int wifi_level;
    private int battery_level;
    private String uid;
    private String sn;
    private String mac;
    private String nickname;
    /**
     * localIp, wanIp and hbServer are stored as plain long values and hbPort as an int. No range
     * or format check is applied, so whatever a caller writes is returned unchanged.
     */
    private long localIp;
    private long wanIp;
    private int online;
    private long time;
    private String hbDomain;
    private long hbServer;
    private int hbPort;
    private int openStatus;
    /**
     * zone is the only floating-point field. A float holds about seven significant digits, so a
     * value such as 5.5 is stored exactly while longer fractions may be rounded.
     */
    private float zone;
    private String region;
    private int bindId;
    private String pModel;
    private String pVersion;
    private int modelType;

    /**
     * The four fields declared after the blank line are also assigned last in the all-fields
     * constructor, in the same order: secret, isTheft, isNotice, mqttOnline.
     */
    private String secret;
    private int isTheft;
    private int isNotice;
    private int mqttOnline;

    public String getAccount() {
        return this.account;
    }

    public int getBattery_level() {
        return this.battery_level;
    }

    public int getBindId() {
        return this.bindId;
    }

    public int getBindType() {
        return this.bindType;
    }

    public long getCloudTime() {
        return this.cloudTime;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean getHasSdCard() {
        return this.hasSdCard;
    }

    public String getHbDomain() {
        return this.hbDomain;
    }

    public int getHbPort() {
        return this.hbPort;
    }

    public long getHbServer() {
        return this.hbServer;
    }

    /**
     * Returns the boxed id, which is null when the instance came from the empty constructor or was
     * given a null id. Unboxing it into a primitive long in that state throws
     * NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public int getIsNotice() {
        return this.isNotice;
    }

    public int getIsTheft() {
        return this.isTheft;
    }

    public int getIs_alexa() {
        return this.is_alexa;
    }

    public int getIs_google() {
        return this.is_google;
    }

    public long getLocalIp() {
        return this.localIp;
    }

    public String getMac() {
        return this.mac;
    }

    public String getModel() {
        return this.model;
    }

    public int getModelType() {
        return this.modelType;
    }

    public int getMqttOnline() {
        return this.mqttOnline;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getOnline() {
        return this.online;
    }

    public boolean getOpenCloud() {
        return this.openCloud;
    }

    public int getOpenStatus() {
        return this.openStatus;
    }

    public String getPModel() {
        return this.pModel;
    }

    public String getPVersion() {
        return this.pVersion;
    }

    public int getPlatform() {
        return this.platform;
    }

    public String getPuuid() {
        return this.puuid;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSecret() {
        return this.secret;
    }

    public String getSn() {
        return this.sn;
    }

    public int getSort() {
        return this.sort;
    }

    public long getTime() {
        return this.time;
    }

    public String getUid() {
        return this.uid;
    }

    public int getUpgradeState() {
        return this.upgradeState;
    }

    public String getUser() {
        return this.user;
    }

    public String getVersion() {
        return this.version;
    }

    public long getWanIp() {
        return this.wanIp;
    }

    public int getWifi_level() {
        return this.wifi_level;
    }

    public float getZone() {
        return this.zone;
    }

    /**
     * Reads the same hasSdCard field as getHasSdCard, so the two always agree. setHasSdCard is the
     * single writer for both.
     */
    public boolean isHasSdCard() {
        return this.hasSdCard;
    }

    public boolean isOpenCloud() {
        return this.openCloud;
    }

    /**
     * Like every setter here, stores the argument as given. Null strings, negative numbers and
     * repeated calls are all accepted, and the last call wins.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setCloudTime(long cloudTime) {
        this.cloudTime = cloudTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHasSdCard(boolean hasSdCard) {
        this.hasSdCard = hasSdCard;
    }

    public void setHbDomain(String hbDomain) {
        this.hbDomain = hbDomain;
    }

    public void setHbPort(int hbPort) {
        this.hbPort = hbPort;
    }

    public void setHbServer(long hbServer) {
        this.hbServer = hbServer;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public void setIsTheft(int isTheft) {
        this.isTheft = isTheft;
    }

    public void setIs_alexa(int is_alexa) {
        this.is_alexa = is_alexa;
    }

    public void setIs_google(int is_google) {
        this.is_google = is_google;
    }

    public void setLocalIp(long localIp) {
        this.localIp = localIp;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setMqttOnline(int mqttOnline) {
        this.mqttOnline = mqttOnline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOpenCloud(boolean openCloud) {
        this.openCloud = openCloud;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public void setPModel(String pModel) {
        this.pModel = pModel;
    }

    public void setPVersion(String pVersion) {
        this.pVersion = pVersion;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpgradeState(int upgradeState) {
        this.upgradeState = upgradeState;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWanIp(long wanIp) {
        this.wanIp = wanIp;
    }

    public void setWifi_level(int wifi_level) {
        this.wifi_level = wifi_level;
    }

    /**
     * Accepts any float, including NaN or infinity, and getZone hands it back unchanged.
     */
    public void setZone(float zone) {
        this.zone = zone;
    }

    /**
     * Parameter order differs from field declaration order in places: account comes before
     * upgradeState, bindId follows battery_level, and nickname comes before uid, sn and mac. The
     * four String parameters nickname, uid, sn and mac sit next to each other, so swapping any of
     * them still compiles but silently fills the wrong field. Arguments must therefore follow this
     * signature, not the field list.
     */
    public DeviceEntity(Long id, String user, String deviceId, int platform, String version, String model, boolean openCloud, boolean hasSdCard, long cloudTime, String name, int bindType, String account, int upgradeState, int sort, int is_google, int is_alexa, String puuid, int wifi_level, int battery_level, int bindId, String nickname, String uid, String sn, String mac, long localIp, long wanIp, int online, long time, String hbDomain, long hbServer, int hbPort, int openStatus, float zone, String region, String pModel, String pVersion, int modelType, String secret, int isTheft, int isNotice, int mqttOnline) {
        this.id = id;
        this.user = user;
        this.deviceId = deviceId;
        this.platform = platform;
        this.version = version;
        this.model = model;
        this.openCloud = openCloud;
        this.hasSdCard = hasSdCard;
        this.cloudTime = cloudTime;
        this.name = name;
        this.bindType = bindType;
        this.account = account;
        this.upgradeState = upgradeState;
        this.sort = sort;
        this.is_google = is_google;
        this.is_alexa = is_alexa;
        this.puuid = puuid;
        this.wifi_level = wifi_level;
        this.battery_level = battery_level;
        this.bindId = bindId;
        this.nickname = nickname;
        this.uid = uid;
        this.sn = sn;
        this.mac = mac;
        this.localIp = localIp;
        this.wanIp = wanIp;
        this.online = online;
        this.time = time;
        this.hbDomain = hbDomain;
        this.hbServer = hbServer;
        this.hbPort = hbPort;
        this.openStatus = openStatus;
        this.zone = zone;
        this.region = region;
        this.pModel = pModel;
        this.pVersion = pVersion;
        this.modelType = modelType;
        this.secret = secret;
        this.isTheft = isTheft;
        this.isNotice = isNotice;
        // No field is derived from another, so the order of these assignments has no effect on the
        // resulting state.
        this.mqttOnline = mqttOnline;
    }

    /**
     * Leaves every field at its Java default: id and all String fields null, numeric fields 0
     * (0.0f for zone), and both booleans false. Callers fill it through the setters.
     */
    public DeviceEntity() {
    }
}
