/*
 * Main firmware update screen. A static launcher checks that the device is cached and opens the
 * upgrade details page. The activity itself builds a presenter from the intent's devId, asks it
 * for update info and auto-upgrade state, and turns button clicks into confirm dialogs that start
 * or cancel the update. Dialogs are posted to the UI thread and recorded in dismissDialogMap; if
 * the page is not in the foreground, a new dialog is hidden and parked in dialogMap for onResume.
 * Status 2 or OTA_START closes the recorded dialogs, and every resume after the first recreates
 * the page.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.panel.newota.presenter.OTALogRecorder;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OTAUpdateActivity extends BaseOtaUpdateActivity {

    public static final int OTA_NB_SEND_COMMAND = 4;
    /**
     * Status value that, like 2, clears dialogs and the loading view in onStatusChanged.
     */
    public static final int OTA_START = 5;
    /**
     * Request code used when an upgrade page is started for a result.
     */
    public static final int OTA_UPGRADE_FINISHED = 1002;
    public static final String INTENT_KEY_OTA_UPGRADE_STATE = "ota_upgrade_state";
    protected OTANormalPresenter otaNormalPresenter;
    /**
     * 保存页面不在前台时的弹框,onResume中进行展示
     */
    protected Map<String, Dialog> dialogMap = new HashMap<>();
    /**
     * Dialogs shown through showDialog, keyed by the millisecond clock as a decimal string. A
     * dialog's entry is removed when that dialog is dismissed.
     */
    protected Map<String, Dialog> dismissDialogMap = new HashMap<>();

    /**
     * True until the first onResume; each later resume recreates the page.
     */
    private boolean isFirstRequest = true;

    /**
     * Both branches open the details page with the same extras. Capability 8 starts it plainly,
     * and any other capability starts it for a result under OTA_UPGRADE_FINISHED. A missing plugin
     * or an uncached device only logs.
     */
    public static void gotoOTAActivity(Activity activity, String devId, boolean isNightTheme) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null && plugin.getDevListCacheManager().getDev(devId) != null) {
            if (plugin.getDevListCacheManager().getDev(devId).getProductBean().getCapability() == 8) {
                Intent intent = new Intent(activity, FirmwareUpgradeDetailsActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("isNight", isNightTheme);
                ActivityUtils.startActivity(activity,intent,0,false);
            } else {
                Intent intent = new Intent(activity, FirmwareUpgradeDetailsActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("isNight", isNightTheme);
                ActivityUtils.startActivityForResult(activity, intent, OTA_UPGRADE_FINISHED, 0, false);
            }
        } else {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
        }
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void initData() {
        super.initData();
        // devId stays null when the extra is absent, and initPresenter checks for that.
        devId = getIntent().getStringExtra("devId");
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // With no devId the presenter stays null, and later calls that use it would throw.
        if (devId == null) {
            return;
        }
        // getOtaNormalPresenter is the hook that subclasses override to supply another presenter.
        // Both checks then run on whichever presenter it returns.
        otaNormalPresenter = getOtaNormalPresenter();
        otaNormalPresenter.checkOTAInfo();
        otaNormalPresenter.checkForAutoUpgradeSwitchState();
    }

    public OTANormalPresenter getOtaNormalPresenter() {
        return new OTANormalPresenter(this, devId, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.calverex.smart.base.R.string.check_firmware_update);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when devId was missing, so it is released only if it was built.
        if (otaNormalPresenter != null) {
            otaNormalPresenter.onDestroy();
        }
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
        if (otaNormalPresenter != null) {
            otaNormalPresenter.onDestroy();
        }
    }

    @Override
    public void onOperationButtonClick() {
        // One button serves both actions, and isOperateForCancelButton decides whether it cancels
        // or starts.
        if (isOperateForCancelButton()) {
            onCancelButtonClick();
        } else {
            onUpgradeButtonClick();
        }
    }

    private void onUpgradeButtonClick() {
        String content;
        // A device that cannot keep alive gets the inactivity warning whatever its control state.
        // Otherwise the text depends on whether the device can be controlled during the update.
        if (!otaNormalPresenter.canKeepAlive()) {
            content = getString(R.string.ota_update_inactivite_warning_txt);
        } else {
            if (!otaNormalPresenter.canControl()) {
                content = getString(R.string.ota_update_warning_txt);
            } else {
                content = getString(R.string.ota_update_warning_text_can_control);
            }
        }

        showDialog(getString(R.string.ota_update_warning), content,
                this.getString(com.calverex.smart.base.R.string.cancel), this.getString(R.string.ota_update_begin),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Logs the start with position "mannul" before startOTA; the auto-upgrade
                        // switch logs the same event with position "auto".
                        Map map = new HashMap();
                        map.put("position", "mannul");
                        OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", map);
                        startOTA();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }

    public void onCancelButtonClick() {
        showDialog(getString(R.string.ota_update_confirm_cancel_title),
                getString(R.string.ota_update_confirm_cancel_content),
                getString(com.calverex.smart.base.R.string.cancel), getString(com.calverex.smart.base.R.string.Confirm),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // Logs the cancel event with an empty map, then asks the presenter to
                        // cancel the upgrade.
                        HashMap map = new HashMap();
                        OTALogRecorder.getInstance().handleLog("thing_2btrz77fzedhwq6phad2fiw4thing3vfqxc", map);
                        otaNormalPresenter.cancelUpgrade();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });

    }

    @Override
    public void onStatusChanged(int status) {
        // 2 is the status that isUpdating checks for. Both it and OTA_START clear pending confirm
        // dialogs and the loading view.
        if (status == 2 || status == OTA_START) {
            dismissAllDialog();
            hideLoadingView();
        }
    }

    @Override
    public boolean isForceUpdate() {
        // Returns false when no presenter exists, so it can be called before initPresenter or
        // without a devId.
        return otaNormalPresenter != null && otaNormalPresenter.isForceUpdate();
    }

    @Override
    public boolean isUpdating() {
        return mOTAStatus == 2;
    }

    @Override
    public boolean useNightMode() {
        // Also stores the intent's night flag in isNightTheme; if the extra is absent the flag is
        // false.
        isNightTheme = getIntent().getBooleanExtra("isNight", false);
        return isNightTheme;
    }

    @Override
    public boolean isControl() {
        return otaNormalPresenter.canControl();
    }

    @Override
    public void showDialog(String title, String tips) {
        // Posted to the UI thread so that callers on any thread can use it. Nothing is shown once
        // the activity is finishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Single-button notice. Confirming runs checkOTAInfo again so the page refreshes
                // its update info.
                Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, title, tips, getString(R.string.ota_I_know), "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        otaNormalPresenter.checkOTAInfo();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }
                });
                // Whenever the dialog closes, its entry is looked up by value and removed from
                // dismissDialogMap.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog1) {
                        if (dismissDialogMap.containsValue(dialog)){
                            String key = findKey(dismissDialogMap, dialog);
                            if (!TextUtils.isEmpty(key)) {
                                dismissDialogMap.remove(key);
                            }
                        }
                    }
                });
                // The key is the millisecond clock written as a decimal string.
                dismissDialogMap.put(System.currentTimeMillis() + "", dialog);
                String name = OTAUpdateActivity.this.getClass().getName();
                // If the presenter reports that this page is not in the foreground, the dialog is
                // dismissed at once and parked in dialogMap for onResume to show again. Its
                // dismiss listener then also removes it from dismissDialogMap.
                try {
                    Class clazz = Class.forName(name);
                    if (!otaNormalPresenter.isForeground(OTAUpdateActivity.this, clazz.getName())) {
                        dialog.dismiss();
                        dialogMap.put(System.currentTimeMillis() + "", dialog);
                    }
                } catch (ClassNotFoundException e) {
                }

            }
        });
    }

    @Override
    public void showDialog(String title, String tips, BooleanConfirmAndCancelListener listener) {
        // Single-button variant: the negative label is empty and the positive label is the
        // ota_I_know string.
        showDialog(title, tips, "", getString(R.string.ota_I_know), listener);
    }

    @Override
    public void showDialog(String title, String content, String negativeName, String positiveName, BooleanConfirmAndCancelListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown once the activity is finishing or destroyed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The caller's listener decides what each button does. Unlike the two-argument
                // variant, confirming does not call checkOTAInfo.
                Dialog dialog = FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, title, content,
                        positiveName, negativeName, false, listener);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog1) {
                        if (dismissDialogMap.containsValue(dialog)){
                            String key = findKey(dismissDialogMap, dialog);
                            if (!TextUtils.isEmpty(key)) {
                                dismissDialogMap.remove(key);
                            }
                        }
                    }
                });
                // Same bookkeeping as the two-argument variant: the dialog is recorded while open
                // and parked in dialogMap if the page is in the background.
                dismissDialogMap.put(System.currentTimeMillis() + "", dialog);
                String name = OTAUpdateActivity.this.getClass().getName();
                try {
                    Class clazz = Class.forName(name);
                    if (!otaNormalPresenter.isForeground(OTAUpdateActivity.this, clazz.getName())) {
                        dialog.dismiss();
                        dialogMap.put(System.currentTimeMillis() + "", dialog);
                    }
                } catch (ClassNotFoundException e) {
                }


            }
        });
    }

    @Override
    public void startOTA() {
        // If getDeviceBean finds no device, the call does nothing.
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        // Sub-devices of a dynamic gateway take the election path. Every other device goes through
        // the presenter's Wi-Fi signal check.
        if (OTACheckUtils.isSubOfDynamicGateway(deviceBean)) {
            otaNormalPresenter.startElectionOta();
        } else {
            otaNormalPresenter.checkWifiSignal();
        }
    }

    @Override
    public void onAutoUpgradeSwitchChange(boolean isOn) {
        // super runs first in both cases. Turning the switch on only shows a confirm dialog, and
        // the new state reaches the presenter only on confirm; cancel sets the switch back to off.
        super.onAutoUpgradeSwitchChange(isOn);
        if (isOn){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FamilyDialogUtils.showConfirmAndCancelDialog(OTAUpdateActivity.this, "",
                            OTAUpdateActivity.this.getString(R.string.thing_firmware_auto_upgrade_switch_open_tip),
                            OTAUpdateActivity.this.getString(com.calverex.smart.base.R.string.thing_confirm),
                            OTAUpdateActivity.this.getString(com.calverex.smart.base.R.string.thing_cancel), false, new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onCancel(Object o) {
                                    switchAutoUpgradeButtonState(false);
                                    return true;
                                }

                                @Override
                                public boolean onConfirm(Object o) {
                                    Map map = new HashMap();
                                    map.put("position", "auto");
                                    OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", map);
                                    otaNormalPresenter.modifyAutoUpgradeSwitchState(true);
                                    return true;
                                }
                            });
                }
            });
        } else {
            // Turning the switch off is sent to the presenter at once, with no dialog.
            otaNormalPresenter.modifyAutoUpgradeSwitchState(false);
        }
    }

    @Override
    public void setOTAStatus(int newStatus) {
        L.d("BaseOtaUpdateActivity", "setOTAStatus: new status is: " + newStatus);
        // Only logs and stores the value.
        mOTAStatus = newStatus;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows again the dialogs that were parked while the page was in the background.
        if (dialogMap.size() > 0) {
            handleDialog();
        }
        // The first resume after creation only returns. Any later resume closes the recorded
        // dialogs and recreates the activity.
        if (isFirstRequest) {
            isFirstRequest = false;
            return;
        }
        L.d("BaseOtaUpdateActivity", "----> onResume => Recreate page ...");
        dismissAllDialog();

        recreate();

    }

    private void handleDialog() {
        // Removing each entry through the iterator empties dialogMap as it goes. Null entries are
        // dropped without being shown.
        Iterator<Map.Entry<String, Dialog>> iterator = dialogMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Dialog> entry = iterator.next();
            Dialog dialog = entry.getValue();
            if (dialog != null) {
                dialog.show();
            }
            iterator.remove();
        }
    }

    private void dismissAllDialog() {
        // Does nothing when the page is not in the foreground or when no dialog is recorded.
        if (!otaNormalPresenter.isForeground(this, this.getClass().getName())) {
            return;
        }
        if (dismissDialogMap == null || dismissDialogMap.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, Dialog>> entrys = dismissDialogMap.entrySet();
        for (Map.Entry<String, Dialog> entry : entrys) {
            Dialog dialog = entry.getValue();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Linear search by equals for the key that holds value. Returns null when the map is null or
     * empty, or when nothing matches.
     */
    private String findKey(Map<String, Dialog> dialogs,Dialog value){
        if (dialogs != null && !dialogs.isEmpty()) {
            Set<Map.Entry<String, Dialog>> entrys = dialogs.entrySet();
            for (Map.Entry<String, Dialog> entry : entrys) {
                if (entry.getValue().equals(value)){
                    return entry.getKey();
                }
            }
        }
        return null;
    }
}
