package com.calverex.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The camera settings list as its presenter drives it: besides a list page's, a page opened for its result, leaving with a result code, a toast. */
public interface ICameraSettingView extends IBaseListView {

    void gotoActivity(Intent intent, int requestCode);

    /** Leaves the settings with the result code given (the panel behind it acts on it, e.g. 11102: the device was removed). */
    void exit(int resultCode);

    void finishActivity();

    void showToast(int resId);
}
