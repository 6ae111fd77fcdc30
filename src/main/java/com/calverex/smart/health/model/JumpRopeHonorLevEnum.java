package com.calverex.smart.health.model;

/**
 * The jump rope challenge levels and the count each asks for.
 */
public enum JumpRopeHonorLevEnum {
    LEVEL_1(1, 100),
    LEVEL_2(2, 200),
    LEVEL_3(3, 300),
    LEVEL_4(4, 500),
    LEVEL_5(5, 800),
    LEVEL_6(6, 1000);

    private final int level;
    private final int count;

    JumpRopeHonorLevEnum(int level, int count) {
        this.level = level;
        this.count = count;
    }

    /** Whether the count reaches the level's target; an unknown level is never reached. */
    public static boolean check(int level, int size) {
        for (JumpRopeHonorLevEnum lev : values()) {
            if (lev.level == level) {
                return size >= lev.count;
            }
        }
        return false;
    }
}
