/*
 * Per-camera data holder that also draws on two process-wide counters: a round-robin thread id
 * assigned at construction, and a generation number that noNeedRelease compares with this bean's
 * own stored value. Page index, device bean and the keep-connect flag are plain fields set by
 * callers.
 */
package com.calverex.smart.ipc.camera.multi.camera.bean;

import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MultiCameraBean {
    private boolean isExitKeepConnect;

    // 页码
    private int pageIndex;

    private static int sThreadIndex;

    private int threadId;

    private static int sCurNoReleaseIndex;

    private int noReleaseIndex = -1;


    protected DeviceBean mDeviceBean;

    public MultiCameraBean() {
        // The class lock is shared with autoSetNoReleaseIndex. The counter is incremented before
        // wrapping, so with a threadCountLimit of 4 successive beans get ids 1, 2, 3, 0, 1.
        synchronized (MultiCameraBean.class) {
            sThreadIndex++;
            if (sThreadIndex == CameraCacheManager.getInstance().threadCountLimit) {
                sThreadIndex = 0;
            }
            threadId = sThreadIndex;
        }
    }

    public static synchronized int autoSetNoReleaseIndex() {
        // Values stay between 0 and Integer.MAX_VALUE - 1, so the default noReleaseIndex of -1
        // never matches.
        sCurNoReleaseIndex++;
        if (sCurNoReleaseIndex == Integer.MAX_VALUE) {
            sCurNoReleaseIndex = 0;
        }
        return sCurNoReleaseIndex;
    }

    public boolean noNeedRelease() {
        // True only while no later autoSetNoReleaseIndex call has moved the global counter away
        // from the value given to setNoReleaseIndex.
        return sCurNoReleaseIndex == noReleaseIndex;
    }
    @Override
    public String toString() {
        // Needs setDeviceBean first, because the device bean is dereferenced without a null check.
        return "MultiCameraBean{" +
                "name=" + mDeviceBean.getName() +
                ", devId=" + mDeviceBean.getDevId() +
                ", threadId=" + threadId +
                ", pageIndex=" + pageIndex +
                ", noReleaseIndex=" + noReleaseIndex +
                '}';
    }

    public void setExitKeepConnect(boolean isExitKeepConnect) {
        this.isExitKeepConnect = isExitKeepConnect;
    }

    public boolean isExitKeepConnect() {
        return isExitKeepConnect;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.mDeviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setNoReleaseIndex(int noReleaseIndex) {
        this.noReleaseIndex = noReleaseIndex;
    }

}
