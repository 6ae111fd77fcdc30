/*
 * An event that can only be built through its two static factories, each setting a type constant.
 * Receivers test the type with isType and read isShowRedDot for red-dot changes.
 */
package com.calverex.smart.dsl.usecase.intellgencebiz.model;

public class ThingIntelligenceEvent {

    public static final int REMOVE_SHIMMER = 1;
    public static final int CHANGE_RED_DOT = 2;
    private int type;
    /**
     * Set only by changeRedDot and left false for shimmer-removal events.
     */
    private boolean showRedDot;

    private ThingIntelligenceEvent() {

    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public static ThingIntelligenceEvent changeRedDot(boolean showRedDot){
        ThingIntelligenceEvent event = new ThingIntelligenceEvent();
        event.type = CHANGE_RED_DOT;
        event.showRedDot = showRedDot;
        return event;
    }
    public static ThingIntelligenceEvent removeShimmer(){
        ThingIntelligenceEvent event = new ThingIntelligenceEvent();
        event.type = REMOVE_SHIMMER;
        return event;
    }

    /**
     * For example, removeShimmer().isType(REMOVE_SHIMMER) is true, while isType(CHANGE_RED_DOT) on
     * the same event is false.
     */
    public boolean isType(int type){
        return type == this.type;
    }

}
