package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Base presenter that forwards lifecycle calls to an optional panel model set through setmModel.
 */
public class BasePanelMorePresenter extends BasePresenter {

    private IPanelMoreModel mModel;

    /** Set by a one-choice list page (setChoicePage): its view and its model's rows. */
    private IBaseListView mListView;
    private Supplier<List<IDisplayableItem>> mListRows;
    private int mTakenWhat;
    private int mRefusedWhat;

    public BasePanelMorePresenter(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        if (mModel != null){
            mModel.onDestroy();
        }
        // Drops pending messages before the base teardown, so no queued result reaches a destroyed
        // view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onPause() {
        if (mModel != null){
            mModel.onPause();
        }
    }

    public void onResume(){
        if (mModel != null){
            mModel.onResume();
        }
    }


    public void setmModel(IPanelMoreModel mModel) {
        this.mModel = mModel;
    }

    /**
     * Makes this a one-choice list page (the rows of one data point's values, the camera's ticked): view shows rows
     * now, and again on the publish answer, 1101 (the camera took the ticked value) or 1102 (it refused: said).
     */
    protected void setChoicePage(IBaseListView view, Supplier<List<IDisplayableItem>> rows) {
        setChoicePage(view, rows, 1101, 1102);
    }

    /** As setChoicePage(view, rows), for a page whose publish answers are takenWhat / refusedWhat. */
    protected void setChoicePage(IBaseListView view, Supplier<List<IDisplayableItem>> rows, int takenWhat, int refusedWhat) {
        mListView = view;
        mListRows = rows;
        mTakenWhat = takenWhat;
        mRefusedWhat = refusedWhat;
        updateList();
    }

    /** A ticked row's data point value: the mode of modes that holds it is published (by publish) while loading. */
    protected <M> void choose(Object dpValue, M[] modes, Function<M, String> dpValueOf, Consumer<M> publish) {
        for (M mode : modes) {
            if (dpValueOf.apply(mode).equals(String.valueOf(dpValue))) {
                mListView.showLoading();
                publish.accept(mode);
                return;
            }
        }
    }

    protected void showLoading() {
        mListView.showLoading();
    }

    private void updateList() {
        mListView.updateSettingList(mListRows.get());
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (mListView != null && (msg.what == mTakenWhat || msg.what == mRefusedWhat)) {
            mListView.hideLoading();
            if (msg.what == mRefusedWhat) {
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
            updateList();
        }
        return super.handleMessage(msg);
    }
}
