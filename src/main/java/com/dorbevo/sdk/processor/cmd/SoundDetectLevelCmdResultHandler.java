/*
 * Answers a sound-detection-level request for a device uid; the listener method is named
 * OnSoundDetectLevelListener, like its interface. For cached command type 1, the stored level goes
 * out first with SDKConstant.CODE_CACHE, and getSoundDetectLevel then asks the device. A zero
 * result is forwarded through DeviceApi.sendSoundDetectLevel and reported; any other result is
 * reported with the stored level. No cached parameters, or another type, gives -1 with
 * SOUND_DETECT_CLOSE.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.SoundDetectLevel;
import com.dorbevo.sdk.device.listener.OnSoundDetectLevelListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

class SoundDetectLevelCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnSoundDetectLevelListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(this.deviceCmdApi, this.deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_SOUND_DETECT_LEVEL", param);
        if (param == null && this.listener != null) {
            this.listener.OnSoundDetectLevelListener(-1, SoundDetectLevel.SOUND_DETECT_CLOSE);
        } else if (param != null) {
            SoundDetectLevel soundDetectLevel;
            if (entity != null) {
                // getSoundDetectLevel maps the stored integer to the enum; without an entity the
                // fallback is SOUND_DETECT_CLOSE.
                soundDetectLevel = SoundDetectLevel.getSoundDetectLevel(entity.getSoundDetectLevel());
            } else {
                soundDetectLevel = SoundDetectLevel.SOUND_DETECT_CLOSE;
            }
            final SoundDetectLevel soundDetectLevel2 = soundDetectLevel;
            if (param.getCmdType() == 1) {
                // deliver the cached value before querying the device
                if (this.listener != null) {
                    this.listener.OnSoundDetectLevelListener(SDKConstant.CODE_CACHE, soundDetectLevel2);
                }
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getSoundDetectLevel(this.deviceUid, new OnSoundDetectLevelListener() {
                    @Override
                    public void OnSoundDetectLevelListener(int result, SoundDetectLevel soundDetectLevel) {
                        if (result == 0) {
                            int detectLevel;
                            // A null level from the device is forwarded as SOUND_DETECT_CLOSE's
                            // integer value, but the listener still receives the null itself.
                            if (soundDetectLevel != null) {
                                detectLevel = soundDetectLevel.getIntValue();
                            } else {
                                detectLevel = SoundDetectLevel.SOUND_DETECT_CLOSE.getIntValue();
                            }
                            // The stream returned by sendSoundDetectLevel is subscribed via
                            // RxUtil; its outcome is not checked here.
                            RxUtil.subscribe("", DeviceApi.getInstance().sendSoundDetectLevel(true, DeviceCmdApi.getLoginUser(SoundDetectLevelCmdResultHandler.this.deviceCmdApi), SoundDetectLevelCmdResultHandler.this.deviceUid, detectLevel));
                        } else {
                            // Failure replaces the device's level with the stored one. For
                            // example, result -1 is reported as (-1, stored level), the same level
                            // already given with CODE_CACHE.
                            soundDetectLevel = soundDetectLevel2;
                        }
                        if (SoundDetectLevelCmdResultHandler.this.listener != null) {
                            SoundDetectLevelCmdResultHandler.this.listener.OnSoundDetectLevelListener(result, soundDetectLevel);
                        }
                    }
                });
            } else if (this.listener != null) {
                this.listener.OnSoundDetectLevelListener(-1, SoundDetectLevel.SOUND_DETECT_CLOSE);
            }
        }
    }
}
