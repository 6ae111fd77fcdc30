/*
 * Holds one mutable record of settings and state keyed by a device id, as a plain object with no
 * behaviour beyond storing values. Callers either build it empty and fill it through setters, or
 * pass every value at once to the full constructor, whose parameters follow the field declaration
 * order. Every accessor reads or writes a single field directly, with no validation or conversion,
 * so the object only ever holds what was last set. Boolean fields can be read through both a
 * get-prefixed and an is-prefixed accessor, and the active flag can be written through two
 * setters; each pair shares one field.
 */
package com.dorbevo.sdk.db.entity;

/**
 * No equals, hashCode or toString override is declared, so two instances holding identical values
 * compare equal only when they are the same object.
 */
public class DeviceConfigureEntity {
    /**
     * The only boxed field: it stays null until set, which tells an unset id apart from zero,
     * while every primitive field below defaults to 0 or false.
     */
    private Long id;
    private String user;
    private String deviceId;
    /**
     * Time-like values here are kept as long, except fileTime, which is an int; nothing in this
     * class fixes their unit.
     */
    private long upgradeTime;
    private String ignoreVersion;
    /**
     * Read by both getIsActive and isActive and written by both setActive and setIsActive, so a
     * change made through either setter is seen through either getter.
     */
    private boolean isActive;
    private String puuid;
    private String model;
    private String version;
    private String sn;
    private String mac;
    /**
     * This and the other int-typed flags and levels below (isNotice, isTheft, status, isEvent,
     * isFree and others) accept any int; no range or 0/1 check is made, so callers must supply
     * values the rest of the program understands.
     */
    private int bindType;
    private int isNotice;
    private String pModel;
    private String pVersion;
    private int modelType;
    private int isTheft;
    private long startTime;
    private long endTime;
    private int fileTime;
    private long totalTime;
    private int status;
    private String owner;
    private int isEvent;
    private int isFree;
    /**
     * total and free are independent ints; nothing here keeps free at or below total.
     */
    private int total;
    private int free;
    private int formatStatus;
    /**
     * From here down, each boolean field has two readers, getX and isX, that return the same
     * value.
     */
    private boolean rotate;
    private boolean audioRecord;
    private boolean led;
    private boolean loopRecord;
    private boolean sleep;
    private int icr;
    private boolean motionTracking;
    private int batteryLevel;
    private int batteryStatus;
    private boolean ai;
    private int ir;
    private boolean pirEnable;
    private int pirDuration;
    private int pirSensitivityLevel;
    private int pirDelay;
    private boolean pirSiren;

    /**
     * Returns the same field as isAi; the two accessors are interchangeable.
     */
    public boolean getAi() {
        return this.ai;
    }

    public boolean getAudioRecord() {
        return this.audioRecord;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public int getBatteryStatus() {
        return this.batteryStatus;
    }

    public int getBindType() {
        return this.bindType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getFileTime() {
        return this.fileTime;
    }

    public int getFormatStatus() {
        return this.formatStatus;
    }

    public int getFree() {
        return this.free;
    }

    public int getIcr() {
        return this.icr;
    }

    /**
     * May return null when the entity came from the no-arg constructor and setId was never called,
     * so unboxing the result into a long can throw NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public String getIgnoreVersion() {
        return this.ignoreVersion;
    }

    public int getIr() {
        return this.ir;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public int getIsEvent() {
        return this.isEvent;
    }

    public int getIsFree() {
        return this.isFree;
    }

    public int getIsNotice() {
        return this.isNotice;
    }

    public int getIsTheft() {
        return this.isTheft;
    }

    public boolean getLed() {
        return this.led;
    }

    public boolean getLoopRecord() {
        return this.loopRecord;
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

    public boolean getMotionTracking() {
        return this.motionTracking;
    }

    public String getOwner() {
        return this.owner;
    }

    /**
     * Reads pModel; the accessor capitalises the p, giving getPModel rather than getpModel, and
     * getPVersion follows the same pattern.
     */
    public String getPModel() {
        return this.pModel;
    }

    public String getPVersion() {
        return this.pVersion;
    }

    public int getPirDelay() {
        return this.pirDelay;
    }

    public int getPirDuration() {
        return this.pirDuration;
    }

    public boolean getPirEnable() {
        return this.pirEnable;
    }

    public int getPirSensitivityLevel() {
        return this.pirSensitivityLevel;
    }

    public boolean getPirSiren() {
        return this.pirSiren;
    }

    public String getPuuid() {
        return this.puuid;
    }

    public boolean getRotate() {
        return this.rotate;
    }

    public boolean getSleep() {
        return this.sleep;
    }

    public String getSn() {
        return this.sn;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTotal() {
        return this.total;
    }

    public long getTotalTime() {
        return this.totalTime;
    }

    public long getUpgradeTime() {
        return this.upgradeTime;
    }

    public String getUser() {
        return this.user;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Same result as getIsActive; this accessor drops the field's own is prefix.
     */
    public boolean isActive() {
        return this.isActive;
    }

    public boolean isAi() {
        return this.ai;
    }

    public boolean isAudioRecord() {
        return this.audioRecord;
    }

    public boolean isLed() {
        return this.led;
    }

    public boolean isLoopRecord() {
        return this.loopRecord;
    }

    public boolean isMotionTracking() {
        return this.motionTracking;
    }

    public boolean isPirEnable() {
        return this.pirEnable;
    }

    public boolean isPirSiren() {
        return this.pirSiren;
    }

    public boolean isRotate() {
        return this.rotate;
    }

    public boolean isSleep() {
        return this.sleep;
    }

    /**
     * Writes the isActive field exactly as setIsActive does; whichever of the two is called last
     * determines the stored value.
     */
    public void setActive(boolean active) {
        this.isActive = active;
    }

    public void setAi(boolean ai) {
        this.ai = ai;
    }

    public void setAudioRecord(boolean audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFileTime(int fileTime) {
        this.fileTime = fileTime;
    }

    public void setFormatStatus(int formatStatus) {
        this.formatStatus = formatStatus;
    }

    public void setFree(int free) {
        this.free = free;
    }

    /**
     * Stores the argument in icr despite the parameter name; no mapping or check is applied.
     */
    public void setIcr(int settings) {
        this.icr = settings;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIgnoreVersion(String ignoreVersion) {
        this.ignoreVersion = ignoreVersion;
    }

    public void setIr(int ir) {
        this.ir = ir;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsEvent(int isEvent) {
        this.isEvent = isEvent;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public void setIsTheft(int isTheft) {
        this.isTheft = isTheft;
    }

    public void setLed(boolean led) {
        this.led = led;
    }

    public void setLoopRecord(boolean loopRecord) {
        this.loopRecord = loopRecord;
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

    public void setMotionTracking(boolean motionTracking) {
        this.motionTracking = motionTracking;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPModel(String pModel) {
        this.pModel = pModel;
    }

    public void setPVersion(String pVersion) {
        this.pVersion = pVersion;
    }

    public void setPirDelay(int pirDelay) {
        this.pirDelay = pirDelay;
    }

    public void setPirDuration(int pirDuration) {
        this.pirDuration = pirDuration;
    }

    public void setPirEnable(boolean pirEnable) {
        this.pirEnable = pirEnable;
    }

    /**
     * Stores senseLevel unchanged in pirSensitivityLevel; any int, including a negative one, is
     * accepted.
     */
    public void setPirSensitivityLevel(int senseLevel) {
        this.pirSensitivityLevel = senseLevel;
    }

    public void setPirSiren(boolean pirSiren) {
        this.pirSiren = pirSiren;
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUpgradeTime(long upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Leaves id and every String field null, every number at 0 and every boolean false, so callers
     * must set whatever later code relies on before using the object.
     */
    public DeviceConfigureEntity() {
    }

    /**
     * Takes one argument per field, in field declaration order, and assigns each unchanged. Many
     * neighbouring parameters share a type (runs of int, long, String and boolean), so swapping
     * two arguments still compiles and stores values in the wrong fields. For example, passing
     * startTime and endTime in reverse order yields an entity whose startTime exceeds its endTime,
     * and nothing here detects it.
     */
    public DeviceConfigureEntity(Long id, String user, String deviceId, long upgradeTime, String ignoreVersion, boolean isActive, String puuid, String model, String version, String sn, String mac, int bindType, int isNotice, String pModel, String pVersion, int modelType, int isTheft, long startTime, long endTime, int fileTime, long totalTime, int status, String owner, int isEvent, int isFree, int total, int free, int formatStatus, boolean rotate, boolean audioRecord, boolean led, boolean loopRecord, boolean sleep, int icr, boolean motionTracking, int batteryLevel, int batteryStatus, boolean ai, int ir, boolean pirEnable, int pirDuration, int pirSensitivityLevel, int pirDelay, boolean pirSiren) {
        // id may be passed as null; it is stored as the boxed value and never unboxed, so null is
        // accepted here.
        this.id = id;
        this.user = user;
        this.deviceId = deviceId;
        this.upgradeTime = upgradeTime;
        this.ignoreVersion = ignoreVersion;
        this.isActive = isActive;
        this.puuid = puuid;
        this.model = model;
        this.version = version;
        this.sn = sn;
        this.mac = mac;
        this.bindType = bindType;
        this.isNotice = isNotice;
        this.pModel = pModel;
        this.pVersion = pVersion;
        this.modelType = modelType;
        this.isTheft = isTheft;
        this.startTime = startTime;
        this.endTime = endTime;
        this.fileTime = fileTime;
        this.totalTime = totalTime;
        this.status = status;
        this.owner = owner;
        this.isEvent = isEvent;
        this.isFree = isFree;
        this.total = total;
        this.free = free;
        this.formatStatus = formatStatus;
        this.rotate = rotate;
        this.audioRecord = audioRecord;
        this.led = led;
        this.loopRecord = loopRecord;
        this.sleep = sleep;
        this.icr = icr;
        this.motionTracking = motionTracking;
        this.batteryLevel = batteryLevel;
        this.batteryStatus = batteryStatus;
        this.ai = ai;
        this.ir = ir;
        this.pirEnable = pirEnable;
        this.pirDuration = pirDuration;
        this.pirSensitivityLevel = pirSensitivityLevel;
        this.pirDelay = pirDelay;
        // Last of the assignments; a new field needs its own parameter and assignment added here,
        // in the same position as its declaration, or this constructor leaves it at its default.
        this.pirSiren = pirSiren;
    }
}
