/*
 * Deletes a picture message through the SDK's camera-message object and closes the page once the
 * cloud reports success; on an error it shows a short failure toast instead. Neither outcome acts
 * inside the callback: both are posted through the inherited mHandler. The camera-message object
 * lives as long as the presenter and is destroyed in onDestroy.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView;

import java.util.Collections;

/** The picture message page's presenter: deletes the message on the cloud, then the page closes. */
public class CameraPhotoPresenter extends BasePresenter {
    private final ICameraPhotoView mView;
    /**
     * One object per presenter, released in onDestroy.
     */
    private final IThingCameraMessage cameraMessage = ThingIPCSdk.getMessage().createCameraMessage();

    public CameraPhotoPresenter(Context context, ICameraPhotoView view) {
        super(context);
        mView = view;
    }

    public void deleteMessage(String id) {
        // The single id is sent as a one-element list; the Boolean result is not inspected, so any
        // success callback closes the page.
        cameraMessage.deleteMotionMessageList(Collections.singletonList(id), new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mHandler.post(mView::finishActivity);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The page stays open; the error code and message are not shown, only a generic
                // failure string.
                mHandler.post(() -> CameraToastUtil.shortToast(mContext, R.string.fail));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraMessage.destroy();
    }
}
