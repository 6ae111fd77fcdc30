package com.dorbevo.sdk.helper;

import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.dorbevo.sdk.bean.IpcType;
import com.dorbevo.sdk.db.entity.DeviceEntity;
import com.dorbevo.sdk.device.bean.ICRMode;
import com.dorbevo.sdk.device.bean.hub.IRMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Conversions between what the cameras answer and what the SDK hands on. */
public class DeviceHelper {

    /** Record days as the camera lists them, sorted oldest first; null gives an empty array. */
    public static int[] convertRecDates(int[] dates) {
        if (dates == null) {
            return new int[0];
        }
        int[] copy = Arrays.copyOf(dates, dates.length);
        Arrays.sort(copy);
        return copy;
    }

    /** The record days without repeats, oldest first. */
    public static int[] toList(int[] recDays) {
        return Arrays.stream(convertRecDates(recDays)).distinct().toArray();
    }

    /** Night mode keeps the infrared light on, day mode off, auto stays auto. */
    public static IRMode convertToIRMode(ICRMode icrMode) {
        if (icrMode == null) {
            return IRMode.IR_MODE_AUTO;
        }
        switch (icrMode) {
            case ICR_MODE_NIGHT:
                return IRMode.IR_MODE_ON;
            case ICR_MODE_DAY:
                return IRMode.IR_MODE_OFF;
            default:
                return IRMode.IR_MODE_AUTO;
        }
    }

    /** The cloud's upgrade status: 1 means the upgrade went through. */
    public static boolean isUpdateSuccess(int type) {
        return type == 1;
    }

    /** Battery cameras (the hub cameras and the battery doorbells/cameras). */
    public static boolean isLowPowerDevice(String model) {
        switch (IpcType.getIpcType(model)) {
            case EC810_CAM:
            case W0_CAM:
            case IPC_300_CAM:
            case IPC300_CAM_V2:
            case IPC_500_CAM:
            case EC810PRO:
            case EC810_PLUS:
            case HC320:
            case W1:
            case W2:
                return true;
            default:
                return false;
        }
    }

    /** The model name to show: the known type's name, else the model as reported. */
    public static String d(IpcType ipcType, String model) {
        return ipcType == null || ipcType == IpcType.IPC_UNKNOWN ? model : ipcType.getType();
    }

    /** The child devices of a gateway from the cached rows (null rows skipped). */
    public static List<BindDevice> convertToChildDevices(List<DeviceEntity> devices) {
        List<BindDevice> children = new ArrayList<>();
        if (devices == null) {
            return children;
        }
        for (DeviceEntity entity : devices) {
            if (entity == null) {
                continue;
            }
            BindDevice device = new BindDevice();
            device.setUuid(entity.getDeviceId());
            device.setPuuid(entity.getPuuid());
            device.setName(entity.getName());
            device.setNickname(entity.getNickname());
            device.setModel(entity.getModel());
            device.setType(entity.getModel());
            device.setOnline(entity.getOnline());
            device.setVersion(entity.getVersion());
            children.add(device);
        }
        return children;
    }
}
