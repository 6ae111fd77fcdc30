/*
 * Sets up a camera's display adjustment screen with up to three slider rows: brightness, contrast
 * and sharpness. initView binds the rows. initData then builds the presenter and asks it, row by
 * row, whether the device supports that setting. A supported row gets its title, icons, limits,
 * current value, step and unit from the presenter, and an unsupported row is hidden. In each row's
 * listener, onSeekProgress only refreshes the label, while onSeekProgressListener also hands the
 * value to the presenter. onDestroy releases the presenter.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.CameraDisplayAdjustPresenter;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

// 显示调节
@ThingPageRoute(path = "camera_display_adjust")
public class CameraDisplayAdjustActivity extends BaseCameraActivity
        implements ICameraLoadView {

    /**
     * The three slider rows, bound in initView and then shown or hidden by initData according to
     * what the presenter reports as supported.
     */
    private CameraSeekBarWithTitleLayout displayBrightLl;
    private CameraSeekBarWithTitleLayout displayContrastLl;
    private CameraSeekBarWithTitleLayout displaySharpnessLl;

    /**
     * Built in initData with this activity as both context and view, and released in onDestroy.
     */
    private CameraDisplayAdjustPresenter mPresenter;

    /**
     * Builds the launch intent with the uid under the extra key "extra_camera_uuid"; the caller
     * still has to start it.
     */
    public static Intent gotoCameraDisplayAdjustActivity(String uid, Context context) {
        Intent intent = new Intent(context, CameraDisplayAdjustActivity.class);
        intent.putExtra("extra_camera_uuid", uid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_display_adjust);
        // Order matters: initView binds the row fields that initData dereferences, so calling
        // initData first would throw a NullPointerException on the brightness row.
        this.initToolbar();
        this.initView();
        this.initData();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        this.setTitle(R.string.ipc_settings_display_adjust_title);
        this.setDisplayHomeAsUpEnabled(null);
    }

    private void initView() {
        displayBrightLl = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_bright_Ll);
        displayContrastLl = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_contrast_Ll);
        displaySharpnessLl = (CameraSeekBarWithTitleLayout) findViewById(R.id.display_sharpness_Ll);
    }


    /**
     * The three blocks below repeat one pattern, each with its own presenter getters and setter,
     * so a change to one row usually has to be made in all three.
     */
    private void initData() {
        mPresenter = new CameraDisplayAdjustPresenter(this, mDevId, this);
        if (mPresenter.isSupportDisplayBright()) {
            displayBrightLl.setVisibility(View.VISIBLE);
            displayBrightLl.setTitle(getString(R.string.ipc_settings_display_brightness));
            displayBrightLl.setIcon(R.drawable.camera_display_bright_low, R.drawable.camera_display_bright_high);
            // The first element is used as the lower limit and the second as the upper, so the
            // presenter must return an array of at least two entries.
            int[] range = mPresenter.getDisplayBrightProgressRange();
            displayBrightLl.setProgressLimit(range[0], range[1]);
            int dpBright = mPresenter.getDisplayBrightProgress();
            displayBrightLl.setProgress(dpBright);
            displayBrightLl.setProgressStep(mPresenter.getDisplayBrightStep());

            // TextUtils.isEmpty is true for both null and "", so either falls back to "%": a
            // current value of 40 then shows as "40%".
            String unit;
            if (TextUtils.isEmpty(mPresenter.getDisplayBrightUnit())) {
                unit = "%";
            } else unit = mPresenter.getDisplayBrightUnit();
            // The one-element array only carries the unit into the anonymous listener; the other
            // rows do the same with a plain final String.
            final String[] finalUnit = {unit};
            displayBrightLl.setShowProgress(dpBright + unit);
            displayBrightLl.setOnSeekProgressListener(
                    new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                // Called as the slider moves; it changes only the label text and sends nothing to
                // the presenter.
                @Override
                public void onSeekProgress(View view, int progress) {
                    displayBrightLl.setShowProgress(progress + finalUnit[0]);
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    displayBrightLl.setShowProgress(progress + finalUnit[0]);
                    mPresenter.setDisplayBrightProgress(progress);
                }
            });
        } else {
            // GONE rather than INVISIBLE, so an unsupported row takes no layout space.
            displayBrightLl.setVisibility(View.GONE);
        }
        if (mPresenter.isSupportDisplayContrast()) {
            displayContrastLl.setVisibility(View.VISIBLE);
            displayContrastLl.setTitle(getString(R.string.ipc_display_contrast));
            displayContrastLl.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] range = mPresenter.getDisplayContrastProgressRange();
            displayContrastLl.setProgressLimit(range[0], range[1]);
            int dpContrast = mPresenter.getDisplayContrastProgress();
            displayContrastLl.setProgress(dpContrast);
            displayContrastLl.setProgressStep(mPresenter.getDisplayContrastStep());

            String unit;
            if (TextUtils.isEmpty(mPresenter.getDisplayContrastUnit())) {
                unit = "%";
            } else unit = mPresenter.getDisplayContrastUnit();
            final String finalUnit = unit;
            displayContrastLl.setShowProgress(dpContrast + unit);
            displayContrastLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    displayContrastLl.setShowProgress(progress + finalUnit);
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    displayContrastLl.setShowProgress(progress + finalUnit);
                    // Contrast is sent through setDisplayAdjustContrastProgress, which is named
                    // differently from the brightness setter.
                    mPresenter.setDisplayAdjustContrastProgress(progress);
                }
            });
        } else {
            displayContrastLl.setVisibility(View.GONE);
        }
        if (mPresenter.isSupportDisplaySharpness()) {
            displaySharpnessLl.setVisibility(View.VISIBLE);
            displaySharpnessLl.setTitle(getString(R.string.ipc_settings_display_sharpness));
            displaySharpnessLl.setIcon(R.drawable.camera_display_contrast_low, R.drawable.camera_display_contrast_high);
            int[] range = mPresenter.getDisplaySharpnessProgressRange();
            displaySharpnessLl.setProgressLimit(range[0], range[1]);
            int dpSharpness = mPresenter.getDisplaySharpnessProgress();
            displaySharpnessLl.setProgress(dpSharpness);
            displaySharpnessLl.setProgressStep(mPresenter.getDisplaySharpnessStep());

            String unit;
            if (TextUtils.isEmpty(mPresenter.getDisplaySharpnessUnit())) {
                unit = "%";
            } else unit = mPresenter.getDisplaySharpnessUnit();
            final String finaUnit = unit;
            displaySharpnessLl.setShowProgress(dpSharpness + unit);
            displaySharpnessLl.setOnSeekProgressListener(new CameraSeekBarWithTitleLayout.SeekProgressListener() {
                @Override
                public void onSeekProgress(View view, int progress) {
                    displaySharpnessLl.setShowProgress(progress + finaUnit);
                }

                @Override
                public void onSeekProgressListener(View view, int progress) {
                    displaySharpnessLl.setShowProgress(progress + finaUnit);
                    mPresenter.setDisplayAdjustSharpnessProgress(progress);
                }
            });
        } else {
            displaySharpnessLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers an activity destroyed before initData created the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName(){
        // Reports the same string that initToolbar uses as the title.
        return getString(R.string.ipc_settings_display_adjust_title);
    }

}
