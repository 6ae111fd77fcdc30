package com.calverex.smart.device.bean;

import java.util.ArrayList;
import java.util.List;

/** The devices that may be upgraded together with a device. */
public class FirmwareCheckResult {
    public List<String> devIds = new ArrayList<>();
}
