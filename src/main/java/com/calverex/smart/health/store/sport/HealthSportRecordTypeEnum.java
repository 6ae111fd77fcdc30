package com.calverex.smart.health.store.sport;

import android.text.TextUtils;

/**
 * 健康sdk运动记录存储类型
 */
public enum HealthSportRecordTypeEnum {
    /**
     * OTHERS is the fallback for unmapped band sports; its code "other_training_record" differs
     * from its constant name.
     */
    RUNNING_OUTDOORS(1, "running_outdoors", "running outdoors"),
    WALK_RECORD(2, "walk_record", "walk record"),
    CYCLING_RECORD(3, "cycling_record", "cycling record"),
    ON_FOOT_RECORD(4, "on_foot_record", "on foot record"),
    INDOOR_RUNNING_RECORD(5, "indoor_running_record", "indoor running record"),
    INDOOR_WALK_RECORD(6, "indoor_walk_record", "indoor walk record"),
    INDOOR_SWIM_RECORD(7, "indoor_swim_record", "indoor swim record"),
    INDOOR_CYCLE_RECORD(8, "indoor_cycle_record", "indoor cycle record"),
    ELLIPTICAL_MACHINE_RECORD(9, "elliptical_machine_record", "elliptical machine record"),
    ROWING_MACHINE_RECORD(10, "rowing_machine_record", "rowing machine record"),
    CIRCKET_RECORD(11, "circket_record", "cricket record"),
    YOGA_RECORD(12, "yoga_record", "yoga record"),
    OUTDOOR_SWIMMING_RECORD(13, "outdoor_swimming_record", "outdoor swimming record"),
    FREE_FITNESS_RECORD(14, "free_fitness_record", "free fitness record"),
    OTHERS(15, "other_training_record", "other training record"),
    ;

    /**
     * sdk中的值
     */
    private final int value;
    /**
     * 类型编码
     */
    private final String code;
    /**
     * 类型描述
     */
    private final String desc;

    HealthSportRecordTypeEnum(int value, String code, String desc) {
        this.value = value;
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns null for empty or unmatched codes instead of OTHERS, unlike the mapping lookup.
     */
    public static HealthSportRecordTypeEnum getByCode(String useType) {
        if (TextUtils.isEmpty(useType)) {
            return null;
        }
        for (HealthSportRecordTypeEnum itemType : HealthSportRecordTypeEnum.values()) {
            if (itemType.code.equals(useType)) {
                return itemType;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
