/*
 * Rate-limits events: isPassNext returns true at most once per mTime milliseconds, measured from
 * the last call that returned true.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

/**
 * @description: 隔几个点取下一个音频
 */
public class Gap {

    private long mTime = 120L;

    /**
     * Starts at 0, so the first call passes for any interval shorter than the current epoch time.
     */
    private long mCurrentTime;


    /**
     * 获取间隔
     */
    public long getTime() {
        return mTime;
    }
    /**
     * 是否是跳过的时间
     */
    public boolean isPassNext(){
        // The check and the update happen under one lock, so two threads cannot both pass in the
        // same interval.
        synchronized (this) {
            if (System.currentTimeMillis() - mCurrentTime >= mTime) {
                mCurrentTime = System.currentTimeMillis();
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * 设置间隔的时间
     */
    public void setTime(long millis){
        this.mTime = millis;
    }

    public Gap(long time){
        this.mTime = time;
    }

    public Gap(){}

}
