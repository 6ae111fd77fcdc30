/*
 * Bridges plugin calls to the home SDK's Matter activator and its cached device data. Most entry
 * points first check that the activator instance exists and otherwise report "matter not support".
 * pairMatterDevice parses the setup code, connects, and on connection hands off to
 * commissionDevice. A shared AtomicBoolean lets the first outcome from either stage suppress later
 * reports. pairDeviceIntoHomeKit launches an external activity and parks its success callback in
 * fields that onContainerResume completes when the container comes back. The checks and the
 * gateway listing read the SDK's device list for a space.
 */
package com.calverex.smart.plugin.tunimatterdevicemanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.AvailableGatewayModel;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Device;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterActivatorParam;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.MatterManualCode;
import com.calverex.smart.plugin.tunimatterdevicemanager.bean.Space;
import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TUNIMatterDeviceManager extends ThingBaseUniPlugin implements ITUNIMatterDeviceManagerSpec {
    private static final String TAG = "TUNIMatterDeviceManager";

    public TUNIMatterDeviceManager(TUNIContext context) {
        super(context);
    }

    /**
     * 配网，如果已经配网成功回调success,如果失败回调fail。
     */
    @SuppressLint("NewApi")
    private void commissionDevice(AtomicBoolean hasReturn, long spaceId, String gwId, ConnectResult result, SetupPayload payload, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Builds commissioning parameters from the connect result and the parsed payload; atm is
        // set true and the timeout value 100000L is passed unchanged to the SDK.
        CommissioningParameters params = new CommissioningParameters.Builder()
                .connectDeviceResult(result)
                .setupPayload(payload)
                .spaceId(spaceId)
                .atm(true)
                .gwId(gwId)
                .timeOut(100000L)
                .build();

        ThingHomeSdk.getMatterDevActivatorInstance().commissionDevice(params, new MatterActivatorCallback() {
            @Override
            @SuppressLint("MissingPermission")
            public void onActivatorSuccess(DeviceBean deviceBean) {
                // Check-then-set on hasReturn: once any connect or commission callback has
                // answered, later callbacks from this stage are dropped.
                if (!hasReturn.get()) {
                    hasReturn.set(true);
                    TUNIResultUtil.success(success);
                }
            }

            @Override
            public void onDeviceAttestationFailed(long devId, long HgwId, int errorCode) {
                // Commissioning is told not to continue (false) for this device before the failure
                // is reported, and this call runs even if a result was already returned.
                ThingHomeSdk.getMatterDevActivatorInstance().continueCommissioningDevice(devId, HgwId, false);
                if (!hasReturn.get()) {
                    hasReturn.set(true);
                    // The numeric error code is sent as a string together with a fixed message.
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, String.valueOf(errorCode), "device attestation failed");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!hasReturn.get()) {
                    hasReturn.set(true);
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Detects the package com.google.android.gms by asking PackageManager for its info;
     * NameNotFoundException is the only signal that it is absent.
     */
    private boolean isGoogleServiceInstalled() {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo("com.google.android.gms", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fills the commission intent from the parsed payload; the device name is always empty, and
     * the window expiry is elapsedRealtime plus 120 * 1000 ms, two minutes on the same clock, so a
     * reading of 50000 gives 170000.
     */
    private Intent newShareIntent(SetupPayload param) {
        Intent intent = new Intent();
        intent.setAction("com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE", param.manualCode);
        String deviceName = "";
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_DEVICE_NAME", deviceName);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_COMMISSIONING_WINDOW_EXPIRATION", SystemClock.elapsedRealtime() + 120 * 1000);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_VENDOR_ID", param.vendorId);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_PRODUCT_ID", param.productId);
        return intent;
    }

    @Override
    public void cancelMatterActivator(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }
        // Success is reported right after cancelActivator returns.
        ThingHomeSdk.getMatterDevActivatorInstance().cancelActivator();
        TUNIResultUtil.success(success);
    }

    @Override
    public void changeDeviceAdvMatterState(@NonNull Device mContext, ITUNIChannelCallback<ThingPluginResult<MatterManualCode>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }
        // The SDK returns the pairing code as a string, which is wrapped in
        // MatterManualCode.matterCode as the success payload.
        ThingHomeSdk.getMatterDevActivatorInstance().getMatterSupport().attachThreadDeviceToMatter(mContext.deviceId, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MatterManualCode code=new MatterManualCode();
                code.matterCode=s;
                TUNIResultUtil.success(success,code);
            }

            @Override
            public void onError(String s, String s1) {
                // Both SDK strings, code then message, are forwarded with INTERNAL_ERROR.
                TUNIResultUtil.error(error,TUNIPluginError.INTERNAL_ERROR,s,s1);
            }
        });
    }

    @Override
    @WorkerThread
    public void checkCanJoinMatter(@NonNull Device mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }
        // a locally online thread gateway makes the Google service check unnecessary
        boolean hasLocalGateway = false;
        // Uses the device's owner id as the space id and scans that space for a thread gateway
        // that is locally online, has an HgwBean and has bit 0 of proAbility set; the first match
        // ends the scan. Any exception, such as a non-numeric owner id, leaves hasLocalGateway
        // false.
        try {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(mContext.deviceId);
            if (device != null) {
                long spaceId = Long.parseLong(device.getOwnerId());
                List<DeviceBean> deviceBeans = ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId);
                if (deviceBeans != null && !deviceBeans.isEmpty()) {
                    for (DeviceBean bean : deviceBeans) {
                        if (bean.isThreadGwDev()) {
                            HgwBean hgwBean = bean.getHgwBean();
                            if (bean.getIsLocalOnline() && hgwBean != null) {
                                // Example: proAbility 3 passes (3 & 1 = 1), while 2 fails (2 & 1 =
                                // 0).
                                if ((hgwBean.proAbility & 1) > 0) {
                                    hasLocalGateway = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // fall through to the Google service check
        }
        // Fails only when both routes are missing: no qualifying local gateway and no
        // com.google.android.gms package.
        if (!hasLocalGateway && !this.isGoogleServiceInstalled()) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "google service not installed");
            return;
        }
        L.i(TAG, "checkCanJoinMatter: ");
        ThingHomeSdk.getMatterDevActivatorInstance().getMatterSupport().isThreadDeviceCanAttachedToMatter(mContext.deviceId, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                L.i(TAG, "checkCanJoinMatter: result " + result);
                // A false answer from the SDK becomes an error whose message is the text "false".
                if (result) {
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "false");
                }
            }

            @Override
            public void onError(String s, String s1) {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, s, s1);
            }
        });
    }

    @Override
    @WorkerThread
    public void checkShowMatterMutilpleShare(@NonNull Device mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // Only the cached DeviceBean is consulted; an unknown id is an error.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(mContext.deviceId);
        if (deviceBean == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, ",deviceId is invalid");
            return;
        }
        // Succeeds when the device is not a thread sub-device, is a tripartite Matter device, or
        // has a parent device id; only a thread sub-device with neither of the other two
        // properties gets the bare INTERNAL_ERROR.
        if (!deviceBean.isThreadSubDev() || deviceBean.isTripartiteMatter() || !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    @Override
    @WorkerThread
    public void fetchAvailableMatterGatewayList(@NonNull Space mContext, ITUNIChannelCallback<ThingPluginResult<List<AvailableGatewayModel>>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        try {
            List<AvailableGatewayModel> param = new ArrayList<>();
            // A non-numeric spaceId throws NumberFormatException, which the catch below reports
            // with its message.
            long spaceId = Long.parseLong(mContext.spaceId);
            List<DeviceBean> deviceBeans = ThingHomeSdk.getDataInstance().getHomeDeviceList(spaceId);
            // An empty or missing device list is a success with an empty list, not an error.
            if (deviceBeans == null || deviceBeans.isEmpty()) {
                TUNIResultUtil.success(success, param);
                return;
            }
            for (DeviceBean bean : deviceBeans) {
                // Every thread gateway is listed; the local-online test only sets isLocalOnline,
                // e.g. an online gateway with proAbility 2 is listed with isLocalOnline false.
                if (bean.isThreadGwDev()) {
                    AvailableGatewayModel entity = new AvailableGatewayModel();
                    entity.deviceId = bean.getDevId();
                    entity.deviceName = bean.getName();
                    entity.isLocalOnline = false;
                    HgwBean hgwBean = bean.getHgwBean();
                    if (bean.getIsLocalOnline() && hgwBean != null) {
                        if ((hgwBean.proAbility & 1) > 0) {
                            entity.isLocalOnline = true;
                        }
                    }
                    param.add(entity);
                }
            }

            TUNIResultUtil.success(success, param);
        } catch (Exception e) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }

    /**
     * Pending state for pairDeviceIntoHomeKit: set after the external activity starts and consumed
     * on the next container resume.
     */
    private boolean requestHomeKit = false;
    private ITUNIChannelCallback<ThingPluginResult> homeKitSuccessCallback;

    @Override
    public void onContainerResume() {
        super.onContainerResume();
        // Only the success callback is completed here, whatever the external app did; the flag is
        // cleared after reporting so a later resume does not report again, though the callback
        // reference is kept.
        if (requestHomeKit) {
            if (homeKitSuccessCallback != null) {
                TUNIResultUtil.success(homeKitSuccessCallback);
                requestHomeKit = false;
            }
        }
    }

    @Override
    public void pairDeviceIntoHomeKit(@NonNull MatterManualCode mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }
        // The code is parsed before launching, so an unparsable code is rejected without leaving
        // the container.
        SetupPayload setupPayload = ThingHomeSdk.getMatterDevActivatorInstance().parseSetupCode(mContext.matterCode);
        if (setupPayload == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "matterCode is invalid. can't parse SetupPayload");
            return;
        }

        try {
            Intent intent = this.newShareIntent(setupPayload);
            // Targets an explicit activity by package and class name; if it cannot be started, the
            // throw is caught below and reported as UNDEFINED_SERVICE_ERROR.
            intent.setClassName("com.google.android.apps.chromecast.app", "com.google.android.apps.chromecast.app.setup.discovery.packages.matter.proxy.MatterSetupProxyActivity");
            this.getActivity().startActivity(intent);
            // The pending flag and callback are set only after startActivity returns, so a failed
            // launch leaves no pending success for onContainerResume.
            requestHomeKit = true;
            homeKitSuccessCallback = success;
        } catch (Throwable e) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, e.getMessage());
        }
    }

    @Override
    public void pairMatterDevice(@NonNull MatterActivatorParam mContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (ThingHomeSdk.getMatterDevActivatorInstance() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "matter not support");
            return;
        }
        // One flag shared by the connect callbacks here and the commission callbacks, so a report
        // from one stage suppresses later reports from the other.
        AtomicBoolean hasReturn = new AtomicBoolean(false);
        String gwId = mContext.gwID;
        String matterCode = mContext.matterCode;
        long spaceId;
        // Any parse failure maps to -1, which the next check treats as invalid; a spaceID that
        // really is "-1" is rejected the same way.
        try {
            spaceId = Long.parseLong(mContext.spaceID);
        } catch (Throwable e) {
            spaceId = -1L;
        }
        if (spaceId == -1 || TextUtils.isEmpty(gwId) || TextUtils.isEmpty(matterCode)) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "params is invalid");
            return;
        }
        SetupPayload setupPayload = ThingHomeSdk.getMatterDevActivatorInstance().parseSetupCode(mContext.matterCode);
        if (setupPayload == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "pairMatterDevice matterCode is invalid. can't parse SetupPayload");
            return;
        }
        // Copy of spaceId that the anonymous callback can capture, since spaceId is assigned in
        // two places.
        long finalSpaceHomeId = spaceId;
        // The connection gets the parsed payload and a timeout value of 60000 passed unchanged;
        // commissioning starts only from onConnected.
        ConnectDeviceBuilder connectDeviceBuilder = new ConnectDeviceBuilder()
                .setSetupPayload(setupPayload)
                .setTimeout(60000)
                .setSpaceId(spaceId)
                .setConnectCallback(new IThingConnectDeviceCallback() {
                    @Override
                    public void onConnected(ConnectResult connectResult) {
                        // Connection is only the first stage; the caller hears success only when
                        // commissionDevice reports it through the same hasReturn flag.
                        commissionDevice(hasReturn, finalSpaceHomeId, gwId, connectResult, setupPayload, success, error);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (!hasReturn.get()) {
                            hasReturn.set(true);
                            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                        }
                    }

                    // Discovery notices are ignored; only connect and error outcomes decide the
                    // result.
                    @Override
                    public void onFound(boolean isSpecificCodeZone, MatterDeviceTypeEnum type) {

                    }
                });

        // Returns after starting the connection; all results arrive through the callbacks above.
        ThingHomeSdk.getMatterDevActivatorInstance().connectDevice(connectDeviceBuilder);
    }
}
