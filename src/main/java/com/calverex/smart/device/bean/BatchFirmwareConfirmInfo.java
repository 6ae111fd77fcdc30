package com.calverex.smart.device.bean;

import java.util.ArrayList;
import java.util.List;

/** The devices a batch upgrade was started for. */
public class BatchFirmwareConfirmInfo {
    private List<String> confirmSuccessDevIds = new ArrayList<>();
    /** Devices that cannot take part in a batch upgrade, and those whose upgrade could not be started. */
    private List<String> unSupportDevIds = new ArrayList<>();
    private List<String> confirmFailureDevIds = new ArrayList<>();

    public List<String> getConfirmSuccessDevIds() {
        return confirmSuccessDevIds;
    }

    public void setConfirmSuccessDevIds(List<String> confirmSuccessDevIds) {
        this.confirmSuccessDevIds = confirmSuccessDevIds;
    }

    public List<String> getUnSupportDevIds() {
        return unSupportDevIds;
    }

    public void setUnSupportDevIds(List<String> unSupportDevIds) {
        this.unSupportDevIds = unSupportDevIds;
    }

    public List<String> getConfirmFailureDevIds() {
        return confirmFailureDevIds;
    }

    public void setConfirmFailureDevIds(List<String> confirmFailureDevIds) {
        this.confirmFailureDevIds = confirmFailureDevIds;
    }
}
