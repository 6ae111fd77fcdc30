/*
 * Routes a tapped sub-function of the device-detail screen to the page or service that handles it.
 * dispatchTouchEvent gets the device list manager from IThingDevicePlugin and turns the "deviceId"
 * or "groupId" entry of the params into a DeviceBean or a GroupBean. It then records the tap
 * through StatUtil and switches on the sub-function id to one private handler, or to nothing for
 * the offline and device-from ids. Most handlers look up one service through MicroContext or
 * MicroServiceManager, report a missing service or activity through the error callback, and
 * otherwise open the target page and call the success callback at once. Results that arrive later,
 * such as the infrared toggle and cloud activation, are sent as
 * "TUNIDeviceDetailManager.onSubFunctionDataChange" events instead of through the callbacks, and
 * unknown ids are forwarded as "TUNIDeviceDetailManager.onDispatchEvent".
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.AbsDevEditService;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback;
import com.calverex.group_ui_api.ThingGroupManager;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bind.ThingSocialLoginBindManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.control.plug.api.IPluginControlService;
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean;
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean;
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack;
import com.calverex.smart.device.net.usecase.api.service.AbsNetSettingService;
import com.calverex.smart.device.net.usecase.api.service.IAbsNetSettingService;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicedetailmanager.R;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sim.api.AbsZalriVexFlowService;
import com.calverex.smart.sim.api.listener.IAuthorizationResultCallback;
import com.calverex.smart.sim.api.plugin.IZalriVexLogic;
import com.calverex.smart.sim.api.util.ZalriVexStatUtils;
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.utilscore.ui.ThingToastUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static, so callers reach the handlers only through dispatchTouchEvent.
 */
public class DispatchSubFunctionUtils {
    /**
     * Sub-function ids, compared with SubFunctionParams.id in the switch of dispatchTouchEvent.
     * The string values are what callers send, so changing one breaks the match for every caller
     * still sending the old value. Some ids share a handler: the group and device share ids, and
     * the link, sync and multi-control ids.
     */
    public static final String TYPE_DEVICE_INFO = "device_info";
    public static final String TYPE_DEVICE_EVALUATION = "device_evaluation";
    public static final String TYPE_DEVICE_FROM = "device_from";
    public static final String TYPE_DEVICE_INFO_EDIT = "device_edit";
    public static final String TYPE_DEVICE_SHARE = "panel_share_device";
    public static final String TYPE_DEVICE_NET_SETTING = "net_setting";
    public static final String TYPE_DEVICE_MATTER_BRIDGE = "matter_bridge_service";
    public static final String TYPE_DEVICE_SUB_DEVICE_MIGRATE = "sub_device_migrate";
    public static final String TYPE_DEVICE_INFRARED = "show_infrared_gateway_sub_device";
    public static final String TYPE_DEVICE_OFFLINE = "off_line_warn";
    public static final String TYPE_DEVICE_CONNECT_CLOUD = "connect_cloud_activation";
    public static final String TYPE_SCENE_AND_AUTOMATION = "scene_and_automation";
    public static final String TYPE_DEVICE_REMOTE_REBOOT = "remote_reboot";
    public static final String TYPE_CHECK_FIRMWARE_UPDATE = "check_firmware_update";
    public static final String TYPE_HELP_AND_FEEDBACK = "help_and_feedback";
    public static final String TYPE_CHECK_DEVICE_NETWORK = "check_device_network";
    public static final String TYPE_ADD_HOME_SCREEN = "add_icon_to_home_screen";
    public static final String TYPE_DEVICE_THIRD_PARTY_CONTROL = "third_party_control";
    public static final String TYPE_GROUP_EDIT = "group_edit_devices";
    public static final String TYPE_GROUP_SHARE = "panel_share_group";
    public static final String TYPE_CREATE_GROUP = "group_create";
    public static final String TYPE_DEVICE_LINK = "link_device";
    public static final String TYPE_DEVICE_SYNC_CONTROL = "sync_control";
    public static final String TYPE_DEVICE_MATTER_SERVICE = "matter_service";
    public static final String TYPE_DEVICE_BIND_MULTI_CONTROL_LINK = "bind_multi_control_link";
    public static final String TYPE_DEVICE_LOCATION_MANAGE = "location_manage";
    public static final String TYPE_DEVICE_PRODUCT_INSTRUCTION = "product_instruction";
    public static final String TYPE_REMOVE_DEVICE_OR_GROUP = "device_remove";
    public static final String TYPE_DEVICE_RECOMMEND_PRODUCTS = "recommend_products";
    public static final String TYPE_DEVICE_IOT_CARD_RECHARGE = "iot_card_recharge";
    public static final String TYPE_DEVICE_ACCESSORY_MANAGE = "accessory_manage";
    /**
     * Passed unchanged as the third argument of goLocationManager in deviceLocationManage.
     */
    public static final int INTENT_ACTION_LOCATION_ACCESS_SETTINGS = 777;
    /**
     * Passed unchanged as the third argument of goManageAccessories in deviceAccessoryManage.
     */
    public static final int INTENT_ACTION_MANAGE_ACCESSORIES = 1101;

    /**
     * Entry point for one tapped sub-function. Resolves the bean to act on, records the tap, then
     * hands off to the handler for subFunctionParams.id. Each handler reports through the two
     * callbacks, and some also report later through event-bus events.
     */
    public static void dispatchTouchEvent(TUNIContext context, SubFunctionParams subFunctionParams,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Both lookups below fail before any StatUtil event is recorded, so a missing plugin or
        // manager leaves no stat trace for the tap.
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDevicePlugin is null");
            return;
        }
        IThingDeviceListManager mThingSmartDeviceInstance  = plugin.getThingSmartDeviceInstance();
        if (mThingSmartDeviceInstance == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IThingDeviceListManager is null");
            return;
        }
        // Only one of the two beans is set: a group bean when a positive group id is given,
        // otherwise a device bean.
        DeviceBean mDeviceBean = null; //群组时候设为空
        GroupBean mGroupBean = null;
        String devId = null;
        // When data is null, no lookup is done and both beans stay null before the switch runs.
        if(subFunctionParams.data!=null){
            devId = (String) subFunctionParams.data.get("deviceId");
            String groupId = (String) subFunctionParams.data.get("groupId");
            // Example: groupId "42" gives 42 and the group path, while a null or empty groupId
            // gives 0 and the device path. A non-numeric value such as "g1" makes Long.parseLong
            // throw NumberFormatException out of this method.
            long mGroupId = TextUtils.isEmpty(groupId) ? 0 : Long.parseLong((String)subFunctionParams.data.get("groupId"));
            // A positive group id wins over any deviceId in the same data, so edit, share and
            // remove then act on the group.
            if(mGroupId>0){
                mGroupBean = mThingSmartDeviceInstance.getGroupBean(mGroupId);
                if (mGroupBean == null){
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL);
                    return;
                }
            }else{
                mDeviceBean = mThingSmartDeviceInstance.getDev(devId);
                if (mDeviceBean == null) {
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
                    return;
                }
            }
        }
        // The tap is recorded with true before dispatch. Handlers that fail later record a second
        // event for the same id with false, so one failed tap yields two events.
        StatUtil.setSubFunctionEvent(subFunctionParams.id, mDeviceBean, mGroupBean, true);
        // subFunctionParams.id must be non-null, since a Java switch on a null String throws
        // NullPointerException.
        switch (subFunctionParams.id){
            case TYPE_DEVICE_RECOMMEND_PRODUCTS:
                recommendProducts(context, mDeviceBean, subFunctionParams, successCallback, errorCallback);
                break;
            case TYPE_SCENE_AND_AUTOMATION:
                gotoSceneAutomationPage(context, mDeviceBean, mGroupBean, successCallback);
                break;
            case TYPE_DEVICE_EVALUATION:
                deviceEvaluation(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_NET_SETTING:
                gotoDeviceNetSettingPage(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_INFRARED:
                deviceInfraredGateWay(context, mDeviceBean, subFunctionParams, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_IOT_CARD_RECHARGE:
                zalriVexRecharge(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_CHECK_FIRMWARE_UPDATE:
                gotoDeviceOTAPage(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_HELP_AND_FEEDBACK:
                gotoHelpAndFeedbackPage(context, mDeviceBean, successCallback);
                break;
            case TYPE_DEVICE_REMOTE_REBOOT:
                gotoDeviceRemotePage(context, mDeviceBean, successCallback);
                break;
            case TYPE_CHECK_DEVICE_NETWORK:
                gotoCheckDeviceNetWorkPage(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_ADD_HOME_SCREEN:
                addIconToHomeScreen(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_THIRD_PARTY_CONTROL:
                thirdPartyControl(context, mDeviceBean, subFunctionParams, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_INFO:
                gotoDeviceInfoPage(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_LOCATION_MANAGE:
                deviceLocationManage(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_PRODUCT_INSTRUCTION:
                deviceProductInstruction(context, mDeviceBean, subFunctionParams, successCallback, errorCallback);
                break;
            // These two ids do nothing past the stat event recorded above.
            case TYPE_DEVICE_OFFLINE:
            case TYPE_DEVICE_FROM:
                break;

            // Group edit reads only the group bean, so it depends on a positive groupId in the
            // data.
            case TYPE_GROUP_EDIT:
                gotoEditGroupPage(context, mGroupBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_INFO_EDIT:
                gotoDeviceOrGroupEditPage(context, mGroupBean, mDeviceBean, successCallback, errorCallback);
                break;
            // Both share ids go to one handler, which picks group or device by whether the group
            // bean is set, not by which id arrived.
            case TYPE_GROUP_SHARE:
            case TYPE_DEVICE_SHARE:
                gotoDeviceOrGroupSharePage(context, mDeviceBean, mGroupBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_CONNECT_CLOUD:
                deviceConnectCloud(context, subFunctionParams, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_SUB_DEVICE_MIGRATE:
                deviceMigrate(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_MATTER_BRIDGE:
                matterBridge(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_CREATE_GROUP:
                gotoCreateGroupPage(context, mDeviceBean, successCallback, errorCallback);
                break;
            // These three ids share one handler that switches on the id again to pick the control
            // page.
            case TYPE_DEVICE_BIND_MULTI_CONTROL_LINK:
            case TYPE_DEVICE_LINK:
            case TYPE_DEVICE_SYNC_CONTROL:
                deviceLinkControl(context, mDeviceBean, subFunctionParams, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_MATTER_SERVICE:
                matterService(context, mDeviceBean, successCallback, errorCallback);
                break;
            case TYPE_REMOVE_DEVICE_OR_GROUP:
                removeDeviceOrGroup(context, subFunctionParams, mDeviceBean,mGroupBean, successCallback, errorCallback);
                break;
            case TYPE_DEVICE_ACCESSORY_MANAGE:
                deviceAccessoryManage(context, mDeviceBean, successCallback, errorCallback);
                break;
            // Ids with no case here go back to the page as an event carrying the original params,
            // and no callback is called. With a null context the id is dropped silently.
            default:
                if (context != null) {
                    TUNIEventBus.sendEvent(context, "TUNIDeviceDetailManager.onDispatchEvent", subFunctionParams);
                }
                break;
        }
    }


    /**
     * Starts group creation seeded with the current device id. The group manager needs a real
     * Activity, so a null activity is reported as ACTIVITY_IS_INVALID.
     */
    private static void gotoCreateGroupPage(TUNIContext context, DeviceBean mDeviceBean,
                                           ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Activity activity = context.getActivity();

        if (activity != null) {
            ThingGroupManager.getInstance().createGroup(activity, mDeviceBean.getDevId());
            TUNIResultUtil.success(successCallback);
        } else {
            StatUtil.setSubFunctionEvent(TYPE_CREATE_GROUP, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }

    /**
     * Opens editing for the resolved group by its id, and also needs a non-null Activity.
     */
    private static void gotoEditGroupPage(TUNIContext context, GroupBean mGroupBean,
                                         ITUNIChannelCallback<ThingPluginResult> successCallback,
                                         ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Activity activity = context.getActivity();

        if (activity != null) {
            ThingGroupManager.getInstance().editGroup(activity, mGroupBean.getId());
            TUNIResultUtil.success(successCallback);
        } else {
            StatUtil.setSubFunctionEvent(TYPE_GROUP_EDIT, null, mGroupBean, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
        }
    }

    /**
     * Asks LoginUserService whether the signed-in user is temporary. When the service can't be
     * found, the user is treated as not a guest, so guest gating is skipped.
     */
    private static boolean isGuest() {
        LoginUserService service = (LoginUserService) MicroServiceManager.getInstance().findServiceByInterface(LoginUserService.class.getName());
        if (service != null) {
            return service.isTemporaryUser();
        }
        return false;
    }

    /**
     * Opens the profile-completion page for a temporary user. It does nothing when
     * LoginUserService can't be found.
     */
    private static void gotoGuestInfo(Context context) {
        LoginUserService service = (LoginUserService) MicroServiceManager.getInstance().findServiceByInterface(LoginUserService.class.getName());
        if (service != null) {
            service.gotoCompleteUserInfoViewController(context);
        }
    }

    /**
     * Opens the "url" entry of the params in the in-app web route.
     */
    private static void deviceProductInstruction(TUNIContext context, DeviceBean mDeviceBean, SubFunctionParams subFunctionParams,
                                                 ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Activity activity = context.getActivity();
        if (activity == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }
        Map<String, Object> data = subFunctionParams.data;
        // The null check runs before the CharSequence cast, so a missing key is reported as an
        // error rather than passed to TextUtils.
        if (data == null || data.get("url") == null || TextUtils.isEmpty((CharSequence)data.get("url"))) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_PRODUCT_INSTRUCTION, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "url is null or empty");
            return;
        }
        String url = (String) data.get("url");
        // The "thingweb" route reads the page address from "Uri" and the title from "Title". A
        // single space is given as the title.
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putString("Title", " ");
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "thingweb").putExtras(bundle));
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Shows a confirm dialog that flips the display setting of the gateway's infrared sub-devices
     * for the home in the "homeId" entry. The new state is pushed back to the page as a
     * data-change event.
     */
    private static void deviceInfraredGateWay(TUNIContext context, DeviceBean mDeviceBean, SubFunctionParams subFunctionParams,
                                             ITUNIChannelCallback<ThingPluginResult> successCallback,
                                             ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Activity activity = context.getActivity();
        if (activity == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFRARED, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }

        final IInfraredSubDevDisplayManager service = InfraredSubDevDisplayManagerImpl.getInstance();
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFRARED, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IInfraredSubDevDisplayManager is null");
            return;
        }

        // With no data, no homeId can be read, and the method ends without showing a dialog.
        if (subFunctionParams.data != null) {
            // Example: "123" parses to 123. A null or non-numeric homeId throws
            // NumberFormatException, which is caught here and leaves 0, so it ends in the
            // INCORRECT_PARAM branch below.
            long parseLong = 0;
            try {
                parseLong = Long.parseLong((String) subFunctionParams.data.get("homeId"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (parseLong != 0) {
                // Reads the current setting for this home and device, so the dialog can offer the
                // opposite action.
                boolean isOpen = service.getInfraredDevDisplaySettings(parseLong, mDeviceBean.getDevId());

                // When the sub-devices are shown, the close tip is used, otherwise the open tip.
                // Both strings come from the app's resources through the plain Context.
                String closeDriverTip = isOpen ? context.getContext().getString(R.string.thing_device_detail_close_sub_device_tip) :
                                        context.getContext().getString(R.string.thing_device_detail_open_sub_device_tip);
                // Copied into a final local so the anonymous listener can capture it.
                final long finalHomeId = parseLong;
                FamilyDialogUtils.showConfirmAndCancelDialog(activity, null, closeDriverTip, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Stores the flipped value, then reports it under the same sub-function
                        // id. Example: isOpen true stores false and sends {"isOpen": false}.
                        service.updateInfraredSubDevDisplaySettings(finalHomeId, mDeviceBean.getDevId(), !isOpen);
                        // A fresh params object carries only the id and the new state. The
                        // caller's original params are not changed.
                        SubFunctionParams mSubFunctionParams = new SubFunctionParams();
                        mSubFunctionParams.id = subFunctionParams.id;
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("isOpen", !isOpen);
                        mSubFunctionParams.data = data;
                        onSubFunctionDataChange(context, mSubFunctionParams);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                // Success is reported as soon as the dialog is shown, before the user confirms or
                // cancels. A cancel changes nothing and sends no event.
                TUNIResultUtil.success(successCallback);
            } else {
                StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFRARED, mDeviceBean, null, false);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "homeId == 0");
            }
        }
    }

    /**
     * Pushes updated sub-function data back to the page. With a null context the update is
     * dropped.
     */
    private static void onSubFunctionDataChange(TUNIContext context, SubFunctionParams subFunctionParams) {
        if (context != null) {
            TUNIEventBus.sendEvent(context, "TUNIDeviceDetailManager.onSubFunctionDataChange", subFunctionParams);
        }
    }

    /**
     * Opens the share-device manager of AbsDeviceShareService for the device, under the
     * matter-service id.
     */
    private static void matterService(TUNIContext context, DeviceBean mDeviceBean,
                                     ITUNIChannelCallback<ThingPluginResult> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsDeviceShareService service = (AbsDeviceShareService) MicroContext
                .findServiceByInterface(AbsDeviceShareService.class.getName());
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_MATTER_SERVICE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL,"AbsDeviceShareService is null" );
            return;
        }
        service.gotoShareDeviceManager(context.getContext(), mDeviceBean.getDevId());
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Removes the group when one was resolved, otherwise the device. The removal service gets the
     * current Activity.
     */
    private static void removeDeviceOrGroup(TUNIContext context, SubFunctionParams subFunctionParams, DeviceBean mDeviceBean,GroupBean mGroupBean,
                                           ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Checked before posting, so a missing activity fails at once and records no stat event.
        if (context.getActivity() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // runOnUiThread runs the block at once when already on the UI thread, otherwise it posts
        // it. In the posted case, the service lookup and both callbacks happen after
        // dispatchTouchEvent has returned.
        context.getActivity().runOnUiThread(()->{
            AbsDeviceRemoveService absDeviceRemoveService = (AbsDeviceRemoveService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceRemoveService.class.getName());
            if (absDeviceRemoveService == null) {
                StatUtil.setSubFunctionEvent(TYPE_REMOVE_DEVICE_OR_GROUP, mDeviceBean, mGroupBean, false);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceRemoveService is null");
                return;
            }


            // Whatever integer the removal service passes back, a PageCloseEventModel is posted on
            // the SDK event bus so that open pages can close.
            RemoveHandlerMessageCallback removeHandlerMessageCallback =
                    integer -> ThingSmartSdk.getEventBus().post(new PageCloseEventModel());

            // The group bean decides the branch, as in dispatchTouchEvent: a resolved group is
            // removed even if a device id was also sent.
            if (mGroupBean != null) {
                absDeviceRemoveService.removeGroup(context.getActivity(), mGroupBean.getId(),removeHandlerMessageCallback);
            } else {
                absDeviceRemoveService.removeDevice(context.getActivity(), mDeviceBean.getDevId(),new RemoveLoadingStatusCallback() {
                    @Override
                    public void hideLoading() {

                    }
                    @Override
                    public void showLoading() {

                    }
                },removeHandlerMessageCallback);
            }
            // Success means the removal flow was started. The outcome arrives only through the
            // page-close event above.
            TUNIResultUtil.success(successCallback);

        });


    }
    /**
     * Opens the location manager for the device. It needs an Activity because the service gets the
     * request value INTENT_ACTION_LOCATION_ACCESS_SETTINGS.
     */
    private static void deviceLocationManage(TUNIContext context, DeviceBean mDeviceBean,
                                            ITUNIChannelCallback<ThingPluginResult> successCallback,
                                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (context.getActivity() == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }
        IPluginLocationManagerService locationService  =
                (IPluginLocationManagerService) MicroContext.findServiceByInterface(IPluginLocationManagerService.class.getName());
        if (locationService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_LOCATION_MANAGE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPluginLocationManagerService is null");
            return;
        }
        locationService.goLocationManager(context.getActivity(), mDeviceBean.getDevId(), INTENT_ACTION_LOCATION_ACCESS_SETTINGS);
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens the rename/edit page. A group gets its id and name, and a device gets its devId and
     * name fields read directly.
     */
    private static void gotoDeviceOrGroupEditPage(TUNIContext context, GroupBean mGroupBean, DeviceBean mDeviceBean,
                                                 ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsDevEditService absDevEditService = (AbsDevEditService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevEditService.class.getName());
        if (absDevEditService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFO_EDIT, mDeviceBean, mGroupBean, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL);
            return;
        }
        if(mGroupBean!=null){
            absDevEditService.gotoGroupEditPage(context.getContext(),mGroupBean.getId(),mGroupBean.getName());
        }else{
            absDevEditService.gotoDeviceEditPage(context.getContext(),mDeviceBean.devId,mDeviceBean.name);
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens sharing for the group or the device. A temporary user is sent to complete the profile
     * instead.
     */
    private static void gotoDeviceOrGroupSharePage(TUNIContext context, DeviceBean mDeviceBean,GroupBean mGroupBean,
                                                 ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                 ITUNIChannelCallback<ThingPluginResult> errorCallback) {

        AbsDeviceShareService shareService = (AbsDeviceShareService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceShareService.class.getName());
        // The failure is recorded under the group share id or the device share id, depending on
        // which bean was resolved.
        if (shareService == null) {
            if(mGroupBean!=null){
                StatUtil.setSubFunctionEvent(TYPE_GROUP_SHARE, null, mGroupBean, false);
            }else{
                StatUtil.setSubFunctionEvent(TYPE_DEVICE_SHARE, mDeviceBean, null, false);
            }


            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceShareService is null");
            return;
        }

        // The guest check comes after the service check, so a missing service is reported as an
        // error even for a temporary user.
        if (isGuest()) {
            gotoGuestInfo(context.getContext());
            return;
        }
        if(mGroupBean!=null){
            shareService.gotoShareGroup(context.getContext(), mGroupBean.getId());
        }else{
            shareService.gotoShareDevice(context.getContext(), mDeviceBean.getDevId());
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens gateway migration starting from this device. The third argument of
     * gotoMigrateWithDevID is passed as null.
     */
    private static void deviceMigrate(TUNIContext context, DeviceBean mDeviceBean,
                                     ITUNIChannelCallback<ThingPluginResult> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMigrationGWService service = (AbsMigrationGWService) MicroContext.findServiceByInterface(AbsMigrationGWService.class.getName());
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_SUB_DEVICE_MIGRATE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsMigrationGWService is null");
            return;
        }
        service.gotoMigrateWithDevID(context.getContext(),mDeviceBean.getDevId(),null);
        TUNIResultUtil.success(successCallback);
    }


    /**
     * Opens the matter-bridge share page of AbsMatterDeviceShareService for the device.
     */
    private static void matterBridge(TUNIContext context, DeviceBean mDeviceBean,
                                    ITUNIChannelCallback<ThingPluginResult> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsMatterDeviceShareService service = (AbsMatterDeviceShareService) MicroContext.findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_MATTER_BRIDGE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsMatterDeviceShareService is null");
            return;
        }
        service.gotoMatterShareDevice(context.getContext(), mDeviceBean.getDevId());
        TUNIResultUtil.success(successCallback);
    }


    /**
     * Starts cloud activation for the device. Success is reported at once, and every later outcome
     * is pushed to the page as a data-change event under the same id.
     */
    private static void deviceConnectCloud(TUNIContext context, SubFunctionParams subFunctionParams,
                                          DeviceBean mDeviceBean,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsDevTinyBusinessService absDevTinyBusinessService = (AbsDevTinyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevTinyBusinessService.class.getName());
        // The service is checked before the activity, and only the missing service records a stat
        // event.
        if (absDevTinyBusinessService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_CONNECT_CLOUD, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "absDevTinyBusinessService is null");
            return;
        }
        if (context.getActivity() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        // One params object is shared by the three callbacks below. Each sets isHide and data,
        // then sends the object, so a receiver that keeps the reference sees later values.
        final  SubFunctionParams mSubFunctionParams = new SubFunctionParams();
        mSubFunctionParams.id = subFunctionParams.id;
        absDevTinyBusinessService.connectCloudActivation(
                context.getActivity(),
                mDeviceBean.getDevId(),
                ( connectResult ) -> {
                    if (connectResult) {
                        mSubFunctionParams.isHide = false;
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("type",1);
                        mSubFunctionParams.data = data;
                        onSubFunctionDataChange(context, mSubFunctionParams);
                    }
                },
                new ITinyBusinessResultCallback<Boolean>() {
                    @Override
                    public void onError(@Nullable String s, @Nullable String s1) {
                        mSubFunctionParams.isHide = false;
                        HashMap<String, Object> data = new HashMap<>();
                        // Error code "3" blanks the message. Example: ("3", "timeout") sends
                        // errorMsg "", while ("5", "timeout") sends "timeout".
                        if (TextUtils.equals(s, "3")) {
                            s1 = "";
                        }
                        data.put("errorMsg", s1);
                        mSubFunctionParams.data = data;

                        onSubFunctionDataChange(context, mSubFunctionParams);
                    }

                    @Override
                    public void onSuccess(Boolean mBoolean) {
                        if (mBoolean) {
                            mSubFunctionParams.data = null;
                        } else {
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("errorMsg", "connect error");
                            mSubFunctionParams.data = data;

                        }
                        mSubFunctionParams.isHide = mBoolean;
                        onSubFunctionDataChange(context, mSubFunctionParams);
                    }
                }
        );
        // Reported before any of the callbacks above can fire, so it means only that activation
        // was started.
        TUNIResultUtil.success(successCallback);

    }

    /**
     * Opens the recommend-products link in the in-app web page. A missing or empty "jumpUrl" is
     * logged under the recommend-products id.
     */
    private static void recommendProducts(TUNIContext context,
                                          DeviceBean mDeviceBean,
                                          SubFunctionParams subFunctionParams,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Map<String, Object> data = subFunctionParams.data;
        if (data == null || data.get("jumpUrl") == null || TextUtils.isEmpty((CharSequence)data.get("jumpUrl"))) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_RECOMMEND_PRODUCTS, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "url is null or empty");
            return;
        }
        String url = (String) data.get("jumpUrl");
        // Same route and bundle keys as deviceProductInstruction, with the address taken from
        // "jumpUrl".
        Bundle bundle = new Bundle();
        bundle.putString("Uri", url);
        bundle.putString("Title", " ");
        UrlRouter.execute(UrlRouter.makeBuilder(context.getActivity(), "thingweb").putExtras(bundle));
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens the evaluation page for the device. A null activity fails without a stat event, and a
     * missing service records one.
     */
    private static void deviceEvaluation(TUNIContext context, DeviceBean mDeviceBean,
                                        ITUNIChannelCallback<ThingPluginResult> successCallback,
                                        ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Activity activity = context.getActivity();
        if(activity == null){
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID);
            return;
        }
        AbsDeviceEvaluationService service = (AbsDeviceEvaluationService) MicroContext
                .findServiceByInterface(AbsDeviceEvaluationService.class.getName());
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_EVALUATION, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL,"AbsDeviceEvaluationService is null" );
            return;
        }
        service.goToDeviceEvaluationPage(activity, mDeviceBean.getDevId());
        TUNIResultUtil.success(successCallback);
    }

    /**
     * The service is found by a literal interface name rather than a class reference. If that
     * string no longer matches the registered name, the lookup returns null and the error branch
     * runs.
     */
    private static void gotoDeviceNetSettingPage(TUNIContext context, DeviceBean mDeviceBean,
                                                ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IAbsNetSettingService absNetSettingService = (AbsNetSettingService) MicroServiceManager
                .getInstance().findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService");
        if(absNetSettingService == null){
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_NET_SETTING, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsNetSettingService is null");
            return;
        }
        // Route failures reported to onFail are not passed on, so success is sent whether or not
        // the page opens.
        absNetSettingService.gotoDeviceNetworkSettingControllerWithDevId(context.getContext(), mDeviceBean.getDevId(), new RouteCallBack() {
            @Override
            public void onFail(int i, @NonNull String s) {

            }
        });
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens the help-center route for the device. A temporary user is sent to complete the profile
     * instead.
     */
    private static void gotoHelpAndFeedbackPage(TUNIContext context, DeviceBean mDeviceBean, ITUNIChannelCallback<ThingPluginResult> successCallback) {
        if (isGuest()) {
            gotoGuestInfo(context.getContext());
            return;
        }
        // The help-center route reads the device id from "hdId", the fixed key "categorieLast",
        // the number 2 under "hdType", and the device name as "title".
        Bundle bundle = new Bundle();
        bundle.putString("hdId", mDeviceBean.getDevId());
        bundle.putString("key", "categorieLast");
        bundle.putInt("hdType", 2);
        bundle.putString("title", mDeviceBean.getName());
        UrlRouter.execute(UrlRouter.makeBuilder(context.getActivity(), "helpCenter").putExtras(bundle));
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Serves the link, sync and multi-control ids. A missing control service is recorded under the
     * multi-control id whichever of the three arrived.
     */
    private static void deviceLinkControl(TUNIContext context, DeviceBean mDeviceBean, SubFunctionParams subFunctionParams,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IPluginControlService controlService =
                (IPluginControlService) MicroContext.findServiceByInterface(IPluginControlService.class.getName());
        if (controlService == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_BIND_MULTI_CONTROL_LINK, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPluginControlService is null");
            return;
        }

        // Re-checks the id so each shared id gets its own page of the control service.
        switch (subFunctionParams.id) {
            case TYPE_DEVICE_LINK:
                controlService.gotoDoubleControl(context.getContext(), mDeviceBean.getDevId());
                TUNIResultUtil.success(successCallback);
                break;
            case TYPE_DEVICE_SYNC_CONTROL:
                controlService.gotoDeviceSync(context.getContext(), mDeviceBean.getDevId());
                TUNIResultUtil.success(successCallback);
                break;
            case TYPE_DEVICE_BIND_MULTI_CONTROL_LINK:
                // Only multi-control needs this second service, to check the admin permission
                // first.
                AbsDevBaseInfoService absDevBaseInfoService =  (AbsDevBaseInfoService) MicroContext.findServiceByInterface(AbsDevBaseInfoService.class.getName());
                if(absDevBaseInfoService == null){
                    StatUtil.setSubFunctionEvent(TYPE_DEVICE_BIND_MULTI_CONTROL_LINK, mDeviceBean, null, false);
                    TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDevBaseInfoService is null");
                    return;
                }
                // When admin permission is restricted, an info dialog is shown and the
                // multi-control page is not opened. The dialog listeners take no action.
                if(absDevBaseInfoService.isAdminPermissionRestricted()){
                    FamilyDialogUtils.showConfirmDialog(context.getContext(),
                            context.getContext().getString(R.string.family_permission_action_illegal_tip),
                            context.getContext().getString(R.string.family_permission_action_illegal_desc),
                            context.getContext().getString(R.string.family_permission_iknow),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onCancelClick() {
                                }
                                @Override
                                public void onConfirmClick() {
                                }
                            }
                    );
                }else{
                    controlService.gotoMultiControl(context.getContext(), mDeviceBean.getDevId());
                    TUNIResultUtil.success(successCallback);
                }

                break;
        }
    }

    /**
     * Runs a chain of checks before opening the recharge page: obtain the logic, check the
     * real-name status to get the ICCID, check the card's recharge data, then navigate.
     */
    private static void zalriVexRecharge(TUNIContext context, DeviceBean mDeviceBean,
                                       ITUNIChannelCallback<ThingPluginResult> successCallback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsZalriVexFlowService service = (AbsZalriVexFlowService) MicroContext.findServiceByInterface(AbsZalriVexFlowService.class.getName());
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_IOT_CARD_RECHARGE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsZalriVexFlowService is null");
            return;
        }
        // obtainLogic takes the plain Context, and a null result is reported like a missing
        // service.
        IZalriVexLogic iZalriVexLogic = service.obtainLogic(context.getContext());
        if (iZalriVexLogic == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_IOT_CARD_RECHARGE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IZalriVexLogic is null");
            return;
        }
        // Both async steps report through the caller's callbacks from inside their own callbacks,
        // so the result arrives after dispatchTouchEvent returns.
        iZalriVexLogic.checkRealNameAuthStatus(mDeviceBean.getDevId(), new IAuthorizationResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, errorCode,errorMsg);
            }

            @Override
            public void onSuccess(RealNameAuthBean realNameAuthBean) {
                // A missing bean or an empty ICCID ends with a toast only, before the recharge
                // check runs.
                if (realNameAuthBean == null || TextUtils.isEmpty(realNameAuthBean.getIccid())) {
                    ThingToastUtil.show(context.getContext(), context.getContext().getString(R.string.thing_iot_card_iccid_not_found));
                    return;
                }
                iZalriVexLogic.checkCardDataRecharge(mDeviceBean.getDevId(), realNameAuthBean.getIccid(), new IThingDataCallback<ZalriVexInfoBean>() {
                    @Override
                    public void onSuccess(ZalriVexInfoBean bean) {
                        // The fixed source value "1" and the device's product id are uploaded
                        // before navigating to the value-added page.
                        ZalriVexStatUtils.uploadRechargeEntranceSource("1", mDeviceBean.getProductId());
                        iZalriVexLogic.navigateToValueAddedUrl(mDeviceBean.getDevId());
                        TUNIResultUtil.success(successCallback);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // "CARD_NOT_EXIT" ends with a toast alone, as a missing ICCID does above.
                        // Every other recharge-check error is reported through the error callback.
                        if (TextUtils.equals(errorCode, "CARD_NOT_EXIT")) {
                            ThingToastUtil.show(context.getContext(), context.getContext().getString(R.string.thing_iot_card_iccid_not_found));
                        } else {
                            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR, errorCode, errorMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens accessory management for the device, passing INTENT_ACTION_MANAGE_ACCESSORIES as the
     * request value.
     */
    private static void deviceAccessoryManage(TUNIContext context, DeviceBean mDeviceBean, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        IPluginManageAccessoriesService service =
                (IPluginManageAccessoriesService) MicroContext.findServiceByInterface(IPluginManageAccessoriesService.class.getName());
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_ACCESSORY_MANAGE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "IPluginManageAccessoriesService is null");
            return;
        }
        service.goManageAccessories(context.getContext(), mDeviceBean.getDevId(), INTENT_ACTION_MANAGE_ACCESSORIES);
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens third-party control for the device, using the "attributeKey", "url", "homeId" and
     * optional "widgetUrl" entries of the params. A temporary user is sent to complete the profile
     * first.
     */
    private static void thirdPartyControl(TUNIContext context, DeviceBean mDeviceBean, SubFunctionParams subFunctionParams,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Activity activity = context.getActivity();
        if (activity == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.ACTIVITY_IS_INVALID, "activity is null");
            return;
        }

        if (isGuest()) {
            gotoGuestInfo(context.getContext());
            return;
        }
        // Nothing happens unless data is present and holds a "url" value. Only the later emptiness
        // check reports INCORRECT_PARAM.
        Map<String, Object> data = subFunctionParams.data;
        if (data != null && data.get("url") != null) {
            String attributeKey = (String) data.get("attributeKey");
            String url = (String) data.get("url");
            String homeId = (String) data.get("homeId");
            // A missing widgetUrl becomes "", and any non-null value is turned into a String with
            // String.valueOf.
            String widgetUrl = data.get("widgetUrl") == null ? "" : String.valueOf(data.get("widgetUrl"));
            // All three entries must be non-empty. Example: attributeKey "ECHO_SUPPORT", a url and
            // homeId "9" pass, but an empty homeId fails.
            if (!TextUtils.isEmpty(attributeKey) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(homeId)) {
                // The skill-auth manager is asked first. When it reports true, the operation is
                // taken as done and nothing else runs.
                SpeechSkillAuthManager authManager = new SpeechSkillAuthManager();
                if(authManager.dealWithSkillOperate(activity, widgetUrl)){
                    TUNIResultUtil.success(successCallback);
                    return;
                }
                // "ECHO_SUPPORT" and "GOOGLE_HOME_SUPPORT" try an account bind for the home first.
                // Any other key goes straight to the service URL.
                if (TextUtils.equals(attributeKey, "ECHO_SUPPORT")) {
                    ThingSocialLoginBindManager.Companion.getInstance().alexaBind(activity, String.valueOf(homeId), new IThingResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            TUNIResultUtil.success(successCallback);
                        }
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // When the bind fails, the service URL is opened instead and the call
                            // still reports success, so the caller never sees the bind error.
                            dumpThirdService(context, url, mDeviceBean.getDevId());
                            TUNIResultUtil.success(successCallback);
                        }
                    });
                } else if (TextUtils.equals(attributeKey, "GOOGLE_HOME_SUPPORT")) {
                    ThingSocialLoginBindManager.Companion.getInstance().googleBind(activity, String.valueOf(homeId), new IThingResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            TUNIResultUtil.success(successCallback);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            dumpThirdService(context, url, mDeviceBean.getDevId());
                            TUNIResultUtil.success(successCallback);
                        }
                    });
                } else {
                    // Other attribute keys open the service URL directly.
                    dumpThirdService(context, url, mDeviceBean.getDevId());
                    TUNIResultUtil.success(successCallback);
                }
            }else{
                StatUtil.setSubFunctionEvent(TYPE_DEVICE_THIRD_PARTY_CONTROL, mDeviceBean, null, false);
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "attributeKey or url or homeId is null or empty");
            }
        }
    }

    /**
     * Builds the third-party service URL with client, app, home and language parameters, appends
     * the device id, and routes to it.
     */
    private static void dumpThirdService(TUNIContext context, String serviceUrl, String devId) {
        // Query parameters are appended to any the URL already holds. Example: "page?a=1" becomes
        // "page?a=1&clientId=…&appId=…&homeId=…&lang=en&deviceId=…".
        Uri.Builder uriBuilder = Uri.parse(serviceUrl).buildUpon();
        IRelationService relationService = (IRelationService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsRelationService.class.getName());
        // The home id comes from the relation service's current group id, not from the "homeId"
        // entry of the params. It is 0 when that service can't be found.
        long homeId = relationService != null ? relationService.getCurrentGid() : 0;

        // "lang" is only the language part of the default locale, such as "en" for an English-US
        // locale.
        uriBuilder.appendQueryParameter("clientId", Wgine.appId)
                .appendQueryParameter("appId", String.valueOf(MicroContext.getApplication().getResources().getInteger(com.calverex.device.tiny.business.R.integer.appId)))
                .appendQueryParameter("homeId", String.valueOf(homeId))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage());
        String thirdPartyUrl = uriBuilder.build().toString();
        // The built URL is parsed again so that deviceId is appended as the last query parameter
        // before routing.
        UrlRouter.execute(context.getActivity(), Uri.parse(thirdPartyUrl).buildUpon().appendQueryParameter("deviceId", devId).toString());
    }


    /**
     * Opens firmware upgrade for the device, passing false as the third argument of
     * goFirmwareUpgrade.
     */
    private static void gotoDeviceOTAPage(TUNIContext context, DeviceBean mDeviceBean,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsOtaCallerService otaCallerService = (AbsOtaCallerService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsOtaCallerService.class.getName());
        if (otaCallerService == null) {
            StatUtil.setSubFunctionEvent(TYPE_CHECK_FIRMWARE_UPDATE, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL ,"AbsOtaCallerService is null");
            return;
        }
        otaCallerService.goFirmwareUpgrade(context.getContext(), mDeviceBean.getDevId(), false);
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens the panel network-diagnosis page for the device.
     */
    private static void gotoCheckDeviceNetWorkPage(TUNIContext context, DeviceBean mDeviceBean,
                                                   ITUNIChannelCallback<ThingPluginResult> successCallback,
                                                   ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        NetDiagnosisService netDiagnosisService = (NetDiagnosisService) MicroServiceManager.getInstance()
                .findServiceByInterface(NetDiagnosisService.class.getName());
        if (netDiagnosisService == null) {
            StatUtil.setSubFunctionEvent(TYPE_CHECK_DEVICE_NETWORK, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL,"NetDiagnosisService is null");
            return;
        }
        netDiagnosisService.gotoPanelNetDiagnosis(context.getContext(), mDeviceBean.getDevId());
        TUNIResultUtil.success(successCallback);
    }

    /**
     * The "remote_reboot" route reads the device id from the "device_restart_devId" key. No
     * service lookup is done, so it always reports success.
     */
    private static void gotoDeviceRemotePage(TUNIContext context, DeviceBean mDeviceBean,
                                             ITUNIChannelCallback<ThingPluginResult> successCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("device_restart_devId",mDeviceBean.devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context.getContext(), "remote_reboot", bundle));
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Both branches use the same route and put the id in the devId parameter. For a group it is
     * the group's numeric id, for example "devId=42".
     */
    private static void gotoSceneAutomationPage(TUNIContext context, DeviceBean mDeviceBean, GroupBean mGroupBean,
                                               ITUNIChannelCallback<ThingPluginResult> successCallback) {
        if (mGroupBean != null) {
            UrlRouter.execute(context.getContext(),"thingSmart://devManualAndSmart?devId=" + mGroupBean.getId());
        } else {
            UrlRouter.execute(context.getContext(),"thingSmart://devManualAndSmart?devId=" + mDeviceBean.getDevId());
        }
        TUNIResultUtil.success(successCallback);
    }

    /**
     * addToDesk gets context.getActivity(), unlike handlers that only need the plain Context.
     */
    private static void addIconToHomeScreen(TUNIContext context, DeviceBean mDeviceBean,
                                            ITUNIChannelCallback<ThingPluginResult> successCallback,
                                            ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsDevTinyBusinessService absDevTinyBusinessService = (AbsDevTinyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDevTinyBusinessService.class.getName());
        if (absDevTinyBusinessService == null) {
            StatUtil.setSubFunctionEvent(TYPE_ADD_HOME_SCREEN, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "absDevTinyBusinessService is null");
            return;
        }
        absDevTinyBusinessService.addToDesk(context.getActivity(), mDeviceBean.getDevId());
        TUNIResultUtil.success(successCallback);
    }

    /**
     * Opens the info page through AbsDeviceInfoService, passing the devId field directly.
     */
    private static void gotoDeviceInfoPage(TUNIContext context, DeviceBean mDeviceBean,
                                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AbsDeviceInfoService service = (AbsDeviceInfoService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsDeviceInfoService.class.getName());
        if (service == null) {
            StatUtil.setSubFunctionEvent(TYPE_DEVICE_INFO, mDeviceBean, null, false);
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "AbsDeviceInfoService is null");
            return;
        }
        service.gotoDeviceInfoPage(context.getContext(), mDeviceBean.devId);
        TUNIResultUtil.success(successCallback);
    }
}
