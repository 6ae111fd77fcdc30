/*
 * Provides the camera panel's business service. It builds P2P camera objects for each SDK provider
 * and creates cloud camera objects. It answers device-type questions from the cached device bean.
 * It also wires one shared log, library-loader and stat-event wrapper into every media and P2P SDK
 * builder. createCameraP2PInside hands providers 1 and 9 to the core SDK, provider 3 to the
 * sub-camera wrapper, and everything else to InternalThingSmartCameraP2P. setInterceptNativeLog
 * acts on the stat event held by the core builder, which initIpcSdk installs.
 */
package com.calverex.smart.camera.biz.impl;

import android.app.Activity;

import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.audioengine.ThingAudioEngineManager;
import com.calverex.smart.avlogger.ThingAvLoggerManager;
import com.calverex.smart.camera.ThingCameraSDKManager;
import com.calverex.smart.camera.base.ThingIPCBase;
import com.calverex.smart.camera.chaos.middleware.Constants;
import com.calverex.smart.camera.ffmpeg.FFmpegManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.p2p.toolkit.api.IBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The annotation value is the abstract service's full class name, the same form of key that
 * MicroContext.findServiceByInterface lookups use elsewhere in this package.
 */
@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraBizService")
public class CameraBizServiceImpl extends AbsCameraBizService {

    @Override
    public IThingSmartCameraP2P<Object> createCameraP2PInside(int sdkProvider, String devId, Activity activity) {
        // providers 1 and 9 use the SDK core instance when it is available
        switch (sdkProvider) {
            case 9:
            case 1:
                IThingIPCCore ipcCoreService = ThingIPCSdk.getCameraInstance();
                if (ipcCoreService != null) {
                    return ipcCoreService.createCameraP2P(devId);
                }
                // A null core breaks out to the generic fallback and keeps the original provider.
                // For example, provider 9 with no core instance yields
                // InternalThingSmartCameraP2P(9, devId, activity).
                break;
            // Provider 3 goes to the sub-camera class, which fixes its own provider to 3 and takes
            // no provider argument.
            case 3:
                return new InternalThingSubCameraP2P(devId, activity);
        }
        return new InternalThingSmartCameraP2P(sdkProvider, devId, activity);
    }

    @Override
    public void CameraP2PInsideDecrease(String devId) {

    }

    @Override
    public IThingCloudCamera createCloudCameraInside(String devId) {
        // devId is not passed on, and each call returns a new instance.
        return new InternalThingCloudCamera();
    }


    /**
     * Bit 1 of the product biz attribute marks IPC capacity.
     */
    @Override
    public boolean hasIpcCapacity(String devId) {
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
        if(deviceBean != null){
            // Worked example: an attribute of 6 (binary 110) shifted right by one gives 3, and 3 &
            // 1 is 1, so the result is true. An attribute of 5 (binary 101) gives 2 & 1 = 0, so
            // the result is false.
            return ((deviceBean.getProductBean().getBizAttribute()>>0x01)&0x0001) == 0x01;
        }else
        {
            L.e("CameraBizServiceImpl","hasIpcCapacity device bean is null");
            return false;
        }

    }

    @Override
    public void initIpcSdk() {
        L.i("CameraBizInsideSdkInitial", "init");
        LibLoaderWrapper libLoader = new LibLoaderWrapper();
        LogWrapper log = new LogWrapper();
        StatEventWrapper statEvent = new StatEventWrapper();
        // Every builder gets the same three wrapper instances, so one setLogEnabled call on the
        // LogWrapper silences all modules at once.
        FFmpegManager.Builder().setILog(log).setILibLoader(libLoader).buildWithoutInit();
        ThingAudioEngineManager.Builder().setILog(log).setILibLoader(libLoader).buildWithoutInit();
        IBuilder p2pBuilder = ThingIPCSdk.P2PBuilder();
        // The P2P builder can be null. In that case the P2P toolkit gets no log, loader, network
        // thread pool or stat event from here.
        if (p2pBuilder != null)
            p2pBuilder.setILog(log).setILibLoader(libLoader).setThreadPool(Constants.sNetExecutors).setIStatEvent(statEvent).buildWithoutInit();
        ThingCameraSDKManager.Builder().setILog(log).setILibLoader(libLoader).setIStatEvent(statEvent).buildWithoutInit();
        IThingIPCCore ipcCoreService = ThingIPCSdk.getCameraInstance();
        if (ipcCoreService != null) {
            ipcCoreService.getBuilderInstance().setStatEvent(statEvent);
        }
        // The AV logger is the only module finished with build() instead of buildWithoutInit().
        ThingAvLoggerManager.Builder().setILibLoader(libLoader).setILog(log).build();
        ThingIPCBase.getBuilderInstance().setLog(log);
        // The core is looked up again here. Besides the stat event, it also receives the log, and
        // its logging is switched on.
        IThingIPCCore iThingIPCCore = ThingIPCSdk.getCameraInstance();
        if (iThingIPCCore != null) {
            iThingIPCCore.getBuilderInstance().setStatEvent(statEvent).setLog(log);
            iThingIPCCore.setLogEnabled(true);
        }
        // The YUV monitor takes its logger through a static setter rather than a builder.
        com.calverex.smart.ipc.yuv.monitor.utils.log.L.setLogger(log);
    }

    @Override
    public boolean isIpcDevice(String devId) {
        DeviceBean deviceBean = ThingOSDevice.getDeviceBean(devId);
        if(deviceBean != null){
            // Calling equals on the literal returns false rather than throwing when the category
            // is null. This check uses the category, while hasIpcCapacity uses an attribute bit,
            // so the two can disagree for the same device.
            return ("sp".equals(deviceBean.getProductBean().getCategory()));
        }else
        {
            L.e("CameraBizServiceImpl","isIpcDevice device bean is null");
            return false;

        }
    }

    @Override
    public void setInterceptNativeLog(boolean b) {
        // Intercepting native logs turns stat events off. As in initIpcSdk, this is skipped when the
        // core instance is null.
        IThingIPCCore ipcCoreService = ThingIPCSdk.getCameraInstance();
        if (ipcCoreService != null) {
            ipcCoreService.getBuilderInstance().getStatEvent().setEnabled(!b);
        }
    }


}
