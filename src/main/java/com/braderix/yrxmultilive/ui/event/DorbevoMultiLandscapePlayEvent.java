/*
 * Mutable event object carrying an event type and a position, with a toString that prints both
 * fields so the event reads clearly in logs.
 */
package com.braderix.yrxmultilive.ui.event;

public class DorbevoMultiLandscapePlayEvent {
    /**
     * Type codes: START_ALL_PLAY is 0, so an event built with the no-argument constructor reads as
     * a start request until setEventType changes it.
     */
    public static final int START_ALL_PLAY = 0;
    public static final int STOP_ALL_PLAY = 1;

    private int eventType;
    private int positon;

    public DorbevoMultiLandscapePlayEvent() {
    }

    public DorbevoMultiLandscapePlayEvent(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Argument order is position, then type: (2, STOP_ALL_PLAY) gives positon 2 and eventType 1,
     * while the one-argument form leaves positon at 0.
     */
    public DorbevoMultiLandscapePlayEvent(int positon , int eventType) {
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

    @Override
    public String toString() {
        return "DorbevoMultiLandscapePlayEvent{" +
                "eventType=" + eventType +
                ", positon=" + positon +
                '}';
    }
}
