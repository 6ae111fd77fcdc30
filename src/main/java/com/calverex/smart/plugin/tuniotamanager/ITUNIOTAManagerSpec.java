package com.calverex.smart.plugin.tuniotamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusResponse;
import com.calverex.smart.plugin.tuniotamanager.bean.OpenOTAUpgradeParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaCompletedParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaStatusResponse;

/**
 * Bridge API for OTA upgrades. Every request method reports through exactly one of its success or
 * fail callbacks; onOtaCompleted is pushed to the page as an event rather than answered through a
 * callback.
 */
public interface ITUNIOTAManagerSpec {

    /**
     * @apiName openOTAUpgrade
     * @apiDescription open ota upgrade page
     */
    void openOTAUpgrade(@NonNull OpenOTAUpgradeParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * @apiName otaStatus
     * @apiDescription query ota upgrade status
     */
    void otaStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<OtaStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * @apiName onOtaCompleted
     * @apiDescription ota completed callback
     */
    void onOtaCompleted(OtaCompletedParams params);

    /**
     * @apiName registerOTACompleted
     * @apiDescription register ota completed callback
     */
    void registerOTACompleted(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
    /**
     * @apiName checkOTAUpgradeStatus
     * @apiDescription check device ota upgrade status
     */
    void checkOTAUpgradeStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<CheckOTAUpgradeStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

}
