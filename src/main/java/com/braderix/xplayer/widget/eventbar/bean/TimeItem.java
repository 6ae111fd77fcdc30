/*
 * Mutable record for one time entry with public fields and three flags that start false.
 */
package com.braderix.xplayer.widget.eventbar.bean;

public class TimeItem {
    public int hour;
    public String time;
    public boolean selected = false;
    public boolean record = false;
    public boolean eventRecord = false;
    public int index;

    /**
     * Sets only hour, time and index; the selected, record and eventRecord flags keep whatever
     * values they already had.
     */
    public void setValue(int hour, String time, int index) {
        this.hour = hour;
        this.time = time;
        this.index = index;
    }

    @Override
    public String toString() {
        return "TimeItem{" +
                "hour=" + hour +
                ", time='" + time + '\'' +
                ", selected=" + selected +
                ", record=" + record +
                ", eventRecord=" + eventRecord +
                ", index=" + index +
                '}';
    }
}
