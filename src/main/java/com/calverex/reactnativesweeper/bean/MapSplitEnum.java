package com.calverex.reactnativesweeper.bean;

/** What a tap on the room map does, by the split type the panel sets (0 to 4). */
public enum MapSplitEnum {
    NORMAL, SPLIT, MERGE, CLICK, REST;

    public static MapSplitEnum to(int type) {
        MapSplitEnum[] values = values();
        return type >= 0 && type < values.length ? values[type] : NORMAL;
    }
}
