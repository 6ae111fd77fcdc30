/*
 * Shows the doorbell-ring pairing screen for one camera. onCreate inflates the layout, binds the
 * pair button and the no-ring label, and sets up the toolbar. It then builds a
 * CameraDoorBellRingPresenter, passing this activity as both context and view. The presenter
 * drives the page through the view callbacks: showNoMatchRingView reveals both views and attaches
 * this activity as the button's listener, so a tap reaches the presenter's addRing, and exit
 * closes the page. Pause, resume and destroy are forwarded to the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraDoorBellRingPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraDoorBellRingView;

import java.util.List;

public class CameraMatchDoorBellRingActivity extends BaseCameraActivity implements ICameraDoorBellRingView, View.OnClickListener {
    private static final String TAG = "CameraMatchDoorBellRingActivity";

    private CameraDoorBellRingPresenter mPresenter;

    private Button mBtnMatchRing;
    private DrawableTextView mDtvNoRingView;

    /**
     * Builds the launch intent, carrying the device id under the extra_camera_uuid key that every
     * activity in this package uses.
     */
    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        Intent intent = new Intent(context, CameraMatchDoorBellRingActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    private void initView() {
        mBtnMatchRing = findViewById(R.id.btn_do_match_ring);
        mDtvNoRingView = findViewById(R.id.dtv_ring_not_exist);
        Button button = mBtnMatchRing;
        // The button starts with no listener, so taps do nothing until showNoMatchRingView
        // attaches this activity.
        button.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.btn_do_match_ring == viewId) {
            // This handler is only reachable after showNoMatchRingView has run, because that is
            // the one place the listener is set.
            mPresenter.addRing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_door_bell_ring);
        initView();
        initToolbar();
        // The presenter is built last, so any view callback it makes finds mBtnMatchRing and
        // mDtvNoRingView already bound.
        initPresent();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null check covers a pause that arrives while mPresenter is still unset.
        if (null != mPresenter)
            mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mPresenter)
            mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener onClickListener) {
        if (null != mToolBar) {
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (onClickListener != null) {
                mToolBar.setNavigationOnClickListener(onClickListener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_ring);
        // Passing null selects the onBackPressed fallback above.
        setDisplayHomeAsUpEnabled(null);
    }

    private void initPresent() {
        mPresenter = new CameraDoorBellRingPresenter(this, mDevId, this);
    }

    @Override
    public void showNoMatchRingView() {
        Button button = mBtnMatchRing;
        button.setVisibility(View.VISIBLE);
        mDtvNoRingView.setVisibility(View.VISIBLE);
        Button button2 = mBtnMatchRing;
        button2.setOnClickListener(this);
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> itemList) {

    }
}
