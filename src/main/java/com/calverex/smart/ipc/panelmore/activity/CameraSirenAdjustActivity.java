/*
 * Builds the siren page from what the presenter reports: each slider is set up only when the
 * presenter says the camera supports it, and is hidden otherwise. Both sliders share initSlider,
 * and a flag tells it which presenter setter gets a released value. The sound row's subtitle is
 * read from the presenter again on every resume, so after returning from the sound choice the
 * current sound is shown. The presenter is created in onCreate, and the resume, pause and destroy
 * callbacks are forwarded to it.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.camera.ui.databinding.CameraSirenAdjustBinding;
import com.calverex.smart.ipc.panelmore.presenter.CameraSirenAdjustPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

/**
 * The siren page, opened by the settings list's siren row (camera_siren_adjust): the siren's duration and volume
 * sliders (each shown when the camera has it, a moved one published) and its sound, which opens the sound choice.
 */
@ThingPageRoute(path = "camera_siren_adjust")
public class CameraSirenAdjustActivity extends BaseCameraActivity implements ICameraLoadView {

    private CameraSirenAdjustBinding mBinding;
    private CameraSirenAdjustPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = CameraSirenAdjustBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar();
        // The presenter has to exist before any support check, because every check, range, step,
        // unit and starting value below is read from it.
        mPresenter = new CameraSirenAdjustPresenter(this, mDevId, this);
        if (mPresenter.isSupportSirenDuration()) {
            // The true flag sends this slider's released values to setSirenDurationProgress; the
            // volume slider below passes false and goes to setSirenVolumeProgress.
            initSlider(mBinding.displayBrightLl, R.string.ipc_settings_siren_duration, mPresenter.getSirenDurationProgressRange(),
                    mPresenter.getSirenDurationProgress(), mPresenter.getSirenDurationStep(), mPresenter.getSirenDurationProgressUnit(), true);
        } else {
            mBinding.displayBrightLl.setVisibility(View.GONE);
        }
        if (mPresenter.isSupportSirenVolume()) {
            initSlider(mBinding.displayContrastLl, R.string.ipc_settings_siren_volume, mPresenter.getSirenVolumeProgressRange(),
                    mPresenter.getSirenVolumeProgress(), mPresenter.getSirenVolumeStep(), mPresenter.getSirenVolumeUnit(), false);
        } else {
            mBinding.displayContrastLl.setVisibility(View.GONE);
        }
        // The sound row follows the presenter's support flag, but its title is set whether or not
        // the row is visible.
        mBinding.rlSirenChoose.setVisibility(mPresenter.isSupportSirenSound() ? View.VISIBLE : View.GONE);
        mBinding.tvSirenTitle.setText(R.string.ipc_settings_siren_sound);
        // The choice page's result is not read here; onResume reads the sound value again instead.
        mBinding.rlSirenChoose.setOnClickListener(v ->
                gotoActivity(CameraSelectSirenSoundActivity.getCameraSelectSirenSoundActivityIntent(mDevId, this)));
    }

    /**
     * The range array must have at least two entries, with the minimum at index 0 and the maximum
     * at index 1; a shorter array throws. A null or empty unit shows the bare number, so a
     * progress of 30 shows "30s" with unit "s" and "30" with no unit.
     */
    private void initSlider(final CameraSeekBarWithTitleLayout slider, int titleResId, int[] range, int progress, int step,
                            String unit, final boolean duration) {
        final String shownUnit = TextUtils.isEmpty(unit) ? "" : unit;
        slider.setVisibility(View.VISIBLE);
        slider.setTitle(getString(titleResId));
        slider.setProgressLimit(range[0], range[1]);
        slider.setProgress(progress);
        slider.setProgressStep(step);
        slider.setShowProgress(progress + shownUnit);
        slider.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
            @Override
            public void onSeekProgress(View view, int value) {
                // This callback only updates the label, so nothing is published while the value is
                // still changing.
                slider.setShowProgress(value + shownUnit);
            }

            @Override
            public void onSeekProgressListener(View view, int value) {
                // Only this callback passes the value to the presenter, and the flag chosen in
                // onCreate picks which setter.
                slider.setShowProgress(value + shownUnit);
                if (duration) {
                    mPresenter.setSirenDurationProgress(value);
                } else {
                    mPresenter.setSirenVolumeProgress(value);
                }
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_settings_siren_adjust);
        setDisplayHomeAsUpEnabled(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
            // The subtitle is refreshed after the presenter's own onResume, so it shows whatever
            // the presenter holds at that point.
            mBinding.tvSirenSubTitle.setText(mPresenter.getSirenSoundValue());
        }
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            // The presenter is paused and destroyed before the base class is, which is the reverse
            // of the order used by the list pages in this package.
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_settings_siren_adjust);
    }
}
