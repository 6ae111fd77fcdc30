/*
 * Opens the code-scanning screen and the scan-login page through services looked up by interface
 * name in MicroServiceManager. `scanCode` builds the screen's action items (album, torch, keyboard
 * entry) and the barcode/QR mode from the request. A single listener delivers both camera decodes
 * and keyboard input to the caller. `showScanLogin` passes a token bundle to the auth service and
 * reports its code and message back. Each call stores its callbacks in fields, so a later call
 * replaces those of an earlier one.
 */
package com.calverex.smart.plugin.tuniscancodemanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.loginapi.ScanAuthService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.callback.ShowScanLoginCallback;
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions;
import com.calverex.smart.multimedia.qrcode.api.ScanQRCodeService;
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener;
import com.calverex.smart.multimedia.qrcode.api.ScanType;
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeResult;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginBean;
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanLoginResult;
import com.calverex.smart.plugin.tuniscancodemanager.manager.KeyboardInputManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class TUNIScanCodeManager extends ThingBaseUniPlugin implements ITUNIScanCodeManagerSpec {

    /**
     * Bundle keys used by `showScanLogin`: the token taken from `param.content` and a flag that is
     * always set to true.
     */
    public static final String KEY_TOKEN = "token";
    public static final String CONTEXT_ENV = "context_env";

    private ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success;
    private ITUNIChannelCallback<ThingPluginResult> fail;
    private ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> successCallback;
    private ITUNIChannelCallback<ThingPluginResult> failCallback;


    public TUNIScanCodeManager(TUNIContext context) {
        super(context);
    }

    @WorkerThread
    @Override
    public void scanCode(@NonNull ScanCodeBean scanCodeBean, ITUNIChannelCallback<ThingPluginResult<ScanCodeResult>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The callbacks are stored before any check, so even a call that fails right away replaces
        // the stored ones.
        this.success = success;
        this.fail = fail;
        if (getActivity() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        // Without a registered scan service the caller gets UNDEFINED_SERVICE_ERROR and no screen
        // opens.
        ScanQRCodeService service = (ScanQRCodeService) MicroServiceManager.getInstance()
                .findServiceByInterface(ScanQRCodeService.class.getName());

        if (service == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        List<ScanActionItem> actionItemList = new ArrayList<>();

        // Items are added in a fixed order (album, torch, keyboard), and each appears only when
        // its option allows it.
        if (!scanCodeBean.onlyFromCamera) {
            actionItemList.add(ScanActionItem.Builder.albumItem());
        }
        if (scanCodeBean.isShowTorch) {
            actionItemList.add(ScanActionItem.Builder.torchItem());
        }
        ScanResultListener listener = new ScanResultListener() {
            @Override
            public void dealDecodeMsg(@NonNull Activity activity, @Nullable String msg) {
                ScanCodeResult result = new ScanCodeResult();
                result.result = msg == null ? "" : msg;
                TUNIResultUtil.success(success, result);
                activity.finish();
            }
        };

        if (scanCodeBean.isShowKeyboard) {
            ScanActionItem itemKeyboard = ScanActionItem.Builder.keyboardItem(new Function2<Context, ScanActionItem, Unit>() {
                @Override
                public Unit invoke(Context context, ScanActionItem scanActionItem) {
                    // Keyboard entry reuses the same listener, so typed codes travel the same path
                    // as camera decodes.
                    KeyboardInputManager.getInstance().openKeyboardInput(context, scanCodeBean.keyboardBean, listener);
                    return null;
                }
            });
            // The keyboard item keeps its default title unless a non-empty title is supplied.
            if (scanCodeBean.keyboardBean != null && !TextUtils.isEmpty(scanCodeBean.keyboardBean.title)) {
                itemKeyboard.setTitle(scanCodeBean.keyboardBean.title);
            }
            actionItemList.add(itemKeyboard);
        }

        ScanType type = ScanType.Default;
        // The list is dereferenced here, so `scanType` must be non-null. ["barCode","qrCode"]
        // gives All, ["qrCode"] gives QRCode, and a list naming neither gives Default.
        List<String> scanType = scanCodeBean.scanType;
        if (scanType.containsAll(Arrays.asList(new String[]{"barCode", "qrCode"}))) {
            type = ScanType.All;
        } else if (scanType.contains("barCode")) {
            type = ScanType.BarCode;
        } else if (scanType.contains("qrCode")) {
            type = ScanType.QRCode;
        }

        ScanQRCodeOptions options = new ScanQRCodeOptions(
                actionItemList,
                scanCodeBean.customTips,
                scanCodeBean.isShowActionTitle,
                type);
        // The result arrives later through the listener, not on return from this call.
        service.openScanWithOption(getActivity(), options, null, listener);
    }

    @Override
    public void showScanLogin(@NonNull ScanLoginBean param, ITUNIChannelCallback<ThingPluginResult<ScanLoginResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        this.successCallback = success;
        this.failCallback = error;
        if (getActivity() == null) {
            TUNIResultUtil.error(error, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }

        ScanAuthService service = (ScanAuthService) MicroServiceManager.getInstance()
                .findServiceByInterface(ScanAuthService.class.getName());
        if (service == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR);
            return;
        }
        // Only the success callback is ever called, carrying the service's code and message.
        // The error callback is called only when no activity or service is available.
        ShowScanLoginCallback callback = (code, msg) -> {
            final ScanLoginResult result = new ScanLoginResult();
            result.code = code;
            result.msg = msg;
            if (successCallback != null) {
                TUNIResultUtil.success(successCallback, result);
            }
        };
        Bundle bundle = new Bundle();
        bundle.putBoolean(CONTEXT_ENV, true);
        bundle.putString(KEY_TOKEN, param.content);
        // The login page receives the token under KEY_TOKEN together with CONTEXT_ENV set to true.
        service.openScanAuthLogin(getActivity(), bundle, callback);
    }
}
