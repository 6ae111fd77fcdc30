/*
 * Lets the user choose which devices belong to a room and in what order, then saves the choice.
 * The presenter loads the room's devices and hands back two lists, one for devices in the room and
 * one for devices outside it. The adapter shows both lists as one list. Add, remove and drag moves
 * edit those lists in place and set flags. Saving goes through the presenter only when something
 * changed and the user has manager power. saveSuc then notifies the homepage service, posts an
 * event bus update, reports which kinds of change occurred and closes the page.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomDevSetttingPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomSettingAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.UIUpdateEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@ThingPageRoute(path = "room_setting_dev")
public class RoomDeviceSettingActivity extends BaseActivity implements RoomSettingAdapter.OnAddRemoveListener,
        IRoomSettingView, SwipeItemClickListener, DragItemSateChangeListener.DragItemStopListener {
    public static final int RESULT_ROOM_SETTING_DEV = 6;

    private static final String TAG = "RoomDeviceSettingActivity";
    private RoomDevSetttingPresenter mRoomManagePresenter;
    private SwipeMenuRecyclerView mRcv_room_setting;
    private LinearLayoutManager mLayoutManager;

    private TRoomBean mRoomBean;
    /**
     * Devices in the room, shown at adapter positions 1 to its size. It is replaced by updateData
     * and edited in place afterwards.
     */
    private List<DeviceInRoomBean> mInDataList;
    /**
     * Devices outside the room, shown from adapter position mInDataList size plus 2 onward.
     * Removed devices are inserted at its front.
     */
    private List<DeviceInRoomBean> mOutList;

    private RoomSettingAdapter mAdapter;
    private boolean isUpdate = false; // whether the device list of the room has been changed
    /**
     * Set by drags, adds and removes respectively, and reported as 0 or 1 flags in saveSuc.
     */
    private boolean isSort = false;
    private boolean isAdd = false;
    private boolean isRemoved = false;
    /**
     * Starts true, then is taken from the intent extra or from the presenter in initData. The save
     * button and the add and remove paths check it.
     */
    private boolean isFamilyManagerPower = true;
    private long homeId = 0;
    private long roomId = 0;

    private RelativeLayout rlEmptyView;

    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Rows of different view types never swap; returning false rejects the move.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }
            final int fromPosition = srcHolder.getAdapterPosition();
            final int toPosition = targetHolder.getAdapterPosition();

            L.d(TAG, "OnItemMoveListener->onItemMove:" + fromPosition + "," + toPosition);

            if (mInDataList != null) {
                // Adapter positions are one ahead of list indexes because of the first row, so
                // dragging from position 1 to 3 swaps items 0 and 2. The list changes before the
                // adapter is notified, so it sees the new order.
                Collections.swap(mInDataList, fromPosition - 1, toPosition - 1);
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                isUpdate = true;
                isSort = true;
            }
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

        }
    };

    /**
     * Must run after initView, since the adapter and listeners are attached to mRcv_room_setting.
     */
    private void initData() {
        Intent data = getIntent();
        mRoomBean = (TRoomBean) data.getSerializableExtra("roomBean");
        homeId = data.getLongExtra("homeId", 0);
        roomId = data.getLongExtra("roomId", 0);
        // With only a roomId extra, a bean holding just that id is built so the presenter still
        // receives a room.
        if (mRoomBean == null && roomId > 0) {
            mRoomBean = new TRoomBean();
            mRoomBean.setRoomId(roomId);
        }
        String roomName = data.getStringExtra("roomName");
        mRoomManagePresenter = new RoomDevSetttingPresenter(this, this);
        mLayoutManager = new LinearLayoutManager(this);
        mAdapter = new RoomSettingAdapter(this, mRcv_room_setting, roomName);
        // The lists arrive later through updateData; until then mInDataList and mOutList are null.
        mRoomManagePresenter.getRoomDevices(mRoomBean, homeId, null);

        mRcv_room_setting.setLayoutManager(mLayoutManager);
        mRcv_room_setting.setSwipeItemClickListener(this);

        mRcv_room_setting.setAdapter(mAdapter);
        DragItemSateChangeListener listener = new DragItemSateChangeListener(this);
        listener.setDragItemStopListener(this);
        mRcv_room_setting.setOnItemStateChangedListener(listener);
        mRcv_room_setting.setOnItemMoveListener(onItemMoveListener);
        mAdapter.setOnAddRemoveListener(this);

        L.d(TAG, "isFamilyManagerPower:" + isFamilyManagerPower);
        // An explicit extra wins; otherwise the presenter decides from homeId.
        if (data.hasExtra("isFamilyManagerPower")) {
            isFamilyManagerPower = data.getBooleanExtra("isFamilyManagerPower", true);
        } else {
            isFamilyManagerPower = mRoomManagePresenter.getFamilyManagerPower(homeId);
        }
    }


    private void initMenu() {
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchanged lists just close the page. Changed lists need manager power; without
                // it a tip is shown and nothing is saved.
                if (isUpdate) {
                    if (!isFamilyManagerPower) {
                        //无权限
                        AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                        if (absFamilyBusinessService != null) {
                            absFamilyBusinessService.showNoManagerPermissionTip(RoomDeviceSettingActivity.this);
                        }
                        return;
                    }
                    if (mRoomManagePresenter != null) {
                        // Result 17 is set before the save call, so the caller still receives it
                        // if saveError follows and the user then leaves.
                        setResult(17);
                        mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                    }
                } else {
                    // The presenter is destroyed and cleared before each exit from the page.
                    if (mRoomManagePresenter != null) {
                        mRoomManagePresenter.onDestroy();
                        mRoomManagePresenter = null;
                    }
                    ActivityUtils.back(RoomDeviceSettingActivity.this);
                }
            }
        }).setText(R.string.thing_confirm);

        if (mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View v = mToolBar.getChildAt(i);
                if (v instanceof LinearLayoutCompat) {
                    LinearLayoutCompat v_Menus = (LinearLayoutCompat) v;
                    View view = v_Menus.getChildAt(0);
                }
            }
        }
    }

    private void initView() {
        mRcv_room_setting = findViewById(R.id.rcv_room_setting);
        rlEmptyView = findViewById(R.id.rlEmptyView);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this,
                color,
                true,
                !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.room_dev_add_managment_title);
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAdd(int position) {
        // Out-of-room rows start after the first row, the in-room rows and one more row, hence
        // position minus 2 minus the in-room count. With 3 devices in the room, position 6 removes
        // out-list item 1 and appends it to the end of the room list. An index out of range throws
        // before either list changes and is only printed.
        L.d(TAG, "onAdd isFamilyManagerPower:" + isFamilyManagerPower);
        if (!isFamilyManagerPower) {
            //无权限
            AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null) {
                absFamilyBusinessService.showNoManagerPermissionTip(RoomDeviceSettingActivity.this);
            }
            return;
        }
        try {
            DeviceInRoomBean bean = mOutList.remove(position - 2 - mInDataList.size());
            mInDataList.add(bean);
            mAdapter.notifyDataSetChanged();
            isUpdate = true;
            setResult(17);
            isAdd = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        L.d(TAG, "onBackPressed isFamilyManagerPower:" + isFamilyManagerPower);
        // Only a user who changed something and has manager power is asked whether to save.
        // Otherwise the page closes and unsaved edits are dropped.
        if (isUpdate && isFamilyManagerPower) {
            FamilyDialogUtils.showConfirmAndCancelDialog(RoomDeviceSettingActivity.this, "", getString(R.string.is_save_room_update), getString(R.string.save), getString(R.string.not_save),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {
                            if (mRoomManagePresenter != null) {
                                mRoomManagePresenter.onDestroy();
                                mRoomManagePresenter = null;
                            }
                            ActivityUtils.back(RoomDeviceSettingActivity.this);
                        }
                        @Override
                        public void onConfirmClick() {
                            // Saving here does not close the page itself; saveSuc does that once
                            // the presenter reports success.
                            setResult(17);
                            mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                        }
                    });
        } else {
            if (mRoomManagePresenter != null) {
                mRoomManagePresenter.onDestroy();
                mRoomManagePresenter = null;
            }
            ActivityUtils.back(RoomDeviceSettingActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_dev_setting);
        initToolbar();
        hideTitleBarLine();

        initMenu();
        setDisplayHomeAsUpEnabled();
        // The toolbar's cancel view behaves like the back key, including the save prompt.
        if (mToolBar != null) {
            mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initView();
        initData();
    }

    @Override
    public void onDragItemStop() {
        // Once a drag ends, every row is rebound, since during the drag only notifyItemMoved was
        // sent.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRemove(int position) {
        L.d(TAG, "onRemove isFamilyManagerPower:" + isFamilyManagerPower);
        if (!isFamilyManagerPower) {
            //无权限
            AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null) {
                absFamilyBusinessService.showNoManagerPermissionTip(RoomDeviceSettingActivity.this);
            }
            return;
        }
        try {
            // In-room rows start at position 1, so position 2 removes list item 1. That device
            // becomes the first out-of-room row.
            DeviceInRoomBean bean = mInDataList.remove(position - 1);
            mOutList.add(0, bean);
            mAdapter.notifyDataSetChanged();
            setResult(17);
            isUpdate = true;
            isRemoved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveError(String errorCode, String errorMsg) {
        // Only a tip is shown; the page stays open and the edit flags stay set.
        NetworkErrorHandler.showErrorTip(RoomDeviceSettingActivity.this, errorCode, errorMsg);
    }

    @Override
    public void saveSuc() {
        FamilyToastUtil.showFaimlyToast(getApplicationContext(), R.string.save_success);
        AbsHomepageService homepageService = (AbsHomepageService) MicroContext.getServiceManager().findServiceByInterface(AbsHomepageService.class.getName());
        if(homepageService != null){
            homepageService.onRoomRelationChanged();
        }
        // Posts EVENTBUS_UPDATE_ROOM2, while updateRoomSuc posts EVENTBUS_UPDATE_ROOM, so the two
        // codes separate a device-list save from a room update.
        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM2));
        // report which kinds of device changes were saved
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            HashMap<String, String> map = new HashMap<>();
            // Each flag is sent as 1 or 0. For example, a session with one add and one drag sends
            // is_remove_device 0, is_add_device 1 and s_sort_change 1.
            map.put("is_remove_device", isRemoved ? "1" : "0");
            map.put("is_add_device", isAdd ? "1" : "0");
            map.put("s_sort_change", isSort ? "1" : "0");
            statService.event("thing_6h1fql31jhw18ji1ba2b2wwrusocvbea", map);
        }
        if (mRoomManagePresenter != null) {
            mRoomManagePresenter.onDestroy();
            mRoomManagePresenter = null;
        }
        ActivityUtils.back(RoomDeviceSettingActivity.this);
    }

    @Override
    public void onUpdateName() {

    }

    @Override
    public void updateData(List<DeviceInRoomBean> inList, List<DeviceInRoomBean> outList) {
        this.mInDataList = inList;
        this.mOutList = outList;
        if (inList == null || inList.size() == 0) {
            if (mOutList == null || mOutList.size() == 0) {
                mRcv_room_setting.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.VISIBLE);
            } else {
                rlEmptyView.setVisibility(View.GONE);
                mRcv_room_setting.setVisibility(View.VISIBLE);
            }
        } else {
            rlEmptyView.setVisibility(View.GONE);
            mRcv_room_setting.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataChange(mInDataList, mOutList);
    }

    /**
     * Event codes posted on the SDK event bus by updateRoomSuc and saveSuc respectively.
     */
    public final static int EVENTBUS_UPDATE_ROOM = 10001;
    public final static int EVENTBUS_UPDATE_ROOM2 = 10002;

    @Override
    public void updateRoomSuc(String name) {
        // Marks the result as changed and broadcasts the room update without leaving the page.
        setResult(17);
        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM));
    }
}
