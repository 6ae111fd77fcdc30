/*
 * Backs the screen shown when the user has no home. On construction it registers on the event bus,
 * starts fetching pending home invitations and registers with the family service for home shifts.
 * handleMessage, reached through the SafeHandler given to NoFamilyModel, handles creation results
 * and the invitation list. Invitations are shown one at a time through the cursor
 * currentInvitation, which moves forward when showInvitationDialog is called with true. A
 * page-close event, a home shift or a join event each finish the activity.
 */
package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.event.FamilyJoinEvent;
import com.calverex.smart.family.event.FamilyJoinEventModel;
import com.calverex.smart.family.main.model.INoFamilyModel;
import com.calverex.smart.family.main.model.impl.NoFamilyModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.INoFamilyView;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.util.List;

/**
 * 无家庭
 */

public class NoFamilyPresenter extends BasePresenter implements PageCloseEvent, OnFamilyChangeObserver, FamilyJoinEvent, Handler.Callback {

    private Activity mContext;

    private INoFamilyModel mNoFamilyModel;

    private INoFamilyView mNoFamilyView;
    private AbsFamilyService absFamilyService;
    private List<FamilyBean> waitingFamilyList;
    /**
     * Position in waitingFamilyList of the invitation being shown; it starts at 0 and only grows.
     */
    private int currentInvitation;
    public static final String TAG = NoFamilyPresenter.class.getSimpleName();

    public NoFamilyPresenter(Activity context, INoFamilyView noFamilyView) {
        L.i(TAG, "NoFamilyPresenter on create");
        this.mContext = context;
        this.mNoFamilyView = noFamilyView;
        ThingSdk.getEventBus().register(this);
        // The presenter itself is the Handler.Callback passed to SafeHandler, so model results
        // reach handleMessage; the invitation fetch starts at once.
        mNoFamilyModel = new NoFamilyModel(mContext, new SafeHandler(this));
        mNoFamilyModel.getWaitingFamily();
        absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // Registration makes onFamilyShift close the screen when the home shifts; onDestroy
        // unregisters if the service was found.
        absFamilyService.registerFamilyShiftObserver(this);
    }

    public void createDefaultFamily() {
        // The new home gets the localized default home name; the outcome comes back as code 1001
        // or 1002.
        mNoFamilyModel.createFamily(mContext.getString(R.string.thing_home_default_home_name));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // family created
            case 1001:
                Result result = (Result) msg.obj;
                final FamilyBean familyBean = result.getObj();
                // ble mesh
                PluginManager.service(IThingBlePlugin.class).getBleMeshManager().createBleMesh(familyBean.getHomeId(), null);
                L.d("NoFamilyModel", "createBleMesh");
                mNoFamilyView.createSuc(familyBean);
                break;
            // family creation failed
            case 1002:
                Result result1 = (Result) msg.obj;
                String error = result1.getError();
                String errorCode = result1.getErrorCode();
                mNoFamilyView.createFail(error, errorCode);
                break;
            // waiting invitations loaded
            case 1000:
                Result listResult = (Result) msg.obj;
                waitingFamilyList = listResult.getObj();
                // Passing false leaves the cursor where it is, so the first load shows index 0.
                showInvitationDialog(false);
                break;
            default:
                break;
        }
        // Unlike the other presenters, this one does not pass messages on to super.handleMessage.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
        if (null != absFamilyService) {
            absFamilyService.unRegisterFamilyShiftObserver(this);
        }
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        L.d(TAG, "NoFamilyPresenter  PageCloseEventModel finish..");
        mContext.finish();
    }

    @Override
    public void onFamilyShift(long oldHid, String msg) {
        L.d(TAG, "NoFamilyPresenter  onFamilyShift finish.." + oldHid + "--" + msg);
        mContext.finish();
    }

    /**
     * Example with two invitations: the load call (false) shows index 0, a call with true shows
     * index 1, and another call with true moves to 2, which equals the size, so nothing is shown.
     */
    public void showInvitationDialog(boolean continueNext) {
        if (continueNext)
            currentInvitation++;
        L.d(TAG, "showInvitationDialog isContinue=" + continueNext + " currentIndex=" + currentInvitation);
        // An empty or not-yet-loaded list returns before the index check.
        if (waitingFamilyList == null || waitingFamilyList.isEmpty()) {
            L.w(TAG, "showInvitationDialog waitingFamilyList is empty");
            return;
        }
        if (currentInvitation >= waitingFamilyList.size()) {
            L.w(TAG, "showInvitationDialog currentIndex > invitationSize so done");
            return;
        }
        FamilyBean familyBean = waitingFamilyList.get(currentInvitation);
        if (mNoFamilyView != null)
            mNoFamilyView.showInvitationDialog(familyBean);
    }

    @Override
    public void onEvent(FamilyJoinEventModel eventModel) {
        L.d(TAG, "NoFamilyPresenter  FamilyJoinEventModel finish..");
        if (mContext != null) {
            mContext.finish();
        }
    }
}
