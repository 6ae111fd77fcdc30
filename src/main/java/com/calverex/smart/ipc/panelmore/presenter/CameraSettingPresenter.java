/*
 * Presenter for a camera's settings screen: it builds the settings list from the model, turns the
 * model's handler messages into navigation, dialogs, toasts and list refreshes, and forwards the
 * user's taps and switches to the model. The constructor creates a CameraSettingModel that shares
 * the presenter's mHandler, so model results come back as Message objects to handleMessage, which
 * dispatches on msg.what. onResume and onPause toggle a foreground flag that startRVExposure reads
 * before it arms exposure reporting for the cloud-storage item. onDestroy releases the cloud-URL
 * request, the panel business and the exposure reporter before the base class is torn down.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bind.ThingSocialLoginBindManager;
import com.calverex.smart.camera.base.bean.CloudUrlBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.intercept.IPanelActionIntercept;
import com.calverex.smart.camera.base.intercept.InterceptCallback;
import com.calverex.smart.camera.base.intercept.PanelActionIntercept;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panelmore.activity.CameraAutoLockScreenActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIPCPIRActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraParkingModeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraRecordSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStationDetectionActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellMessageActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellNotDisturbSetActivity;
import com.calverex.smart.ipc.panelmore.activity.PlayBackSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.RingToneSettingActivity;
import com.calverex.smart.ipc.panelmore.activity.ScreenSettingActivity;
import com.calverex.smart.ipc.panelmore.func.FuncThingMall;
import com.calverex.smart.ipc.panelmore.model.CameraSettingModel;
import com.calverex.smart.ipc.panelmore.model.ICameraSettingModel;
import com.calverex.smart.ipc.panelmore.utils.AddShortcutUtils;
import com.calverex.smart.ipc.panelmore.view.ICameraSettingView;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;
import com.calverex.smart.login.plug.api.IPlugLoginApi;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.homepage.exposure.api.AbsItemViewReporterService;
import com.calverex.smart.homepage.exposure.api.ItemViewReporterApi;
import com.calverex.smart.homepage.exposure.api.OnExposeCallback;
import com.calverex.stencil.app.Wgine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * StatService is declared required and the item-view reporter and personal services optional; each
 * of the optional services is looked up at run time and null-checked before use, and trackEvent
 * also null-checks statService.
 */
@ThingOptionalApi(
    types = {
      AbsItemViewReporterService.class,
      PersonalService.class
    }
)
@ThingRequireApi(types = {StatService.class})
public class CameraSettingPresenter extends BasePanelMorePresenter {

    // Log tag for the L.d and L.i calls in this class.
    private static final String TAG = "CameraSettingPresenter";

    // Found once in the constructor; when it is null, trackEvent silently drops every event.
    private StatService statService;
    // The product UI info name, set in the constructor only when the device bean, its product bean
    // and the UI info are all non-null; otherwise it stays null and is still sent as the
    // "position" property.
    private String panelPosition;

    public static final String EXTRA_KEY = "key";
    // Used as the title key in the help-center bundle built for message 1214.
    public static final String EXTRA_TITLE = "title";
    // Sent with an empty string in the help-center bundle for message 1214.
    public static final String EXTRA_HDMSG = "hdMsg";

    // Request code passed both when opening the motion-detection screen (1211) and the ONVIF
    // screen (1410), so results from either come back with the same code.
    public static final int BACK_COD_FOR_MONITOR = 30001;

    // Request code for the sound-check screen opened on message 1218.
    public static final int BACK_CODE_FOR_SOUND_CHECK = 30002;

    // Created in the constructor with the presenter's handler and device id; every list refresh
    // reads getListShowData from it.
    private ICameraSettingModel mModel;
    private ICameraSettingView mView;
    private Context mContext;
    private String mDevId;
    // Consulted before click-driven actions; the action runs only if the intercept calls
    // onContinue on the callback it is given.
    private IPanelActionIntercept mPanelActionIntercept;
    // Gates the success toast on message 2070; messages 1205 and 2070 both reset it to false.
    private boolean localRequest;

    // Switch labels in setPIRValue; CASE_VALUE_2 is also the hdType sent to the help center.
    private static final int CASE_VALUE_2 = 2;
    private static final int CASE_VALUE_3 = 3;

    private String ipcUrl = "";

    // True between onResume and onPause; startRVExposure configures the reporter only while this
    // is true.
    private boolean isForeBackground;

    // Reported to the caller as "extra_has_formart_sdcard" by exitNormal.
    private boolean mHasFormatSdcard = false;
    // Created anew on each cloud-storage request in getCloudStorageUrl; onDestroy destroys it and
    // nulls the reference.
    HBusiness hBusiness = null;
    // Replaced on each startRVExposure call; the old instance is reset and released first, and
    // onDestroy does the same.
    private ItemViewReporterApi itemViewReporterApi;
    // If set, onDestroy cancels its pending work and then destroys it.
    private PanelMoreBusiness mPanelBusiness;
    // The model must be built before the first updateSettingList call, because the list is drawn
    // at once from the model's current data; the loading indicator shown here stays until the
    // first handler message, since handleMessage hides it on entry.
    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        mDevId = devId;
        // finishCamera is called for a null id, but construction still runs to the end and the
        // model is created with that null id.
        if (mDevId == null) ActivityUtils.finishCamera();
        mContext = context;
        mView = view;
        mPanelActionIntercept = new PanelActionIntercept();
        mModel = new CameraSettingModel(context, mHandler, mDevId);
        // Hands the same model instance to the base presenter.
        setmModel(mModel);
        mView.showLoading();
        mView.updateSettingList(
                mModel.getListShowData()
        );
        // Looked up through MicroContext's service manager; the result may be null, which
        // trackEvent tolerates.
        this.statService= (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        // The device bean supplies the panel position used as the "position" property in every
        // tracked event.
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null && deviceBean.getProductBean()!=null && deviceBean.getProductBean().getUiInfo()!=null) {
            this.panelPosition=deviceBean.getProductBean().getUiInfo().getName();
        }
        // Optional service; a null result means startRVExposure never creates a reporter.
        absItemViewReporterService= (AbsItemViewReporterService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsItemViewReporterService.class.getName());


    }

    // Builds a third-party service URL: it appends clientId, appId (from the appId integer
    // resource), homeId and the device language to the given URL, re-parses the result, appends
    // deviceId and routes it. For example, "u?a=1" becomes
    // "u?a=1&clientId=…&appId=…&homeId=…&lang=…&deviceId=<devId>", in that order.
    private static void dumpThirdService(Context context, String url, String devId) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        long homeId = FamilyManagerUtils.getCurrentHomeId();
        builder.appendQueryParameter("clientId", Wgine.appId)
                .appendQueryParameter("appId", String.valueOf(MicroContext.getApplication().getResources().getInteger(R.integer.appId)))
                .appendQueryParameter("homeId", String.valueOf(homeId))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage());
        // deviceId is appended after the other parameters by re-parsing the built URI, so it
        // always comes last in the query.
        UrlRouter.execute(context,
                Uri.parse(builder.build().toString()).buildUpon().appendQueryParameter("deviceId", devId).toString());

    }

    // The network-setting service is found by its interface name string; only the failure callback
    // is handled here, and it just logs the message.
    private void gotoBackupNetwork() {
        AbsNetSettingService absNetSettingService = (AbsNetSettingService) MicroServiceManager.getInstance().findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService");
        absNetSettingService.gotoDeviceNetworkSettingControllerWithDevId(mContext, getDevId(), new RouteCallBack() {
            @Override
            public void onFail(int code, @NonNull String message) {
                L.i(TAG, "gotoBackupNetwork error:" + message);
            }
        });
    }

    // Routes to the "completeInformation" page with an empty "mobile" value and viewType 7.
    private void gotoBindMobile() {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", "");
        bundle.putInt("viewType", 7);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "completeInformation", bundle));
    }

    // callService picks which analytics event is sent and which bind-phone prompt text is shown.
    // If the logged-in user has no mobile number, a confirm dialog offers to bind one through
    // gotoBindMobile. Otherwise obj must be a non-empty String URL, which is opened in the
    // "thingweb" page. A null user skips the prompt and goes straight to the URL branch.
    private void gotoCallOrSMSService(boolean callService, Object obj) {
        if(callService){
            trackEvent("thing_qdem76vo2xed3glmbxdkhi91vneskdkq");
        }else{
            trackEvent("thing_ngv35paczfecufjtaz1vo7muq6efz7o4");
        }

        User user = ThingIPCSdk.getHomeProxy().getUserInstance().getUser();
        // The prompt appears only for a non-null user whose mobile is empty or null.
        if (null != user && TextUtils.isEmpty(user.getMobile())) {
            CameraDialogUtil
                    .getInstance()
                    .getConfirmAndCancelDialog(mContext,
                            MicroContext.getApplication().getString(R.string.scene_usage_tip),
                            callService ? MicroContext.getApplication().getString(R.string.scene_bind_phone_tips):MicroContext.getApplication().getString(R.string.scene_bind_note_tips),
                            MicroContext.getApplication().getString(R.string.thing_bind_phone_num_now),
                            MicroContext.getApplication().getString(R.string.cancel), false, false, (dialog, click) -> {
                                // Only the confirm button leads to binding; cancel just closes the
                                // flow.
                                if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                                    gotoBindMobile();
                                }
                                return true;
                            });
        } else {
            // A non-String or empty obj makes this a no-op.
            if (obj instanceof String) {
                String url = (String) obj;
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter.execute(UrlRouter
                            .makeBuilder(mContext, "thingweb")
                            .putString("Uri", url));
                }
            }
        }
    }

    // Packs the title text, device uuid, data-point code and the multi-language value map into a
    // bundle; the HashMap is stored as a Serializable extra and the intent comes from
    // CameraSettingCommonEnumActivity.
    private void gotoCameraSettingCommonEnumActivity(String uuid, String dpCode,
                                             String activityContent, HashMap<String, String>dpMap) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", activityContent);
        bundle.putString("extra_camera_uuid", uuid);
        bundle.putString("dpCode", dpCode);
        bundle.putSerializable("dp_language", dpMap);
        mView.gotoActivity(CameraSettingCommonEnumActivity.getCameraSettingCommonEnumActivityIntent(mContext,bundle));
    }

    // Opens the indoor receiver settings for mDevId through the view.
    private void gotoIndoorReceiver(){
        mView.gotoActivity(CameraIndoorReceiverSetActivity.gotoIndoorReceiverSetActivityIntent(mDevId,mContext));
    }
    // Opens a fixed mini-app address through the "miniApp" route with the URL as a bundle extra.
    private void gotoPcClient() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "godzilla://tyq8nalrlllmjatoer");
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "miniApp").putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    // Opens msg.obj in "thingweb" when it is a non-empty String; unlike message 1324, it sets no
    // title and touches no red dot.
    private void gotoProductManual(Message msg) {
        if (msg.obj instanceof String) {
            String uri = (String) msg.obj;
            if (!TextUtils.isEmpty(uri)) {
                UrlRouter.execute(UrlRouter
                        .makeBuilder(mContext, "thingweb")
                        .putString("Uri", uri));
            }
        }
    }

    // arg1 == 0 is the only path that reads the bean. A non-null bean with status true shows its
    // warning text in a confirm dialog; with status false nothing is shown. A null bean, or any
    // non-zero arg1, shows the status-change failure toast.
    private void handleOfflineSet(Message msg) {

        if (msg.arg1 == 0) {
            // When arg1 is 0, msg.obj must be an UpdateOffLineBean or null, or this cast throws.
            UpdateOffLineBean updateOffLineBean = (UpdateOffLineBean) msg.obj;
            if (updateOffLineBean != null) {
                 if(updateOffLineBean.isStatus()){
                     String message = updateOffLineBean.getWarnText();
                     CameraDialogUtil.getInstance().getConfirmDialog(mContext,
                             "", message, mContext.getString(R.string.thing_confirm), true,
                             false, null).
                             show();
                }

            } else {
                CameraToastUtil.shortToast(mContext, R.string.thing_activator_status_change_failure);
            }
        } else {
                CameraToastUtil.shortToast(mContext, R.string.thing_activator_status_change_failure);
        }
    }

    // Shows the error code and error text joined with no separator, e.g. code "E1" and text "bad"
    // show "E1bad"; a null result shows the generic failure string.
    private void removeDevFail(Message msg) {
        Result result = ((Result) msg.obj);
        if (result != null) {
            CameraToastUtil.shortToast(mContext, result.getErrorCode() + result.getError());
        } else {
            CameraToastUtil.shortToast(mContext, R.string.fail);
        }
    }

    // targetType 0 restarts the camera itself; any other value restarts the station. The view
    // exits with code 11103 right after the request is issued, without waiting for its outcome.
    private void restartDevice(int targetType) {
        if (targetType == 0) {
            mModel.restartDevice();
        } else {
            mModel.restartStationDevice();
        }
        mView.exit(11103);
    }

    // Message 1225 passes 0 (camera) and message 1310 passes 1 (station); only the confirm button
    // triggers restartDevice.
    private void showRestartDialog(int targetType) {
        CameraDialogUtil.getInstance()
                .getConfirmAndCancelDialog(mContext,
                        mContext.getString(R.string.ipc_restart_device_comfirm),
                        "",
                        mContext.getString(R.string.thing_confirm),
                        mContext.getString(R.string.thing_cancel),
                        true,
                        false,
                        new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                                switch (click) {
                                    case TYPE_CONFIRM:
                                        restartDevice(targetType);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        }).show();
    }


    // Checks run in a fixed order: a locally online AP-direct device gets a toast; a user without
    // the home manage role gets an information dialog whose buttons do nothing; a user whose admin
    // permission is restricted gets a notice. Only a user who passes all three checks sees the
    // removal confirmation, whose confirm calls unBindDevice.
    private void showUnBindDialog() {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        // The AP-direct check needs a non-null device bean; with no bean, the role checks below
        // run instead.
        if (deviceBean != null && DeviceInfoUtils.isApDirectDev(getDevId()) && deviceBean.getIsLocalOnline()) {
            CameraToastUtil.shortToast(mContext, mContext.getString(R.string.thing_direct_connection_remove_dev_tip));
        } else if (!FamilyManagerUtils.isCurrentHomeManageRole()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, mContext.getString(R.string.thing_member_not_operate),
                    mContext.getString(R.string.thing_contact_manager),
                    mContext.getString(R.string.thing_confirm), "",
                    false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object action) {
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object action) {
                            return true;
                        }
                    });
        } else if (FamilyManagerUtils.isAdminPermissionRestricted()) {
            FamilyDialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.family_permission_action_illegal_tip),
                    mContext.getString(R.string.family_permission_action_illegal_desc),
                    mContext.getString(R.string.family_permission_iknow),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.cancel_connect),
                    mContext.getString(R.string.device_confirm_remove),
                    mContext.getString(R.string.thing_confirm),
                    mContext.getString(R.string.thing_cancel),
                    true,
                    false,
                    new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    unBindDevice();
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();
        }
    }

    // Removing a shared device checks only the admin-permission restriction; there is no AP-direct
    // or role check as in showUnBindDialog.
    private void showUnBindShareDeviceDialog() {
        if (FamilyManagerUtils.isAdminPermissionRestricted()) {
            FamilyDialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.family_permission_action_illegal_tip),
                    mContext.getString(R.string.family_permission_action_illegal_desc),
                    mContext.getString(R.string.family_permission_iknow),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext,
                    mContext.getString(R.string.device_confirm_removeshare),
                    "",
                    mContext.getString(R.string.thing_confirm),
                    mContext.getString(R.string.thing_cancel),
                    true,
                    false,
                    new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    unBindShareDevice();
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();
        }
    }

    // Every event carries exactly one property, "position", set to panelPosition.
    private void trackEvent(String event) {
        if(statService!=null) {
            Map<String, String> properties = new HashMap<>();
            properties.put("position",panelPosition);
            statService.event(event, properties);
        }
    }

    // Shows loading before the model call; the next handler message hides it.
    private void unBindShareDevice() {
        mView.showLoading();
        mModel.removeShareDevice();
    }

    // Only sets the result intent with RESULT_OK; finishing the activity is left to the caller.
    public void exitNormal(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard", mHasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    // For an NVR/DVR sub-device, the parent's id is returned; for example, a channel whose parent
    // is N yields N. Any other device, or one with no bean, keeps the model's own id.
    public String getDevIdForCloudUrl() {
        String devId = mModel.getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && isNvrSubDevice(deviceBean)) {
            devId = deviceBean.getParentDevId();
        }
        return devId;
    }
    private boolean isNvrSubDevice(DeviceBean deviceBean) {
        return CameraConstant.isNvrDVRSubDevice(deviceBean);
    }
    // Returns null when the model's device has no bean; an NVR/DVR sub-device reports its parent's
    // uuid instead of its own.
    public String getUUID() {
        String uuid = null;
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mModel.getDevId());
        if (deviceBean!= null) {
            if (isNvrSubDevice(deviceBean)) {
                String nvrDevId = deviceBean.getParentDevId();
                uuid = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(nvrDevId).getUuid();
            } else {
                uuid = deviceBean.getUuid();
            }
        }
        return uuid;
    }

    private void resetNvrPwd() {
        mModel.resetNvrPwd();
    }




    // A temporary user is sent to complete their profile and the share screen is not opened.
    public void gotoDevShareUserActivity() {
        if (isGuest(mContext)) {
            return;
        }

        AbsDeviceShareService service = (AbsDeviceShareService) MicroContext.findServiceByInterface(AbsDeviceShareService.class.getName());
        if (service != null) {
            service.gotoShareDevice(mContext, getDevId());
        }

    }

  // Has a side effect: for a temporary user, it routes to the complete-user-info screen before
  // returning true. If the login service is not found, the user counts as not a guest.
  public boolean isGuest(Context context) {
    IPlugLoginApi loginService = (AbsLoginPlugService) MicroServiceManager.getInstance()
        .findServiceByInterface(AbsLoginPlugService.class.getName());

    if (loginService != null && loginService.isTemporaryUser()) {
      loginService.gotoCompleteUserInfoViewController(context);
      return true;
    }
    return false;
  }

    // Every message first hides the loading indicator, then is dispatched on msg.what, and is
    // always passed on to super.handleMessage, whose return value is returned.
    @Override
    public boolean handleMessage(Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            case 1200:
                // Leaves the screen with result code 11102.
                mView.exit(11102);
                break;
            case 1201:
                // msg.obj must be a Result or null.
                removeDevFail(msg);
                break;
            case 1225:
                // Argument 0 targets the camera itself.
                showRestartDialog(0);
                break;
            case 1226:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_bell_settings");
                break;
            case 1413:
                UrlRouterUtils.gotoCameraTimeZoneSettingActivity(mContext, mDevId);
                break;
            case 1414:
                UrlRouterUtils.gotoDoorbellRemoteUnlockActivity(mContext, mDevId);
                break;
            case 1025:
                UrlRouterUtils.gotoOTAPanel(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1030:
                handleOfflineSet(msg);
                break;
            case 1203:
            case 2071:
                // 1203 and 2071 both rebuild the list from the model.
                mView.updateSettingList(
                        mModel.getListShowData()
                );
                break;
            case 1205:
                // Clears the pending-request flag without showing a toast.
                localRequest = false;
                break;
            case 1206:
                UrlRouterUtils.gotoDeviceRename(mContext, getDevId());
                break;
            case 1207:
                gotoDevShareUserActivity();
                break;
            case 1208:
                UrlRouterUtils.gotoDeviceInfo(mContext, mModel.getDevId());
                break;
            // PersonalService is optional, so this case does nothing when the service is absent.
            case 1209: {
                PersonalService personalService = (PersonalService) MicroServiceManager.getInstance()
                        .findServiceByInterface(PersonalService.class.getName());
                if (personalService != null) {
                    UrlRouter.execute(mContext, personalService.getEchoUrl(mContext.getString(R.string.menu_title_echo)));
                }
                break;
            }
            case 1210:
                UrlRouterUtils.gotoBaseSetting(mContext, mModel.getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1211:
                // Uses BACK_COD_FOR_MONITOR so the result can be matched by the caller.
                UrlRouterUtils.gotoCameraMotionActivity(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId(), BACK_COD_FOR_MONITOR);
                break;
            case 1212:
                UrlRouterUtils.gotoOldCameraMotionActivity(mContext, mModel.getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1213:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_storage");
                break;
            // Help-center bundle: device id and name, source "choose_feedback", hdType 2, "key"
            // set to "categorieLast" and an empty hdMsg.
            case 1214: {
                Bundle bundle = new Bundle();
                bundle.putString("hdId", mModel.getDevId());
                bundle.putString(EXTRA_TITLE, mModel.getDeviceName());
                bundle.putString("extra_from", "choose_feedback");
                bundle.putInt("hdType", CASE_VALUE_2);
                bundle.putString("key", "categorieLast");
                bundle.putString(EXTRA_HDMSG,"");
                UrlRouterUtils.gotoActivity(mContext, bundle, "helpCenter");
                break;
            }
            case 1215:
                UrlRouterUtils.gotoCameraApPanel(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1216:
                showUnBindDialog();
                break;
            case 1217:
                showUnBindShareDeviceDialog();
                break;
            case 1218:
                // Opened for a result with BACK_CODE_FOR_SOUND_CHECK.
                mView.gotoActivity(CameraSoundCheckActivity.getGotoSoundCheckActivityIntent(mDevId, mContext),
                        BACK_CODE_FOR_SOUND_CHECK);
                break;
            case 1219:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_electric");
                break;
            case 1220:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_pir");
                break;
            case 1223:
                handleGoToCloudStorge();
                break;
            case 1302:
                UrlRouterUtils.gotoCameraStationStorageActivity(mContext, mDevId);
                break;
            case 1305:
                resetNvrPwd();
                break;
            case 1310:
                // Argument 1 targets the station.
                showRestartDialog(1);
                break;
            case 1421:
                mView.gotoActivity(CameraIPCPIRActivity.getGotoIPCPIRActivityIntent(mDevId,mContext));
                break;
            case 2070:
                // The success toast shows once, only if a request was pending; the device name is
                // refreshed either way.
                if (localRequest) {
                    CameraToastUtil.shortToast(mContext, R.string.success);
                    localRequest = false;
                }
                mModel.updateDeviceName();
                break;
            case 2086:
                mView.finishActivity();
                break;
            case 1000001:
              // arg1 is used as a string resource id for the toast.
              CameraToastUtil.shortToast(mContext,msg.arg1);
              break;
            case 1111:
                UrlRouterUtils.gotoActivityWithDevId(mContext,mDevId,"camera_display_adjust");
                break;
            case 1112:
                UrlRouterUtils.gotoActivityWithDevId(mContext,mDevId,"camera_siren_adjust");
                break;
            case 1113:
                UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_video_layout");
                break;
            case 1114:
                UrlRouterUtils.gotoCameraPresetPointActivity(mContext, mDevId);
                break;
            case 1229:
                UrlRouterUtils.gotoFaceRecogition(mContext,getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1230:
                chooseNightMode();
                break;
            case 1231:
                UrlRouterUtils.gotoActivityWithDevId(mContext,mDevId,"camera_work_mode");
              break;
            case 1232:
                UrlRouterUtils.gotoSceneManual(mContext, mModel.getDevId());
                break;
            case 1233:
                UrlRouterUtils.gotoWifiSwitch(mContext,mDevId,CameraUIThemeUtils.getCurrentThemeId());
              break;
            case 1234:
                chooseNightVisionMode();
                break;
            case 1235:
              UrlRouterUtils.gotoActivityWithDevId(mContext,mModel.getDevId(),"camera_volume_adjust");
              break;
            case 1236:
                add2Desktop(mDevId, mContext);
                break;
            case 1237:
                UrlRouterUtils.gotoActivityWithDevId(mContext,mDevId,"camera_private_zone");
                break;
            case 1238:
                mView.gotoActivity(CameraSingleRecordingTimeActivity.getCameraSingleRecordingTimeActivityIntent(mDevId,mContext));
                break;
            case 1239:
                mView.gotoActivity(CameraParkingModeActivity.getGotoCameraParkingModeActivityIntent(mDevId,mContext));
                break;
            case 1240:
                mView.gotoActivity(CameraCollisionAlertActivity.getGotoCameraCollisionAlertActivityIntent(mDevId,mContext));
                break;
            case 1241:
                mView.gotoActivity(CameraMsgPushActivity.getGotoCameraMsgPushActivityIntent(mModel.getDevId(),mContext));
                break;
            case 1242:
                // Opens the shared enum screen for the "record_speaker_vol" data point, using the
                // level labels from DPModel.
                gotoCameraSettingCommonEnumActivity(mModel.getDevId(), "record_speaker_vol", mContext.getString(R.string.recorder_speaker_volume), DPModel.INSTANCE.getLevelDpMultiLanguage(mContext));
                break;
            case 1243:
                // Same screen for the "video_sensitivity" data point with the same level labels.
                gotoCameraSettingCommonEnumActivity(mModel.getDevId(), "video_sensitivity", mContext.getString(R.string.emergency_video_sensor_sensitivity), DPModel.INSTANCE.getLevelDpMultiLanguage(mContext));
                break;
            case 1244:
                gotoIndoorReceiver();
                break;
            case 1320:
                mView.gotoActivity(CameraStationDetectionActivity.getCameraStationDetectionIntent(mDevId, mContext));
                break;
            case 1321:
                mView.gotoActivity(CameraStationDoorbellSetActivity.getCameraStationDoorbellSetIntent(mDevId,mContext));
                break;
            case 1322:
                mView.gotoActivity(ScreenSettingActivity.gotoScreenSettingActivityIntent(mDevId,mContext));
                break;
            case 1323:
                mView.gotoActivity(RingToneSettingActivity.gotoRingToneSettingActivityIntent(mDevId,mContext));
                break;
            case 1324: {
                // Opens the URL with a single space as its title, then updates the red dot in
                // storage for this device; a non-String or empty obj does neither.
                if (msg.obj instanceof String) {
                    String uri = (String) msg.obj;
                    if (!TextUtils.isEmpty(uri)) {
                        UrlRouter.execute(UrlRouter
                                .makeBuilder(mContext, "thingweb")
                                .putString("Uri", uri)
                                .putString("Title", " "));
                        FuncThingMall.changeRedDotInStorage(mDevId);
                    }
                }
                break;
            }
            case 1325:
            case 1326:
                // Shows loading again after the hide at the top of handleMessage, so 1325 and 1326
                // leave the indicator visible until the next message.
                mView.showLoading();
                break;
            case 1327:
            case 1328:
                // Ends the loading started by 1325/1326 and redraws the list.
                mView.hideLoading();
                mView.updateSettingList(
                        mModel.getListShowData()
                );
                break;
            case 1329:
                mView.gotoActivity(CameraRecordSettingActivity.getCameraRecordSettingActivityIntent(mDevId,mContext));
                break;
            case 1330:
                mView.gotoActivity(PlayBackSettingActivity.gotoPlayBackSettingActivityIntent(mDevId,mContext));
                break;
            case 1331:
                mView.gotoActivity(DoorbellMessageActivity.gotoDoorbellMessageSettingActivityIntent(mDevId,mContext));
                break;
            case 1332:
                // true selects the call service, and false on message 1333 selects SMS; obj
                // carries the page URL.
                gotoCallOrSMSService(true, msg.obj);
                break;
            case 1333:
                gotoCallOrSMSService(false, msg.obj);
                break;
            case 1334:
                gotoPcClient();
                break;
            case 1336:
                gotoBackupNetwork();
                break;
            case 1337:
                gotoDoorbellNotDisturbSet();
                break;
            case 1338:
                gotoAutoLock();
                break;
            case 1339:
                gotoProductManual(msg);
              break;
            case 1401:
                // msg.obj must be a non-null Boolean, because it is unboxed into a boolean
                // parameter.
                setOfflineNotice((Boolean) msg.obj);
                break;
            case 1402:
                versionCheckSuccCallback(msg);
                break;
            case 1403:
                mView.showToast(R.string.thing_network_error);
                break;
            case 1404:
                mView.showToast(R.string.fail);
                break;
            case 1405:
            case 1407:
                // Both messages rebuild the list through updateSettingData.
                updateSettingData();
                break;
            case 1408:
                mView.gotoActivity(CameraIPCGateWayActivity.getGotoCameraIPCGateWayActivityIntent(mDevId,mContext));
                break;
            case 1409:
                UrlRouterUtils.gotoCameraCloudDiskActivity(mContext, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
              break;
            case 1410:
                // Shares BACK_COD_FOR_MONITOR with the motion-detection screen.
                mView.gotoActivity(CameraOnVifActivity.cameraOnVifActivityIntent(mModel.getDevId(),mContext),
                        BACK_COD_FOR_MONITOR);

                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        if (hBusiness != null) {
            hBusiness.onDestroy();
            hBusiness = null;
        }
        if (mPanelBusiness != null) {
            mPanelBusiness.cancelAll();
            mPanelBusiness.onDestroy();
        }
        if(itemViewReporterApi!=null){
            itemViewReporterApi.reset();
            itemViewReporterApi.release();
            itemViewReporterApi=null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, startRVExposure will not configure a new reporter.
        isForeBackground=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeBackground=true;

        if (mModel != null) {
            mModel.updateDevicePosition();
        }
    }

    public String getDevId() {
        return mDevId;
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    // The click goes through the intercept first; only on onContinue does the model handle the
    // item id, and any outcome comes back as a handler message.
    public void onClick(String id) {
        mPanelActionIntercept.isInterceptClick(id, new InterceptCallback() {
            @Override
            public void onContinue() {
                mModel.onOperateClickItem(id);
            }
        });
    }
    // Switch changes go straight to the model, with no intercept step.
    public void onSwitch(String id, boolean isOpen) {
        mModel.onOperateSwitchItem(id, isOpen);
    }

    // One-argument overload: guarded by the intercept under the key "onThirdSupportClick" and
    // opens the URL as an H5 page, unlike the three-argument overload, which checks guest status
    // and binding.
    public void onThirdSupportClick(String url) {
        mPanelActionIntercept.isInterceptClick("onThirdSupportClick", new InterceptCallback() {
            @Override
            public void onContinue() {
                UrlRouterUtils.gotoH5(url);
            }
        });
    }

    public void updateSettingData() {
        mView.updateSettingList(
                mModel.getListShowData()
        );
    }

    // Maps 0, 1, 2 and 3 to CLOSE, LOW, MID and HIGH; any other value is ignored and the model
    // keeps its previous mode. This only stores the value, and publishPIR sends it.
    public void setPIRValue(int value){
        switch (value){
            case 0:
                mModel.setPIRValue(PIRMode.CLOSE);
                break;
            case 1:
                mModel.setPIRValue(PIRMode.LOW);
                break;
            case CASE_VALUE_2:
                mModel.setPIRValue(PIRMode.MID);
                break;
            case CASE_VALUE_3:
                mModel.setPIRValue(PIRMode.HIGH);
                break;
            default:
                break;
        }

    }

    // Loading is shown until the model's publish result arrives as a handler message.
    public void publishPIR() {
        mView.showLoading();
        mModel.publishPIR();
    }

    public int getPIRValue() {
        return mModel.getPIRValue();
    }

    // Called for message 1402 and redraws the list from the model.
    private void versionCheckSuccCallback(Message msg) {
        mView.updateSettingList(
                mModel.getListShowData()
        );

    }

    private void gotoDoorbellNotDisturbSet() {
            mView.gotoActivity(DoorbellNotDisturbSetActivity.getDoorbellNotDisturbSetActivityIntent(mDevId,mContext));
    }
    private void gotoAutoLock() {
        mView.gotoActivity(CameraAutoLockScreenActivity.getCameraAutoLockScreenActivityIntent(mDevId,mContext));
    }

    // Passes the unboxed flag from message 1401 to the model.
    private void setOfflineNotice(boolean isOfflineNotice) {
        mModel.setOfflineNotice(isOfflineNotice);
    }

    // Reached only after the confirm step in showUnBindDialog.
    private void unBindDevice() {
        mModel.removeDevice();
    }

    private void chooseNightVisionMode() {
        UrlRouterUtils.gotoActivityWithDevId(mContext, mDevId, "camera_night_version_mode");
    }

    private void chooseNightMode() {
        UrlRouterUtils.gotoIRNightVision(mContext, mDevId);
    }

    // The mContext parameter shadows the field of the same name; the caller passes the field.
    private void add2Desktop(String devId, Context mContext) {
        AddShortcutUtils.generateShortcut(mContext, devId);
    }
    private void handleGoToCloudStorge() {
        getCloudStorageUrl();
    }
    // Each call creates a new HBusiness and requests the cloud-URL list. On success it builds the
    // cloud storage page URL from the "ipc" domain plus instanceId (getUUID), deviceId
    // (getDevIdForCloudUrl), lang, serveType=cloud_storage and homeId, opens it and tracks an
    // event. A failure, or a null list, shows the no-network toast.
    private void getCloudStorageUrl() {
        RXClickUtils.clickView(new RXClickUtils.IViewClick() {
            @Override
            public void onClick() {
                hBusiness = new HBusiness();
                hBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String error) {
                        L.d(TAG, "Url get failure");
                        CameraToastUtil.shortToast(mContext,mContext.getString(R.string.voice_nonetwork));
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String error) {
                        if (cloudUrlBeans == null) {
                            CameraToastUtil.shortToast(mContext,mContext.getString(R.string.voice_nonetwork));
                            L.d(TAG, "jsonObject get failure");
                        } else {
                            for (CloudUrlBean cloudUrlBean : cloudUrlBeans) {
                                // If several entries have key "ipc", the last one wins; if none
                                // does, ipcUrl keeps its earlier value.
                                if ("ipc".equals(cloudUrlBean.getKey())) {
                                    ipcUrl = "https://" + cloudUrlBean.getAppDomain();
                                }
                            }
                            StringBuilder builder = new StringBuilder();
                            String url = builder.append("?instanceId=")
                                    .append(getUUID())
                                    .append("&deviceId=")
                                    .append(getDevIdForCloudUrl())
                                    .append("&lang=")
                                    .append(Locale.getDefault().getLanguage())
                                    .append("&serveType=cloud_storage")
                                    .append("&homeId=")
                                    .append(FamilyManagerUtils.getCurrentHomeId())
                                    .toString();
                            UrlRouterUtils.gotoCloudHybridActivity(ipcUrl + url);
                            trackEvent("thing_sv04kqrqmmbe68wgkmsk0pchamk49fpg");
                        }
                    }
                });
            }
        });
    }

    // Set once in the constructor; a null value turns off exposure reporting.
    private AbsItemViewReporterService absItemViewReporterService;

    // Runs synchronized on the presenter. It reads the items of an AbsDelegationAdapter and
    // returns early when there are none or when none has the id "FuncVideoCloudStore". It then
    // replaces any earlier reporter with a fresh one for this RecyclerView and, only in the
    // foreground, sets the intervals and an exposure callback that tracks the cloud-storage item.
    public void startRVExposure(RecyclerView recyclerView){
        synchronized (this){
            List items=null;
            RecyclerView.Adapter adapter= recyclerView.getAdapter();
            if(adapter instanceof AbsDelegationAdapter){
                items= (List) ((AbsDelegationAdapter) adapter).getItems();
            }
            // The callback resolves exposed positions against this captured list reference.
            final List finalItems = items;
            if(items==null||items.size()==0){
                return;
            }
            boolean hasId=false;
            // Every item is cast to IDisplayableItem, so the adapter must hold only such items.
            for(int i=0;i<items.size();i++){
               if(TextUtils.equals(((IDisplayableItem)items.get(i)).getId(),"FuncVideoCloudStore")){
                   hasId=true;
                   break;
               }
            }
            if(!hasId){
                return;
            }
            L.d(TAG,"startRVExposure:"+items);

            // The old reporter is reset and released before a new one is created.
            if(itemViewReporterApi !=null){
                itemViewReporterApi.reset();
                itemViewReporterApi.release();
                itemViewReporterApi=null;
            }
            if(absItemViewReporterService!=null){
                itemViewReporterApi=absItemViewReporterService.getItemReporter(recyclerView);
            }
            // In the background, the new reporter is created but left without resume, intervals or
            // callback.
            if(itemViewReporterApi!=null&&isForeBackground){
                itemViewReporterApi.onResume();
                //设置曝光间隔
                itemViewReporterApi.setResumeInterval(1000);
                //设置触摸间隔
                itemViewReporterApi.setTouchInterval(2000);
                itemViewReporterApi.setOnExposeCallback(new OnExposeCallback() {
                    @Override
                    public void onExpose(List<Integer> pos, List<View> views) {
                        L.d(TAG,"onExpose"+pos.size());

                        for (Integer p: pos
                        ) {
                            // Positions outside the captured list are skipped before the item id
                            // is read.
                            if(finalItems!=null&&p>=0&&p<finalItems.size()&&TextUtils.equals(((IDisplayableItem)finalItems.get(p)).getId(),"FuncVideoCloudStore")){
                                // Report the cloud storage item only on its first exposure
                                if(itemViewReporterApi.getViewPositionExposeCount(p)>1){
                                    return;
                                }
                                trackEvent("thing_p7uu0q1l6h7ws9x4zi8fjqvmvlcub2oh");
                            }

                        }


                    }
                });
            }
        }
    }


    // Three-argument overload. A guest, an empty URL, or a codes value the speech-skill manager
    // handles each stop it early. "ECHO_SUPPORT" and "GOOGLE_HOME_SUPPORT" try alexaBind or
    // googleBind and fall back to dumpThirdService only on error; success does nothing more. Any
    // other type goes straight to dumpThirdService. mContext must be an Activity for the two
    // binding types.
    public void onThirdSupportClick(String type, String url, String codes) {
        if (isGuest(mContext)) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A true result means the manager has taken over the operation, so no routing happens
        // here.
        if (new SpeechSkillAuthManager().dealWithSkillOperate(mContext, codes)) {
            return;
        }
        if (TextUtils.equals(type, "ECHO_SUPPORT")) {
            ThingSocialLoginBindManager.Companion.getInstance().alexaBind((Activity) mContext, String.valueOf(FamilyManagerUtils.getCurrentHomeId()), new IThingResultCallback<Boolean>() {
                @Override
                public void onError(String s, String s1) {
                    // Opens the service URL when binding fails.
                    dumpThirdService(mContext, url, getDevId());
                }

                @Override
                public void onSuccess(Boolean aBoolean) {

                }
            });
        } else if (TextUtils.equals(type, "GOOGLE_HOME_SUPPORT")) {
            ThingSocialLoginBindManager.Companion.getInstance().googleBind((Activity) mContext, String.valueOf(FamilyManagerUtils.getCurrentHomeId()), new IThingResultCallback<Boolean>() {
                @Override
                public void onError(String s, String s1) {
                    dumpThirdService(mContext, url, getDevId());
                }

                @Override
                public void onSuccess(Boolean aBoolean) {

                }
            });
        } else {
            // Any other type opens the service URL directly with the device id appended.
            dumpThirdService(mContext, url, getDevId());
        }
    }

}
