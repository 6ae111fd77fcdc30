/*
 * Abstract base for the app's fragments. On create it copies three values from the YRCXSDK
 * singleton into protected fields, and it tracks pause and destroy state through lifecycle
 * callbacks. The loading-dialog helpers check the destroyed flag, so no dialog is shown or
 * dismissed after onDestroy. Each show first dismisses the dialog already open, so one dialog is
 * tracked at a time. Permission requests go through EasyPermissions and call permissionsGranted
 * directly when all of them are already held.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mivizo.quickui.utils.DialogUtils;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.YRCXSDK;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.appcore.base.ui.mvp.IBaseView;
import com.braderix.yrxmultilive.R;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends LazyFragment implements IBaseView {

    protected String mToken;
    protected String mUid;
    protected String mUserAccount;

    private Dialog mLoadingDialog;
    /**
     * Volatile so that reads on other threads see the latest lifecycle update; mPause starts false
     * and flips in onPause and onResume.
     */
    private volatile boolean mDestroyed;
    private volatile boolean mPause;

    public BaseFragment() {
    }

    public void initGlobalData() {
        YRCXSDK sdkManager = YRCXSDK.INSTANCE;
        mUid = sdkManager.getCountryCode();
        mToken = sdkManager.getClientKey();
        mUserAccount = sdkManager.getUserPassword();
    }

    public void clearKeepScreenLongLight() {
        // getActivity() returns null once the fragment is detached, so both screen-on helpers must
        // be called only while it is attached.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void keepScreenLongLight() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDestroyed = false;
        // Runs after super.onCreate, so the three SDK-derived fields are set before the fragment's
        // views are created.
        initGlobalData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPause = false;
    }

    /**
     * Hook for subclasses that does nothing by default; here it is called from requestPermission
     * when every permission is already granted.
     */
    public void permissionsGranted(){

    }

    public void requestPermission(String[] perms) {
        if (EasyPermissions.hasPermissions(AppCoreManager.INSTANCE.getApplication(), perms)) {
            permissionsGranted();
        } else {
            // Request code 100 identifies this request when the result comes back.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_title),
                    100, // 任意请求码
                    perms);
        }
    }

    public void hideLoading() {
        if (!mDestroyed) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public void showLoading() {
        if (!mDestroyed) {
            // Dismisses any previous dialog first; the old reference is then overwritten, so only
            // the newest dialog can be hidden later.
            hideLoading();
            mLoadingDialog = DialogUtils.showLoadingDialog(getActivity());
        }
    }

    public void showLoadingDialog(boolean bCanceable) {
        if (!mDestroyed) {
            // hideLoadingDialog only forwards to hideLoading, so this behaves the same as
            // showLoading(boolean).
            hideLoadingDialog();
            mLoadingDialog = DialogUtils.showLoadingDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(bCanceable);
        }
    }

    public void showLoading(boolean bCanceable) {
        if (!mDestroyed) {
            hideLoading();
            mLoadingDialog = DialogUtils.showLoadingDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(bCanceable);
        }
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public boolean isPause() {
        return mPause;
    }

    /**
     * Clears the reference without dismissing; a dialog still on screen stays there, and
     * hideLoading then finds null and does nothing.
     */
    public void releaseRes() {
        mLoadingDialog = null;
    }

    /**
     * Returns true at the first null argument, so checkNull(a, null) is true; with no arguments
     * the loop never runs and the result is false.
     */
    public boolean checkNull(Object... objects) {
        for (Object obj : objects) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void hideLoadingDialog() {
        hideLoading();
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle null.
     */
    public DorbevoMediaPlayer dorbevoPlayer(){
        return null;
    }


}
