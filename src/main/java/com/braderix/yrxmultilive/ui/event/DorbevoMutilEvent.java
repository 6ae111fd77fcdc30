/*
 * Event holding a type code and a position, like the landscape play event but without toString, so
 * logging it prints the default Object form.
 */
package com.braderix.yrxmultilive.ui.event;

public class DorbevoMutilEvent {
    /**
     * An unset eventType is 0, which matches START_ALL_PLAY, so a default-built event reads as a
     * start request.
     */
    public static final int START_ALL_PLAY = 0;
    public static final int STOP_ALL_PLAY = 1;

    private int eventType;
    private int positon;

    public DorbevoMutilEvent() {
    }

    public DorbevoMutilEvent(int eventType) {
        this.eventType = eventType;
    }

    public DorbevoMutilEvent(int positon , int eventType) {
        this.positon = positon;
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getPositon() {
        return positon;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
