package com.calverex.smart.ipc.panelmore.view;

import android.content.Intent;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The ONVIF page: its rows, and the pages it opens for their answer (password, IP mode, authentication). */
public interface ICameraOnVifView extends IBaseListView {
    void gotoActivityWithResult(Intent intent, int requestCode);
}
