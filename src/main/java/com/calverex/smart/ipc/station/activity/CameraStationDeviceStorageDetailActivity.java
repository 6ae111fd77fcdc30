/*
 * Shows the capacity of one storage device attached to a camera station and lets the user format
 * or unmount it. onCreate reads the storage selection from the launching intent and builds the
 * presenter with it, passing this activity as the contract view. It then sets up the toolbar and
 * the two action rows. The view methods, called back through the contract, either fill the three
 * capacity labels or raise a dialog. The shared mDialog field holds the latest error,
 * format-result, low-capacity or no-card dialog, so that dismissSDCardNoneDialog and onDestroy can
 * cancel it. A format request passes a role and permission check before the presenter is asked to
 * format.
 */
package com.calverex.smart.ipc.station.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;
import com.calverex.smart.ipc.panelmore.utils.NVRStorageUtils;
import com.calverex.smart.ipc.station.contract.CameraStationDeviceStorageContract;
import com.calverex.smart.ipc.station.presenter.CameraStationDeviceStoragePresenter;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Locale;

public class CameraStationDeviceStorageDetailActivity extends BaseCameraActivity implements CameraStationDeviceStorageContract.ICameraStationDeviceStorageView {
    private RelativeLayout storageUmount;
    private TextView storageTotalValue,storageUsedValue,storageRemainValue, storageFormat;
    /**
     * Last dialog built by the error, format-result, low-capacity or no-card methods; each of them
     * overwrites it, and dismissSDCardNoneDialog cancels and clears it whichever kind it is. The
     * time-out dialog is never stored here.
     */
    private IDialog mDialog;
    private CameraStationDeviceStoragePresenter presenter;

    /**
     * Storage value taken from the "selectStorage" intent extra, 0 when absent; it is handed to
     * the presenter and picks the toolbar title.
     */
    private int selectStorage;

    private void initPresenter() {
        // Needs selectStorage to be read from the intent already, because the presenter is built
        // with it; this activity is passed both as context and as the contract view. The
        // isStorageExit check starts right away, before initView has looked up any labels.
        presenter = new CameraStationDeviceStoragePresenter(this,mDevId,this,selectStorage);
        presenter.isStorageExit();
    }

    private void initToolBar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        // The title is the device name that NVRStorageUtils derives from selectStorage.
        setTitle(NVRStorageUtils.getDevNameByCurrentValue(selectStorage));
        setToolBarColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_title_color).data);
    }

    private void initView() {
        storageTotalValue = findViewById(R.id.storage_total_value);
        storageUsedValue = findViewById(R.id.storage_used_value);
        storageRemainValue = findViewById(R.id.storage_remain_value);
        storageFormat = findViewById(R.id.storage_format);
        storageUmount = findViewById(R.id.storage_umount);
        storageFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSDCardFormatDialog();
            }
        });

        // Asks the presenter, so initView must run after initPresenter; the unmount row is hidden
        // when the presenter reports that unmounting is unsupported.
        storageUmount.setVisibility(presenter.isSupportUmountSDCard()?View.VISIBLE:View.GONE);
        storageUmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.umountSDCard();
            }
        });
    }

    private String space2GBString(String space) {
        try {
            // Parses the text as a long, divides by 1048576 (1024 × 1024), and rounds to two
            // decimals by multiplying by 100, applying Math.round and dividing by 100. For
            // example, "3145728" goes 3.0, 300, 3.00 and returns "3.00 GB", and "1572864" returns
            // "1.50 GB". A null or non-numeric string makes parseLong throw, which is caught and
            // shown as "None".
            float gb = Math.round(Long.parseLong(space) * 1.0f / 1048576 * 100) * 1.0f / 100;
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US,"%.2f",gb) + " GB";
        } catch (Exception e) {
            return "None";
        }
    }

    @Override
    public void confirmSDCardFormatDialog() {
        // There are three outcomes. A member without the home manager role only sees a notice to
        // contact the manager. A manager whose admin permission is restricted only sees an
        // illegal-action notice. Only otherwise does a confirm dialog appear, and its confirm
        // button starts presenter.formatSDcard. Neither notice acts on any button.
        if(!FamilyManagerUtils.isCurrentHomeManageRole()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(CameraStationDeviceStorageDetailActivity.this, this.getString(R.string.thing_member_not_operate), this.getString(R.string.thing_contact_manager),
                    getString(R.string.thing_confirm),"", false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
        }else {
            if (FamilyManagerUtils.isAdminPermissionRestricted()) {
                FamilyDialogUtils.showConfirmDialog(CameraStationDeviceStorageDetailActivity.this, this.getString(R.string.family_permission_action_illegal_tip), this.getString(R.string.family_permission_action_illegal_desc),
                        getString(R.string.family_permission_iknow), new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {

                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            } else {
                CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this, getResources().getString(R.string.ipc_sdcard_format), "", getResources().getString(R.string.thing_confirm), getResources().getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        // Only the confirm button formats; any other click does nothing here.
                        switch (click) {
                            case TYPE_CONFIRM:
                                presenter.formatSDcard();
                                break;
                        }

                        return true;
                    }
                }).show();
            }
        }
    }

    @Override
    public void dismissSDCardNoneDialog() {
        // The null check makes repeated calls harmless, since after the first call mDialog is
        // null.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_station_storage_detail);
        // Order matters: selectStorage must be read before initPresenter and initToolBar use it,
        // and initPresenter must come before initView, which queries the presenter.
        selectStorage = getIntent().getIntExtra("selectStorage",0);
        initPresenter();
        initToolBar();
        initView();
    }

    @Override
    public void onDestroy() {
        // There is no null check here, which holds because onCreate always builds the presenter
        // before anything else can run.
        presenter.onDestroy();
        // Cancels a dialog still on screen and drops the reference.
        dismissSDCardNoneDialog();
        super.onDestroy();
    }

    @Override
    public void showSDCardErrorDialog() {
        // Shows the abnormal-state tip. Confirm formats the card through the presenter, cancel
        // closes this activity, and any other click does nothing.
        mDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                "",
                getResources().getString(R.string.ipc_sdcard_state_abnormal_tip),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                true,
                false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                presenter.formatSDcard();
                                break;
                            case TYPE_CANCEL:
                                finish();
                                break;
                            default:
                                break;
                        }

                        return false;
                    }
                });
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showSDCardFormat() {
        // Shows the format status message; its only action is closing this activity on confirm.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(CameraStationDeviceStorageDetailActivity.this, "", getResources().getString(R.string.ipc_status_sdcard_format), getString(R.string.thing_confirm), true, false, new DialogBuilder.DialogClick() {
            @Override
            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                switch (click) {
                    case TYPE_CONFIRM:
                        finish();
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showSDCardMerroylessDialog() {
        // Capacity-insufficient notice with no click listener, so it only informs and leaves the
        // page open.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(this,
                "",
                getResources().getString(R.string.ipc_sdcard_state_capacity_insufficient_tip),
                getString(R.string.thing_confirm),
                false,
                false,
                null);
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showSDCardNoneDialog() {
        // No-card notice; confirming closes the page, since there is no storage to show.
        mDialog = CameraDialogUtil.getInstance().getConfirmDialog(CameraStationDeviceStorageDetailActivity.this, "",
                getResources().getString(R.string.pps_no_sdcard),
                getString(R.string.thing_confirm),
                false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                            default:
                                break;
                        }

                        return false;
                    }
                });

        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void showTimeOutDialog() {
        // Not assigned to mDialog, so neither dismissSDCardNoneDialog nor onDestroy cancels it;
        // confirming closes the page.
        CameraDialogUtil.getInstance().getConfirmDialog(CameraStationDeviceStorageDetailActivity.this, "", getString(R.string.network_time_out), getString(R.string.thing_confirm),
                false, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                        switch (click) {
                            case TYPE_CONFIRM:
                                finish();
                                break;
                            default:
                                break;
                        }

                        return true;
                    }
                }).show();
    }

    @Override
    public void updateStorageView(CameraSDInfoBean storageBean) {
        // Each value goes through space2GBString, so a missing or unparsable field shows "None"
        // instead of throwing. The used figure comes from getVideoSpace.
        storageTotalValue.setText(space2GBString(storageBean.getTotalSpace()));//Total storage space
        storageUsedValue.setText(space2GBString(storageBean.getVideoSpace()));//used storage space
        storageRemainValue.setText(space2GBString(storageBean.getFreeSpace())); //remain storage space
    }

    @Override
    public String getPageName() {
        return null;
    }
}
