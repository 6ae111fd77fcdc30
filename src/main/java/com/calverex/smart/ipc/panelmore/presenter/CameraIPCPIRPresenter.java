/*
 * Builds the camera's PIR settings list from CameraIPCPIRModel, which is given this presenter's
 * handler so that its answers come back through handleMessage. Switches and progress changes show
 * loading before the model is asked. Each answer code hides the loading again, and only 112
 * redraws the rows.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraIPCPIRModel;

/** The camera's own PIR page's presenter: 112 shows the list again, 119 says a refused change. */
public class CameraIPCPIRPresenter extends BasePanelMorePresenter {

    private final IBaseListView mView;
    private final CameraIPCPIRModel mModel;
    /**
     * Holds the context that the failure toast in handleMessage uses.
     */
    private final Context mContext;

    public CameraIPCPIRPresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new CameraIPCPIRModel(context, mHandler, devId);
        setmModel(mModel);
        // The list is drawn once at construction, before any answer arrives and without showing
        // loading.
        mView.updateSettingList(mModel.getListShowData());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The three handled codes return true straight away, so the base presenter's handleMessage
        // is skipped for them; every other code goes on to it.
        switch (msg.what) {
            case 112:
                mView.hideLoading();
                mView.updateSettingList(mModel.getListShowData());
                return true;
            case 119:
                mView.hideLoading();
                CameraToastUtil.shortToast(mContext, R.string.fail);
                return true;
            // 120 only ends the loading: it shows no toast and leaves the list as it is.
            case 120:
                mView.hideLoading();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    public void onSwitched(String id, boolean isOpen) {
        mView.showLoading();
        mModel.onSwitched(id, isOpen);
    }

    public void onProgressChanged(String id, int progress) {
        mView.showLoading();
        mModel.onProgressChanged(id, progress);
    }
}
