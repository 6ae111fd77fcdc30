/*
 * Base screen for a device firmware-upgrade page that a presenter drives through the
 * IOtaUpdateView setters. onCreate inflates the layout, then runs initData, initToolbar, initView
 * and initPresenter in that order, so device flags read for the intent's devId are set before the
 * views are configured. Subclasses supply the presenter, startOTA, the force and control rules and
 * the auto-upgrade callback. The progress methods switch between the animated DynamicProgressBar
 * and a plain ProgressBar according to showProgressAnim. mOTAStatus is shared state that drives
 * back handling, the election bar and the background notification, and finish returns it to the
 * caller.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.newota.OtaCallerService;
import com.calverex.smart.panel.newota.presenter.OTALogRecorder;
import com.calverex.smart.panel.newota.view.DynamicProgressBar;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseOtaUpdateActivity extends BaseActivity implements IOtaUpdateView, View.OnClickListener {

    protected static final String TAG = "BaseOtaUpdateActivity";

    private TextView mSubTitleTv;
    private TextView mDescriptionTv;
    private TextView mOperationTv;
    private TextView mProgressLeftTv;
    private TextView mProgressRightTv;
    private DynamicProgressBar mProgressBar;
    private DynamicProgressBar mElectionProgressView;
    private TextView mBottomMessageTv;
    private ImageView mLoadingIv;

    private Animation animation;

    /**
     * Set only through setOTAStatus. Value 2 counts as updating in isUpdating, and value 11 shows
     * the election bar.
     */
    protected int mOTAStatus = 0;
    private ProgressBar ordineryProgressBar;
    private LinearLayout mLatestVersionLl;
    private TextView mLatestVersionInfoTv;
    private TextView mLatestVersionTitleTv;

    private LinearLayout mAutoUpgradeLl;
    private RelativeLayout mAutoUpgradeSwitchRl;
    private SwitchButton mAutoUpgradeSwitcher;
    protected boolean isNightTheme;

    private RelativeLayout mUpdatingRl;
    private LinearLayout mNotUpdateTipLl;
    private TextView mNotUpdateTipTv;

    /**
     * The same id is used to post the notification in showNotification and to cancel it in
     * onDestroy, so both calls refer to one notification.
     */
    protected int notifId = 100011;
    protected String devId;

    /**
     * initData clears this for BLE mesh devices without sig-mesh Wi-Fi, or for devices with
     * ability 5. It decides which progress bar every progress method touches.
     */
    protected boolean showProgressAnim = true;

    /**
     * Read by initView to show or hide the auto-upgrade footer, so it must be set in initData
     * first.
     */
    protected boolean supportAutoUpgrade = false;

    private TextView mSbDescTv;

    public static final int OTA_IN_ELECTION = 7;

    /**
     * One-shot guard. While it is true, the next checked-change event from the auto-upgrade switch
     * is swallowed and the flag is reset. Because it starts true, the first change event after
     * creation never reaches onAutoUpgradeSwitchChange.
     */
    private boolean switchInitial = true;

    /**
     * Looked up once when the activity is constructed, and it can be null. Back handling checks
     * for null and for hasObserver before handing the force-upgrade behaviour to it.
     */
    private final OtaCallerService otaCallerService = (OtaCallerService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsOtaCallerService.class.getName());

    /**
     * 初始化 View
     */
    private void initView() {
        mSubTitleTv = findViewById(R.id.tv_sub_title);
        mDescriptionTv = findViewById(R.id.tv_description);
        mOperationTv = findViewById(R.id.tv_operation);
        mProgressLeftTv = findViewById(R.id.tv_progress_left_text);
        mProgressRightTv = findViewById(R.id.tv_progress_right_text);
        mProgressBar = findViewById(R.id.pb_progress);
        mElectionProgressView = findViewById(R.id.pb_election);
        mBottomMessageTv = findViewById(R.id.tv_bottom_message);
        mLoadingIv = findViewById(R.id.iv_loading);
        ordineryProgressBar = findViewById(R.id.pb_progress_);
        mLatestVersionLl = findViewById(R.id.ll_latest_version);
        mLatestVersionInfoTv = findViewById(R.id.tv_latest_version_info);
        mLatestVersionTitleTv = findViewById(R.id.tv_latest_version_title);

        mAutoUpgradeLl = findViewById(R.id.ll_update_footer);
        mAutoUpgradeSwitchRl = findViewById(R.id.rl_ota_switch_box);
        mAutoUpgradeSwitcher = findViewById(R.id.ota_sb_auto_update);
        mUpdatingRl = findViewById(R.id.rl_ota_update);
        mNotUpdateTipLl = findViewById(R.id.llOtaTip);
        mNotUpdateTipTv = findViewById(R.id.tvOtaTipText);
        final LinearLayout pageContainer = findViewById(R.id.ll_ota_upgrade_page_container);
        final LinearLayout contentBox = findViewById(R.id.ll_ota_upgrade_content_box);
        mSbDescTv = findViewById(R.id.tv_ota_switch_desc);
        final TextView sbTitle = findViewById(R.id.tv_ota_switch_title);

        mOperationTv.setOnClickListener(this);
        // mutate gives this view its own drawable state, so alpha 26 out of 255 (about 10%) does
        // not change other views that share the drawable.
        mNotUpdateTipLl.getBackground().mutate().setAlpha(26);

        // Night styling recolours backgrounds, text and the switch track. Nothing is set in the
        // else case, so the day theme uses the layout's own colours.
        if (useNightMode()) {
            pageContainer.setBackgroundColor(getResources().getColor(R.color.ota_ipc_bg_color_dark));
            contentBox.setBackgroundColor(getResources().getColor(R.color.ota_ipc_bg_color_dark));
            mOperationTv.setBackgroundResource(R.drawable.ota_dark_blue_color);
            mOperationTv.setTextColor(Color.WHITE);
            mUpdatingRl.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));

            mSubTitleTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
            mDescriptionTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
            mProgressLeftTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
            mProgressRightTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            mBottomMessageTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            mLatestVersionLl.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));
            mAutoUpgradeSwitchRl.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));
            mLatestVersionTitleTv.setTextColor(Color.WHITE);
            mLatestVersionInfoTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            mAutoUpgradeSwitcher.setBackDrawable(ContextCompat.getDrawable(this, R.drawable.ota_dark_switch_bg));

            mSbDescTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            sbTitle.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
        }

        mAutoUpgradeSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses up the armed guard for exactly one event and skips the subclass callback
                // for it.
                if (switchInitial) {
                    setSwitchInitialState(false);
                    return;
                }

                onAutoUpgradeSwitchChange(isChecked);
            }
        });

        // Footer visibility is fixed once here from the flag initData set. If the device is
        // unknown or has no devId, the flag stays false and the footer is hidden.
        mAutoUpgradeLl.setVisibility(supportAutoUpgrade ? View.VISIBLE : View.GONE);
    }

    /**
     * set a status bar color
     *
     * @param activity the Activity which will be set.
     * @param color    color int
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Clear translucent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Let the window draw the system bar backgrounds so the color applies
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // Clears fitsSystemWindows on the first child of the content frame and asks for insets to
        // be applied again so the change takes effect. It is skipped when the content frame has no
        // child.
        View childView = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, false);
            ViewCompat.requestApplyInsets(childView);
        }
    }


    /**
     * 初始化数据
     */
    public void initData() {
        // Without a devId extra, or when the device is not found, both flags keep their defaults:
        // animated progress on and auto-upgrade off.
        devId = getIntent().getStringExtra("devId");
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean devBean = getDeviceBean(devId);
            // && binds tighter than ||, so this reads as (BLE mesh and not sig-mesh Wi-Fi) or
            // ability 5. For example, a sig-mesh Wi-Fi device with ability 5 still loses the
            // animation.
            if (devBean != null && (devBean.isBleMesh() && !devBean.isSigMeshWifi() || devBean.getAbility() == 5)) {
                showProgressAnim = false;
            }
            if (devBean != null) {
                supportAutoUpgrade = devBean.isSupportAutoUpgrade();
            }
        }
    }

    @Override
    public void initSystemBarColor() {
        if (useNightMode()) {
            setStatusBarColor(this, getResources().getColor(R.color.ota_update_status_bar_night_mode_color));
        } else {
            super.initSystemBarColor();
        }
    }

    @Override
    public boolean useNightMode() {
        // Reads the extra again on every call and stores it in isNightTheme as a side effect. It
        // is false when the extra is absent.
        isNightTheme = getIntent().getBooleanExtra("isNight", false);
        return isNightTheme;
    }

    /**
     * 初始化 Toolbar
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(com.calverex.smart.base.R.string.check_firmware_update));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hideTitleBarLine();

        // In night mode the toolbar gets the dark item background, white title text and a white
        // back icon.
        if (useNightMode()) {
            final View appbarView = findViewById(R.id.action_bar_layout);

            mToolBar.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));
            final TextView tvTitle = mToolBar.findViewById(com.calverex.smart.uispecs.R.id.toolbar_title);
            tvTitle.setTextColor(getResources().getColor(com.calverex.smart.base.R.color.white));
            L.i(TAG, "the color of title: " + tvTitle.getTextColors());

            final Toolbar toolbar = appbarView.findViewById(R.id.toolbar_top_view);
            toolbar.setNavigationIcon(com.calverex.smart.base.R.drawable.thingsmart_back_white);
        }
    }

    private void setSwitchInitialState(boolean initial) {
        this.switchInitial = initial;
    }

    /**
     * Hook for subclasses to set up their OTA presenter.
     */
    public void initPresenter() {

    }

    /**
     * The default click path only asks for confirmation. startOTA is reached from the dialog's
     * confirm callback, and it is empty here so subclasses can override it.
     */
    public void onOperationButtonClick() {
        showDialogBeforeOTA();
    }

    public void startOTA() {

    }

    @Override
    public void showDialog(String title, String content, final BooleanConfirmAndCancelListener listener) {

    }

    @Override
    public void showDialog(String title, String content, String confirmText, String cancelText,
                           final BooleanConfirmAndCancelListener listener) {

    }

    public void showDialogBeforeOTA() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.ota_update_warning),
                getString(R.string.ota_update_warning_txt),
                getString(R.string.ota_update_begin),
                getString(com.calverex.smart.base.R.string.cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        // The log event with the position argument is recorded before startOTA
                        // runs, so it is logged even if the start fails.
                        Map<String, Object> args = new HashMap<>();
                        args.put("position", "mannul");
                        OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", args);
                        startOTA();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }

    /**
     * On confirm, a registered observer on the caller service takes over. Otherwise the page
     * finishes and routes to the home URL.
     */
    public void showBackDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.ota_back_to_home_title),
                getString(R.string.ota_back_to_home_content),
                getString(com.calverex.smart.base.R.string.thing_confirm),
                getString(com.calverex.smart.base.R.string.cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        if (otaCallerService != null && otaCallerService.hasObserver()) {
                            otaCallerService.notifyForceUpgradeBehavior(BaseOtaUpdateActivity.this);
                        } else {
                            finish();
                            UrlRouter.execute(BaseOtaUpdateActivity.this, "thingSmart://home");
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }

    /**
     * Loads a new animation on each call and keeps it in the field so hideLoadingView can cancel
     * the running one. The linear interpolator and 1000 ms give a steady one-second turn.
     */
    public Animation getRotateAnim() {
        animation = AnimationUtils.loadAnimation(this, R.anim.ota_update_loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(1000);
        return animation;
    }

    public abstract boolean isForceUpdate();

    public abstract boolean isControl();

    /**
     * Status 2 is the only in-progress value. Both onBackPressed and onStop depend on it.
     */
    public boolean isUpdating() {
        return mOTAStatus == 2;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void setTitleText(String text) {
        setTitle(text);
    }

    @Override
    public void setSubTitle(String text) {
        mSubTitleTv.setText(text);
    }

    @Override
    public void setDescription(String text) {
        mDescriptionTv.setText(text);
    }

    @Override
    public void showOperationButton() {
        ViewUtil.setViewVisible(mOperationTv);
    }

    @Override
    public void hideOperationButton() {
        ViewUtil.setViewGone(mOperationTv);
    }

    @Override
    public void setOperationButtonText(String text) {
        mOperationTv.setText(text);
    }

    @Override
    public void setProgressBarLeftText(boolean visible, String text) {
        mProgressLeftTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mProgressLeftTv.setText(text);
    }

    @Override
    public void setProgressBarRightText(boolean visible, String text) {
        mProgressRightTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mProgressRightTv.setText(text);
    }

    @Override
    public void showProgressBar() {
        if (isSupportAnim()) {
            ViewUtil.setViewVisible(mProgressBar);
        } else {
            ViewUtil.setViewVisible(ordineryProgressBar);
        }
    }

    /**
     * On the animated path the election bar is hidden as well as the main bar.
     */
    @Override
    public void hideProgressBar() {
        if (isSupportAnim()) {
            ViewUtil.setViewGone(mProgressBar);
            ViewUtil.setViewGone(mElectionProgressView);
        } else {
            ViewUtil.setViewGone(ordineryProgressBar);
        }
    }

    @Override
    public void setMaxProgress(int max) {
        // A negative maximum is clamped, so -5 becomes 0.
        if (max < 0) {
            max = 0;
        }
        if (isSupportAnim()) {
            mProgressBar.setMax(max);
        } else {
            ordineryProgressBar.setMax(max);
        }
    }

    @Override
    public void setCurrentProgress(int current) {
        if (isSupportAnim()) {
            mProgressBar.setCurrentProgress(current);
        } else {
            ordineryProgressBar.setProgress(current);
        }
    }

    /**
     * Always targets the animated bar, whichever bar isSupportAnim selects.
     */
    @Override
    public void stopProgressAnim() {
        mProgressBar.stopAnim();
    }

    @Override
    public void showStatusToast(final String tips) {
        // Posts to the UI thread so a presenter can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.shortToast(BaseOtaUpdateActivity.this, tips);
            }
        });
    }

    @Override
    public void setBottomText(String text) {
        mBottomMessageTv.setText(text);
    }

    @Override
    public void showLoadingView() {
        // The operation button is hidden while the spinner runs. hideLoadingView does not show it
        // again, so callers need showOperationButton afterwards.
        mOperationTv.setVisibility(View.GONE);
        mLoadingIv.setVisibility(View.VISIBLE);
        mLoadingIv.startAnimation(getRotateAnim());
    }

    @Override
    public void hideLoadingView() {
        mLoadingIv.setVisibility(View.GONE);
        if (null != animation) {
            animation.cancel();
            animation = null;
        }
    }

    @Override
    public void showLatestVersionUI(String latestVersion) {
        mLatestVersionLl.setVisibility(View.VISIBLE);
        // A null or empty version is shown as empty text.
        mLatestVersionInfoTv.setText(TextUtils.isEmpty(latestVersion) ? "" : latestVersion);
    }

    @Override
    public void hideLatestVersionUI() {
        mLatestVersionLl.setVisibility(View.GONE);
    }

    @Override
    public void setAutoUpgradeDescText(String text) {
        mSbDescTv.setText(text);
    }

    @Override
    public void showAutoUpgradeStateAfterChange(boolean isAutoUpgradeState) {

        // Arms switchInitial before setChecked when the state will change, so this programmatic
        // change does not call onAutoUpgradeSwitchChange again.
        setSwitchInitialState(mAutoUpgradeSwitcher.isChecked() != isAutoUpgradeState);
        mAutoUpgradeSwitcher.setChecked(isAutoUpgradeState);
    }

    @Override
    public void showUpdatingUI() {
        mUpdatingRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpdatingUI() {
        mUpdatingRl.setVisibility(View.GONE);
    }

    @Override
    public void setShowNotUpdateTip() {
        mNotUpdateTipLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNotUpdateTipText(String text) {
        mNotUpdateTipTv.setText(text);
    }

    @Override
    public void setOTAStatus(int status) {
        mOTAStatus = status;
    }

    public boolean isSupportAnim() {
        return showProgressAnim;
    }

    /**
     * 处理自动升级开关变化后的行为
     */
    public void onAutoUpgradeSwitchChange(boolean isOpen) {
    }

    /**
     * 切换自动升级按钮的状态
     */
    public void switchAutoUpgradeButtonState(boolean isAutoUpgradeOpen) {
        // Unlike showAutoUpgradeStateAfterChange, this does not arm switchInitial. A real state
        // change here therefore reaches onAutoUpgradeSwitchChange unless the guard is still set
        // from creation.
        mAutoUpgradeSwitcher.setChecked(isAutoUpgradeOpen);
    }

    @Override
    public void finish() {
        // Every finish, including those from back handling and refreshPage, returns RESULT_OK with
        // the current status under ota_upgrade_state.
        Intent data = new Intent();
        data.putExtra("ota_upgrade_state", mOTAStatus);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }

    /**
     * Returns null when the device plugin service is missing. initData and onStop both rely on
     * this null check.
     */
    public DeviceBean getDeviceBean(String devId) {

        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);

        if (null == devicePlugin) {
            return null;
        }
        return devicePlugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_operation) {
            onOperationButtonClick();
        }
    }

    /**
     * 判断操作按钮当前是否为【取消】按钮
     */
    public boolean isOperateForCancelButton() {
        // Compares the button's current text with the localized cancel string, so the result
        // depends on the last setOperationButtonText call.
        return TextUtils.equals(mOperationTv.getText(), getString(com.calverex.smart.base.R.string.cancel));
    }

    /**
     * 升级选举状态更新
     */
    @Override
    public void updateElectionState() {
        // Status 11 shows the election bar at full progress. Any other status stops its animation
        // and hides it.
        if (mOTAStatus == 11) {
            ViewUtil.setViewVisible(mElectionProgressView);
            mElectionProgressView.setCurrentProgress(100);
        } else {
            mElectionProgressView.stopAnim();
            ViewUtil.setViewGone(mElectionProgressView);
        }
    }

    @Override
    public boolean isUseCustomTheme() {
        return useNightMode();
    }

    @Override
    public void setUpdateBtnUnClick() {
        // Dims the button to 30% opacity and disables clicks. Nothing in this class enables it
        // again.
        mOperationTv.setAlpha(0.3f);
        mOperationTv.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_activity_update_ota);
        L.d(TAG, "BaseOtaUpdateActivity onCreate ......");

        // initData must come before initView because initView reads supportAutoUpgrade. All four
        // run after setContentView so findViewById can find the views.
        initData();
        initToolbar();
        initView();
        initPresenter();
    }

    @Override
    public void onBackPressed() {
        // While updating, a device that is not controllable or is force-updated gets the
        // confirmation dialog. A forced update that is not running skips the dialog and goes
        // straight to the observer or the home route. Otherwise the page just closes. For example,
        // status 2 with isControl true and isForceUpdate false falls through to finishActivity.
        if (isUpdating() && (!isControl() || isForceUpdate())) {
            showBackDialog();
        } else if (isForceUpdate()) {
            if (otaCallerService != null && otaCallerService.hasObserver()) {
                otaCallerService.notifyForceUpgradeBehavior(this);
            } else {
                finish();
                UrlRouter.execute(BaseOtaUpdateActivity.this, "thingSmart://home");
            }
        } else {
            finishActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //notifiId为上面设置通知时的notifiId
        // Removes the notification that onStop may have posted, so it does not outlive the page.
        manager.cancel(notifId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A notification is posted only when the page leaves the foreground during an update on a
        // device that meets the same condition initData uses to turn off the progress animation.
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean devBean = getDeviceBean(devId);
            if (devBean != null && (devBean.isBleMesh() && !devBean.isSigMeshWifi() || devBean.getAbility() == 5)
                    && isUpdating()) {
                showNotification();
            }
        }
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void refreshPage() {
        // Restarts with the same intent so devId and isNight carry over, and suppresses the
        // transition so the restart looks like an in-place refresh.
        finish();
        startActivity(getIntent());
        overridePendingTransition(0, 0);
    }

    public void showNotification() {
        // Does nothing when no push service is registered.
        PushCenterService service = (PushCenterService) MicroServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
        if (service != null) {
            NotificationBean notificationBean = new NotificationBean();
            notificationBean.setContent(getResources().getString(R.string.thing_ota_ble_push_content));
            notificationBean.setTitle(getResources().getString(R.string.thing_ota_ble_push_title));
            notificationBean.setId(notifId);
            // getClass targets the concrete subclass, so tapping the notification opens the same
            // kind of screen.
            Intent intent = new Intent(this, getClass());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationBean.setIntent(intent);
            service.showNotificaion(notificationBean);
        }
    }
}
