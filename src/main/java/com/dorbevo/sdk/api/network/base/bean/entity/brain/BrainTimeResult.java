/*
 * Carries one int time value through a getter and setter; it is 0 until set.
 */
package com.dorbevo.sdk.api.network.base.bean.entity.brain;

public class BrainTimeResult {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
