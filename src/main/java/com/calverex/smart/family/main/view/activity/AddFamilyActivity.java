/*
 * Screen that either creates a new family or completes an existing one's information. Completion
 * mode is chosen when the launching intent's action equals LAUNCH_TYPE_COMPLETE. The list adapter
 * reports edits to the family name, taps on the location header, and changes to the room selection
 * into this activity's fields, and MapPresenter reports the chosen place through setLocation.
 * Tapping the save menu item checks those fields and passes them to AddFamilyPresenter, which
 * answers through createSuc/createFail or updateSuc/updateFail. Those callbacks then set a result,
 * show a dialog, or route to other pages depending on the energy-app flag and the launch extras.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.listener.OnMenuItemPreventRepeatClickListener;
import com.calverex.smart.family.main.presenter.AddFamilyPresenter;
import com.calverex.smart.family.main.presenter.MapPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.FamilyRoomListAdapter;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;
import com.calverex.smart.family.main.view.api.view.IMapView;
import com.calverex.smart.family.utils.EnergyConfigExtKt;
import com.calverex.smart.family.utils.RouterExtKt;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleManager;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.EventSender;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class AddFamilyActivity extends BaseActivity implements IAddFamilyView, IMapView {

    private static final String TAG = "AddFamilyActivity";

    /**
     * Intent action that switches the page to completion mode. In that mode the save item calls
     * updateFamily instead of createFamily, and the title changes.
     */
    public static final String LAUNCH_TYPE_COMPLETE = "complete_family";

    private FamilyRoomListAdapter mAdapter;
    private String mFamilyName;
    private String mLocationName;
    private AddFamilyPresenter mAddFamilyPresenter;
    private MapPresenter mapPresenter;
    /**
     * Replaced wholesale by the adapter's list-state callback and by notifyDataChange; only the
     * entries with sel set are sent when saving.
     */
    private List<RoomCheckBean> rooms = new ArrayList<RoomCheckBean>();
    /**
     * Read from the "home_id" extra and 0 when absent; only completion mode sends it, through
     * getHomeId.
     */
    private long homeId = 0;
    /**
     * Latitude and longitude stay 0 until setLocation is called, and are sent as 0 if no place was
     * picked.
     */
    private double mLat = 0;
    private double mLon = 0;
    /**
     * Rebuilt by isReadyForArguments on every save tap, so it holds only the names selected at
     * that moment.
     */
    private List<String> mRoomListArgument = new ArrayList<String>();
    private boolean launchTypeComplete = false;
    public static final String INTENT_FAMILYBEAN = "familybean";
    public static final String OPERATE_BEFORE_COMPLETE = "operateBeforeComplete";
    public static final String LAUNCH_TYPE_GUIDE = "create_family_from_guide";
    private static final String NEED_LOGIN = "_needlogin_";
    /**
     * Taken from the NEED_LOGIN extra in onCreate, defaulting to true, and returned by
     * needLogin().
     */
    private boolean needLogin = true;

    /**
     * Validation runs first, so an empty family name shows a toast and sends nothing. Every path
     * returns false.
     */
    private final OnMenuItemPreventRepeatClickListener preventRepeatClickListener = new OnMenuItemPreventRepeatClickListener() {
        @Override
        public boolean onMenuItemPreventRepeatClick(MenuItem item) {

            if(!isReadyForArguments()){
                return false;
            }

            if (launchTypeComplete) {
                completeFamily();
            }else {
                createFamily();
            }
            return false;
        }
    };

    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        homeId = intent.getLongExtra("home_id", 0L);
        // launchTypeComplete must be set here before initToolbar, createAdapter and initData read
        // it.
        launchTypeComplete = LAUNCH_TYPE_COMPLETE.equals(action);
    }

    /**
     * Set up the save menu, initially shown as disabled.
     */
    private void initMenu() {
        setMenu(R.menu.family_menu_save, preventRepeatClickListener);
        initMenuItemTitleColor(false);
    }

    /**
     * Only the title colour of the first menu item changes; the item stays clickable, so an empty
     * name is blocked by isReadyForArguments rather than by this colour. It returns without change
     * if the toolbar, its menu or the item is null.
     */
    private void initMenuItemTitleColor(boolean isEnable) {
        if (mToolBar == null || mToolBar.getMenu() == null) {
            return;
        }
        MenuItem menuItem = mToolBar.getMenu().getItem(0);
        if (menuItem == null) {
            return;
        }

        int colorId = isEnable ? R.color.family_themed_primary_color : R.color.family_themed_btn_disable_color;
        CharSequence title = menuItem.getTitle();
        SpannableString s = new SpannableString(title);
        // The span covers the whole title, from index 0 to title.length().
        s.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(s);
    }



    private FamilyRoomListAdapter createAdapter() {
        FamilyRoomListAdapter adapter = new FamilyRoomListAdapter(this, launchTypeComplete);
        adapter.setOnAddOtherRoomClickListener(new FamilyRoomListAdapter.OnAddOtherRoomClickListener() {
            @Override
            public void onAddOtherRoom() {
                addRoom();
            }
        });

        adapter.setOnHomeNameChangedListener(new FamilyRoomListAdapter.OnHomeNameChangeListener() {
            @Override
            public void onNameChanged(CharSequence name) {
                // Each keystroke stores the name and recolours the save item. For example,
                // clearing the field to "" gives the disabled colour, and typing "A" gives the
                // primary colour.
                mFamilyName = name.toString();
                notifyDoneTextColor(name.toString());
            }
        });

        adapter.setOnLocationClickListener(new FamilyRoomListAdapter.OnLocationHeaderClickListener() {
            @Override
            public void onLocationClick() {
                selectLocation();
            }
        });

        adapter.setOnRoomListStateChangeListener(new FamilyRoomListAdapter.OnRoomListStateChangeListener() {
            @Override
            public void onListStateChanged(List<RoomCheckBean> data) {
                // The adapter's list becomes the activity's list, so later selection changes are
                // read from what the adapter reported last.
                rooms = data;
            }
        });

        return adapter;
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Opens the name editor with request code 0. Its result comes back through onActivityResult,
     * which hands it to the presenter.
     */
    public void addRoom() {
        Intent intent = new Intent(this, UpdateNameActivity.class);
        intent.putExtra("update_name", getString(R.string.room_name));
        intent.putExtra("update_value", "");
        intent.putExtra("type", "add_other_room");
        intent.putExtra("_title_", getString(R.string.add_room));
        ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    /**
     * Uses mFamilyName, mLocationName and mRoomListArgument as isReadyForArguments just prepared
     * them, with homeId from the intent.
     */
    public void completeFamily() {
        mAddFamilyPresenter.updateFamily(getHomeId(),mFamilyName, mLon,mLat,mLocationName, mRoomListArgument, true);
    }

    @Override
    public void createFail(String error, String errorCode) {
        NetworkErrorHandler.showErrorTip(this, errorCode, error);
    }

    public void createFamily() {
        mAddFamilyPresenter.createFamily(mFamilyName, mLon,mLat,mLocationName,mRoomListArgument);
    }

    private boolean isLaunchFromGuide() {
        return getIntent().getBooleanExtra(LAUNCH_TYPE_GUIDE,false);
    }

    private boolean isOperateBeforeComplete() {
        return getIntent().getBooleanExtra(OPERATE_BEFORE_COMPLETE, false);
    }

    /**
     * In an energy app the success dialog is shown and no result is set. Otherwise result 2001
     * carries the bean under INTENT_FAMILYBEAN. A guide launch also closes earlier pages and opens
     * "devList". The page goes back with transition 4 in every non-energy case, but in an energy
     * app only for a guide launch. For example, an energy app not launched from the guide stays
     * open behind the dialog.
     */
    @Override
    public void createSuc(FamilyBean familyBean) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_FAMILYBEAN, familyBean);


        if (EnergyConfigExtKt.isEnergyApp()) {
            showFamilyCreateSuccessDialog(familyBean);
        }else {
            setResult(2001, intent);
        }
        //If the creation is through the guide interface, then when creating the completion jump to the device list to display the equipment
        if (isLaunchFromGuide()) {
            EventSender.closeBeforeActivity();
            UrlRouter.execute(UrlRouter.makeBuilder(this, "devList"));
            if (EnergyConfigExtKt.isEnergyApp()) {
                ActivityUtils.back(this, 4);
            }
        }

        if (!EnergyConfigExtKt.isEnergyApp()) {
            ActivityUtils.back(this, 4);
        }
    }


    @Override
    public List<RoomCheckBean> getData() {
        return rooms;
    }

    @Override
    public void getDefaultRoomFail(String error, String errorCode) {
        NetworkErrorHandler.showErrorTip(this, errorCode, error);

    }

    public long getHomeId() {
        return homeId;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int colorBar = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        // Status-bar icons are dark exactly when the themed bar colour is not dark.
        boolean useDark = !(ThingTheme.INSTANCE.isDarkColor(colorBar));
        CommonUtil.initSystemBarColor(this, colorBar, true, useDark);
    }

    /**
     * Initialize Toolbar
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(launchTypeComplete ? R.string.family_improve_family_information : R.string.add_family);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }


    private void initView() {
        SwipeMenuRecyclerView recyclerView = findViewById(R.id.rv_room_list);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        mAdapter = createAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // initView runs before this in onCreate, so mAdapter already exists when notifyDataChange
        // or setLocation, both of which use it, are called.
        mAddFamilyPresenter = new AddFamilyPresenter(this, this, launchTypeComplete);
        mapPresenter = new MapPresenter(this, this);
    }


    @Override
    public boolean needLogin() {
        return needLogin;
    }

    @Override
    public void notifyDataChange(List<RoomCheckBean> data) {
        // rooms and the adapter get the same list, so a later save reads what is displayed.
        rooms = data;

        mAdapter.setData(data);
    }
    public void notifyDoneTextColor(String s) {

        initMenuItemTitleColor(!TextUtils.isEmpty(s));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class handles it.
        mAddFamilyPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
         // Presenters are released here so every way of closing the page, including the cancel
         // button that routes through onBackPressed, frees them.
         if (mAddFamilyPresenter != null) {
            mAddFamilyPresenter.onDestroy();
        }
        if (mapPresenter != null) {
            mapPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.overridePendingTransition(this, 4);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the field already holds the intent's value while the base
        // class sets up.
        needLogin = getIntent().getBooleanExtra(NEED_LOGIN, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_create);
        getIntentData();
        initToolbar();
        initMenu();
        initView();
        initData();
        setDisplayHomeAsCancel();
        if(mToolBar != null){
            // The toolbar's cancel view goes through onBackPressed, so it gets the same closing
            // transition 4 as the system back key.
            mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if(mToolBar != null){
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View child = mToolBar.getChildAt(i);
                if(child instanceof LinearLayoutCompat){
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) child;
                    View finCancel = linearLayoutCompat.getChildAt(0);
                }
            }
        }
    }

    public void selectLocation() {
        mapPresenter.gotoMap();
    }


    @Override
    public void setLocation(String name, double lat, double lon) {
        mLocationName = name;
        mLat = lat;
        mLon = lon;

        mAdapter.notifyHeaderSetChanged(mLocationName, mFamilyName);
    }

    @Override
    public void updateFail(String error, String errorCode) {
        NetworkErrorHandler.showErrorTip(this, errorCode, error);
    }

    /**
     * With OPERATE_BEFORE_COMPLETE set, the page opens family settings directly, either the
     * energy-app route or FamilySettingActivity with request code 5. Otherwise a confirm/cancel
     * dialog decides. Cancel opens the same settings page, and confirm sets result 2002 and goes
     * back.
     */
    @Override
    public void updateSuc(FamilyBean familyBean) {
        if (isOperateBeforeComplete()) {
            //Don't pop-up dialogs, go directly to the family setting page
            if (EnergyConfigExtKt.isEnergyApp()) {
                RouterExtKt.toFamilySettingMiniApp(this, familyBean, -1);
                this.finish();
            } else {
                Intent intent1 = new Intent(this, FamilySettingActivity.class);
                intent1.setAction("family_complete_action");
                intent1.putExtra("familyBean", familyBean);
                ActivityUtils.startActivityForResult(this, intent1, 5, 0, true);
            }
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.thing_update_family_info), getString(R.string.complete_submit), getString(R.string.check_family), new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object obj) {
                    if (EnergyConfigExtKt.isEnergyApp()) {
                        RouterExtKt.toFamilySettingMiniApp(AddFamilyActivity.this, familyBean, -1);
                        AddFamilyActivity.this.finish();
                    } else {
                        Intent intent1 = new Intent(AddFamilyActivity.this, FamilySettingActivity.class);
                        intent1.setAction("family_complete_action");
                        intent1.putExtra("familyBean", familyBean);
                        ActivityUtils.startActivityForResult(AddFamilyActivity.this, intent1, 5, 0, true);
                    }
                    return true;
                }

                @Override
                public boolean onConfirm(Object obj) {
                    Intent intent = new Intent();
                    setResult(2002, intent);
                    ActivityUtils.back(AddFamilyActivity.this);
                    return true;
                }
            });
        }
    }

    @Override
    public void saveAddressFail(String e, String errorCode) {

    }

    @Override
    public void saveAddressSuc() {

    }

    /**
     * Returns false only for an empty family name. A null location becomes "" so the presenter
     * never receives null for it. The room argument is rebuilt from selected entries: for rooms [A
     * sel, B not, C sel] it becomes [A, C].
     */
    private boolean isReadyForArguments() {
        if (TextUtils.isEmpty(mFamilyName)) {
            ToastUtil.shortToast(this, R.string.family_name_not_empty);
            return false;
        }
        if (TextUtils.isEmpty(mLocationName)) {
            mLocationName = "";
        }
        if (mRoomListArgument.size() > 0) {
            mRoomListArgument.clear();
        }
        for(int i = 0; i < rooms.size(); i++ ){
            if(rooms.get(i).sel){
                mRoomListArgument.add(rooms.get(i).name);
            }
        }
        return true;
    }

    /**
     * Shown only from createSuc in an energy app. Both buttons end by closing earlier pages.
     * Cancel opens family settings; in an energy app it first makes the new family current.
     * Confirm makes it current and routes to "devList".
     */
    private void showFamilyCreateSuccessDialog(FamilyBean familyBean) {
        TitleManager titleManager = new TitleManager(this, getString(R.string.family_create_suc), true);
        FooterConfirmAndCancelManager cancelFooterManager =
                new FooterConfirmAndCancelManager(this, getString(R.string.check_family), getString(R.string.complete_submit), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object obj) {
                        if (EnergyConfigExtKt.isEnergyApp()) {
                            AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                                    .findServiceByInterface(AbsFamilyService.class.getName());
                            if (familyService != null){
                                // The current-family switch is skipped when no AbsFamilyService is
                                // registered; the routing after it still runs.
                                familyService.shiftCurrentFamily(familyBean.getHomeId(),familyBean.getFamilyName());
                            }
                            RouterExtKt.toFamilySettingMiniApp(AddFamilyActivity.this, familyBean, -1);
                            AddFamilyActivity.this.finish();
                        } else {
                            Intent intent = new Intent(AddFamilyActivity.this, FamilySettingActivity.class);
                            intent.setAction("update_family_list");
                            intent.putExtra("familyBean", familyBean);
                            intent.putExtra("isFromNewCreateFamily", true);
                            ActivityUtils.startActivityForResult(AddFamilyActivity.this, intent, 5, 0, false);
                            AddFamilyActivity.this.finish();
                        }
                        EventSender.closeBeforeActivity();
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object obj) {
                        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                                .findServiceByInterface(AbsFamilyService.class.getName());
                        if (familyService != null){
                            familyService.shiftCurrentFamily(familyBean.getHomeId(),familyBean.getFamilyName());
                        }
                        UrlRouter.execute(UrlRouter.makeBuilder(AddFamilyActivity.this, "devList"));
                        EventSender.closeBeforeActivity();
                        return true;
                    }
                });
        // Both footer labels are bolded.
        cancelFooterManager.setConfirmBold(true);
        cancelFooterManager.setCancelBold(true);
        FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .FooterBuild(cancelFooterManager)
                .CancelBuild(false)
                .BackCancelBuild(false).build().show(this);
    }

}
