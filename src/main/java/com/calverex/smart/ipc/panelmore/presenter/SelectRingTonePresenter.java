/*
 * Runs the ringtone picker list. A SelectRingTomeModel posts results to mHandler, and the list is
 * drawn once at construction. A check action shows a loading indicator and goes to the model.
 * Messages 101 and 102 clear the indicator and redraw the list, with a failure toast when 102
 * reports false.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.SelectRingTomeModel;

public class SelectRingTonePresenter extends BasePanelMorePresenter {
    private SelectRingTomeModel model;
    private IBaseListView mView;
    private Context context;

    public SelectRingTonePresenter(Context context, IBaseListView iBaseListView, String devId) {
        super(context);
        this.mView = iBaseListView;
        this.context = context;
        // setmModel runs before updateList, so the base presenter has the model before the first
        // draw.
        model = new SelectRingTomeModel(context, devId, mHandler);
        setmModel(model);
        updateList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                mView.hideLoading();
                updateList();
                break;
            case 102:
                // msg.obj must be a Boolean, since unboxing null throws. A failure still redraws
                // the list, so the checked row matches the model again.
                boolean result = (boolean) msg.obj;
                if (!result) {
                    CameraToastUtil.showToast(context, R.string.fail);
                }
                mView.hideLoading();
                updateList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * The loading indicator stays up until the model posts message 101 or 102.
     */
    public void onChecked(String key, boolean status) {
        mView.showLoading();
        model.onChecked(key, status);
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    private void updateList() {
        mView.updateSettingList(model.getListShowData());
    }
}
