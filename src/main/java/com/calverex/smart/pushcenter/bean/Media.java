package com.calverex.smart.pushcenter.bean;

/**
 * How a push notification is played: vibrate, wake the screen, and the sound it rings.
 */
public class Media {
    private boolean shake;
    private boolean wakeup;
    private String sound;

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isWakeup() {
        return wakeup;
    }

    public void setWakeup(boolean wakeup) {
        this.wakeup = wakeup;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
