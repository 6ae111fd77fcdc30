/*
 * Presenter for the brightness, contrast and sharpness settings page. Each set call shows loading
 * and passes the value to a CameraDisplayAdjustModel built with this presenter's handler, and
 * messages 17001 to 17003 hide the loading again. The getters only hand on the current value,
 * range, step and unit from that model. The model is kept in its own field and not given to
 * setmModel, so the parent's onPause and onResume never reach it and onDestroy here destroys it.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.ipc.panelmore.model.CameraDisplayAdjustModel;
import com.calverex.smart.ipc.panelmore.model.ICameraDisplayAdjustModel;
import com.calverex.smart.ipc.panelmore.view.ICameraLoadView;

public class CameraDisplayAdjustPresenter extends BasePanelMorePresenter {
    private ICameraDisplayAdjustModel model;
    private ICameraLoadView view;

    public CameraDisplayAdjustPresenter(Context context, String devId, ICameraLoadView view) {
        super(context);
        this.model = new CameraDisplayAdjustModel(context, devId, mHandler);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Any of the three codes ends the loading shown by a set call, and every message still
            // goes on to the parent handler.
            case 17001:
            case 17002:
            case 17003: {
                view.hideLoading();
                break;
            }
            default:
                break;
        }
        return super.handleMessage(msg);
    }


    public void setDisplayAdjustContrastProgress(int progress) {
        // The loading shown here stays until one of the 17001 to 17003 messages arrives.
        view.showLoading();
        model.setDisplayAdjustContrastProgress(progress);
    }


    public void setDisplayAdjustSharpnessProgress(int progress) {
        view.showLoading();
        model.setDisplayAdjustSharpnessProgress(progress);
    }

    public void setDisplayBrightProgress(int progress) {
        view.showLoading();
        model.setDisplayAdjustBrightProgress(progress);
    }

    public int getDisplayBrightProgress() {
        return model.getDisplayBrightProgress();
    }

    public int[] getDisplayBrightProgressRange() {
        return model.getDisplayBrightProgressRange();
    }

    public int getDisplayBrightStep() {
        return model.getDisplayBrightStep();
    }

    public String getDisplayBrightUnit() {
        return model.getDisplayBrightUnit();
    }

    public int getDisplayContrastProgress() {
        return model.getDisplayContrastProgress();
    }

    public int[] getDisplayContrastProgressRange() {
        return model.getDisplayContrastProgressRange();
    }

    public int getDisplayContrastStep() {
        return model.getDisplayContrastStep();
    }

    public String getDisplayContrastUnit() {
        return model.getDisplayContrastUnit();
    }

    public int getDisplaySharpnessProgress() {
        return model.getDisplaySharpnessProgress();
    }

    public int[] getDisplaySharpnessProgressRange() {
        return model.getDisplaySharpnessProgressRange();
    }

    public int getDisplaySharpnessStep() {
        return model.getDisplaySharpnessStep();
    }

    public String getDisplaySharpnessUnit() {
        return model.getDisplaySharpnessUnit();
    }

    public boolean isSupportDisplayBright() {
        return model.isSupportDisplayBright();
    }


    public boolean isSupportDisplayContrast() {
        return model.isSupportDisplayContrast();
    }

    public boolean isSupportDisplaySharpness() {
        return model.isSupportDisplaySharpness();
    }


    @Override
    public void onDestroy() {
        // The parent's onDestroy runs after this and clears the handler's pending messages.
        if (model != null) {
            model.onDestroy();
        }
        super.onDestroy();
    }
}
