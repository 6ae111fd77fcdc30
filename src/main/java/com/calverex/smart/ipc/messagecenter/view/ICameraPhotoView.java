package com.calverex.smart.ipc.messagecenter.view;

/** The picture message page. */
public interface ICameraPhotoView {
    void finishActivity();
}
