package com.calverex.smart.health.store.sport;

import java.util.Arrays;

/**
 * 手环、记步sdk运动类型和手环运动记录存储类型关联 关系
 */
public enum BandSportTypeRecordTypeMappingEnum {
    /**
     * Only these sport types have their own record type; every other band type, such as
     * BASKETBALL, falls through to OTHERS.
     */
    RUNNING_OUTDOORS(HealthSportRecordTypeEnum.RUNNING_OUTDOORS, BandSportTypeEnum.RUNNING_OUTDOORS),
    WALK_RECORD(HealthSportRecordTypeEnum.WALK_RECORD, BandSportTypeEnum.WALKING),
    CYCLING_RECORD(HealthSportRecordTypeEnum.CYCLING_RECORD, BandSportTypeEnum.RIDING),
    ON_FOOT_RECORD(HealthSportRecordTypeEnum.ON_FOOT_RECORD, BandSportTypeEnum.ON_FOOT_RECORD),
    INDOOR_RUNNING_RECORD(HealthSportRecordTypeEnum.INDOOR_RUNNING_RECORD, BandSportTypeEnum.RUNNING_INDOOR),
    INDOOR_WALK_RECORD(HealthSportRecordTypeEnum.INDOOR_WALK_RECORD, BandSportTypeEnum.WALKING_INDOOR),
    INDOOR_SWIM_RECORD(HealthSportRecordTypeEnum.INDOOR_SWIM_RECORD, BandSportTypeEnum.INDOOR_SWIM_RECORD),
    INDOOR_CYCLE_RECORD(HealthSportRecordTypeEnum.INDOOR_CYCLE_RECORD, BandSportTypeEnum.RIDING_INDOOR),
    ELLIPTICAL_MACHINE_RECORD(HealthSportRecordTypeEnum.ELLIPTICAL_MACHINE_RECORD,
            BandSportTypeEnum.ELLIPTICAL_MACHINE_RECORD),
    ROWING_MACHINE_RECORD(HealthSportRecordTypeEnum.ROWING_MACHINE_RECORD, BandSportTypeEnum.ROWING_MACHINE_RECORD),
    CIRCKET_RECORD(HealthSportRecordTypeEnum.CIRCKET_RECORD, BandSportTypeEnum.CIRCKET_RECORD),
    YOGA_RECORD(HealthSportRecordTypeEnum.YOGA_RECORD, BandSportTypeEnum.YOGA),
    OUTDOOR_SWIMMING_RECORD(HealthSportRecordTypeEnum.OUTDOOR_SWIMMING_RECORD,
            BandSportTypeEnum.OUTDOOR_SWIMMING_RECORD),
    FREE_FITNESS_RECORD(HealthSportRecordTypeEnum.FREE_FITNESS_RECORD, BandSportTypeEnum.FREE_FITNESS_RECORD),
    ;

    /**
     * 存储类型枚举
     */
    private final HealthSportRecordTypeEnum recordType;
    /**
     * 手环和记步sdk运动枚举
     */
    private final BandSportTypeEnum[] bandSportTypes;

    /**
     * Varargs lets one record type cover several band sport types; every entry here passes exactly
     * one.
     */
    BandSportTypeRecordTypeMappingEnum(HealthSportRecordTypeEnum recordType, BandSportTypeEnum... bandSportTypes) {
        this.recordType = recordType;
        this.bandSportTypes = bandSportTypes;
    }

    /**
     * @param sportType {@link BandSportTypeEnum}中的运动类型
     * @return 对应的运动记录存储类型，找不到时为{@link HealthSportRecordTypeEnum#OTHERS}
     */
    public static HealthSportRecordTypeEnum getHealthSportRecordType(BandSportTypeEnum sportType) {
        if (sportType == null) {
            return HealthSportRecordTypeEnum.OTHERS;
        }
        for (BandSportTypeRecordTypeMappingEnum itemType : BandSportTypeRecordTypeMappingEnum.values()) {
            BandSportTypeEnum[] typeEnums = itemType.getBandSportTypes();
            if (typeEnums == null) {
                // 不应该发生的情况
                continue;
            }
            // Enum membership uses equals, which is identity for enums; the list view is rebuilt
            // on every call.
            if (Arrays.asList(typeEnums).contains(sportType)) {
                return itemType.getRecordType();
            }
        }
        // 不属于已有的枚举，使用其他运动记录类型
        return HealthSportRecordTypeEnum.OTHERS;
    }

    /**
     * Returns the internal array itself, so a caller changing it changes the mapping for everyone.
     */
    public BandSportTypeEnum[] getBandSportTypes() {
        return bandSportTypes;
    }

    public HealthSportRecordTypeEnum getRecordType() {
        return recordType;
    }
}
