/*
 * Routes family-related URL paths to the matching screens and background operations of the family
 * module. It also reacts to login events by registering or removing a home-change listener for
 * invitations. route first offers every request to an optional redirect service. It then
 * dispatches on the path, depending on whether home management is supported, and for
 * "familyAction" also on the bundle's "action" string. Several paths check whether the target
 * home's info is incomplete and, if so, ask the user to complete the family first. Home data comes
 * from the family service when it is registered and from the home plugin otherwise; member lookups
 * and family updates go through FamilyManagerCoreKit use cases with asynchronous callbacks.
 */
package com.calverex.smart.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyRedirectService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.business.FamilyActionBusiness;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.familymember.activity.AddMemberActivity;
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity;
import com.calverex.smart.family.familymember.activity.LinkedAccountActivity;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.AddFamilyActivity;
import com.calverex.smart.family.main.view.activity.FamilyCreationGuideActivity;
import com.calverex.smart.family.main.view.activity.FamilyManageActivity;
import com.calverex.smart.family.main.view.activity.FamilySettingActivity;
import com.calverex.smart.family.main.view.activity.NoFamilyActivity;
import com.calverex.smart.family.main.view.activity.pms.FamilyPmsManagerActivity;
import com.calverex.smart.family.room.RoomSettingActivity;
import com.calverex.smart.family.utils.BlurBehind;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.family.utils.FormatUtilKt;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.math.BigDecimal;

/**
 * Lists the paths this module app accepts; route compares urlPath against these same strings, and
 * each listed path has its own branch there, while a "familyAction" request with an unrecognised
 * action does nothing.
 */
@ThingRouter({
        "familyAction",
        "family_manage",
        "add_family",
        "complete_family",
        "family_setting",
        "thingsh_family_setting",
        "room_setting",
        "thingsh_family_add_member_rn",
        "thingsh_family_link_member_rn",
        "member_info",
        "rn_add_member",
        "add_member",
        "permission_manage_rn",
        "not_in_member_info"
})
public class FamilyManageApp extends ModuleApp {
    private static final String TAG = "FamilyManageApp";

    // Looked up once when the instance is built; it is the fallback source of HomeBean data and
    // the target for registering and removing the invitation listener.
    private IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);

    // Builds a minimal HomeBean from a FamilyBean for the completeness check in isSystemFamily:
    // only name, home id and home mode are copied, so every other HomeBean field keeps its
    // default.
    private HomeBean convertToHomeBean(FamilyBean familybean) {
        HomeBean homebean = new HomeBean();
        homebean.setName(familybean.getFamilyName());
        homebean.setHomeId(familybean.getHomeId());
        homebean.setHomeMode(familybean.getHomeMode());
        return homebean;
    }

    // Rebuilds a MemberBean from string extras; each numeric value goes through a safe parser that
    // falls back to 0, so a missing or malformed extra such as homeId "abc" yields 0 instead of
    // throwing. Admin is forced to false in every case, and a null bundle returns that bare bean
    // with every other field left unset.
    private MemberBean createMemberBeanFromBundle(Bundle bundle) {
        MemberBean memberBean = new MemberBean();
        memberBean.setAdmin(false);

        if (bundle == null) {
            L.d(TAG, "Bundle is null, returning default MemberBean");
            return memberBean;
        }

        memberBean.setHomeId(FormatUtilKt.parseLongSafe(bundle.getString("homeId", "0"), 0L));
        L.d(TAG, "jumpToInvalidMemberPage homeId = " + memberBean.getHomeId());
        memberBean.setRole(FormatUtilKt.parseIntSafe(bundle.getString("role", "0"), 0));
        memberBean.setMemberStatus(FormatUtilKt.parseIntSafe(bundle.getString("dealStatus", "0"), 0));
        memberBean.setInvitationCode(FormatUtilKt.getStringSafe(bundle, "invitationCode", "0"));
        memberBean.setInvitationId(FormatUtilKt.parseLongSafe(bundle.getString("invitationId", "0"), 0L));
        memberBean.setValidTime(FormatUtilKt.parseLongSafe(bundle.getString("validTime", "0"), 0L));
        memberBean.setMemberName(FormatUtilKt.getStringSafe(bundle, "name", ""));
        memberBean.setMemberId(FormatUtilKt.parseIntSafe(bundle.getString("memberId", "0"), 0));

        return memberBean;
    }

    private Bundle createMemberBundle(MemberBean memberBean) {
        Bundle memberBundle = new Bundle();
        memberBundle.putSerializable("member", memberBean);
        return memberBundle;
    }

    // Prefers the family service's home proxy when that service is registered and otherwise reads
    // from the home plugin's data instance; the result can be null if the id is unknown, and
    // isSystemFamily passes it on to the completeness check as is.
    private HomeBean getCurrentHomeBean(long currentHomeId) {
        HomeBean currentHomeBean;
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            currentHomeBean = familyService.getHomeProxy().getHomeBean(currentHomeId);
        } else {
            currentHomeBean = homePlugin.getDataInstance().getHomeBean(currentHomeId);
        }
        return currentHomeBean;
    }

    // Opens the family setting screen for a home that the family service can resolve; if the
    // service is not registered or the home is not found, it returns without any feedback.
    private void getToHomeSetting(Context context, Bundle bundle, long homeId) {
        AbsFamilyService familyService =
                MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService == null) {
            return;
        }
        HomeBean homeBean = familyService.getHomeProxy().getHomeBean(homeId);
        if (homeBean == null) {
            return;
        }
        FamilyBean familyBean = DataConvertUtil.convertToFamilyBean(homeBean);
        Intent intent = new Intent(context, FamilySettingActivity.class);
        // The converted FamilyBean is written into the caller's bundle, so that bundle is changed
        // as a side effect before all of its extras are copied into the intent.
        bundle.putSerializable("familybean", familyBean);
        intent.putExtras(bundle);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    private void goToCompleteFamily(Context context, Bundle bundle, boolean isOperateBeforeComplete) {
        Intent intent = new Intent(context, AddFamilyActivity.class);
        // A missing or zero "family_id" falls back to the current home id, and stays 0 if the
        // family service is absent. The "family_setting" dialog path never sets family_id, so it
        // completes the current home, while the member paths store their own home id here first.
        long homeId = bundle.getLong("family_id", 0L);
        if (homeId == 0L) {
            AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (familyService != null) {
                homeId = familyService.getCurrentHomeId();
            }
        }
        intent.setAction("complete_family");
        intent.putExtra("home_id", homeId);
        intent.putExtra("_needlogin_", true);
        intent.putExtra("operateBeforeComplete", isOperateBeforeComplete);
        // Uses the fixed request code 20000, not the request code that route received.
        ActivityUtils.startActivityForResult((Activity) context, intent, 20000, 3, false);
    }

    // Shows a confirm/cancel dialog asking the user to complete the family before the requested
    // operation; confirming opens the completion screen with operateBeforeComplete set to true,
    // while cancelling takes no further action.
    private void goToImproveFamilyInfoBeforeOperation(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(context, "", context.getString(R.string.thing_family_complete_family_tip),
                context.getString(R.string.thing_family_go_complete), context.getString(R.string.cancel), false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        goToCompleteFamily(context, bundle, true);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                });
    }

    // Shows the no-family screen over a blurred copy of the current activity; it returns early
    // when the business service is absent or already reports the no-family activity on top.
    private void goToNoFamilyPage(final Context context, final Bundle bundle, int requestcode) {
        AbsFamilyBusinessService familyBusinessService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (familyBusinessService == null || familyBusinessService.noFamilyActivityInTop()) {
            return;
        }
        L.i(TAG, "start NoFamilyActivity  ----");
        // 模糊背景
        BlurBehind.getInstance().execute((Activity) context, new BlurBehind.OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                Intent intent = new Intent(context, NoFamilyActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                ((Activity) context).startActivityForResult(intent, requestcode);
            }
        });
        // The flag is set here whether or not the blur callback has started the activity yet, so
        // any later call sees it and returns early instead of opening a second no-family screen.
        familyBusinessService.setFamilyActivityInTop(true);
    }

    // Unlike goToNoFamilyPage, this neither checks nor sets the on-top flag and starts the guide
    // directly without blurring the background.
    private void gotoFamilyGuidePage(final Context context, final Bundle bundle, int requestcode) {
        L.i(TAG, "start FamilyCreationGuideActivity  ----");
        Intent intent = new Intent(context, FamilyCreationGuideActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).startActivityForResult(intent, requestcode);
    }

    // The guide is shown only when the packaging config enables it and the caller did not pass
    // forceSkipGuide; the config key falls back to the boolean resource when unset. Example:
    // config true with forceSkipGuide true gives false, so route opens the no-family page instead.
    private boolean isNeedToShowGuide(Bundle bundle) {
        boolean forceSkipGuide = bundle.getBoolean("forceSkipGuide", false);
        boolean guideAbility = PackConfig.getBoolean("isShowFamilyGuide", ThingSdk.getApplication().getResources().getBoolean(R.bool.has_family_creation_guid_ability));
        L.i("AbsFamilyBusinessService", "needToShowGuide -- have ability of guide: " + guideAbility);
        return guideAbility && !forceSkipGuide;
    }

    // Answers whether the home's info is still incomplete by asking the default-family logic; true
    // sends the caller to the completion dialog. It returns false, letting the operation proceed,
    // when the business service or its logic is unavailable.
    private boolean isSystemFamily(Context context, long homeId, Bundle bundle) {
        FamilyBean familyBean = (FamilyBean) bundle.getSerializable("familybean");

        AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (absFamilyBusinessService == null || absFamilyBusinessService.obtainDefaultFamilyLogic(context) == null) {
            return false;
        }
        IDefaultFamilyLogic logic = absFamilyBusinessService.obtainDefaultFamilyLogic(context);

        // A zero id means the caller gave no explicit home, so the current home id is used; it
        // stays 0 if the family service is not registered.
        if (homeId == 0) {
            AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (familyService != null) {
                homeId = familyService.getCurrentHomeId();
            }
        }
        // A FamilyBean in the bundle takes precedence: it is converted directly, and homeId is
        // then not used for any lookup.
        HomeBean homeBean = familyBean == null ? getCurrentHomeBean(homeId) : convertToHomeBean(familyBean);
        L.i(TAG, "isSystemFamily: " + !logic.isHomeInfoCompleted(homeBean) + ", homeBean is null: " + (homeBean == null));
        return !logic.isHomeInfoCompleted(homeBean);
    }

    private void jumpToFamilyPmsManagerPage(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        try {
            // homeId arrives as a string; a malformed or missing value becomes 0 and the
            // permission screen is still opened with home id 0.
            String strHomeId = bundle.getString("homeId", "0");
            long homeId = FormatUtilKt.parseLongSafe(strHomeId, 0L);
            startFamilyPmsManagerActivity(context, homeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the member screen for a member built entirely from bundle extras, with no server query
    // as in queryMemberInfo. Any exception while building or starting is caught and printed, and
    // then nothing opens.
    private void jumpToInvalidMemberPage(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (bundle == null) {
            return;
        }
        try {
            Bundle memberBundle = new Bundle();
            MemberBean memberBean = createMemberBeanFromBundle(bundle);

            // "userRole" is passed to the screen as "role" and is kept separate from the member's
            // own "role" extra, which createMemberBeanFromBundle stores in the bean.
            int role = FormatUtilKt.parseIntSafe(bundle.getString("userRole", "0"), 0);
            L.d(TAG, "jumpToInvalidMemberPage memberBean = " + memberBean.toString() + " role = " + role);

            memberBundle.putSerializable("member", memberBean);
            memberBundle.putInt("role", role);

            Intent intent = new Intent(context, FamilyMemberActivity.class);
            intent.putExtras(memberBundle);
            ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetches the member asynchronously and opens the member screen only from the success
    // callback; on error it just logs, so the user sees nothing. The captured context is cast to
    // Activity only when the result arrives.
    private void queryMemberInfo(final Context context, long homeId, long memberId, final int role) {
        FamilyManagerCoreKit.getMemberUseCase().getMemberInfo(homeId, memberId, new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onError(String errorCode, String error) {
                L.e(TAG, "query family member list error " + errorCode + " " + error);
            }

            @Override
            public void onSuccess(MemberBean memberBean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("member", memberBean);
                bundle.putInt("role", role);
                Intent intent = new Intent(context, FamilyMemberActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);
            }
        });
    }

    // Registers the invitation listener obtained from FamilyInstance with the home manager;
    // invokeEvent calls this on login and calls unRegisterInviteCallback on logout.
    private void registerInviteCallback() {
        homePlugin.getHomeManagerInstance().registerThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    private void startFamilyPmsManagerActivity(Context context, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        Intent intent = new Intent(context, FamilyPmsManagerActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    // Forwards every bundle extra unchanged to the family management screen.
    private void toFamilyManagePage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FamilyManageActivity.class);
        intent.putExtras(bundle);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }

    private void unRegisterInviteCallback() {
        homePlugin.getHomeManagerInstance().unRegisterThingHomeChangeListener(FamilyInstance.getInstance().getInviteListener());
    }

    // Sends a name and location update for the home in "homeId"; a missing or zero id is logged
    // and the update is not sent.
    private void updateFamily(Bundle bundle) {
        L.i("weatherxx", "update family updateFamily");
        final long homeId = bundle.getLong("homeId");
        if (homeId == 0) {
            L.w(TAG, "updateFamily: homeId can not be 0.");
            return;
        }

        String name = bundle.getString("familyName");
        // Missing lat or lng extras read as 0.0.
        final double lat = bundle.getDouble("lat");
        final double lon = bundle.getDouble("lng");
        final String geoName = bundle.getString("address");
        // Coordinates are rounded to two decimals, half up, before sending: lat 31.23456 becomes
        // 31.23 and lng 121.475 becomes 121.48.
        double lon2D = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double lat2D = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        CreateFamilyRequestBean payload = new CreateFamilyRequestBean(name, lon2D, lat2D, geoName, null);
        FamilyManagerCoreKit.getFamilyUseCase().updateFamily(homeId, payload, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {

                AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                if (familyService == null) {
                    return;
                }
                long currentHomeId = familyService.getCurrentHomeId();
                // The location-change event is sent only when the updated home is the current
                // home, and it carries the unrounded lat and lon read from the bundle; any
                // exception from sending it is caught and printed.
                if (currentHomeId == homeId) {
                    L.i("weatherxx", "update family updateFamily1");
                    FamilyActionBusiness familyActionBusiness = new FamilyActionBusiness();
                    try {
                        familyActionBusiness.sendChangeFamilyLocationEvent(lat, lon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            // A failed update produces no log or user feedback.
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        // Only the global user event is handled; its "login" flag chooses between registering and
        // removing the invitation listener, and other events are ignored.
        if (TextUtils.equals(eventName, "global_user_event")) {
            boolean loginStatus = bundle.getBoolean("login");
            L.i(TAG, "login event received login status =" + loginStatus);
            if (loginStatus) {
                registerInviteCallback();
            } else {
                unRegisterInviteCallback();
            }
        }
    }

    @Override
    public void route(Context context, String urlPath, Bundle bundle, int requestCode) {
        // The redirect service gets the first chance at every request; true means it handled the
        // request, and false falls through to the local routing below.
        AbsFamilyRedirectService familyRedirectService = MicroContext.findServiceByInterface(AbsFamilyRedirectService.class.getName());
        if (familyRedirectService != null) {
            if (familyRedirectService.redirect(context, urlPath, bundle, requestCode)) {
                return;
            }
        }

        // Without home-manager support, only familyAction with action "no_family" is served, and
        // it goes straight to the no-family page without the guide check; every other request
        // shows a "no family" toast.
        if (!FamilyConfigUtil.isSupportHomeManager()) {
            if (!TextUtils.equals(urlPath, "familyAction") ||
                    !TextUtils.equals(bundle.getString("action"), "no_family")) {
                ThingToast.show(context, context.getString(R.string.thing_app_no_family));
                return;
            }
            goToNoFamilyPage(context, bundle, requestCode);
        } else if (TextUtils.equals(urlPath, "familyAction")) {
            String action = bundle.getString("action");
            if (TextUtils.equals(action, "no_family")) {
                // With support enabled, "no_family" shows the creation guide when
                // isNeedToShowGuide allows it, and otherwise the blurred no-family page.
                if (isNeedToShowGuide(bundle)) {
                    gotoFamilyGuidePage(context, bundle, requestCode);
                } else {
                    goToNoFamilyPage(context, bundle, requestCode);
                }
            } else if (TextUtils.equals(action, "add_member")) {
                // Temporary users are sent to complete their account before any add-member flow;
                // the same check guards each add- or link-member path below.
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.toCompleteUserInfo(context);
                    return;
                }
                // Re-enters routing through UrlRouter with the same bundle, so the "add_member"
                // path branch below does the actual work.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "add_member", bundle));
            } else if (TextUtils.equals(action, "rn_add_member")) {
                if (TemporaryUserUtils.isTemporaryUser()) {
                    TemporaryUserUtils.toCompleteUserInfo(context);
                    return;
                }
                UrlRouter.execute(UrlRouter.makeBuilder(context, "rn_add_member", bundle));
            } else if (TextUtils.equals(action, "update_family_location")) {
                updateFamily(bundle);
            }
        } else if (TextUtils.equals(urlPath, "family_manage")) {
            toFamilyManagePage(context, bundle);
        } else if (TextUtils.equals(urlPath, "add_family")) {
            Intent intent = new Intent(context, AddFamilyActivity.class);
            intent.putExtras(bundle);
            // Passes on the router's request code, unlike complete_family, which always uses
            // 20000.
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode,
                    3, false);
        } else if (TextUtils.equals(urlPath, "complete_family")) {
            goToCompleteFamily(context, bundle, false);
        } else if (TextUtils.equals(urlPath, "family_setting")) {
            // Passing 0 makes isSystemFamily use the bundle's FamilyBean, or else the current
            // home.
            if (isSystemFamily(context, 0, bundle)) {
                goToImproveFamilyInfoBeforeOperation(context, bundle);
            } else {
                Intent intent = new Intent(context, FamilySettingActivity.class);
                intent.putExtras(bundle);
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
            }
        } else if (TextUtils.equals(urlPath, "thingsh_family_setting")) {
            if (bundle != null) {
                long homeId = 0;
                try {
                    // Callers may pass homeId either as a string or as a long. For a long,
                    // getString returns null, parseLong throws NumberFormatException, and the
                    // getLong fallback below reads it; a string such as "123" parses to 123
                    // directly.
                    homeId = Long.parseLong(bundle.getString("homeId"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (homeId == 0) {
                    homeId = bundle.getLong("homeId");
                }
                if (isSystemFamily(context, homeId, bundle)) {
                    goToImproveFamilyInfoBeforeOperation(context, bundle);
                } else {
                    getToHomeSetting(context, bundle, homeId);
                }
            }
        } else if (TextUtils.equals(urlPath, "add_member")) {
            if (TemporaryUserUtils.isTemporaryUser()) {
                TemporaryUserUtils.toCompleteUserInfo(context);
                return;
            }
            // Here homeId is a long extra that defaults to 0, which isSystemFamily maps to the
            // current home.
            long homeId = bundle.getLong("homeId");
            if (isSystemFamily(context, homeId, bundle)) {
                // Stored so that, if the user confirms the dialog, goToCompleteFamily completes
                // this home rather than the current one.
                bundle.putLong("family_id", homeId);
                goToImproveFamilyInfoBeforeOperation(context, bundle);
            } else {
                // Only homeId and the listed optional extras reach the screen; any other bundle
                // entries are not copied.
                Intent intent = new Intent(context, AddMemberActivity.class);
                intent.putExtra("homeId", homeId);

                if (bundle.containsKey("familyName"))
                    intent.putExtra("familyName", bundle.getString("familyName"));

                if (bundle.containsKey("role")) {
                    intent.putExtra("role", bundle.getInt("role"));
                }

                if (bundle.containsKey("memberRole"))
                    intent.putExtra("memberRole", bundle.getInt("memberRole"));

                if (bundle.containsKey("customRoleJson"))
                    intent.putExtra("customRoleJson", bundle.getString("customRoleJson"));

                ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
            }

        } else if (TextUtils.equals(urlPath, "rn_add_member")
                || TextUtils.equals(urlPath, "thingsh_family_add_member_rn")) {
            if (TemporaryUserUtils.isTemporaryUser()) {
                TemporaryUserUtils.toCompleteUserInfo(context);
                return;
            }
            // Here homeId is a string; a null or non-numeric value makes Long.valueOf throw
            // NumberFormatException, which is caught, so neither the dialog nor the screen
            // appears.
            String homeId_family = bundle.getString("homeId");
            try {
                if (isSystemFamily(context, Long.valueOf(homeId_family), bundle)) {
                    bundle.putLong("family_id", Long.valueOf(homeId_family));
                    goToImproveFamilyInfoBeforeOperation(context, bundle);
                } else {
                    Intent intent = new Intent(context, AddMemberActivity.class);
                    intent.putExtra("rn", true);
                    intent.putExtra("homeId", Long.valueOf(homeId_family));
                    // memberRole arrives as a string and is parsed safely, defaulting to 0.
                    intent.putExtra("memberRole", FormatUtilKt.parseIntSafe(bundle.getString("memberRole"), 0));
                    ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 3, false);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(urlPath, "thingsh_family_link_member_rn")) {
            if (TemporaryUserUtils.isTemporaryUser()) {
                TemporaryUserUtils.toCompleteUserInfo(context);
                return;
            }
            // homeId is optional for the linked-account screen: if it cannot be parsed the extra
            // is left out, while memberId and isAdmin default to 0 and false when absent.
            String homeIdStr = bundle.getString("homeId");
            Intent intent = new Intent(context, LinkedAccountActivity.class);
            Long homeId = null;
            try {
                homeId = Long.parseLong(homeIdStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            long memberId = bundle.getLong("memberId");
            boolean isAdmin = bundle.getBoolean("isAdmin");

            if (homeId != null) {
                intent.putExtra("homeId", homeId);
            }
            intent.putExtra("memberId", memberId);
            intent.putExtra("isAdmin", isAdmin);
            intent.putExtra("rn", true);
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else if (TextUtils.equals(urlPath, "member_info")) {
            // All three values must be numeric strings; any parse failure, including a missing
            // extra, is caught and no query is made.
            String memberIdStr = bundle.getString("memberId");
            String homeIdStr = bundle.getString("homeId");
            String roleStr = bundle.getString("role");
            try {
                queryMemberInfo(context, Long.parseLong(homeIdStr), Long.parseLong(memberIdStr), Integer.parseInt(roleStr));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (TextUtils.equals(urlPath, "room_setting")) {
            // Passes every bundle extra through to the room settings screen with request code 0,
            // not the router's.
            Intent intent = new Intent(context, RoomSettingActivity.class);
            intent.putExtras(bundle);
            ActivityUtils.startActivityForResult((Activity) context, intent, 0, 0, false);

        } else if (TextUtils.equals(urlPath, "permission_manage_rn")) {
            // Null context or bundle is handled inside, where the call simply returns.
            jumpToFamilyPmsManagerPage(context, bundle);

        } else if (TextUtils.equals(urlPath, "not_in_member_info")) {
            // Builds the member entirely from the bundle's string extras; a null context or bundle
            // makes the call return without opening anything.
            jumpToInvalidMemberPage(context, bundle);
        }
    }

}
