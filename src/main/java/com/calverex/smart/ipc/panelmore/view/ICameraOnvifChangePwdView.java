package com.calverex.smart.ipc.panelmore.view;

/** The ONVIF password page: the passwords typed, and the change taken. */
public interface ICameraOnvifChangePwdView extends ICameraLoadView {
    String getCurrentPwd();

    String getNewPwd();

    void changeSucc();
}
