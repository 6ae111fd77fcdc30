/*
 * Shows and edits one family member's settings. The launching intent supplies a MemberBean and the
 * editor's role, which are wrapped in a MemberWrapper shared by the RecyclerView adapter, the
 * presenter and this activity. Taps on the adapter's header, footer and device rows call back
 * here; this activity opens dialogs or other screens and hands requests to FamilyMemberPresenter.
 * The presenter reports back through the IFamilyMemberView callbacks, which update the wrapper and
 * tell the adapter to redraw. A copy of the member taken at start-up is compared with the live
 * data on back press to pick the result code the caller receives.
 */
package com.calverex.smart.family.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.share.ShareUtil;
import com.calverex.smart.family.base.utils.FamilyInputDialogUtils;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.bean.MemberDeviceBean;
import com.calverex.smart.family.familymember.adapter.FamilyMemberSettingAdapter;
import com.calverex.smart.family.familymember.presenter.FamilyMemberPresenter;
import com.calverex.smart.family.familymember.view.IFamilyMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through the route "family_member"; it also acts as the listener for the adapter's clicks
 * and for the share sheet's platform choice.
 */
@SuppressLint("ThingCheckDestroy")
@ThingPageRoute(path = "family_member")
public class FamilyMemberActivity
        extends BaseRightSettingActivity
        implements IFamilyMemberView,
                FamilyMemberSettingAdapter.OnMemberHeaderClickListener,
                FamilyMemberSettingAdapter.OnMemberFooterClickListener,
                FamilyMemberSettingAdapter.OnSecurityDeviceClickListener,
                ShareItemClickListener {

    private static final String TAG = "FamilyMemberActivity";

    /** 成员更新成功 */
    public static final int RESULT_MEMBER_UPDATE = 10007;
    /** 家庭权限更新 */
    public static final int RESULT_FAMILY_PERMISSION_UPDATE = 10008;

    /**
     * Built in initializeAdapter from the shared wrapper; it stays null if initData finishes the
     * activity early.
     */
    private FamilyMemberSettingAdapter mAdapter;
    /**
     * Created in initData for the shown member's id; every server request on this screen goes
     * through it.
     */
    private FamilyMemberPresenter mPresenter;

    /** 当前管理者成员的角色信息 */
    private int mEditorRole;

    /**
     * Set just before a device panel is opened, so that the next onResume refreshes the device
     * list once and then clears it.
     */
    private boolean intoPanel = false;

    /** 当前展示的成员信息 */
    private FamilyMemberSettingAdapter.MemberWrapper mMemberWrapper;
    /** 未做修改前的预存数据，用于做数据的更改校验 */
    private MemberBean mOldMemberData;

    /**
     * Looked up once when the activity is constructed; it supplies the signed-in user for the
     * wrapper and for the home-card sync.
     */
    private final IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);

    /**
     * Holds the last permission data the presenter delivered; the switch handlers do nothing while
     * it is still null.
     */
    private FamilyPermissionBean familyPermissionBean;

    /**
     * Once true, onBackPressed returns RESULT_FAMILY_PERMISSION_UPDATE to the caller.
     */
    private Boolean isChagedFamilyPermission = Boolean.FALSE;

    /**
     * Holds the home id and the home's role list; the role dialog, the linked-account screen and
     * the re-invite share dialog all read from it.
     */
    private InviteMemberRoleViewModel inviteMemberRoleViewModel;
    /**
     * Remembers the platform picked in the share sheet, so onReInviteMemberSuc can open it after
     * the server returns the invitation text.
     */
    private ShareType mSelectShareType;

    public FamilyMemberActivity() {
        super(2);
    }

    /**
     * Styles the toolbar with the same b1 theme colour that initSystemBarColor gives the system
     * bar, so the two read as one band.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_member);
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    /**
     * initData must run before initView, because initView attaches the adapter that initData
     * builds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_member);
        initToolbar();
        initData();
        initView();
    }

    /**
     * Lays the settings rows out as a vertical list driven by the shared adapter.
     */
    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_member_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /** 初始化数据 */
    private void initData() {
        // The current user is read once here and baked into the wrapper.
        User mUser = userPlugin.getUserInstance().getUser();

        Intent intent = getIntent();
        // With no member extra the activity finishes and skips the steps below, which need
        // mMemberWrapper.
        if (intent.getExtras() == null || intent.getExtras().getSerializable("member") == null) {
            finish();
            return;
        } else {
            // The role extra defaults to 0 when the caller did not put one in the bundle.
            Bundle bundle = intent.getExtras();
            MemberBean memberBean = (MemberBean) bundle.getSerializable("member");
            mEditorRole = bundle.getInt("role");
            // The wrapper keeps the member bean the caller passed, not a copy, so later edits
            // change that object in place.
            mMemberWrapper =
                    new FamilyMemberSettingAdapter.MemberWrapper(memberBean, mEditorRole, mUser);
            // The snapshot is taken before any edit, so ifDataChanged can compare it against the
            // live bean.
            initOldData(memberBean);
        }
        // Must come after the wrapper is built, because the adapter is constructed from it.
        initializeAdapter();
        mPresenter = new FamilyMemberPresenter(this, mMemberWrapper.getMemberData().getMemberId(), this);

        // The view model is scoped to this activity; the role list loads in the background, and
        // onMemberRoleClick ignores taps until it has arrived.
        inviteMemberRoleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        inviteMemberRoleViewModel.setHomeId(mMemberWrapper.getMemberData().getHomeId());
        inviteMemberRoleViewModel.loadFamilyRoleList();
    }

    /**
     * Keeps a separate copy of the member for the change check in ifDataChanged. If cloning
     * throws, it copies role, account, avatar, name, admin flag, uid, member id, status and custom
     * role into a fresh bean by hand.
     */
    private void initOldData(MemberBean memberBean) {
        try {
            mOldMemberData = (MemberBean) memberBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            mOldMemberData = new MemberBean();
            mOldMemberData.setRole(memberBean.getRole());
            mOldMemberData.setAccount(memberBean.getAccount());
            mOldMemberData.setHeadUrl(memberBean.getHeadUrl());
            mOldMemberData.setMemberName(memberBean.getMemberName());
            mOldMemberData.setAdmin(memberBean.isAdmin());
            mOldMemberData.setUid(memberBean.getUid());
            mOldMemberData.setMemberId(memberBean.getMemberId());
            mOldMemberData.setMemberStatus(memberBean.getMemberStatus());
            mOldMemberData.setCustomRole(memberBean.getCustomRole());

        }
    }

    /**
     * Routes the adapter's header, security-device and footer clicks to this activity's listener
     * methods.
     */
    private void initializeAdapter() {
        mAdapter = new FamilyMemberSettingAdapter(this, mMemberWrapper);
        mAdapter.setOnMemberHeaderClickListener(this);
        mAdapter.setOnSecurityDeviceClickListener(this);
        mAdapter.setOnMemberFooterClickListener(this);
    }

    /** 关于帐号行的点击事件 */
    @Override
    public void onLinkedAccountClick() {

        // Temporary users are sent to complete their account before any other check is made.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.toCompleteUserInfo(this);
            return;
        }

        // A member id of 0 or below has nothing to link to, so the tap is ignored.
        if (mMemberWrapper.getMemberData().getMemberId() <= 0) {
            return;
        }

        // Only a wrapper that reports admin rights may start linking.
        if (!mMemberWrapper.isAdmin()) {
            return;
        }

        MemberBean memberBean = mMemberWrapper.getMemberData();

        // 如果已关联帐号，则不需要再进行关联
        if (!TextUtils.isEmpty(memberBean.getAccount())) {
            return;
        }

        // Opens LinkedAccountActivity with the member's details; its answer comes back through
        // onActivityResult with result code 4.
        Intent intent = new Intent(this, LinkedAccountActivity.class);
        intent.putExtra("memberId", memberBean.getMemberId());
        // The isAdmin extra is true only when the member is an admin and their role is not 2.
        intent.putExtra("isAdmin", memberBean.isAdmin() && memberBean.getRole() != 2);
        intent.putExtra("memberName", memberBean.getMemberName());
        intent.putExtra("role", mEditorRole);
        intent.putExtra("memberRole", memberBean.getRole());

        // 添加自定义角色信息
        if (memberBean.getCustomRole() != null) {
            // The custom role and the home role list travel as JSON strings and are added only
            // when present.
            intent.putExtra("customRoleJson", JSON.toJSONString(memberBean.getCustomRole()));
        }
        // 添加家庭角色列表信息
        if (inviteMemberRoleViewModel.getHomeRoleList() != null) {
            intent.putExtra("homeRoleListJson", JSON.toJSONString(inviteMemberRoleViewModel.getHomeRoleList()));
        }

        intent.putExtra("homeId", memberBean.getHomeId());
        // Started with request code 0; onActivityResult does not look at the request code.
        ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    /** 点击了成员角色的选择 */
    @Override
    public void onMemberRoleClick() {

        // A disabled wrapper blocks role changes.
        if (mMemberWrapper.isDisable()) {
            return;
        }

        // While the role list has not loaded yet, tapping does nothing.
        if (inviteMemberRoleViewModel.getHomeRoleInfo() == null) {
            return;
        }

        // The role id is null when the member has no custom role; otherwise it is that role's id
        // boxed as a Long.
        Long roleId = mMemberWrapper.getMemberData().getCustomRole() != null ? Long.valueOf(mMemberWrapper.getMemberData().getCustomRole().getRoleId()) : null;
        // The presenter shows the role picker; the chosen role comes back through onRoleSelected.
        mPresenter.showRightSettingDialog(this, mEditorRole, mMemberWrapper.getMemberData().getRole(), roleId, inviteMemberRoleViewModel.getHomeRoleList());
    }

    /** 点击了成员名字的修改 */
    @Override
    public void onMemberNameClick() {
        // Only an admin, or the member editing their own entry, gets the rename dialog.
        if ((mMemberWrapper.isAdmin() || mMemberWrapper.isOwn())) {
            FamilyDialogUtils.showInputDialog(this,
                    getString(R.string.family_menber_name_modify),
                    "",
                    "",
                    mMemberWrapper.getMemberData().getMemberName(),
                    getString(R.string.thing_confirm),
                    getString(R.string.thing_cancel),
                    new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean onConfirm(String content) {
                            // Returning false keeps the dialog open so that an empty name is never
                            // sent.
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil.shortToast(getApplicationContext(), R.string.family_menber_name_input);
                                return false;
                            }

                            // The name is written into the live bean before the request is sent,
                            // so ifDataChanged sees a change as soon as the dialog is confirmed.
                            // updateMemberNameSuc writes the returned name again.
                            MemberBean memberBean = mMemberWrapper.getMemberData();
                            memberBean.setMemberName(content);
                            mPresenter.updateMemberName(memberBean);
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /** 点击了移除成员的按钮 */
    @Override
    public void onMemberRemove() {
        // Asks for confirmation first; on confirm, removeMember sends the home and member ids, and
        // success arrives in removeFamilySuc.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                getString(R.string.sure_delete_member),
                getString(R.string.delete_member_msg),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        mPresenter.removeMember(mMemberWrapper.getMemberData().getHomeId(), mMemberWrapper.getMemberData().getMemberId());
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }

    /** 取消编辑了 */
    @Override
    public void onBackPressed() {
        // A member id of 0 also reports RESULT_MEMBER_UPDATE, even when nothing was edited. For
        // example, an unchanged member with id 0 still makes the caller refresh.
        if (ifDataChanged() || (mMemberWrapper.getMemberData().getMemberId() == 0)) {
            setResult(RESULT_MEMBER_UPDATE);
        }
        // This call comes second, so when both apply, the permission result replaces the
        // member-update result.
        if (isChagedFamilyPermission) {
            L.d(TAG,"onBackPressed-->ChagedFamilyPermission");
            setResult(RESULT_FAMILY_PERMISSION_UPDATE);
        }
        super.onBackPressed();
    }


    @Override
    public void inviteMemberSuc() {

    }

    /** 数据是否修改了 */
    private boolean ifDataChanged() {
        // Depends on MemberBean.equals comparing the snapshot with the live bean. mOldMemberData
        // is set whenever a wrapper exists, because initOldData always assigns it.
        boolean ifChanged = !mOldMemberData.equals(mMemberWrapper.getMemberData());
        L.d("FamilyMember", "Member data change or not: " + ifChanged);
        return ifChanged;
    }

    /** 开始请求
     */
    @Override
    public void loadStart() {
        // Shows a blocking spinner while a presenter request is running; loadFinish hides it.
        ProgressUtil.showLoading(this, "");
    }

    /** 加载结束
     */
    @Override
    public void loadFinish() {
        ProgressUtil.hideLoading();
    }

    /** 更新成员名字失败
     */
    @Override
    public void updateMemberNameFail(String errorCode, String error) {
        // Shows the server's error for a failed rename; the live bean keeps the name written
        // before the request.
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    /** 更新成员名字成功
     */
    @Override
    public void updateMemberNameSuc(String memberName) {
        // Stores the confirmed name and redraws only the name row.
        mMemberWrapper.getMemberData().setMemberName(memberName);
        mAdapter.notifyMemberNameSetChanged(memberName);
    }

    /** 更新成员头像失败
     */
    @Override
    public void updateMemberAvatarFail(String errorCode, String errorMsg) {

    }

    /** 更新成员头像成功
     */
    @Override
    public void updateMemberAvatarSuc(String url) {

    }

    @Override
    public void updateMemberRoleFail(String errorCode, String error) {
        // Shows the server's error for a failed role update.
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    @Override
    public void updateMemberRoleSuc(int role) {

    }

    @Override
    public void updateMemberAdminStatusFail(String errorCode, String error) {

    }

    @Override
    public void updateMemberAdminSuc() {

    }

    /**
     * Once the member is removed, the caller is told to refresh and this screen closes.
     */
    @Override
    public void removeFamilySuc() {
        setResult(RESULT_MEMBER_UPDATE);
        ActivityUtils.back(this);
    }


    @Override
    public String getPageName() {
        // Uses the class's simple name as the page name.
        return FamilyMemberActivity.class.getSimpleName();
    }

    @Override
    public void getMemberDeviceListFail(String errorCode, String error) {
        // Shows the server's error when the member's device list fails to load.
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    @Override
    public void updateData(List<MemberBean> memberBeans) {

    }

    /**
     * Flattens the grouped device lists into one list and skips groups that are null or empty. For
     * example, {"a":[d1,d2],"b":null} gives [d1,d2]; the order of groups follows the HashMap
     * iteration order.
     */
    private List<MemberDeviceBean> getMemberDevices(HashMap<String, List<MemberDeviceBean>> data) {
        List<MemberDeviceBean> datas = new ArrayList<>();
        for (Map.Entry<String, List<MemberDeviceBean>> kv : data.entrySet()) {
            if (kv.getValue() == null || kv.getValue().size() == 0) {
                continue;
            }
            datas.addAll(kv.getValue());
        }

        return datas;
    }

    @Override
    public void getMemberDeviceListSuc(HashMap<String, List<MemberDeviceBean>> memberDeviceBeanHashMap) {
        // Replaces the security-device rows with the flattened list.
        mAdapter.notifySecurityDeviceData(getMemberDevices(memberDeviceBeanHashMap));
    }

    @Override
    public void onDeviceClick(String deviceId) {
        // Editors whose role is below 1, such as 0, cannot open a device panel.
        if (this.mEditorRole < 1) {
            return;
        }

        // The device is looked up in the local device cache; an id the cache does not hold does
        // nothing.
        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class).getThingDeviceDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null) {
            // The flag is set before the panel opens, so returning from the panel triggers a
            // device refresh.
            intoPanel = true;
            AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
            panelCallerService.goPanel(this, deviceBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before refreshing, so later resumes do not fetch again.
        if (intoPanel) {
            intoPanel = false;
            if (mPresenter != null) {
                mPresenter.getMemberDevices();
            }
        }
    }

    /** 外面传递过来的数据
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回数据
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4 is handled, and only when it carries a non-empty account. Role falls
        // back to the current role when the extra is missing.
        if (resultCode == 4) {
            if (data != null) {
                String account = data.getStringExtra("account");
                boolean isAdmin = data.getBooleanExtra("isAdmin", false);
                int role = data.getIntExtra("memberRole", mMemberWrapper.getMemberData().getRole());
                String customRoleJson = data.getStringExtra("customRoleJson");

                if (!TextUtils.isEmpty(account)) {
                    mMemberWrapper.getMemberData().setAdmin(isAdmin);
                    mMemberWrapper.getMemberData().setRole(role);
                    mMemberWrapper.getMemberData().setAccount(account);
                    // The custom role is replaced only when JSON for it came back; otherwise the
                    // existing one is kept.
                    if (!TextUtils.isEmpty(customRoleJson)) {
                        CustomRole customRole = JSON.parseObject(customRoleJson, CustomRole.class);
                        mMemberWrapper.getMemberData().setCustomRole(customRole);
                    }
                    mAdapter.notifyHeaderDataSetChanged(mMemberWrapper);
                }
            }
        }

        // Every result is still passed to the superclass, whatever its code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPermissionData(FamilyPermissionBean data) {
        // Null data is ignored; any non-null delivery stores the data, redraws the permission row
        // and marks the permission as changed.
        if (data != null) {
            this.familyPermissionBean = data;
            mAdapter.notifyFamilyPermission(data);
            isChagedFamilyPermission = Boolean.TRUE;
        }
    }

    @Override
    public void showPermissionError(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorMsg, errorCode);
    }

    @Override
    public void isOpenPermissionSwitch(Boolean isOpen) {
        L.d(TAG,"isOpenPermissionSwitch-->" + isOpen);
        // Mirrors the server-confirmed switch state into the stored bean, so the redrawn row and
        // the back-press result both reflect it.
        if (familyPermissionBean != null) {
            if (isOpen) {
                familyPermissionBean.setPermState(1);
            } else {
                familyPermissionBean.setPermState(0);
            }
            mAdapter.notifyFamilyPermission(familyPermissionBean);
            isChagedFamilyPermission = Boolean.TRUE;
        }

    }

    /**
     * For permission type 2, opening asks for confirmation and closing is sent at once. For type
     * 3, opening requires a password and closing asks for confirmation. Any other type, or data
     * that has not loaded, ignores the toggle.
     */
    @Override
    public void onPermissionSwitch(boolean isOpen) {
        if (familyPermissionBean != null) {
            if (familyPermissionBean.getPermType() == 2) {
                if (isOpen) {
                    showPermissionOpenTip();
                } else {
                    mPresenter.closeFamilyPermission(mMemberWrapper.getMemberData().getHomeId());
                }
            } else if (familyPermissionBean.getPermType() == 3) {
                if (isOpen) {
                    showPermissionOpenTipWithPwdDialog();
                } else {
                    FamilyDialogUtils.showConfirmAndCancelDialog(this,
                            getString(R.string.family_permision_closetip_title),
                            getString(R.string.family_permision_closetip_desc),
                            getString(R.string.thing_confirm),
                            getString(R.string.thing_cancel),
                            new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            mPresenter.closeFamilyPermission(mMemberWrapper.getMemberData().getHomeId());
                            return true;
                        }
                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Confirmation for type-2 permissions; confirming opens the permission with an empty password
     * string.
     */
    private void showPermissionOpenTip() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.family_permision_opentip_title),
                getString(R.string.family_permision_opentip_desc),
                getString(R.string.family_permision_confirm),
                getString(R.string.family_permision_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        mPresenter.openFamilyPermission(mMemberWrapper.getMemberData().getHomeId(), "");
                        return true;
                    }
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
        });
    }

    /**
     * Password prompt for type-3 permissions; the entered text is sent as the password with the
     * home id.
     */
    private void showPermissionOpenTipWithPwdDialog() {
        FamilyInputDialogUtils.showInputDialog(this,
                getString(R.string.family_permision_open_inputpwd_title),
                getString(R.string.family_permision_open_inputpwd_desc),
                getString(R.string.family_permision_open_inputpwd_hint),
                "",
                getString(R.string.family_permision_confirm),
                getString(R.string.family_permision_cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling sends nothing.
                        return;
                    }
                    @Override
                    public boolean onConfirm(String content) {
                        // An empty entry returns false so the password dialog stays open; once a
                        // request is sent the dialog closes.
                        if (!TextUtils.isEmpty(content)) {
                            mPresenter.openFamilyPermission(mMemberWrapper.getMemberData().getHomeId(), content);
                            return true;
                        } else {
                            ToastUtil.showToast(FamilyMemberActivity.this,
                                    FamilyMemberActivity.this.getString(R.string.family_permision_open_inputpwd_canot_empty));
                            return false;
                        }
                    }
                }
        );
    }

    @Override
    public void onInvitationCancel() {
        // Cancels the pending invitation by its invitation id; success closes the screen through
        // onCancelInvitationSuc.
        mPresenter.cancelInviteMember(mMemberWrapper.getMemberData().getInvitationId());
    }


    @Override
    public void onInviteAgain() {
        // Seeds the view model with the editor's and the member's roles, so the share dialog opens
        // with the member's current role.
        inviteMemberRoleViewModel.initEditorAndMemberRole(mEditorRole, mMemberWrapper.getMemberData().getRole(), mMemberWrapper.getMemberData().getCustomRole());
        // This activity is the share-item listener, so picking a platform calls onShareItemClick.
        ShareUtil.INSTANCE.showShareInviteMemberDialog(this, inviteMemberRoleViewModel, true,this);
    }

    @Override
    public IFooterManager getFooterManager(Context context, String inviteMsg, String inviteHomeName) {
        // Returns null; this screen supplies no footer manager.
        return null;
    }

    @Override
    public void onCancelInvitationFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorMsg, errorCode);
    }

    @Override
    public void onCancelInvitationSuc() {
        // After the invitation is cancelled, the caller is told to refresh and this screen closes.
        setResult(RESULT_MEMBER_UPDATE);
        ActivityUtils.back(this);
    }

    @Override
    public void onReInviteMemberSuc(InvitationMessageBean invitationMessageBean) {
        // A member with status 4 is moved to status 1 after a successful re-invite, and the header
        // is redrawn.
        if (mMemberWrapper.getMemberData().getMemberStatus() == 4) {
            mMemberWrapper.getMemberData().setMemberStatus(1);
            mAdapter.notifyHeaderDataSetChanged(mMemberWrapper);
        }
        // Opens the platform saved in onShareItemClick with the invitation text the server
        // returned.
        ShareToolHelper.INSTANCE.launchSharePlatform(this, mSelectShareType, invitationMessageBean.getInvitationMsgContent());
    }

    @Override
    public void onReInviteMemberFail(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorMsg, errorCode);
    }

    /**
     * First step of re-inviting: keep the chosen platform, then ask the server for a fresh
     * invitation; onReInviteMemberSuc finishes the job.
     */
    @Override
    public void onShareItemClick(ShareType shareType) {
        mSelectShareType = shareType;
        mPresenter.reInviteMember(mMemberWrapper.getMemberData().getInvitationId());
    }

    @Override
    public void onSyncHomeCard() {
        // Asks for confirmation; on confirm, the sync is sent only when a user is signed in and a
        // wrapper exists.
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                getString(R.string.home_adv_sync_config_alert_title),
                getString(R.string.home_adv_sync_config_alert_message),
                getString(R.string.thing_confirm),
                getString(R.string.thing_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        User user = userPlugin.getUserInstance().getUser();
                        if (user != null && mMemberWrapper != null) {
                            // Sends the home id as a string, the current user's uid as the source
                            // and the member's uid as the target.
                            mPresenter.syncDiyHomeCard(String.valueOf(mMemberWrapper.getMemberData().getHomeId()), user.getUid(), mMemberWrapper.getMemberData().getUid());
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }

    @Override
    public void syncHomeCardSucc() {
        // Reports a successful home-card sync with a toast.
        ToastUtil.showToast(this, R.string.success);
    }

    @Override
    public void syncHomeCardError(String errorCode, String errorMsg) {
        NetworkErrorHandler.showErrorTip(this, errorMsg, errorCode);
    }

    /**
     * Closes the picker, records the choice in the view model, redraws the role row, then sends
     * the wrapper's member bean to the server as it stands after that redraw.
     */
    @Override
    public void onRoleSelected(ThingCommonDialog thingCommonDialog, int i, @Nullable CustomRole customRole) {
        thingCommonDialog.dismiss();
        inviteMemberRoleViewModel.updateSelectRole(i, customRole);
        mAdapter.notifyRoleSetChanged(i, customRole);
        mPresenter.updateMemberRole(mMemberWrapper.getMemberData());
    }

    @Override
    public void initSystemBarColor() {
        // Colours the system bar with the same b1 theme colour as the toolbar. The last flag is
        // true only when that colour is not dark.
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, color,true,!ThingTheme.INSTANCE.isDarkColor(color));
    }
}
