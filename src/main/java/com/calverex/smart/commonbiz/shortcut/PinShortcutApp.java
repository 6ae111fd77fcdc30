/*
 * Handles the pinned_shortcut router mode. It checks login, reads the device and home identifiers
 * from the bundle, and then either opens the device panel directly or first asks the repository
 * which family owns the device. The direct path is taken only when the device is in the local
 * device cache and the shortcut's home id equals the current group id. Every other case goes
 * through the family lookup, which passes the result to the family panel caller. A static
 * repository is created on first use, and a static LiveData flag is set true before each lookup
 * and false on either callback.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.shortcut.data.source.ShortcutRepository;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;
import com.calverex.smart.commonbiz.shortcut.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.family.api.AbsFamilyPanelCallerService;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * @description: 通过上下文创建入口
 */
@ThingRouter("pinned_shortcut")
public class PinShortcutApp extends ModuleApp {

    private static final String TAG = "PinShortcutApp";

    /**
     * Created from the application context on the first family lookup, then reused by every later
     * call because the field is static.
     */
    private static ShortcutRepository mRepo;

    /**
     * Progress flag shared by all routes: posted true when a lookup starts and false when it ends.
     * The observers attached in route only log it.
     */
    private static MutableLiveData<Boolean> sIsShowProgress = new MutableLiveData<>();

    //不需要判断家庭是否是自己的，不是的话会进行异常提示。
    private static void goPanel(Context context, String devId) {
        // The panel service needs an Activity; with any other context nothing is opened and
        // nothing is reported.
        if (context instanceof Activity) {
            AbsPanelCallerService mPanelCallerService = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
            if (mPanelCallerService != null) {
                mPanelCallerService.goPanelWithCheckAndTip((Activity) context, devId);
            }
        }
    }

    /**
     * Fetches the family that owns the device and passes its id and name, with the shortcut's
     * homeId, to the family panel caller's check-and-dialog entry point.
     */
    private static void goPanelMayShiftHome(@NonNull Context context, String devId, String homeId) {
        if (mRepo == null) {
            // The application context is used because this repository lives in a static field and
            // would otherwise keep the first caller's Activity reachable.
            mRepo = Injection.provideShortcutRepository(context.getApplicationContext());
        }
        // postValue lets the flag be set from any thread; observers receive it on the main thread.
        sIsShowProgress.postValue(true);
        mRepo.getFamilyByDevice(devId, new Business.ResultListener<GroupBean>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, GroupBean groupBean, String s) {
                // A failed lookup still tries to open the panel. groupBean may be null here, so
                // the family id and name are then passed as null and only devId and homeId carry
                // information.
                sIsShowProgress.postValue(false);
                L.e(TAG, String.format("onFailure -> s: %s, errorMsg: %s, groupBean is null: %b", s, businessResponse != null ? businessResponse.getErrorMsg() : "null", groupBean == null));
                if (context instanceof Activity) {
                    AbsFamilyPanelCallerService mFamilyPanelCallerService = (AbsFamilyPanelCallerService) MicroContext.findServiceByInterface(AbsFamilyPanelCallerService.class.getName());
                    if (mFamilyPanelCallerService != null) {
                        mFamilyPanelCallerService.goPanelWithCheckAndDialog((Activity) context, devId, groupBean != null ? groupBean.getId() : null, groupBean != null ? groupBean.getName() : null, homeId);
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupBean groupBean, String s) {
                sIsShowProgress.postValue(false);
                if (context instanceof Activity) {
                    AbsFamilyPanelCallerService mFamilyPanelCallerService = (AbsFamilyPanelCallerService) MicroContext.findServiceByInterface(AbsFamilyPanelCallerService.class.getName());
                    if (mFamilyPanelCallerService != null) {
                        mFamilyPanelCallerService.goPanelWithCheckAndDialog((Activity) context, devId, groupBean.getId(), groupBean.getName(), homeId);
                    }
                }
            }
        });
    }

    @Override
    public void route(Context context, String mode, Bundle data, int requestCode) {
        // Only mode pinned_shortcut with bundle type 1 is handled, and any other combination
        // returns without effect. Type 1 is also the type for which ShortcutServiceImpl.factory
        // builds the device plugin.
        if ("pinned_shortcut".equals(mode)
                && 1 == data.getInt("type")) {
            if (context instanceof AppCompatActivity) {
                // Binding the observer to the activity's lifecycle means LiveData removes it when
                // that activity is destroyed.
                sIsShowProgress.observe((AppCompatActivity) context, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean isShow) {
                        L.d(TAG, String.format("sIsShowProgress onChanged: %b", isShow));
                    }
                });
            }
            // A logged-out user is sent to login with an empty bundle, and route returns, so this
            // call does not open the shortcut's device.
            if (!DeviceCoreProxy.getBaseUser().isLogin()) {
                L.d(TAG, "isLogout");
                AbsLoginEventService mLoginEventService = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
                if (mLoginEventService != null) {
                    mLoginEventService.goLogin(context, new Bundle());
                }
                return;
            }
            String devId = data.getString("shortcut_dev_id");
            String homeId = data.getString("shortcut_home_id");
            // A device absent from the local cache is not opened directly; its owning family is
            // fetched first.
            if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId) == null) {
                L.d(TAG, "goPanelMayShiftHome.");
                goPanelMayShiftHome(context, devId, homeId);
            } else {
                AbsRelationService mRelationService = (AbsRelationService) MicroContext.findServiceByInterface(AbsRelationService.class.getName());
                // The comparison is by string, because the current group id goes through
                // String.valueOf, so homeId "12" matches gid 12. A null homeId always takes the
                // lookup path.
                if (homeId != null && homeId.equals(String.valueOf(mRelationService.getCurrentGid()))) {
                    L.d(TAG, "goPanel.");
                    goPanel(context, devId);
                } else {
                    L.d(TAG, "goPanelMayShiftHome, because is not in current home.");
                    goPanelMayShiftHome(context, devId, homeId);
                }
            }
        }
    }
}
