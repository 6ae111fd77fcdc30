/*
 * Android settings screen for one home: it shows the home's header (name, location, rooms) and
 * member list, and handles renaming, relocating, room and permission management, ownership
 * transfer, inviting and leaving. initData takes the home from the intent or from the presenter's
 * default and keeps a clone. It then asks FamilySettingPresenter for city info, room count,
 * members and the share component, and the presenter answers through the IFamilySettingView
 * callbacks. Location picks go through MapPresenter, and child screens report back in
 * onActivityResult, keyed on resultCode. mCurMemberBen and isAdmin are assigned only in
 * updateData, so most click handlers act on the member data it last delivered.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.share.ShareUtil;
import com.calverex.smart.family.base.utils.MemberEventUtils;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.event.CompleteFamilyEventModel;
import com.calverex.smart.family.familymember.activity.BaseRightSettingActivity;
import com.calverex.smart.family.main.presenter.FamilySettingPresenter;
import com.calverex.smart.family.main.presenter.MapPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyMemberAdapter;
import com.calverex.smart.family.main.view.adapter.FamilySettingAdapter;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家庭设置页面
 */
public class FamilySettingActivity extends BaseRightSettingActivity implements IFamilySettingView, IMapView, FamilySettingAdapter.OnHeadFootClickListener, FamilySettingAdapter.OnItemClickListener,ShareItemClickListener {

    /**
     * Placed after UrlRouter.getScheme() and followed by an entry code and "&homeId=", giving
     * routes such as scheme + "://miniApp?uniqueCode=" + code + "&homeId=" + id.
     */
    private static final String URL_PREFIX = "://miniApp?uniqueCode=";
    private static final String CODE_ELECTRICITY_PRICE = "entryfnrvb5gafetzy";
    private static final String CODE_BASIC_INFO = "entryuvnqk7xmlr4gf";
    /**
     * Intent action that marks the complete-home flow; onBackPressed posts a
     * CompleteFamilyEventModel for it when nothing forces a 2002 result.
     */
    public final static String COMPLETE_ACTION = "family_complete_action";
    public final static String TAG = FamilySettingActivity.class.getSimpleName();

    private RecyclerView mRcv_family_setting;
    private FamilySettingPresenter mPresenter;
    private MapPresenter mapPresenter;
    private FamilySettingAdapter mSettingAdapter;
    /**
     * The home being edited; rename and location edits write into it before the server answers,
     * and the failure callbacks roll the fields back.
     */
    private FamilyBean mFamilyBean;
    /**
     * Baseline copy taken in initData; onBackPressed compares it with mFamilyBean to decide
     * whether to return result 2002.
     */
    private FamilyBean mOldFamily;
    /**
     * The signed-in user's member entry, chosen in updateData; the role checks, leave actions,
     * invites and member clicks read it, so they rely on the member list having arrived.
     */
    private MemberBean mCurMemberBen;
    /**
     * Gates rename, location, room management and permission clicks; only updateData assigns it.
     */
    private boolean isAdmin = false;
    private List<MemberBean> members;
    private IThingUserPlugin userPlugin;

    /**
     * Values from the last location pick, kept so saveAddressSuc can apply them once the save
     * succeeds.
     */
    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";
    private String address = "";
    private double lat = 0;
    private double lng = 0;
    /**
     * Address and coordinates from before the last pick; saveAddressFail restores them.
     */
    private String mSavedAddress;
    private double mSavedLat = 0;
    private double mSavedLng = 0;

    //是否是完善家庭信息流程里面
    private boolean mFromComplete = false;
    /**
     * From the "isFromNewCreateFamily" extra; on back it makes this home current and routes to the
     * device list.
     */
    private boolean mFromNewCreateFamily = false;
    //数据是否有变动 需要刷新
    private boolean mShouldRefresh = true;

    /**
     * Bottom sheet of transfer candidates, kept so the confirm dialog can dismiss it before
     * transferring.
     */
    private ThingCommonDialog transferDialog;
    /**
     * Last name accepted by the server; updateFamilyFail writes it back after a rejected rename.
     */
    private String mFamilyName = "";
    /**
     * Holds the role picked in the invite dialog; onShareItemClick reads the role from it when
     * sending the invite.
     */
    private InviteMemberRoleViewModel inviteMemberRoleViewModel;

    public FamilySettingActivity() {
        super(3);
        // The user plugin is resolved once here and later supplies the current uid used to find
        // this user's member entry.
        userPlugin = PluginManager.service(IThingUserPlugin.class);
    }

    // ==================== 生命周期方法 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the RecyclerView, and initView must run
        // before initData attaches the adapter to it.
        setContentView(R.layout.family_activity_family_setting_full);
        initToolbar();
        hideTitleBarLine();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The back event is sent on every destroy, then both presenters are released.
        MemberEventUtils.sendFamilySettingBackEvent();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
    }

    // ==================== 初始化方法 ====================

    private void initView() {
        mRcv_family_setting = findViewById(R.id.rcv_family_setting);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        // The last argument is the inverse of ThingTheme.isDarkColor for the same background
        // color.
        CommonUtil.initSystemBarColor(this, color, true, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_setting);
        hideTitleBarLine();
        // Paints the toolbar the same theme color used for the system bar.
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    private void initData() {
        Intent intent = getIntent();
        // Both flags come from the same action string, so at most one of them is true.
        mFromComplete = COMPLETE_ACTION.equals(intent.getAction());
        mShouldRefresh = "update_family_list".equals(intent.getAction());
        // The routes (family_setting, thingsh_family_setting) hand the home as "familybean", the add-home page as
        // "familyBean".
        mFamilyBean = (FamilyBean) intent.getSerializableExtra(intent.hasExtra("familybean") ? "familybean" : "familyBean");
        mPresenter = new FamilySettingPresenter(this, this);
        mFromNewCreateFamily = intent.getBooleanExtra("isFromNewCreateFamily", false);

        // From here on mFamilyBean is dereferenced freely, so this fallback must produce a home.
        if (mFamilyBean == null) {
            mFamilyBean = mPresenter.getDefaultFamilyBean();
        }

        mFamilyName = mFamilyBean.getFamilyName();
        // The adapter is built only after the home is resolved; this activity receives both its
        // header/footer and item clicks.
        mSettingAdapter = new FamilySettingAdapter(this, mFamilyBean);
        mapPresenter = new MapPresenter(this, this);
        mRcv_family_setting.setLayoutManager(new LinearLayoutManager(this));
        mRcv_family_setting.setAdapter(mSettingAdapter);
        mSettingAdapter.setOnHeadFootClickListener(this);
        mSettingAdapter.setOnItemClick(this);

        try {
            // 保存一份副本，返回时用于判断数据是否有变动
            mOldFamily = (FamilyBean) mFamilyBean.clone();
        } catch (CloneNotSupportedException e) {
            // On failure only the stack trace is printed and mOldFamily stays null.
            e.printStackTrace();
        }

        // City lookup only runs when an address exists; note the argument order is longitude then
        // latitude, as in the other calls.
        if (!TextUtils.isEmpty(mFamilyBean.getAddress())) {
            mPresenter.getFamilyCityInfo(mFamilyBean.getLon(), mFamilyBean.getLat());
        }

        // Asynchronous requests; the member list comes back through updateData.
        mPresenter.getRoomCount();
        mPresenter.getMembers(mFamilyBean.getHomeId());
        mPresenter.initShareComponent();

        // Obtained through ViewModelProvider, so the invite role state belongs to this activity
        // and survives configuration changes.
        inviteMemberRoleViewModel = new ViewModelProvider(this).get(
                InviteMemberRoleViewModel.class);
        inviteMemberRoleViewModel.setHomeId(mFamilyBean.getHomeId());
    }

    // ==================== 回调方法 ====================

    @Override
    public void onAddShareClick() {
        mPresenter.gotoDeviceShare(mFamilyBean.getHomeId());
    }

    @Override
    public void onTransferClick() {
        // A home without manager power blocks the transfer entirely and only shows the service's
        // tip, if that service is registered.
        if (mFamilyBean != null && !mFamilyBean.isFamilyManagerPower()) {
            AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager
                    .getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (service != null) {
                service.showNoManagerPermissionTip(this);
            }
            return;
        }


        // Does nothing until the member list has loaded.
        if (members != null) {
            List<MemberBean> canTransMember = new ArrayList<>();
            User user = userPlugin.getUserInstance().getUser();
            String uid = user != null ? user.getUid() : null;
            // Candidates exclude the current user, members with status 1 and members without an
            // account. Example: me, A (status 1), B (account "x"), C (empty account) leaves only
            // B.
            for (MemberBean bean : members) {
                if (!TextUtils.equals(uid, bean.getUid())) {
                    if (bean.getMemberStatus() != 1 && !TextUtils.isEmpty(bean.getAccount())) {
                        canTransMember.add(bean);
                    }
                }
            }

            RecyclerView recyclerView = new RecyclerView(this);
            FamilyMemberAdapter adapter = new FamilyMemberAdapter(this, canTransMember);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            // Sheet opens from the bottom and is capped at half the screen height.
            transferDialog = new ThingCommonDialog.Builder(this)
                    .setTitle(getString(R.string.family_transfer_family_owner_to))
                    .setCustomView(recyclerView)
                    .setFromBottom(true)
                    .setCancelable(true)
                    .setDismissOnTouchOutside(true)
                    .setMaxHeight(Utils.getScreenDispalyHeight(this) / 2)
                    .create();

            // Tapping a candidate opens a confirmation rather than transferring directly.
            adapter.setOnItemClick(new FamilyMemberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(MemberBean memberBean, int pos) {
                    showTransferConfirm(memberBean);
                }
            });
            transferDialog.show();

            StatUtil.setFamilyStatEvent("5b4d42aad6c52fb01da95477eb5eefe1",
                    mFamilyBean != null ? mFamilyBean.getHomeId(): null,
                    mCurMemberBen != null ? mCurMemberBen.getMemberId(): null);

        }
    }

    @Override
    public void onFamilyNameClick() {
        // Non-admins get no response at all.
        if (isAdmin) {
            FamilyDialogUtils.showInputDialog(this,
                    getString(R.string.family_name),
                    "",
                    getString(R.string.input_family_name),
                    mFamilyBean.getFamilyName(),
                    new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean onConfirm(String s) {
                            // Empty input shows a toast and returns false. A non-empty name is
                            // written into mFamilyBean before the request, so updateFamilySuc
                            // keeps it and updateFamilyFail reverts it to mFamilyName.
                            if (TextUtils.isEmpty(s)) {
                                ToastUtil.shortToast(getApplicationContext(), R.string.family_name_not_empty);
                                return false;
                            }
                            mFamilyBean.setFamilyName(s);
                            mPresenter.updateFamily(mFamilyBean);
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void onLocationClick() {
        // Both admin rights and a loaded home are required before MapPresenter opens the location
        // flow.
        if (isAdmin && mFamilyBean != null) {
            mapPresenter.updateLocation(mFamilyBean);
        }
    }

    @Override
    public void onRoomManageClick() {
        if (isAdmin) {
            mPresenter.gotoRoomManage(mFamilyBean);
        }
    }

    @Override
    public void onPermissionClick() {
        if (isAdmin && mFamilyBean != null) {
            mPresenter.setPermission(mFamilyBean);
        }
    }

    @Override
    public void onAddMemberClick() {

        // Temporary users are sent to complete their account before any invite starts.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.toCompleteUserInfo(this);
            return;
        }

        // The invite roles are initialised from the user's own role, so nothing happens before
        // members load.
        if (mCurMemberBen == null) {
            return;
        }
        inviteMemberRoleViewModel.initEditorAndMemberRole(mCurMemberBen.getRole(), null ,null);


        // This activity is passed as the ShareItemClickListener, so the chosen channel returns to
        // onShareItemClick; onRoleSelected updates the role in the meantime.
        ShareUtil.INSTANCE.showShareInviteMemberDialog(this, inviteMemberRoleViewModel, false, this);

        StatUtil.setStatEvent("thing_03ibzmg7mbbzrgwiyjelnndggpk0w6p7");
    }

    @Override
    public void onRoleSelected(@Nullable ThingCommonDialog thingCommonDialog, int select_role, @Nullable CustomRole selectRole) {
        if (thingCommonDialog != null) {
            // The role picker is closed first, then the chosen standard or custom role is stored
            // in the view model.
            thingCommonDialog.dismiss();
        }

        inviteMemberRoleViewModel.updateSelectRole(select_role, selectRole);
    }

    @Override
    public void onElectricityPriceClick() {
        // Only roles 2 and 1 may open the mini-app page; any other role sees the role manager's
        // no-permission dialog.
        if (mCurMemberBen.getRole() == 2 || mCurMemberBen.getRole() == 1) {
            UrlRouter.execute(this, UrlRouter.getScheme() + URL_PREFIX + CODE_ELECTRICITY_PRICE + "&homeId=" + mCurMemberBen.getHomeId());
        } else {
            AbsFamilyService service = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
            if (service != null) {
                service.getRoleManager().showNoPermissionDialog(this, null);
            }
        }
    }

    @Override
    public void onBasicInfoClick() {
        // Same role check and URL shape as the electricity price entry, with the basic info code.
        if (mCurMemberBen.getRole() == 2 || mCurMemberBen.getRole() == 1) {
            UrlRouter.execute(this, UrlRouter.getScheme() + URL_PREFIX + CODE_BASIC_INFO + "&homeId=" + mCurMemberBen.getHomeId());
        } else {
            AbsFamilyService service = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
            if (service != null) {
                service.getRoleManager().showNoPermissionDialog(this, null);
            }
        }
    }

    @Override
    public void onItemClick(MemberBean bean) {
        // Delegates to the presenter with admin rights and the user's own role.
        mPresenter.showFamilyMember(bean, mFamilyBean, isAdmin, mCurMemberBen.getRole());
    }

    @Override
    public void onLeaveFamilyClick() {
        // Nothing happens before the member list has loaded.
        if (members == null) return;

        // 权限检查 - 无管理权限的所有者不能离开家庭
        if (mFamilyBean != null && !mFamilyBean.isFamilyManagerPower() && mCurMemberBen.getRole() == 2) {
            AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager
                    .getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (service != null) {
                service.showNoManagerPermissionTip(this);
            }
            return;
        }

        // One member means deleting the whole home. With more members the branch depends on the
        // user's entry, and an empty list does nothing.
        if (members.size() == 1) {
            // 仅我一人，是所有者 - 直接解散
            showOnlyOneAdminMember();
        } else if (members.size() > 1) {
            if (mCurMemberBen != null) {
                // 不是管理员
                if (!mCurMemberBen.isAdmin()) {
                    FamilyDialogUtils.showDeleteConfirmDialog(this, getString(R.string.sure_leave_home),
                            getString(R.string.leave_not_operate),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    mPresenter.leaveFamily(mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                    StatUtil.setFamilyStatEvent("169621c7b598485c8527d59ae0e6f323",
                                            mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                } else if (mCurMemberBen.getRole() == 2) {
                    // 是所有者
                    FamilyDialogUtils.showConfirmDialog(this, getString(R.string.family_owner_delete_illegal_tip),
                            getString(R.string.family_owner_delete_illegal_desc),
                            getString(R.string.family_permission_iknow),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {

                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                } else {
                    FamilyDialogUtils.showDeleteConfirmDialog(this, getString(R.string.sure_leave_home),
                            getString(R.string.leave_not_operate),
                            new FamilyDialogUtils.ConfirmAndCancelListener() {
                                @Override
                                public void onConfirmClick() {
                                    mPresenter.leaveFamily(mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                    StatUtil.setFamilyStatEvent("169621c7b598485c8527d59ae0e6f323",
                                            mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                }
            }
        }
    }

    // ==================== 其他回调方法 ====================


    @Override
    public void removeFamilySuc() {
        // Uses the same 2002 result as a changed home on back, so the caller refreshes.
        setResult(2002);
        ActivityUtils.back(this);
    }

    @Override
    public void removeFamilyFail(String s, String s1) {
        L.e(TAG, "removeFamilyFail error=" + s);
        FamilyDialogUtils.simpleTipDialog(this, s, null);
    }

    @Override
    public void continueRemoveFamily() {
        // Performs the same leave request and stat event as the leave dialogs' confirm button.
        mPresenter.leaveFamily(mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
        StatUtil.setFamilyStatEvent("169621c7b598485c8527d59ae0e6f323",
                mFamilyBean.getHomeId(), mCurMemberBen.getMemberId());
    }

    @Override
    public void loadStart() {}

    @Override
    public void loadFinish() {
    }

    @Override
    public void updateData(List<MemberBean> memberBeans) {
        this.members = memberBeans;
        // A single member is taken as the current user and made admin without comparing uids.
        // Otherwise the entry matching the uid sets both fields, and isAdmin keeps its old value
        // if none matches.
        if (memberBeans.size() == 1) {
            isAdmin = true;
            mCurMemberBen = memberBeans.get(0);
        } else {
            User user = userPlugin.getUserInstance().getUser();
            String uid = user != null ? user.getUid() : null;
            for (int i = 0; i < memberBeans.size(); i++) {
                MemberBean bean = memberBeans.get(i);
                if (TextUtils.equals(uid, bean.getUid())) {
                    isAdmin = bean.isAdmin();
                    mCurMemberBen = bean;
                } else {
                    if (bean.getMemberStatus() != 1 && !TextUtils.isEmpty(bean.getAccount())) {
                    }
                }
            }
        }

        // Owner mode is on for a sole member or when the user's role is 2. Example: three members
        // with role 2 gives true; with role 1 it gives false.
        mSettingAdapter.setOwner(memberBeans.size() == 1 || (memberBeans.size() > 1 && (mCurMemberBen != null && mCurMemberBen.getRole() == 2)));
        mSettingAdapter.notifyDataSetChanged(memberBeans, isAdmin);
    }

    @Override
    public void updateFamilySuc() {
        //修改成功，复位新家庭名称
        mFamilyName = mFamilyBean.getFamilyName();
        // Redraws the header with the accepted name.
        mSettingAdapter.updateHead(mFamilyBean);
    }

    @Override
    public void updateFamilyFail(String error) {
        //修改失败，家庭名称复位
        mFamilyBean.setFamilyName(mFamilyName);
        ToastUtil.shortToast(this, error);
    }

    @Override
    public void updateMemberSuc(MemberBean ownerBean) {
        // After a transfer the new owner becomes admin with the returned role. Any other role-2
        // member is demoted to role 1 and stays admin. For example, owner X handing over to Y
        // leaves X as role 1.
        User user = userPlugin.getUserInstance().getUser();
        String uid = user != null ? user.getUid() : null;
        if (members != null) {
            for (MemberBean member : members) {
                if (member.getMemberId() == ownerBean.getMemberId()) {
                    member.setAdmin(true);
                    member.setRole(ownerBean.getRole());
                } else {
                    if (member.getRole() == 2) {
                        member.setRole(1);
                        member.setAdmin(true);
                    }
                }

                if (!TextUtils.equals(uid, member.getUid())) {
                    if (member.getMemberStatus() != 1 && !TextUtils.isEmpty(member.getAccount())) {
                    }
                }
            }

            // mCurMemberBen is one of these list objects, so a demotion above is reflected here;
            // isAdmin itself is not recomputed.
            mSettingAdapter.setOwner(members.size() == 1 || (members.size() > 1 && (mCurMemberBen != null && mCurMemberBen.getRole() == 2)));
            mSettingAdapter.notifyDataSetChanged(members, isAdmin);
        }
    }

    @Override
    public void onBackPressed() {
        // Result 2002 tells the caller to refresh when the home differs from its baseline or a
        // refresh was requested; the complete-flow event is posted only otherwise.
        if (!mFamilyBean.equals(mOldFamily) || mShouldRefresh) {
            setResult(2002);
        } else if (mFromComplete) {
            ThingSdk.getEventBus().post(new CompleteFamilyEventModel());
        }

        // For a newly created home, it becomes the current home and the device list opens before
        // this screen finishes.
        if(mFromNewCreateFamily) {
            //置换为新加家庭
            AbsFamilyService service = (AbsFamilyService) MicroServiceManager
                    .getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            if (service != null) {
                service.shiftCurrentFamily(mFamilyBean.getHomeId(),mFamilyBean.getFamilyName());
            }

            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
        }
        super.onBackPressed();
    }

    @Override
    public void saveAddressSuc() {
        // Applies the pending pick only after the server accepted it; an empty address is applied
        // as "" with the picked coordinates.
        mFamilyBean.setAddress(address);
        mFamilyBean.setLat(lat);
        mFamilyBean.setLon(lng);
        mSettingAdapter.updateHead(mFamilyBean);
    }

    @Override
    public void saveAddressFail(String s, String s1) {
        // Restores the previous location. The city label is looked up again for the old
        // coordinates, or cleared when there was no old address.
        mFamilyBean.setAddress(mSavedAddress);
        mFamilyBean.setLat(mSavedLat);
        mFamilyBean.setLon(mSavedLng);
        if (!TextUtils.isEmpty(mSavedAddress)) {
            mPresenter.getFamilyCityInfo(mSavedLng, mSavedLat);
        } else {
            mFamilyBean.setLocationCity("");
        }
        mSettingAdapter.updateHead(mFamilyBean);
        ToastUtil.shortToast(this, s);
    }

    @Override
    public void updateRoomCount(int count) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so child screens signal the kind of change
        // through the result code.
        switch (resultCode) {
            case 1003:
                // 修改家庭名称
                if (data != null) {
                    String name = data.getStringExtra("updateName");
                    mFamilyBean.setFamilyName(name);
                    mSettingAdapter.updateHead(mFamilyBean);
                }
                break;

            case 10001:
                // 修改家庭位置
                if (data != null) {
                    lat = data.getDoubleExtra("lat", 0d);
                    lng = data.getDoubleExtra("lng", 0d);
                    mCountry = data.getStringExtra("country");
                    mProvince = data.getStringExtra("province");
                    mCity = data.getStringExtra("city");
                    address = data.getStringExtra("address");
                    L.i("FamilySettingActivity2", "location selected:" + address);

                    // The current location is saved before being overwritten so saveAddressFail
                    // can roll back.
                    mSavedAddress = mFamilyBean.getAddress();
                    mSavedLat = mFamilyBean.getLat();
                    mSavedLng = mFamilyBean.getLon();
                    // An empty address leaves the home untouched but is still saved as "" with the
                    // picked coordinates.
                    if (TextUtils.isEmpty(address)) {
                        address = "";
                    } else {
                        mFamilyBean.setAddress(address);
                        mFamilyBean.setLat(lat);
                        mFamilyBean.setLon(lng);
                        mPresenter.getFamilyCityInfo(lng, lat);
                    }
                    mapPresenter.saveAddress(mFamilyBean, address, lat, lng);
                }
                break;

            case 10005:
                // 房间管理更新成功 - 更新room size
                if (data != null) {
                    // The raw room list replaces the home's rooms directly.
                    List roomSize = (List) data.getSerializableExtra("roomSize");
                    if (roomSize != null) {
                        mFamilyBean.setRooms(roomSize);
                        mSettingAdapter.updateHead(mFamilyBean);
                    } else {
                        // 没有返回房间数据时重新拉取家庭数据
                        mPresenter.getHomeData(mFamilyBean.getHomeId(), mFamilyBean);
                    }
                }
                break;

            case 10007:
                // 刷新成员列表
                mPresenter.getMembers(mFamilyBean.getHomeId());
                break;

            case 10008:
                // 刷新家庭数据
                mPresenter.getHomeData(mFamilyBean.getHomeId(), mFamilyBean);
                break;

            case 10010:
                // 成员信息修改后返回刷新
                if (data != null) {
                    boolean isTransferSuc = data.getBooleanExtra("hasChangedTransferOwner", false);
                    boolean isPermissionChanged = data.getBooleanExtra("hasChangedFamilyPermission", false);
                    boolean hasChangedRole = data.getBooleanExtra("hasChangedRole", false);
                    // Transfer or role changes reload members, and permission changes reload the
                    // home; both can run for one result.
                    if (isTransferSuc || hasChangedRole) {
                        mPresenter.getMembers(mFamilyBean.getHomeId());
                    }
                    if (isPermissionChanged) {
                        mPresenter.getHomeData(mFamilyBean.getHomeId(), mFamilyBean);
                    }
                }
                break;
        }

        // The base class still gets every result after the switch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示仅一个管理员时的删除确认对话框
     */
    private void showOnlyOneAdminMember() {
        FamilyDialogUtils.showDeleteConfirmDialog(this, getString(R.string.sure_delete_home),
                getString(R.string.leave_for_owner),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirming does not delete directly; the presenter checks subscriptions
                        // or services first.
                        mPresenter.checkSubscribeOrService(mFamilyBean.getHomeId());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * 显示转让所有权确认对话框
     */
    private void showTransferConfirm(MemberBean bean) {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                String.format(getString(R.string.family_transfer_family_owner_to_confirm_tips), bean.getMemberName()),
                null, getString(R.string.thing_confirm), getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The candidate sheet is closed before the transfer request is sent.
                        transferDialog.dismiss();
                        mPresenter.transferOwner(mFamilyBean.getHomeId(), bean);
                        StatUtil.setFamilyStatEvent("6f3307b1614db9d2ce7f610b5af60d7d",
                                mFamilyBean != null ? mFamilyBean.getHomeId(): null,
                                mCurMemberBen != null ? mCurMemberBen.getMemberId(): null);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void onShareItemClick(ShareType shareType) {
        if (shareType  == ShareType.TYPE_APP) {

            // Role sent with the invite: 2 for a sole member, otherwise the user's own role, and 1
            // if no entry was found.
            int currentRole = 1;

            if (members.size() == 1) {
                currentRole = 2;
            } else {
                if (mCurMemberBen != null) {
                    currentRole = mCurMemberBen.getRole();
                }
            }

            mPresenter.addMember(mFamilyBean,
                    currentRole,
                    inviteMemberRoleViewModel.getSelectRole(),
                    inviteMemberRoleViewModel.getCustomRole());
        } else {

            mPresenter.getShareInviteMessage(
                    shareType,
                    mFamilyBean.getHomeId(),
                    inviteMemberRoleViewModel.getSelectRole(),
                    inviteMemberRoleViewModel.getCustomRoleId());
        }

        // Maps the channel to a stat label; an unlisted type yields "".
        String share_position_str = shareType == ShareType.TYPE_APP ? "appAccount":
                shareType == ShareType.TYPE_WX ? "wechat":
                        shareType == ShareType.TYPE_SMS ? "msg":
                                shareType == ShareType.TYPE_EMAIL ? "email":
                                        shareType == ShareType.TYPE_COPY ? "copy":
                                                shareType == ShareType.TYPE_MORE ? "more":"";

        HashMap<String, String> config = new HashMap<>();
        config.put("homeId", String.valueOf(mFamilyBean.getHomeId()));
        config.put("position", share_position_str);
        StatUtil.setStatEvent("thing_uqjgwnncs7v9e1olcwe819bve583y1yc", config);

    }

    @Override
    public void inviteCodeLimitError(String error) {
        // Shows the error with a single "got it" button; confirming returns true and cancelling
        // returns false.
        FamilyDialogUtils.showConfirmAndCancelDialog(this ,error ,null
                ,getResources().getString(R.string.got_it)
                ,null
                ,false
                ,new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void inviteMemberSuc() {
        // Reloads members for the current member's home after a successful invite.
        mPresenter.getMembers(mCurMemberBen.getHomeId());
    }

    @Override
    public void updateFamilyCityInfo(LocationCityBean data) {
        if (data != null) {
            // The label shows the city once when it equals the area, otherwise "city area". For
            // example, city "A" and area "B" give "A B"; null data clears it.
            if (TextUtils.equals(data.getCity(),data.getArea())) {
                mFamilyBean.setLocationCity(data.getCity());
            }else {
                mFamilyBean.setLocationCity(data.getCity()+" "+data.getArea());
            }
        } else {
            mFamilyBean.setLocationCity("");
        }
        L.i(TAG, "updateFamilyCityInfo:"+mFamilyBean.toString());
        mSettingAdapter.updateHead(mFamilyBean);
    }

    @Override
    public IFooterManager getFooterManager(Context context, String currentPageName, String nextPageName) {
        // No footer manager is provided for this page.
        return null;
    }

    @Override
    public void leaveFamilyFail(String s, String s1) {
        // Shows only the first message; the second argument is not used.
        FamilyDialogUtils.simpleTipDialog(this, s, null);
    }

    @Override
    public void getDefaultFamilySuc(FamilyBean familyBean) {
        // Replaces the home and its baseline name, then redraws the header.
        mFamilyBean = familyBean;
        mFamilyName = mFamilyBean.getFamilyName();
        mSettingAdapter.updateHead(mFamilyBean);
    }
}
