package com.calverex.smart.device.list.data.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/** The home's online gateways: as last mapped, and (through the fetcher) as the cache holds them now. */
public class GatewayDevices {
    /** Reads the gateways from the current cache. */
    public interface GatewayDevicesFetcher {
        List<DeviceBean> getRTList();
    }

    public final ArrayList<DeviceBean> mList = new ArrayList<>();

    private GatewayDevicesFetcher fetcher;

    public GatewayDevicesFetcher getFetcher() {
        return fetcher;
    }

    public void setFetcher(GatewayDevicesFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /** The gateways the cache holds now (none without a fetcher). */
    public List<DeviceBean> getRTList() {
        return fetcher == null ? new ArrayList<>() : fetcher.getRTList();
    }
}
