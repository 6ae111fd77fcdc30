/*
 * Shows a full-width dialog listing the permission groups the app still lacks, and lets the user
 * request them all at once or one row at a time. A Builder collects permissions, custom row beans,
 * group overrides, listeners and a per-scene time limit. create() hands these to one shared
 * ThingPermissionUI, held by a static holder class, whose init merges them into its fields,
 * patches the static default group beans and builds the dialog on the UI thread. showPermissionUI
 * must come after create(). Grant, deny and dialog refresh events re-check permissions through
 * refreshData, and onDestroy tears down the dialog and clears the context so the next init starts
 * fresh.
 */
package com.calverex.smart.permission.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.permission.ui.adapter.PermissionAdapter;
import com.calverex.smart.permission.ui.adapter.SpacesItemDecoration;
import com.calverex.smart.permission.ui.bean.PermissionBean;
import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.permission.ui.dialog.PermissionUIDialog;
import com.calverex.smart.permission.ui.dialog.PermissionUIRecyclerView;
import com.calverex.smart.permission.ui.utils.ThingPermissionGroup;
import com.calverex.smart.permission.ui.utils.ThingPermissionType;
import com.calverex.smart.uicommonanimation.transition.ThingTransition;
import com.calverex.smart.uicommonanimation.transition.enums.PopupAnimType;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.smart.utils.StringUtils;
import com.calverex.smart.utils.ThingCommonUtil;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.stencil.location.LocationService;
import com.calverex.utilscore.callback.InnerRationaleCallbacks;
import com.calverex.utilscore.callback.PermissionDialog;
import com.calverex.utilscore.callback.PermissionListener;
import com.calverex.utilscore.callback.PermissionOriginResultListener;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThingPermissionUI {
    public static final String TAG = "thingpermission-ui";
    /**
     * Permission strings requested by the allow button and checked by hasPermission. Successive
     * init calls merge into it, parseData appends custom-bean permissions, and onDestroy clears
     * it.
     */
    private List<String> mPermissons = new ArrayList();
    /**
     * Rows handed to the adapter: parseData keeps only beans lacking permission. refreshData edits
     * this same list in place, so the adapter sees the changes after notifyDataSetChanged.
     */
    private List<PermissionBean> mPerList = new ArrayList();
    /**
     * Caller-supplied beans from the builder. They are listed after the default groups and are
     * also searched for a title when a permission is permanently denied.
     */
    private List<PermissionBean> mCustomPerList = new ArrayList();
    /**
     * Together with a non-empty mScene, this turns on the 48-hour suppression keyed by the scene
     * string.
     */
    private boolean hasLimit = false;
    private boolean isShowIgnoreBtn = false;
    private PermissionUIDialog mDialog;
    private String mScene;
    private Activity mContext;
    private PermissionAdapter mAdapter;
    private ThingTextView mTVClose;
    private TextView mTvIgnore;
    private ThingCommonButton mBtnAllowAccess;
    private PermissionUIRecyclerView mRcList;
    private ThingTextView mTvTitle;
    private PermissionUIListener mListener;
    private PermissionUIDismissListener dismissListener;
    /**
     * Built once from the first context that reaches initDefaultData and shared by every instance.
     * onDestroy never resets it, so setPermissions, setDesc and the hasPermission flags written
     * into these beans carry over into later inits.
     */
    private static Map<String, PermissionBean> defaultPermissions;
    /**
     * Points at the builder's own map, which is replaced on every init. Because onDestroy clears
     * this map, it also empties the map held by that Builder.
     */
    private static Map<String, List<String>> addToExistPermissions;
    private static Map<String, String> addToExistItemDescs;
    private ClickConfirmAndIgnoreListener confirmAndIgnoreListener;
    private LimitTimeCallBack mCallBack;
    private String titleText;
    private int titleGravity;
    private Dialog denyDialog;
    /**
     * 48 h × 3,600 s × 1,000 ms = 172,800,000 ms.
     */
    private static long FORTY_EIGHT_HOUR_TIME = 172800000L;

    public ThingPermissionUI() {
        // init overwrites this with the builder's titleGravity, which stays 0 unless
        // setTitleGravity is called.
        this.titleGravity = GravityCompat.START;
    }

    /**
     * Every scalar setting comes from the builder, so a listener left unset on the new builder
     * becomes null here. The permission list and the custom-bean list accumulate across calls
     * until onDestroy clears them. The method then patches the default group beans and builds or
     * refreshes the dialog on the UI thread.
     */
    public void init(ThingPermissionUI.Builder builder) {
        // If a different Activity class calls init, or the old activity is destroyed, the old state
        // is torn down first. The check compares classes, not instances, so two live instances of
        // the same Activity class share the dialog.
        if (this.mContext != null && (this.mContext.isDestroyed() || !this.mContext.getClass().equals(builder.context.getClass()))) {
            L.d("thingpermission-ui", "PermissionUI: init context change invoke onDestroy");
            // When the old activity is alive and its dialog is in front, the new builder is
            // dropped entirely and the existing dialog and settings stay as they were.
            if (this.mDialog != null && !this.mContext.isDestroyed() && this.mDialog.isActivityFront()) {
                L.d("thingpermission-ui", "PermissionUI: init context change but isActivity front");
                return;
            }

            this.onDestroy();
        }

        // The context is taken only when none is held, which means on first use or after
        // onDestroy. A different instance of the same Activity class therefore keeps the earlier
        // activity.
        if (this.mContext == null) {
            this.mContext = builder.context;
        }

        this.hasLimit = builder.enableLimit;
        this.isShowIgnoreBtn = builder.isShowIgnoreBtn;
        this.confirmAndIgnoreListener = builder.confirmAndIgnoreListener;
        this.titleText = builder.titleText;
        this.titleGravity = builder.titleGravity;
        this.mScene = builder.scene;
        this.mListener = builder.listener;
        this.dismissListener = builder.dismissListener;
        this.mCallBack = builder.callBack;
        if (builder.perBeanList != null) {
            // Custom beans are appended without any duplicate check, so repeated init calls before
            // onDestroy can list the same bean more than once.
            this.mCustomPerList.addAll(builder.perBeanList);
        }

        // The first call copies the list directly. A null list is skipped on every call.
        if (this.mPermissons.size() == 0 && builder.permissions != null) {
            this.mPermissons.addAll(builder.permissions);
        } else {
            if (builder.permissions != null) {
                Iterator permissionIterator = builder.permissions.iterator();

                while(permissionIterator.hasNext()) {
                    String permission = (String)permissionIterator.next();
                    if (!this.mPermissons.contains(permission)) {
                        this.mPermissons.add(permission);
                    }
                }
            }
        }

        // These may be null when the builder never set them; the loops below skip that case.
        addToExistPermissions = builder.perMap;
        addToExistItemDescs = builder.perItemDescMap;
        // Must run before the override loops, which read defaultPermissions. After the first
        // successful call it does nothing.
        this.initDefaultData();
        if (addToExistPermissions != null) {
            Iterator groupIterator = addToExistPermissions.entrySet().iterator();

            while(groupIterator.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry)groupIterator.next();
                String key = entry.getKey();
                List<String> existPermission = (List)entry.getValue();
                // Keys that are not one of the five default group names are ignored.
                if (defaultPermissions.containsKey(key)) {
                    PermissionBean originBean = defaultPermissions.get(key);
                    originBean.setPermissions(existPermission);
                }
            }
        }

        if (addToExistItemDescs != null) {
            Iterator descIterator = addToExistItemDescs.entrySet().iterator();

            while(descIterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)descIterator.next();
                String key = entry.getKey();
                String desc = entry.getValue();
                if (defaultPermissions.containsKey(key)) {
                    PermissionBean originBean = defaultPermissions.get(key);
                    // The description is written into the shared static bean, so it persists for
                    // later inits unless it is overwritten again.
                    originBean.setDesc(desc);
                }
            }
        }

        // runOnUiThread runs the task at once on the UI thread and posts it otherwise. An
        // off-thread caller that calls showPermissionUI right after create() may therefore find
        // mDialog still null, and nothing is shown.
        this.mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThingPermissionUI.this.initDialog();
            }
        });
    }

    private void initDefaultData() {
        // Needs a context to resolve strings. Titles and descriptions are fixed from whichever
        // activity first builds the map.
        if (defaultPermissions == null && this.mContext != null) {
            defaultPermissions = new HashMap();
            defaultPermissions.put(ThingPermissionGroup.GroupType.THING_LOCATION.getName(), new PermissionBean(R.drawable.icon_location, this.mContext.getString(R.string.thing_permission_manager_location_title), this.mContext.getString(R.string.thing_permission_manager_location_desc)));
            defaultPermissions.put(ThingPermissionGroup.GroupType.THING_RECORD_AUDIO.getName(), new PermissionBean(R.drawable.icon_microphone, this.mContext.getString(R.string.thing_permission_manager_microphone_title), this.mContext.getString(R.string.thing_permission_manager_microphone_desc)));
            defaultPermissions.put(ThingPermissionGroup.GroupType.THING_EXTERNAL_STORAGE.getName(), new PermissionBean(R.drawable.icon_extral, this.mContext.getString(R.string.thing_permission_manager_external_title), this.mContext.getString(R.string.thing_permission_manager_external_desc)));
            defaultPermissions.put(ThingPermissionGroup.GroupType.THING_CAMERA.getName(), new PermissionBean(R.drawable.icon_camera, this.mContext.getString(R.string.thing_permission_manager_camera_title), this.mContext.getString(R.string.thing_permission_manager_camera_desc)));
            defaultPermissions.put(ThingPermissionGroup.GroupType.THING_BLUE_TOOTH.getName(), new PermissionBean(R.drawable.icon_bluetooth, this.mContext.getString(R.string.thing_permission_manager_bluetooth_title), this.mContext.getString(R.string.thing_permission_manager_bluetooth_desc)));
        }

    }

    private void initDialog() {
        // Views are built only when no dialog exists; a later init reuses them and only reruns
        // parseData. Title text, gravity and ignore-button visibility are applied only here, so an
        // init that reuses the dialog keeps the earlier values.
        if (this.mDialog == null && this.mContext != null) {
            this.mDialog = new PermissionUIDialog(this.mContext);
            View view = LayoutInflater.from(this.mContext).inflate(R.layout.permission_dialog_view, (ViewGroup)null);
            this.mTvTitle = (ThingTextView)view.findViewById(R.id.tv_title);
            this.mRcList = (PermissionUIRecyclerView)view.findViewById(R.id.rc_per_list);
            this.mTVClose = (ThingTextView)view.findViewById(R.id.tv_close);
            this.mTvIgnore = (TextView)view.findViewById(R.id.tv_alread_setting_ignore);
            this.mBtnAllowAccess = (ThingCommonButton)view.findViewById(R.id.btn_allow_access);
            this.mAdapter = new PermissionAdapter();
            this.mRcList.setLayoutManager(new LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false));
            // Vertical spacing between rows: 16 dp converted to pixels for this context.
            this.mRcList.addItemDecoration(new SpacesItemDecoration(0, ThingCommonUtil.dip2px(this.mContext, 16.0F)));
            this.mRcList.setAdapter(this.mAdapter);
            this.initListener();
            // The ignore text takes the place of the close text. Otherwise the layout's default
            // visibility for both is used.
            if (this.isShowIgnoreBtn) {
                this.mTVClose.setVisibility(View.GONE);
                this.mTvIgnore.setVisibility(View.VISIBLE);
            }

            this.mTvTitle.setGravity(this.titleGravity);
            // The default title formats the application name into the def_title string. A
            // non-empty titleText from the builder replaces it.
            String tvTitle = StringUtils.format(this.mContext, R.string.thing_permission_manager_def_title, ApplicationUtil.getApplicationName(this.mContext, this.mContext.getPackageName()));
            if (!TextUtils.isEmpty(this.titleText)) {
                tvTitle = this.titleText;
            }

            this.mTvTitle.setText(tvTitle);
            this.mDialog.setContentView(view);
            // Outside taps do not close the dialog, so it closes only through close, ignore, back
            // or onDestroy.
            this.mDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = this.mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // -1 is MATCH_PARENT, which makes the dialog full width. Decor padding is removed
                // and the background set to transparent colour 0, so only the inflated layout's
                // own background shows.
                lp.width = -1;
                dialogWindow.setAttributes(lp);
                dialogWindow.getDecorView().setBackgroundColor(0);
            }

            ThingTransition.Companion.getInstance().showDialogAnimation(this.mDialog, PopupAnimType.B2T);
        }

        // Runs on every init, whether or not the dialog was just built. If nothing is missing, it
        // tears the UI down at once.
        this.parseData();
    }

    /**
     * Needs the views from initDialog. The dialog-level handlers are attached only when mDialog
     * exists.
     */
    private void initListener() {
        this.mTVClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ThingPermissionUI.this.dismissListener != null) {
                    ThingPermissionUI.this.dismissListener.onDismiss();
                }

                // The dismiss listener is notified before onDestroy clears it.
                ThingPermissionUI.this.onDestroy();
            }
        });
        this.mTvIgnore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ThingPermissionUI.this.confirmAndIgnoreListener != null) {
                    // The ignore tap reports clickIgnore first, then onDismiss, then tears down.
                    ThingPermissionUI.this.confirmAndIgnoreListener.clickIgnore();
                }

                if (ThingPermissionUI.this.dismissListener != null) {
                    ThingPermissionUI.this.dismissListener.onDismiss();
                }

                ThingPermissionUI.this.onDestroy();
            }
        });
        this.mBtnAllowAccess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // clickConfirm fires on every tap, including a tap that only closes the
                    // dialog.
                    if (ThingPermissionUI.this.confirmAndIgnoreListener != null) {
                        ThingPermissionUI.this.confirmAndIgnoreListener.clickConfirm();
                    }

                    // A tag of true means every item was already denied, so this tap just closes the dialog.
                    boolean tag = false;
                    if (v.getTag() instanceof Boolean) {
                        tag = (Boolean)v.getTag();
                    }

                    if (tag) {
                        ThingPermissionUI.this.onDestroy();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("thingpermission-ui", "Exception getTag " + e.getMessage());
                }

                // Requests every entry in mPermissons, which includes custom-bean permissions
                // merged in by parseData, not just the visible rows.
                ThingPermissionUI.this.requestPermission(ThingPermissionUI.this.mPermissons.toArray(new String[0]));
                // If the check holds right after the request is started, the button is tagged so
                // that its next tap closes the dialog instead of requesting again.
                if (ThingPermissionUI.this.isDenyNoItemPermissons()) {
                    v.setTag(true);
                }

            }
        });
        this.mAdapter.setOnPerClickListener(new PermissionAdapter.OnPerItemClickListener() {
            public void onItemClick(PermissionBean bean, int position) {
                // A row tap requests only that bean's permissions.
                ThingPermissionUI.this.requestPermission(bean.getPermissions().toArray(new String[0]));
            }
        });
        if (this.mDialog != null) {
            // Each onRefresh from the dialog re-checks grants through refreshData, so row states
            // and auto-close follow changes made outside the dialog.
            this.mDialog.setOnWindowFocusChangedListener(new PermissionUIDialog.onWindowFocusChangedListener() {
                public void onRefresh() {
                    ThingPermissionUI.this.refreshData();
                }
            });
            this.mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 4 is KeyEvent.KEYCODE_BACK; events repeated from holding the key are
                    // skipped. Returning false leaves the event to the dialog's own key handling.
                    if (keyCode == 4 && event.getRepeatCount() == 0) {
                        if (ThingPermissionUI.this.dismissListener != null) {
                            ThingPermissionUI.this.dismissListener.onDismiss();
                        }

                        ThingPermissionUI.this.onDestroy();
                    }

                    return false;
                }
            });
        }

    }

    /**
     * True only when the full set in mPermissons is not granted while every listed row reports
     * granted, or when no rows are listed. Example: camera granted and location missing gives
     * false at the location row.
     */
    private Boolean isDenyNoItemPermissons() {
        if (this.mContext == null) {
            L.e("thingpermission-ui", "isDenyNoItemPermissons:mContext is null");
            return false;
        } else {
            boolean isNoItemPer = false;

            if (!hasPermission()) {
                isNoItemPer = true;
                if (this.mPerList != null && this.mPerList.size() != 0) {
                    for(int i = 0; i < this.mPerList.size(); ++i) {
                        if (!this.mPerList.get(i).isHasPermission()) {
                            isNoItemPer = false;
                            break;
                        }
                    }
                } else {
                    isNoItemPer = true;
                }
            } else {
                isNoItemPer = false;
            }

            return isNoItemPer;
        }
    }

    /**
     * Any exception from the permission check is swallowed and reported as not granted.
     */
    private boolean hasPermission() {
        boolean hasPermission = false;

        try {
            hasPermission = ThingPermission.hasPermissions(this.mContext, this.mPermissons.toArray(new String[0]));
        } catch (Exception e) {
        }

        return hasPermission;
    }

    /**
     * Rebuilds mPerList from scratch: missing default groups first, in the order of the parsed
     * map, then missing custom beans. The default beans are the shared static objects, so their
     * permissions, group and flags are overwritten here. With an adapter attached, an empty result
     * closes the UI.
     */
    private void parseData() {
        this.mPerList.clear();
        if (this.mPermissons != null) {
            Map<String, List<String>> permisString = ThingPermissionGroup.parsePermissions(this.mPermissons);
            Iterator entryIterator = permisString.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry)entryIterator.next();
                String keyType = entry.getKey();
                List<String> groupPers = (List)entry.getValue();
                // Parsed groups without a default bean are not shown at all.
                if (defaultPermissions.containsKey(keyType)) {
                    PermissionBean temp = defaultPermissions.get(keyType);
                    temp.setPermissions(groupPers);
                    temp.setGroup(keyType);
                    // Each group is checked on its own, so a row can be hidden even though the
                    // overall set is still incomplete.
                    boolean hasPerm = ThingPermission.hasPermissions(this.mContext, groupPers.toArray(new String[0]));
                    temp.setHasPermission(hasPerm);
                    if (!hasPerm && TextUtils.equals(ThingPermissionGroup.GroupType.THING_LOCATION.getName(), keyType)) {
                        if (groupPers.size() == 2 && ThingPermission.hasPermissions(this.mContext, new String[]{ThingPermissionType.PERMISSION_ACCESS_COARSE_LOCATION})) {
                            temp.setSpecialIntro(this.mContext.getString(R.string.thing_permission_manager_only_coarse_allow_desc));
                        } else {
                            temp.setSpecialIntro((String)null);
                        }
                    }

                    // A missing location group of exactly two permissions, with coarse location
                    // already granted, gets the only_coarse_allow_desc intro. Every other case
                    // sets it to null, so this line decides the final value.
                    temp.setSpecialIntro(this.handleSpecialLocationIntro(hasPerm, temp));
                    if (!hasPerm) {
                        this.mPerList.add(temp);
                    }
                }
            }
        }

        List<PermissionBean> noPerList;
        if (this.mCustomPerList != null && this.mCustomPerList.size() != 0) {
            noPerList = new ArrayList();
            Iterator customIterator = this.mCustomPerList.iterator();

            while(customIterator.hasNext()) {
                PermissionBean per = (PermissionBean)customIterator.next();
                // The hasPermission flag is written into the caller's own bean objects on every
                // parse.
                boolean hasPerm = ThingPermission.hasPermissions(this.mContext, per.getPermissions().toArray(new String[0]));
                per.setHasPermission(hasPerm);
                if (!hasPerm) {
                    noPerList.add(per);
                }
            }

            this.mPerList.addAll(noPerList);
            Iterator customPermissionIterator = this.mCustomPerList.iterator();

            // Beans whose permissions are all already present add nothing. Otherwise the bean's
            // whole list is appended so that the allow button and hasPermission cover it.
            while(customPermissionIterator.hasNext()) {
                PermissionBean permissionBean = (PermissionBean)customPermissionIterator.next();
                if (!this.mPermissons.containsAll(permissionBean.getPermissions())) {
                    this.mPermissons.addAll(permissionBean.getPermissions());
                }
            }
        }

        // Before initDialog creates the adapter nothing is bound. An empty list dismisses, which
        // runs onDestroy.
        if (this.mAdapter != null) {
            if (this.mPerList == null || !this.mPerList.isEmpty()) {
                this.mAdapter.setPermissionList(this.mPerList);
                return;
            }

            this.dismissPermissionUI();
        }

    }

    /**
     * Returns the intro string only when the group is not granted, is the location group, holds
     * exactly two permissions and coarse location is granted. Otherwise it returns null, which
     * clears any earlier intro.
     */
    private String handleSpecialLocationIntro(boolean hasPerm, PermissionBean temp) {
        String intro = null;
        if (!hasPerm && TextUtils.equals(ThingPermissionGroup.GroupType.THING_LOCATION.getName(), temp.getGroup()) && temp.getPermissions().size() == 2 && ThingPermission.hasPermissions(this.mContext, new String[]{ThingPermissionType.PERMISSION_ACCESS_COARSE_LOCATION})) {
            intro = this.mContext.getString(R.string.thing_permission_manager_only_coarse_allow_desc);
        }

        return intro;
    }

    private void refreshData() {
        if (this.mContext != null) {
            // Runs on the UI thread because it touches the adapter and may dismiss the dialog.
            this.mContext.runOnUiThread(new Runnable() {
                public void run() {
                    if (ThingPermissionUI.this.hasPermission()) {
                        L.d("thingpermission-ui", "PermissionUI: refreshData all hasPermission");
                        // All of mPermissons granted closes the whole UI without notifying the
                        // dismiss listener.
                        ThingPermissionUI.this.onDestroy();
                    } else {
                        L.d("thingpermission-ui", "PermissionUI: refreshData no hasPermission " + ThingPermissionUI.this.mPerList.size());
                        if (ThingPermissionUI.this.mPerList != null && ThingPermissionUI.this.mPerList.size() != 0) {
                            // Rows are refreshed in place and never removed, so granted rows stay
                            // listed with their flag updated. The remove and add at the same index
                            // puts the same object back without changing the order.
                            for(int i = 0; i < ThingPermissionUI.this.mPerList.size(); ++i) {
                                PermissionBean permissionBean = ThingPermissionUI.this.mPerList.get(i);
                                boolean hasPermission = ThingPermission.hasPermissions(ThingPermissionUI.this.mContext, permissionBean.getPermissions().toArray(new String[0]));
                                permissionBean.setHasPermission(hasPermission);
                                permissionBean.setSpecialIntro(ThingPermissionUI.this.handleSpecialLocationIntro(hasPermission, permissionBean));
                                ThingPermissionUI.this.mPerList.remove(i);
                                ThingPermissionUI.this.mPerList.add(i, permissionBean);
                            }

                            if (ThingPermissionUI.this.mAdapter != null) {
                                if (ThingPermissionUI.this.mPerList == null || !ThingPermissionUI.this.mPerList.isEmpty()) {
                                    ThingPermissionUI.this.mAdapter.notifyDataSetChanged();
                                    return;
                                }

                                ThingPermissionUI.this.dismissPermissionUI();
                            }

                        }
                    }
                }
            });
        }
    }

    private void requestPermission(String... permissions) {
        if (this.mContext == null) {
            L.d("thingpermission-ui", "PermissionUI: requestPermission mContext is null");
        } else {
            // Both use flags are set false and a PermissionDialog is supplied, so prompts for
            // denied permissions come from the callbacks below.
            ThingPermission.init(this.mContext).addPermissions(permissions).useThingRationale(false).useThingDialogRequest(false).setPermissionOriginResultListener(new PermissionOriginResultListener() {
                public void onPermissionsResult(String[] permissions, int[] grantResults) {
                    if (ThingPermissionUI.this.mListener != null) {
                        // Raw per-permission results are forwarded to the caller's listener
                        // unchanged.
                        ThingPermissionUI.this.mListener.onPermissionOriginResult(permissions, grantResults);
                    }

                }
            }).setPermissionDialog(new PermissionDialog() {
                public Dialog getRationaleDialog(InnerRationaleCallbacks callbacks) {
                    // No dialog is supplied for the ordinary rationale case.
                    return null;
                }

                public Dialog getNeverAskRationaleDialog(final InnerRationaleCallbacks callbacks, String neverAskPermission) {
                    L.d("thingpermission-ui", "getNeverAskRationaleDialog-->" + neverAskPermission);
                    if (ThingPermissionUI.this.mContext == null) {
                        return null;
                    } else {
                        // The title comes from the group lookup first; if that is empty, it falls
                        // back to the first custom bean that lists the permission.
                        String title = ThingPermissionGroup.getPermanentDenyPerm(ThingPermissionUI.this.mContext, neverAskPermission);
                        if (TextUtils.isEmpty(title) && ThingPermissionUI.this.mCustomPerList != null) {
                            Iterator beanIterator = ThingPermissionUI.this.mCustomPerList.iterator();

                            while(beanIterator.hasNext()) {
                                PermissionBean bean = (PermissionBean)beanIterator.next();
                                if (bean != null && bean.getPermissions().contains(neverAskPermission)) {
                                    title = bean.getTitle();
                                    break;
                                }
                            }
                        }

                        if (TextUtils.isEmpty(title)) {
                            // With no title to show, the rationale is denied straight away and the
                            // caller sees it as a cancel, with no dialog shown.
                            callbacks.onRationaleDenied();
                            if (ThingPermissionUI.this.dismissListener != null) {
                                ThingPermissionUI.this.dismissListener.onDenyCancelClick();
                            }

                            return null;
                        } else {
                            // Kept in denyDialog so that onDestroy can dismiss it. Confirm accepts
                            // the rationale and cancel denies it, each mirrored to the dismiss
                            // listener.
                            ThingPermissionUI.this.denyDialog = FamilyDialogUtils.showConfirmAndCancelDialog(ThingPermissionUI.this.mContext, "", StringUtils.format(ThingPermissionUI.this.mContext, R.string.thing_permission_manager_deny_guide_desc, new Object[]{title}), ThingPermissionUI.this.mContext.getString(R.string.thing_permission_manager_go_settings), ThingPermissionUI.this.mContext.getString(com.calverex.smart.uispecs.R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                                public void onConfirmClick() {
                                    callbacks.onRationaleAccepted();
                                    if (ThingPermissionUI.this.dismissListener != null) {
                                        ThingPermissionUI.this.dismissListener.onDenyConfirmClick();
                                    }

                                }

                                public void onCancelClick() {
                                    callbacks.onRationaleDenied();
                                    if (ThingPermissionUI.this.dismissListener != null) {
                                        ThingPermissionUI.this.dismissListener.onDenyCancelClick();
                                    }

                                }
                            });
                            return ThingPermissionUI.this.denyDialog;
                        }
                    }
                }
            }).setListener(new PermissionListener() {
                public void shouldShowRationale() {
                }

                public void shouldShowNeverAskRationale() {
                }

                public void onGranted(List<String> grantedPermissions, boolean isAll) {
                    if (ThingPermissionUI.this.mListener != null) {
                        ThingPermissionUI.this.mListener.onGranted(grantedPermissions, isAll);
                    }

                    L.d("thingpermission-ui", "onGranted:" + isAll);
                    // The caller's listener is notified first; the refresh is then posted to the
                    // UI thread.
                    ThingPermissionUI.this.refreshData();
                    // If either location permission is among those granted, the registered
                    // LocationService, when one exists, is asked to update the location.
                    if (grantedPermissions.contains("android.permission.ACCESS_FINE_LOCATION") || grantedPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        Object obj = MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
                        if (obj != null) {
                            ((LocationService)obj).updateLocation();
                        }
                    }

                }

                public void onDenied(List<String> permission) {
                    if (ThingPermissionUI.this.mListener != null) {
                        ThingPermissionUI.this.mListener.onDenied(permission);
                    }

                    // A denial also refreshes the rows, so their state stays in step with the
                    // system.
                    ThingPermissionUI.this.refreshData();
                }
            }).startRequest();
        }
    }

    /**
     * Public entry point to close the UI; it behaves exactly like onDestroy.
     */
    public void dismissPermissionUI() {
        L.d("thingpermission-ui", "PermissionUI: dismissPermissionUI");
        this.onDestroy();
    }

    public void onDestroy() {
        // The scene timestamp is written on every teardown route, so closing the dialog also
        // starts the 48-hour window.
        if (this.hasLimit && !TextUtils.isEmpty(this.mScene)) {
            ThingSecurityPreferenceGlobalUtil.set(this.mScene, System.currentTimeMillis());
        }

        if (this.denyDialog != null) {
            if (this.denyDialog.isShowing()) {
                this.denyDialog.dismiss();
            }

            this.denyDialog = null;
        }

        if (this.mContext != null && !this.mContext.isDestroyed()) {
            // The activity is captured because mContext is set to null further down, possibly
            // before a posted task runs. The task still reads mDialog when it runs.
            final Activity activity = this.mContext;
            this.mContext.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (ThingPermissionUI.this.mDialog != null) {
                            if (!activity.isDestroyed()) {
                                L.d("thingpermission-ui", "PermissionUI: onDestroy removeObserver");
                                ThingPermissionUI.this.mDialog.removeObserver();
                                if (ThingPermissionUI.this.mDialog.isShowing()) {
                                    ThingPermissionUI.this.mDialog.dismiss();
                                }
                            }

                            ThingPermissionUI.this.mDialog = null;
                        }
                    } catch (Exception e) {
                        L.d("thingpermission-ui", "PermissionUI: onDestroy exception mDialog");
                        ThingPermissionUI.this.mDialog = null;
                    }

                }
            });
        } else {
            // With no live activity, the dialog reference is dropped without calling dismiss.
            this.mDialog = null;
        }

        if (this.mPermissons != null) {
            this.mPermissons.clear();
        }

        if (this.mPerList != null) {
            this.mPerList.clear();
        }

        if (this.mCustomPerList != null) {
            this.mCustomPerList.clear();
        }

        // These are the builder's own maps, so clearing them empties the Builder that supplied
        // them.
        if (addToExistPermissions != null) {
            addToExistPermissions.clear();
        }

        if (addToExistItemDescs != null) {
            addToExistItemDescs.clear();
        }

        // confirmAndIgnoreListener, titleText, titleGravity and the static defaults are not reset
        // here; the next init overwrites the first three.
        this.dismissListener = null;
        this.mListener = null;
        this.mContext = null;
        this.mCallBack = null;
        this.hasLimit = false;
        this.isShowIgnoreBtn = false;
        this.mScene = null;
        this.mTvTitle = null;
        this.mRcList = null;
        this.mTVClose = null;
        this.mTvIgnore = null;
        this.mBtnAllowAccess = null;
        this.mAdapter = null;
    }

    @SuppressLint({"ResourceAsColor"})
    public void showPermissionUI() {
        if (this.mContext == null) {
            L.d("thingpermission-ui", "PermissionUI:mContext is null");
        } else {
            boolean ifHitLimit = this.checkFortyEightHourLimit();
            if (this.mCallBack != null) {
                this.mCallBack.ifHitTimeLimit(ifHitLimit);
            }

            if (this.hasPermission() || ifHitLimit) {
                L.d("thingpermission-ui", "PermissionUI: refreshData all hasPermission: " + this.hasPermission() + "ifHitLimit: " + ifHitLimit);
            } else {
                if (this.checkActivityActivated(this.mContext)) {
                    this.mContext.runOnUiThread(new Runnable() {
                        public void run() {
                            // Checked again when the task runs: the dialog must exist, not be
                            // showing already, and its activity must still be alive.
                            if (ThingPermissionUI.this.mDialog != null && !ThingPermissionUI.this.mDialog.isShowing() && ThingPermissionUI.this.checkActivityActivated(ThingPermissionUI.this.mContext)) {
                                ThingPermissionUI.this.mDialog.show();
                                // Showing the dialog records the scene time, and onDestroy records
                                // it again when the dialog closes.
                                if (ThingPermissionUI.this.hasLimit && !TextUtils.isEmpty(ThingPermissionUI.this.mScene)) {
                                    ThingSecurityPreferenceGlobalUtil.set(ThingPermissionUI.this.mScene, System.currentTimeMillis());
                                }
                            }

                        }
                    });
                }

            }
        }
    }

    /**
     * Example: with a stored time T, a call at T + 47 h gives 169,200,000 < 172,800,000, which
     * counts as a hit and suppresses the dialog; at T + 49 h it is no hit.
     */
    private boolean checkFortyEightHourLimit() {
        if (!this.hasLimit) {
            return false;
        } else if (TextUtils.isEmpty(this.mScene)) {
            return false;
        } else {
            long nowTime = System.currentTimeMillis();
            long timeInSecond = ThingSecurityPreferenceGlobalUtil.getLong(this.mScene);
            // A stored value of 0 is taken as no record, so the limit does not apply.
            if (timeInSecond == 0L) {
                return false;
            } else {
                long timeDiffer = nowTime - timeInSecond;
                // The stored value is a millisecond timestamp. If it lies in the future, the
                // difference is negative and still counts as inside the window.
                return timeDiffer < FORTY_EIGHT_HOUR_TIME;
            }
        }
    }

    private boolean checkActivityActivated(Activity activity) {
        // False for a null, finishing or destroyed activity.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Holds the single ThingPermissionUI, created when the holder class is first initialised.
     * Every Builder.create returns this same object, so all callers share one dialog state.
     */
    public static class ThingPermissionUIInstance {
        private static final ThingPermissionUI instance = new ThingPermissionUI();

        private ThingPermissionUIInstance() {
        }
    }

    /**
     * Collects settings for one show. Nothing takes effect until create() passes them to the
     * shared instance.
     */
    public static class Builder {
        private boolean enableLimit;
        private boolean isShowIgnoreBtn;
        private Activity context;
        private String scene;
        private List<PermissionBean> perBeanList;
        private List<String> permissions;
        private PermissionUIListener listener;
        private Map<String, List<String>> perMap;
        private Map<String, String> perItemDescMap;
        private ClickConfirmAndIgnoreListener confirmAndIgnoreListener;
        private LimitTimeCallBack callBack;
        private PermissionUIDismissListener dismissListener;
        private String titleText;
        private int titleGravity;

        public Builder(Activity context) {
            this.context = context;
        }

        /**
         * Replaces any list passed earlier; the elements are copied into the builder's own list,
         * and a null argument makes addAll throw.
         */
        public ThingPermissionUI.Builder addPermissionUI(List<PermissionBean> perBeanList) {
            if (this.perBeanList == null) {
                this.perBeanList = new ArrayList();
            } else {
                this.perBeanList.clear();
            }

            this.perBeanList.addAll(perBeanList);
            return this;
        }

        /**
         * The varargs are wrapped with Arrays.asList and appended through the list overload.
         */
        public ThingPermissionUI.Builder addPermissions(String... permissions) {
            return this.addPermissions(Arrays.asList(permissions));
        }

        /**
         * Appends on each call, so repeated calls accumulate, and duplicates are kept at this
         * stage.
         */
        public ThingPermissionUI.Builder addPermissions(List<String> permissions) {
            if (this.permissions == null) {
                this.permissions = new ArrayList();
            }

            this.permissions.addAll(permissions);
            return this;
        }

        /**
         * The map is cleared on each call, so only the most recent group type is kept. Example:
         * LOCATION and then CAMERA leaves only CAMERA.
         */
        public ThingPermissionUI.Builder addPermissionToExistGroup(ThingPermissionGroup.GroupType type, String... permissions) {
            if (this.perMap == null) {
                this.perMap = new HashMap();
            } else {
                this.perMap.clear();
            }

            List<String> perList = new ArrayList();
            for (String per : permissions) {
                perList.add(per);
            }

            this.perMap.put(type.getName(), perList);
            return this;
        }

        /**
         * Accumulates one description per group type; a later call for the same type replaces the
         * earlier one.
         */
        public ThingPermissionUI.Builder addPermissionItemDescToExistGroup(ThingPermissionGroup.GroupType type, String desc) {
            if (this.perItemDescMap == null) {
                this.perItemDescMap = new HashMap();
            }

            this.perItemDescMap.put(type.getName(), desc);
            return this;
        }

        /**
         * The scene string is the key under which show and close timestamps are stored for the
         * 48-hour check.
         */
        public ThingPermissionUI.Builder addLimitForScene(String scene, boolean enableLimit) {
            this.scene = scene;
            this.enableLimit = enableLimit;
            return this;
        }

        public ThingPermissionUI.Builder setListener(PermissionUIListener listener) {
            this.listener = listener;
            return this;
        }

        public ThingPermissionUI.Builder setConfirmAndIgnoreListener(ClickConfirmAndIgnoreListener confirmAndIgnoreListener) {
            this.confirmAndIgnoreListener = confirmAndIgnoreListener;
            return this;
        }

        public ThingPermissionUI.Builder setLimitTimeCallBack(LimitTimeCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public ThingPermissionUI.Builder setShowIgnoreBtn(boolean showIgnoreBtn) {
            this.isShowIgnoreBtn = showIgnoreBtn;
            return this;
        }

        public ThingPermissionUI.Builder setTitleTextInfo(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public ThingPermissionUI.Builder setTitleGravity(int titleGravity) {
            this.titleGravity = titleGravity;
            return this;
        }

        /**
         * This listener receives onDismiss from close, ignore and back, and the confirm and cancel
         * choices of the deny dialog.
         */
        public ThingPermissionUI.Builder setDismissListener(PermissionUIDismissListener lis) {
            this.dismissListener = lis;
            return this;
        }

        /**
         * Runs init right away and returns the shared instance; call showPermissionUI on it to
         * display the dialog.
         */
        public ThingPermissionUI create() {
            ThingPermissionUI.ThingPermissionUIInstance.instance.init(this);
            return ThingPermissionUI.ThingPermissionUIInstance.instance;
        }
    }
}
