package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel;

/**
 * Base presenter that forwards lifecycle calls to an optional panel model set through setmModel.
 */
public class BasePanelMorePresenter extends BasePresenter {

    private IPanelMoreModel mModel;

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
}
