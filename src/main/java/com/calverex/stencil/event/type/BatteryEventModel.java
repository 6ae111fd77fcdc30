package com.calverex.stencil.event.type;

/** The phone's battery as its last broadcast told: the level in percent and whether it charges. */
public class BatteryEventModel {
    private int percent;
    private boolean charge;

    public BatteryEventModel() {
    }

    public BatteryEventModel(int percent, boolean charge) {
        this.percent = percent;
        this.charge = charge;
    }

    public int getPercent() {
        return percent;
    }

    public boolean isCharge() {
        return charge;
    }
}
