/*
 * Drives the family settings screen. Its public methods either open other pages through UrlRouter
 * with a Bundle and a request code, or pass a request to FamilySettingModel. That model is built
 * with the presenter's mHandler, and handleMessage turns each numbered message into a view
 * callback, a toast or, for the subscription check, a confirmation dialog. Two fields carry state
 * between calls: memberBeanList is filled when the member list arrives and is later sent to the
 * permission page, and mSelectShareType is set by getShareInviteMessage and read when the
 * invitation text arrives. The presenter is registered on the SDK event bus from construction
 * until onDestroy, so an added member reloads the list.
 */
package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.event.AddMemberEventModel;
import com.calverex.smart.family.base.event.MemberAddEvent;
import com.calverex.smart.family.bean.CheckServiceStatusResult;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.main.model.IFamilySettingModel;
import com.calverex.smart.family.main.model.impl.FamilySettingModel;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.family.utils.RemoveTipDialogUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;

public class FamilySettingPresenter extends BasePresenter implements MemberAddEvent {

    private IFamilySettingModel mModel;

    private IFamilySettingView mView;

    private Activity mActivity;

    /**
     * Null until a member-list message (code 2) arrives; each reload, including one caused by an
     * add-member event, replaces it entirely.
     */
    private ArrayList<MemberBean> memberBeanList;

    /**
     * Error code of a failed invitation request that goes to the view's own limit error instead of
     * a generic toast.
     */
    public static final String SHARE_CODE_LIMIT = "INVITATION_CODE_FOR_LOCATION_OVER_LIMIT";

    /**
     * Set by getShareInviteMessage and read in handleMessage on code 34, so the platform chosen
     * before the request is the one launched.
     */
    private ShareType mSelectShareType;

    /**
     * Role values; transferOwner writes the owner value into the member it hands over.
     */
    public static final int THING_HOME_ROLE_TYPE_OWNER = 2;
    public static final int THING_HOME_ROLE_TYPE_ADMIN = 1;
    public static final int THING_HOME_ROLE_TYPE_MEMBER = 0;
    public static final int THING_HOME_ROLE_TYPE_CUSTOM = -1;

    private Long homeId;

    public static final int REQUEST_FAMILY_MANAGE = 5;

    public FamilySettingPresenter(Context context, IFamilySettingView view) {
        super();
        mModel = new FamilySettingModel(context, mHandler);
        mView = view;
        // The context must be an Activity, because any other Context fails this cast with a
        // ClassCastException.
        mActivity = (Activity) context;
        // Registration lets onEvent receive add-member events until onDestroy unregisters it.
        ThingSdk.getEventBus().register(this);
    }

    public void showFamilyMember(MemberBean member, FamilyBean familyBean, boolean isAdmin, int role) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("member", member);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putSerializable("familyBean", familyBean);
        bundle.putInt("role", role);
        // The requests use different codes (3 here, 4 for adding a member, 1 for room management,
        // 2 for permissions), so the results of the opened pages can be told apart.
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "family_member", bundle).setRequestCode(3));
    }

    public void addMember(FamilyBean familyBean, int role, int adminRole, CustomRole customRole) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", familyBean.getHomeId());
        bundle.putString("familyName", familyBean.getFamilyName());
        bundle.putInt("role", role);
        bundle.putInt("memberRole", adminRole);
        bundle.putSerializable("familybean", familyBean);
        // The custom role travels as a fastjson string rather than as a Serializable, so the
        // receiving page must parse it back.
        bundle.putString("customRoleJson", JSON.toJSONString(customRole));
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "add_member", bundle).setRequestCode(4));
    }

    public void gotoRoomManage(FamilyBean familyBean) {
        UrlBuilder urlBuilder = new UrlBuilder(mActivity, "room_manage");
        Bundle bundle = new Bundle();
        // A fresh bean gets only home id, status, manager power and role, so the room page
        // receives a reduced copy rather than the caller's instance.
        FamilyBean vipFamilyBean = new FamilyBean();
        vipFamilyBean.setHomeId(familyBean.getHomeId());
        vipFamilyBean.setFamilyStatus(familyBean.getFamilyStatus());
        vipFamilyBean.setFamilyManagerPower(familyBean.isFamilyManagerPower());
        vipFamilyBean.setRole(familyBean.getRole());
        bundle.putSerializable("familybean", vipFamilyBean);
        bundle.putLong("homeId", familyBean.getHomeId());
        urlBuilder.putExtras(bundle);
        urlBuilder.requestCode = 1;
        UrlRouter.execute(urlBuilder);
    }

    public void gotoDeviceShare(long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "friend", bundle));
    }

    public void getFamilyCityInfo(double lat, double lon) {
        mModel.getCityByLatLon(lat, lon);
    }


    public void getMembers(long homeId) {
        mModel.getMembers(homeId);
    }

    public void updateFamily(FamilyBean homeBean) {
        mModel.updateFamilyName(homeBean);
    }

    public void leaveFamily(long homeId, long ownerUid) {
        mModel.leaveFamily(homeId, ownerUid);
    }

    public void removeFamily(long homeId) {
        // The spinner is hidden again in handleMessage on code 4 (removed) or 5 (failed);
        // leaveFamily shows none.
        ProgressUtil.showLoading(mActivity, "");
        mModel.removeFamily(homeId);
    }

    public void transferOwner(long homeId, MemberBean memberBean) {
        // The caller's member object is changed in place before the request, so it reads as owner
        // and admin even if the transfer later fails.
        memberBean.setAdmin(true);
        memberBean.setRole(THING_HOME_ROLE_TYPE_OWNER);
        mModel.transferOwner(homeId, memberBean);
    }

    public void setPermission(FamilyBean familyBean) {
        UrlBuilder urlBuilder = new UrlBuilder(mActivity, "permission_manage");
        Bundle bundle = new Bundle();
        urlBuilder.requestCode = 2;
        bundle.putSerializable("familybean", familyBean);
        // The list goes as a JSON string and reflects the last list that arrived from getMembers
        // or an add-member event; it is null if none has arrived yet.
        bundle.putSerializable("keyMemberListJson", JSON.toJSONString(memberBeanList));
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    public FamilyBean getDefaultFamilyBean() {
        return mModel.getDefaultFamilyBean();
    }

    public FamilyBean getFamilyBean(Long homeId) {
        return mModel.getFamilyBean(homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code is a model outcome; unmatched codes fall through to super.handleMessage, which
        // also runs after every handled case.
        switch (msg.what) {
            // default home loaded
            case 18:
            // Codes 18 and 22 share this branch, and both deliver the home bean as the default
            // family.
            case 22:
                Result result2 = (Result) msg.obj;
                FamilyBean familyBean = result2.getObj();
                mView.getDefaultFamilySuc(familyBean);
                break;
            // home updated
            case 8:
                mView.updateFamilySuc();
                break;

            // home update failed
            case 9:
                String error = ((Result) msg.obj).getError();
                mView.updateFamilyFail(error);
                break;

            // member list loaded
            case 2:
                Result resultMemberList = (Result) msg.obj;
                // The list is stored as well as shown, so setPermission can forward the same list.
                memberBeanList = resultMemberList.getObj();
                mView.updateData(memberBeanList);
                break;

            // member list failed
            case 3:
                // A member list failure is shown as a toast; the view keeps its previous data.
                String error1 = ((Result) msg.obj).getError();
                ToastUtil.showToast(MicroContext.getApplication(), error1);
                break;

            // home removed
            case 4:
                ProgressUtil.hideLoading();
                mView.removeFamilySuc();
                break;
            // home removal failed
            case 5: {
                ProgressUtil.hideLoading();
                Result resultMemberList2 = (Result) msg.obj;
                String error2 = resultMemberList2.getError();
                String errorCode = resultMemberList2.getErrorCode();
                mView.removeFamilyFail(error2, errorCode);
                break;
            }

            // home left
            case 6:
                // Leaving a home reuses the removal success callback, so the view handles both
                // outcomes the same way.
                mView.removeFamilySuc();
                break;
            // leaving home failed
            case 7: {
                Result result = (Result) msg.obj;
                String error2 = result.getError();
                String errorCode = result.getErrorCode();
                mView.leaveFamilyFail(error2, errorCode);
                break;
            }
            // member updated
            case 17:
                Result result = (Result) msg.obj;
                MemberBean memberBean = result.getObj();
                mView.updateMemberSuc(memberBean);
                break;
            // member update failed
            case 16:
                String error2 = ((Result) msg.obj).getError();
                ToastUtil.shortToast(mActivity.getApplicationContext(), error2);
                break;
            // city info loaded
            case 21:
                Result cityInfoResult = (Result) msg.obj;
                LocationCityBean cityInfo = cityInfoResult.getObj();
                mView.updateFamilyCityInfo(cityInfo);
                break;
            // city info failed
            case 20:
                // A failed city lookup still calls the view, passing null in place of a city.
                mView.updateFamilyCityInfo(null);
                break;
            // room count loaded
            case 1:
                Result countResult = (Result) msg.obj;
                mView.updateRoomCount(countResult.getObj());
                break;
            // subscription / service status loaded
            case 24:
                Result serviceResult = (Result) msg.obj;
                CheckServiceStatusResult statusResult = serviceResult.getObj();
                // A null status payload ends here with no dialog and no continued removal.
                if (statusResult != null) {
                    checkIsShowRemoveTipDialog(mActivity, statusResult);
                }
                break;
            // invitation message loaded
            case 34:
                Result result3 = (Result) msg.obj;
                InvitationMessageBean bean = result3.getObj();
                // The view hears of success only after the share platform is launched with the
                // received text.
                ShareToolHelper.INSTANCE.launchSharePlatform(mActivity, mSelectShareType, bean.getInvitationMsgContent());
                mView.inviteMemberSuc();
                break;
            // invitation message failed
            case 68:
                Result failureResult = (Result) msg.obj;
                String valueError = failureResult.getError();
                if (SHARE_CODE_LIMIT.equals(failureResult.getErrorCode())) {
                    mView.inviteCodeLimitError(valueError);
                } else {
                    ToastUtil.showToast(MicroContext.getApplication(), valueError);
                }
                break;
            case 23:
                // Code 23 skips the service check and lets the view go on with removal directly.
                mView.continueRemoveFamily();
                break;
        }
        return super.handleMessage(msg);
    }

    private void checkIsShowRemoveTipDialog(Activity mActivity, CheckServiceStatusResult statusResult) {
        // A null Boolean flag counts as false, so a status with both fields missing continues
        // removal without a dialog.
        boolean isService = statusResult.getHaveService() != null && statusResult.getHaveService();
        boolean isSubscribe = statusResult.getHaveSubscribe() != null && statusResult.getHaveSubscribe();

        if (!isService && !isSubscribe) {
            mView.continueRemoveFamily();
        } else {
            String tipDesc = getCheckTipDesc(mActivity, isSubscribe);
            String[] str;
            // With the delete flag set, the dialog offers three buttons (service, continue
            // deletion, cancel); otherwise it offers two (service, OK), and deletion cannot
            // continue from it.
            if (statusResult.getDeleteFlag() != null && statusResult.getDeleteFlag()) {
                str = new String[]{mActivity.getString(com.calverex.smart.family.main.view.R.string.goto_service),
                        mActivity.getString(com.calverex.smart.family.main.view.R.string.delete_continue),
                        mActivity.getString(com.calverex.smart.base.R.string.cancel)};
            } else {
                str = new String[]{mActivity.getString(com.calverex.smart.family.main.view.R.string.goto_service),
                        mActivity.getString(com.calverex.smart.family.main.view.R.string.alert_ok)};
            }

            // The parameter mActivity shadows the field of the same name, so the dialog and its
            // callback use the activity passed in.
            RemoveTipDialogUtil.showChooseDialog(mActivity, "", tipDesc, str, false, new RemoveTipDialogUtil.SingleChooseListener() {
                @Override
                public boolean onChoose(int choice) {
                    // Index 0 is the service button in both layouts: it opens vasUrl in the
                    // mini-app page and returns false, or returns true when there is no URL.
                    if (choice == 0) {
                        String vasUrl = statusResult.getVasUrl();
                        if (vasUrl != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", vasUrl);
                            UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "miniApp", bundle));
                            return false;
                        }
                        return true;
                    }

                    if (choice == 1) {
                        // Index 1 continues deletion only in the three-button layout. With the
                        // flag true, length 3 > 2 and removal goes on; with the flag false, index
                        // 1 is OK, length 2 fails the check and nothing happens.
                        if (str.length > 2) {
                            mView.continueRemoveFamily();
                        }
                        return true;
                    }
                    return true;
                }
            });
        }
    }

    private String getCheckTipDesc(Context mActivity, Boolean isSubscribe) {
        // The caller passes a primitive boolean, so this unboxing never meets null; a subscription
        // picks the subscribe wording, and a service alone picks the non-subscribe wording.
        if (isSubscribe) {
            return mActivity.getString(com.calverex.smart.family.main.view.R.string.subscribe_family_delete_alert_content);
        } else {
            return mActivity.getString(com.calverex.smart.family.main.view.R.string.nonsubscribe_family_delete_alert_content);
        }
    }

    public void checkSubscribeOrService(long homeId) {
        this.homeId = homeId;
        // The model takes the home id as a string; its reply comes back as code 24 and reaches
        // checkIsShowRemoveTipDialog.
        mModel.checkSubscribeOrService(String.valueOf(homeId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity reference is dropped and the presenter is unsubscribed, so add-member
        // events stop reaching it once the screen ends.
        mActivity = null;
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(AddMemberEventModel eventModel) {
        long eventHomeId = eventModel.getHomeId();
        // The reload uses the home id carried by the event, not one stored here; its result
        // arrives as code 2 and replaces memberBeanList.
        mModel.getMembers(eventHomeId);
    }

    public void getRoomCount() {
        mModel.getRoomCount();
    }

    public void getShareInviteMessage(ShareType callback, long homeId, int i, Long scale) {
        mSelectShareType = callback;
        // The share type must be stored before the request, because the reply (code 34 or 68)
        // carries only the message.
        mModel.getInviteMessage(homeId, i, scale);
    }

    public void initShareComponent() {
        ShareToolHelper.INSTANCE.initTencentShareComponent();
    }

    public void getHomeData(long homeId, FamilyBean familyBean) {
        mModel.getFamilyBeanWithRoom(homeId, familyBean);
    }
}
