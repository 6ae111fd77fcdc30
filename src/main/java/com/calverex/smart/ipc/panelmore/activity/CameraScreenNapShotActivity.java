/*
 * A landscape, full-screen page where a rectangle is dragged over a preview picture and then saved
 * or dismissed. The ScreenNapShotPresenter supplies the preview through renderBitmap and the
 * starting rectangle through setNapShotView. The drag view reports each new rectangle through
 * onActionUp, and that rectangle goes to the presenter. Save asks the presenter to publish, and
 * cancel closes the page. initView runs before initPresenter, so the views the presenter's
 * callbacks touch exist before the presenter is made.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.Locale;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.uiview.view.ScreenNapShotView;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.ScreenNapShotPresenter;
import com.calverex.smart.ipc.panelmore.view.IScreenNapShotView;

public class CameraScreenNapShotActivity extends BaseCameraActivity implements IScreenNapShotView,
        RXClickUtils.IRxCallback, ScreenNapShotView.IScreenNapShotCallback {

    /**
     * Also returned as the page name.
     */
    private static final String TAG = "CameraScreenNapShotActivity";
    private ImageView mIvNapshot;
    private ScreenNapShotPresenter mPresenter;
    private ScreenNapShotView mNapShotView;

    public static Intent getScreenNapShotActivityIntent(String str, Context context) {
        Intent intent = new Intent(context, CameraScreenNapShotActivity.class);
        intent.putExtra("extra_camera_uuid", str);
        return intent;
    }

    private void initView() {
        // Sets an opaque dark status bar. The root child then stops fitting system windows and the
        // window goes full screen, which lets the preview use the whole screen.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        mChildView.setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIvNapshot = findViewById(R.id.iv_nap_shot);
        mNapShotView = findViewById(R.id.snv_drag_view);
        // Both buttons share rxOnClick, which tells them apart by view id.
        RXClickUtils.clickView(findViewById(R.id.dtv_napshot_cancel), this);
        RXClickUtils.clickView(findViewById(R.id.dtv_napshot_save), this);
        // Drag releases from the overlay come back to onActionUp.
        mNapShotView.setCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed to landscape before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.camera_activity_nap_shot);
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    /**
     * 设置原始构图
     */
    @Override
    public void setNapShotView(int left, int top, int right, int bottom) {
        // The bounds come from the presenter and go to the drag view in the same order.
        mNapShotView.setRect(left, top, right, bottom);
    }

    /**
     * 渲染预览
     */
    @Override
    public void renderBitmap(Bitmap bitmap) {
        // Matches the image view's aspect ratio to the bitmap's so the frame follows the image.
        // For example, a 1920 by 1080 bitmap gives the ratio w,1920:1080. Locale.US keeps the
        // digits ASCII in every device language.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mIvNapshot.getLayoutParams();
        params.dimensionRatio = String.format(Locale.US, "w,%d:%d", bitmap.getWidth(), bitmap.getHeight());
        mIvNapshot.setLayoutParams(params);
        mIvNapshot.setImageBitmap(bitmap);
    }



    @Override
    public void onActionUp(int left, int top, int right, int bottom) {
        // Passes each released rectangle to the presenter in left, top, right, bottom order.
        mPresenter.setScreenSnapShot(left, top, right, bottom);
    }

    /**
     * 取消和确认
     */
    @Override
    public void rxOnClick(View view) {
        // Cancel only finishes the page. Save leaves the page open and asks the presenter to
        // publish.
        if (R.id.dtv_napshot_cancel == view.getId()) {
            finish();
        } else if (R.id.dtv_napshot_save == view.getId()) {
            mPresenter.publishSnapshot();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    private void initPresenter() {
        mPresenter = new ScreenNapShotPresenter(this, mDevId, this);
    }

    @Override
    public void initSystemBarColor() {
        // Replaces the base status bar setup with a single step that clears the full-screen flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
