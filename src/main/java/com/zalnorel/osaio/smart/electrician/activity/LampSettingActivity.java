/*
 * Shows one device's name and settings entries, read from the SDK's cached DeviceBean for the
 * devId passed to start. For a shared device, isShare hides the rename row, the sharing row, their
 * dividers and the remove button, so only the owner reaches rename and remove. onViewClick
 * dispatches taps. Renaming goes through an input dialog into rename, which updates the shown name
 * only after the cloud accepts it. Removing opens the home page and closes this screen only on
 * success. A failure of either call is only logged, and the screen stays as it was.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;
import com.braderix.yrxtuya.hepler.PanelHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import butterknife.ButterKnife;

/**
 * A lamp's (or plug's) settings, opened from its panel's settings button: its name (tap to
 * rename), its information, and removing it. A shared device can't be renamed or removed here.
 */
public class LampSettingActivity extends AppCompatActivity {
    /**
     * Log tag used by the failure logs of rename and remove and by the log for unhandled taps.
     */
    private static final String TAG = "LampSettingActivity";
    /**
     * Intent keys written by start and read back in onCreate.
     */
    private static final String EXTRA_DEV_ID = "devId";
    private static final String EXTRA_IS_SHARE = "isShare";

    TextView tvTitle;
    ImageView ivLeft;
    View containerNickname;
    TextView tvNickName;
    View nameDivider;
    View containerSharing;
    View shareDivider;
    View containerInformation;
    View infoDivider;
    View containerFirmware;
    View containerContactUS;
    View contactDivider;
    View containerCommunity;
    View communityDivider;
    TextView tvFirmware;
    TextView tvCurrentFirmware;
    View firwareDivider;
    FButton btnDeviceRemove;
    TextView tvResetFactory;
    View containerThirdControl;
    View llSupportAlexa;
    View llSupportGoogle;
    View llSupportSmartThing;

    /**
     * Both fields are set once in onCreate from the intent; the rename, remove and information
     * actions all use devId.
     */
    private String devId;
    private boolean isShare;

    /**
     * Opens the settings for devId; with isShare true the owner-only rows are hidden.
     */
    public static void start(Activity activity, String devId, boolean isShare) {
        Intent intent = new Intent(activity, LampSettingActivity.class);
        intent.putExtra(EXTRA_DEV_ID, devId);
        intent.putExtra(EXTRA_IS_SHARE, isShare);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamp_setting);
        ButterKnife.bind(this);
        devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        isShare = getIntent().getBooleanExtra(EXTRA_IS_SHARE, false);
        // The cached bean can be null for an unknown id; both name labels then show empty text.
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        tvTitle.setText(bean == null ? "" : bean.getName());
        tvNickName.setText(bean == null ? "" : bean.getName());
        // One visibility value for every owner-only view: GONE for a shared device, so the hidden
        // rows also take no space.
        int ownerOnly = isShare ? View.GONE : View.VISIBLE;
        containerNickname.setVisibility(ownerOnly);
        nameDivider.setVisibility(ownerOnly);
        containerSharing.setVisibility(ownerOnly);
        shareDivider.setVisibility(ownerOnly);
        btnDeviceRemove.setVisibility(ownerOnly);
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.containerNickname) {
            // The dialog's field starts with the name currently shown; cancel closes it without
            // any call.
            EditText input = new EditText(this);
            input.setText(tvNickName.getText());
            // OK trims the text and passes it to rename, which ignores an empty result.
            new AlertDialog.Builder(this)
                    .setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> rename(input.getText().toString().trim()))
                    .show();
        } else if (id == R.id.containerInformation) {
            DeviceInfoActivity.start(this, devId);
        } else if (id == R.id.btnDeviceRemove) {
            // On failure only a log line is written and the screen stays open; on success the home
            // page opens and this screen finishes.
            ThingHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "remove " + devId + " failed: " + code + " " + error);
                }

                @Override
                public void onSuccess() {
                    PanelHelper.INSTANCE.openHomePage(null);
                    finish();
                }
            });
        } else {
            // Any other id only writes a log line.
            L.i(TAG, "no action for view " + id);
        }
    }

    /** Renames the device on the cloud; the shown name follows on success. */
    void rename(String name) {
        // A blank name (empty after the dialog's trim) makes no cloud call.
        if (TextUtils.isEmpty(name)) return;
        ThingHomeSdk.newDeviceInstance(devId).renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "rename " + devId + " failed: " + code + " " + error);
            }

            @Override
            public void onSuccess() {
                // Both the name row and the title change only here, after the cloud reports
                // success; on error they keep the old name.
                tvNickName.setText(name);
                tvTitle.setText(name);
            }
        });
    }
}
