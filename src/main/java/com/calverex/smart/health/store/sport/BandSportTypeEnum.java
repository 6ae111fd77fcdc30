package com.calverex.smart.health.store.sport;

import android.text.TextUtils;

/**
 * 手环、记步sdk运动类型
 */
public enum BandSportTypeEnum {
    /**
     * Values are the sdk integers matched by getByValue; they jump from 32 to 50, so they are not
     * ordinal positions and must stay unique.
     */
    WALKING(1, "walking", "walking"),
    RUNNING_OUTDOORS(2, "running_outdoors", "running outdoors"),
    RUNNING_INDOOR(3, "running_indoor", "running indoor"),
    CLIMBING(4, "climbing", "climbing"),
    CROSS_COUNTRY_RACE(5, "cross_country_race", "cross country race"),
    HALF_MARATHON(6, "half_marathon", "half marathon"),
    FULL_MARATHON(7, "full_marathon", "full marathon"),
    ROPE_SKIPPING(8, "rope_skipping", "rope skipping"),
    BADMINTON(9, "badminton", "badminton"),
    BASKETBALL(10, "basketball", "basketball"),
    RIDING(11, "riding", "riding"),
    SKATING(12, "skating", "skating"),
    GYM(13, "gym", "gym"),
    YOGA(14, "yoga", "yoga"),
    TENNIS(15, "tennis", "tennis"),
    PING_PANG(16, "ping_pang", "ping pang"),
    FOOTBALL(17, "football", "football"),
    INDOOR_SWIM_RECORD(18, "indoor_swim_record", "indoor swim record"),
    SEX(19, "sex", "sex"),
    RIDING_INDOOR(20, "riding_indoor", "riding indoor"),
    WALKING_INDOOR(21, "walking_indoor", "walking indoor"),
    FREE_TRAINING(22, "free_training", "free training"),
    ON_FOOT_RECORD(23, "on_foot_record", "on foot record"),
    PLANK_RECORD(24, "plank_record", "plank record"),
    RESPIRATORY_TRAINING_RECORD(25, "respiratory_training_record", "respiratory training record"),
    ROWING_MACHINE_RECORD(26, "rowing_machine_record", "rowing machine record"),
    STEP_RECORD(27, "step_record", "step record"),
    ELLIPTICAL_MACHINE_RECORD(28, "elliptical_machine_record", "elliptical machine record"),
    RUGBY_RECORD(29, "rugby_record", "rugby record"),
    OUTDOOR_SWIMMING_RECORD(30, "outdoor_swimming_record", "outdoor swimming record"),
    FREE_FITNESS_RECORD(31, "free_fitness_record", "free fitness record"),
    /**
     * The code string keeps the spelling "circket" while desc says "cricket"; lookups by code must
     * use "circket_record".
     */
    CIRCKET_RECORD(32, "circket_record", "cricket record"),
    VOLLEYBALL(50, "volleyball", "volleyball"),
    BASEBALL(51, "baseball", "baseball"),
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

    BandSportTypeEnum(int value, String code, String desc) {
        this.value = value;
        this.code = code;
        this.desc = desc;
    }

    /**
     * Linear scan over all constants; returns null for null, empty or unknown codes, so callers
     * must handle null.
     */
    public static BandSportTypeEnum getByCode(String useType) {
        if (TextUtils.isEmpty(useType)) {
            return null;
        }
        for (BandSportTypeEnum itemType : BandSportTypeEnum.values()) {
            if (itemType.code.equals(useType)) {
                return itemType;
            }
        }
        return null;
    }

    /**
     * Compares after unboxing; returns null for null or any value without a constant, for example
     * 40.
     */
    public static BandSportTypeEnum getByValue(Integer useType) {
        if (useType == null) {
            return null;
        }
        for (BandSportTypeEnum itemType : BandSportTypeEnum.values()) {
            if (itemType.value == useType) {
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
