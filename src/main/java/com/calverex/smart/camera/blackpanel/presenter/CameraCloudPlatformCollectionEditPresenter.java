/*
 * Presenter for the screen that edits saved collection points. It builds a CloudPlatformModel
 * bound to the device and the inherited mHandler, then forwards delete, rename and list requests
 * to it. The model's replies come back as messages, and handleMessage turns them into view
 * updates. The host relays pause, resume and destroy through this class to the model.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.calverex.smart.camera.blackpanel.model.CloudPlatformModel;
import com.calverex.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.calverex.smart.camera.blackpanel.view.ICameraCloudPlatformCollectionEditView;

import java.util.List;

public class CameraCloudPlatformCollectionEditPresenter extends BasePresenter {

    private ICameraCloudPlatformCollectionEditView mView;

    private ICloudPlatformModel cloudPlatformModel;


    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformCollectionEditPresenter(Context context, String devId, ICameraCloudPlatformCollectionEditView viewCollectionEdit) {
        mView = viewCollectionEdit;
        // The model gets the inherited mHandler, so its replies reach handleMessage below. mView
        // is set first because every branch there calls it.
        cloudPlatformModel = new CloudPlatformModel(context, devId, mHandler);
    }


    public void deletePoints(List<CollectionPointBean> selectCollectionPointList) {
        // A null or empty selection sends no request, so no reply and no list refresh follows.
        if (selectCollectionPointList == null || selectCollectionPointList.size() == 0) {
            return;
        }
        cloudPlatformModel.deleteCollectionPoints(selectCollectionPointList);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 7001, and 7002 with arg1 == 0, both call notifyModify and then reload the list from
        // the model's in-memory copy. A 7002 with a non-zero arg1 shows the result toast with no
        // error detail.
        switch (msg.what) {
            case 7001:
                mView.notifyModify();
                mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                break;
            case 7002:
                if (msg.arg1 == 0) {
                    mView.notifyModify();
                    mView.notifyPointList(cloudPlatformModel.getMemoryPointList());
                } else {
                    mView.showResultToast(null);
                }
                break;
            case 7003:
                CameraCloudPlatformError error = null;
                if (msg.obj != null) {
                    // The payload is parsed as JSON text through toString. When obj is absent, the
                    // view receives a null error and must cope with it.
                    error = JSON.parseObject(msg.obj.toString(), CameraCloudPlatformError.class);
                }
                mView.showResultToast(error);
                break;
            default:
                break;
        }
        // The superclass result is returned after every code, so base handling still runs for the
        // codes handled here.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Guarded so that destroying the presenter never throws on a missing model; the model is
        // released before super.onDestroy.
        if (cloudPlatformModel != null) {
            cloudPlatformModel.onDestroy();
        }

        super.onDestroy();
    }

    public void onPause() {
        if (cloudPlatformModel != null) {
            cloudPlatformModel.onPause();
        }
    }

    public void onResume() {
        if (cloudPlatformModel != null) {
            cloudPlatformModel.onResume();
        }
    }

    public boolean isShowToast() {
        // Passes the model's isFont flag through unchanged.
        return cloudPlatformModel.isFont();
    }


    public void modifyPoint(String name, String newName, int location) {
        cloudPlatformModel.requestModifyPointName(name, newName, location);
    }


    public void getPoints() {
        // The list is requested for the model's own device id, and the reply returns through the
        // 7001/7002 branches above.
        cloudPlatformModel.requestMemoryPointList(cloudPlatformModel.getDevId());

    }
}
