package com.calverex.smart.device.bean;

import java.util.ArrayList;
import java.util.List;

/** The devices a batch upgrade was started for. */
public class BatchFirmwareConfirmInfo {
    public List<String> devIds = new ArrayList<>();
}
