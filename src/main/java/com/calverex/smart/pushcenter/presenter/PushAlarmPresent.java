package com.calverex.smart.pushcenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.pushcenter.PushAlarmModel;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.GroupBean;
import com.calverex.smart.pushcenter.view.IPushAlarmView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Map;

public class PushAlarmPresent extends BasePresenter {
    PushAlarmModel model;
    private Context context;
    private IPushAlarmView view;

    public PushAlarmPresent(Context context, IPushAlarmView view) {
        this.context = context;
        this.view = view;
        // mHandler comes from BasePresenter, so the model's results come back here as messages
        // with what 101 or 102.
        model = new PushAlarmModel(context, mHandler);
    }

    private void processGroupBean(final GroupBean groupBean, final String link) {
        if (groupBean == null) {
            return;
        }
        final AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(
                AbsFamilyService.class.getName());
        final AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(
                AbsPanelCallerService.class.getName());
        if (familyService != null && panelCallerService != null) {
            // Example: with current home id 5 and a group id of 7 that is not shared, the dialog
            // is shown. If group 7 is sharing, the link opens directly even though the ids differ.
            if (familyService.getCurrentHomeId() != groupBean.getId() && !groupBean.isSharing()) {

                FamilyDialogUtils.showConfirmAndCancelDialog(context,
                        String.format(context.getString(R.string.thing_messageCenter_deviceShowInHome_tips),
                                groupBean.getName()),
                        "",
                        context.getString(R.string.thing_messageCenter_change_home),
                        context.getString(R.string.thing_ez_status_failed_know),
                        true,
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object o) {
                                // The family is switched and the activity finished before the link
                                // is routed, so the page is opened only after the home change is
                                // requested.
                                familyService.shiftCurrentFamily(groupBean.getId(), groupBean.getName());
                                view.finishActivity();
                                UrlRouter.execute(context,
                                        "thingSmart://" + link);
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object o) {
                                // Cancel only closes the dialog; the activity stays open and no
                                // link is routed.
                                return true;
                            }
                        });
            } else {
                // The device is in the current home or in a shared group, so the link opens
                // without a prompt.
                view.finishActivity();
                UrlRouter.execute(context,
                        "thingSmart://" +   link);
            }

        }
    }

    /**
     * The loading dialog shown here is dismissed in both the success and failure branches of
     * handleMessage.
     */
    public void getFamilyByDevice(String devId, String link) {
        view.showLoadingDialog();
        model.getFamilyByDevice(devId, link);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // family lookup by device succeeded
            case 101:
                // msg.obj is expected to be a Result holding a map with the keys "bean" and
                // "link". A null map skips routing but still dismisses the dialog.
                Result<Map> resultravdsd = ((Result<Map>) msg.obj);
                Map mapp = resultravdsd.getObj();
                if (mapp != null) {
                    processGroupBean((GroupBean) mapp.get("bean"), (String) mapp.get("link"));
                }
                view.dismissLoaddingDialog();
                break;
            // family lookup by device failed
            case 102:
                view.dismissLoaddingDialog();
                Result<String> result = (Result<String>) msg.obj;
                // The error code string from the failed Result is handed straight to the view's
                // error dialog.
                String code = result.getError();
                view.showErrorDialog(code);
                break;
        }
        // Every message, handled here or not, is also passed on to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base presenter's teardown.
        if (model != null) {
            model.onDestroy();
        }
    }

}
