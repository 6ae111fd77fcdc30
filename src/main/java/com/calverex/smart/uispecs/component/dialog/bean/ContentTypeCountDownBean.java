package com.calverex.smart.uispecs.component.dialog.bean;

/** A countdown page: the longest time, the time left (seconds) and whether it is running. */
public class ContentTypeCountDownBean extends AbsContentTypeViewBean {
    private int maxTime;
    private int time;
    private boolean counting;
    private boolean needStartCounting;

    public int getMaxTime() { return maxTime; }
    public void setMaxTime(int maxTime) { this.maxTime = maxTime; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public boolean isCounting() { return counting; }
    public void setCounting(boolean counting) { this.counting = counting; }
    /** Whether the page counts the time left down itself while it is open. */
    public boolean getNeedStartCounting() { return needStartCounting; }
    public void setNeedStartCounting(boolean needStartCounting) { this.needStartCounting = needStartCounting; }
}
