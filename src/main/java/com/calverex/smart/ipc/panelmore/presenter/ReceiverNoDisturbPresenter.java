/*
 * Runs the do-not-disturb screen for one device. It creates a ReceiverNoDisturbModel that posts
 * results to mHandler. The public methods pass the view's requests to the model, and handleMessage
 * sends the answers back to the view. A removal confirmed by code 1414 triggers a fresh period
 * fetch, so the list shows the removal.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.panelmore.model.IReceiverNoDisturbModel;
import com.calverex.smart.ipc.panelmore.model.ReceiverNoDisturbModel;
import com.calverex.smart.ipc.panelmore.view.IReceiverNoDisturbView;

import java.util.ArrayList;
import java.util.List;

public class ReceiverNoDisturbPresenter extends BasePresenter {
    private final IReceiverNoDisturbModel model;
    private final IReceiverNoDisturbView mView;
    private String devId;
    private final Context context;

    public ReceiverNoDisturbPresenter(Context context, IReceiverNoDisturbView view, String devId) {
        this.context = context;
        this.mView = view;
        this.devId = devId;
        model = new ReceiverNoDisturbModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1411 :
                // Only arg1 0 updates the switch state, and msg.obj must then be a Boolean, since
                // unboxing null or another type throws.
                if (msg.arg1 == 0) {
                    boolean isOpen = (boolean) msg.obj;
                    mView.changeNoDisturbStatus(isOpen);
                }
                break;
            case 1412:
                // arg1 1101 carries the period list in msg.obj. Any other arg1 passes null, which
                // the view gets as an empty or failed load.
                if (msg.arg1 == 1101) {
                    ArrayList periodBeans = (ArrayList) msg.obj;
                    mView.refreshNoDisturbList(periodBeans);
                } else {
                    mView.refreshNoDisturbList(null);
                }
                break;
            case 1414:
                // Refetches with the devId stored at construction, so a successful removal is
                // followed by a fresh list.
                if (msg.arg1 == 1101) {
                     getNoDisturbPeriod(devId);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    /**
     * The model gets a two-element list in a fixed order: repeat string first, then interval.
     */
    public void removeNoDisturbPeriod(String repeatStr, String interval) {
        List<String> periods = new ArrayList<>();
        periods.add(repeatStr);
        periods.add(interval);
        model.removeNoDisturbPeriod(periods);
    }

    public void changeNoDisturbStatus(boolean isOpen) {
        model.switchNoDisturb(isOpen);
    }

    public void getNoDisturbPeriod(String devId) {
        model.getNoDisturbPeriod(devId);
    }

    public boolean isNoDisturbOpen(String devId) {
        return model.isNoDisturbOpen();
    }

    public boolean isNoDisturbSupport(String devId) {
        return model.isNoDisturbSupport();
    }

}
