/*
 * Edits one room: the devices in it, their order and its name. Devices already in the room come
 * first in the adapter and devices from other rooms come after them. Drag, add and remove edit the
 * two lists the presenter delivered and set change flags. Save sends both lists back through the
 * presenter, and a successful save notifies the homepage service and the event bus, logs the flags
 * as a statistic and closes the screen. Users without manager power can look but get a permission
 * tip when they try to change anything.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomSetttingPresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomSettingAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.UIUpdateEventModel;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RoomSettingActivity extends BaseActivity implements RoomSettingAdapter.OnAddRemoveListener,
        IRoomSettingView, SwipeItemClickListener{

    private static final String TAG = "RoomSettingActivity";
    private SwipeMenuRecyclerView mRcv_room_setting;
    private RoomSettingAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    //房间数据
    private TRoomBean mRoomBean;

    //在当前房间中的数据
    private List<DeviceInRoomBean> mInDataList;

    //其它房间中的数据
    private List<DeviceInRoomBean> mOutList;

    //房间设置presenter
    private RoomSetttingPresenter mRoomManagePresenter;

    //是否更新过的标识符 true为更新过
    private boolean isUpdate = false;

    //排序是否更改
    private boolean isSort = false;

    //是否添加设备，删除设备
    private boolean isAdd = false;
    private boolean isRemoved = false;

    /**
     * Starts true and is replaced in initData, either by the intent extra or by the presenter's
     * lookup, which also falls back to true.
     */
    private  boolean isFamilyManagerPower = true;

    private long homeId = 0;

    /**
     * Set as the activity result whenever the room's devices or name have changed, so the caller
     * can refresh.
     */
    public static final int RESULT_ROOM_SETTING = 5;

    /**
     * Posted after a rename; EVENTBUS_UPDATE_ROOM2 is posted after a device save.
     */
    public static final int EVENTBUS_UPDATE_ROOM = 10001;

    public static final int EVENTBUS_UPDATE_ROOM2 = 10002;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_setting);
        // initMenu uses the toolbar prepared here, so this call must come first.
        initToolbar();
        hideTitleBarLine();
        initMenu();
        setDisplayHomeAsCancel();
        if (mToolBar!=null) {
            mToolBar.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // initView must run before initData, which uses the recycler view it finds.
        initView();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        mRoomBean = (TRoomBean) intent.getSerializableExtra("roomBean");
        homeId = intent.getLongExtra("homeId", 0);
        setTitle(R.string.room_setting);

        // The presenter must exist before getRoomDevices is called; the device lists come back
        // later through updateData.
        mRoomManagePresenter = new RoomSetttingPresenter(this, this);
        mLayoutManager = new LinearLayoutManager(this);
        // The adapter gets the room name for its header row; the device lists stay null until
        // updateData runs.
        mAdapter = new RoomSettingAdapter(this, mRcv_room_setting, mRoomBean.getName());
        mRoomManagePresenter.getRoomDevices(mRoomBean, homeId, null);
        mRcv_room_setting.setLayoutManager(mLayoutManager);
        mRcv_room_setting.setSwipeItemClickListener(this);
        mRcv_room_setting.setAdapter(mAdapter);
        mRcv_room_setting.setOnItemStateChangedListener(new DragItemSateChangeListener(this));
        mRcv_room_setting.setOnItemMoveListener(onItemMoveListener);

        mAdapter.setOnAddRemoveListener(this);

        L.d(TAG, "isFamilyManagerPower:" + isFamilyManagerPower);

        // An explicit extra takes priority over the family lookup by homeId.
        if (intent.hasExtra("isFamilyManagerPower"))
            isFamilyManagerPower  = intent.getBooleanExtra("isFamilyManagerPower", true);
        else {
            isFamilyManagerPower = mRoomManagePresenter.getFamilyManagerPower(homeId);
        }
    }

    private void initMenu() {
        TextView menuTextView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no changes the button just closes the screen. With changes it saves, and
                // saveSuc closes the screen once the save succeeds.
                if (isUpdate) {
                    if (!isFamilyManagerPower) {
                        AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.getInstance().
                                findServiceByInterface(AbsFamilyBusinessService.class.getName());
                        if (absFamilyBusinessService != null)
                            absFamilyBusinessService.showNoManagerPermissionTip(RoomSettingActivity.this);
                        return;
                    }
                    if (mRoomManagePresenter != null)
                        mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                } else {
                    if (mRoomManagePresenter != null) {
                        mRoomManagePresenter.onDestroy();
                        mRoomManagePresenter = null;
                    }
                    ActivityUtils.back(RoomSettingActivity.this, 4);
                }

            }
        });
        menuTextView.setText(R.string.save);
        menuTextView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
        // Gives the toolbar's menu view the same content description by searching the toolbar's
        // LinearLayoutCompat children for their first child.
        if (mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if (view instanceof LinearLayoutCompat) {
                    View menuView = ((LinearLayoutCompat) view).getChildAt(0);
                    if (menuView != null) {
                        menuView.setContentDescription(getString(R.string.auto_test_toolbar_menu));
                    }
                }
            }
        }
    }

    private void initView() {
        mRcv_room_setting = (SwipeMenuRecyclerView) findViewById(R.id.rcv_room_setting);
    }

    //拖拽监听
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

            /**
             * 跨型移动直接返回false， 不支持跨型移动
             */
            if(srcHolder.getItemViewType() != targetHolder.getItemViewType()){

                return false;

            }

            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();

            if(mInDataList!=null) {
                // Adapter position 0 is the header, so in-room index = position - 1. For example,
                // dragging from position 3 to 1 swaps list items 2 and 0. Nothing is swapped
                // before the data has loaded, though the move is still reported as accepted.
                Collections.swap(mInDataList, fromPosition-1, toPosition-1);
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


    @Override
    public void onAdd(int position) {
        L.d(TAG, "onAdd isFamilyManagerPower:" + isFamilyManagerPower);
        if (!isFamilyManagerPower) {
            AbsFamilyBusinessService absFamilyBusinessService =MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null)
                absFamilyBusinessService.showNoManagerPermissionTip(this);
            return;
        }

        try {
            // Other-room items start after the header, the in-room rows and one section row. With
            // 3 in-room devices, adapter position 6 maps to mOutList index 6 - 2 - 3 = 1.
            DeviceInRoomBean inRoomBean = mOutList.remove(position - 2 - mInDataList.size());
            mAdapter.notifyItemRemoved(position);

            mInDataList.add(inRoomBean);
            // After the add the new device is the last in-room row, so its adapter position equals
            // the new list size. For example, with 4 in-room devices it sits at position 4.
            mAdapter.notifyItemInserted(mInDataList.size());
            isUpdate = true;
            isAdd = true;
        } catch (Exception e) {
            // An out-of-range index or null list fails before the flags are set, so a failed add
            // is not counted as a change.
            e.printStackTrace();
        }
    }

    @Override
    public void onRemove(int position) {
        L.d(TAG, "onRemove isFamilyManagerPower:" + isFamilyManagerPower);
        if (!isFamilyManagerPower) {
            AbsFamilyBusinessService absFamilyBusinessService = MicroServiceManager.getInstance().
                    findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null)
                absFamilyBusinessService.showNoManagerPermissionTip(this);
            return;
        }
        try {
            // Adapter position p maps to in-room index p - 1. The removed device becomes the first
            // other-room item, at position size + 2 after the removal. For example, with 2 in-room
            // devices left it goes to position 4.
            DeviceInRoomBean inRoomBean = mInDataList.remove(position - 1);
            mAdapter.notifyItemRemoved(position);

            mOutList.add(0, inRoomBean);
            mAdapter.notifyItemInserted(mInDataList.size() + 2);
            isUpdate = true;
            isRemoved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        L.d(TAG, "onBackPressed isFamilyManagerPower:" + isFamilyManagerPower);
        // The save prompt appears only when there are changes the user is allowed to save.
        // Otherwise the screen closes and any edits are dropped.
        if(isUpdate && isFamilyManagerPower) {
            FamilyDialogUtils.showConfirmAndCancelDialog(RoomSettingActivity.this,
                    "",
                    getString(R.string.is_save_room_update),
                    getString(R.string.save),
                    getString(R.string.not_save),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onCancelClick() {
                            if (mRoomManagePresenter != null) {
                                mRoomManagePresenter.onDestroy();
                                mRoomManagePresenter = null;
                            }
                            ActivityUtils.back(RoomSettingActivity.this, 4);
                        }

                        @Override
                        public void onConfirmClick() {
                            // The screen stays open until saveSuc closes it. On failure, saveError
                            // shows a tip and the user remains here.
                            mRoomManagePresenter.save(mRoomBean, mInDataList, mOutList);
                            setResult(RESULT_ROOM_SETTING);
                        }
                    });
        } else {
            if (mRoomManagePresenter != null) {
                mRoomManagePresenter.onDestroy();
                mRoomManagePresenter = null;
            }
            ActivityUtils.back(RoomSettingActivity.this, 4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A rename done on another screen comes back with result code 1004 and a "roomName" extra.
        // It is applied exactly as updateRoomSuc applies one.
        if (resultCode == 1004) {
            String roomName = data.getStringExtra("roomName");
            mRoomBean.setName(roomName);
            mAdapter.updateName(mRoomBean.getName());
            setResult(RESULT_ROOM_SETTING);
            ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateData(List<DeviceInRoomBean> inDataList, List<DeviceInRoomBean> outList) {
        // Keeps the presenter's lists themselves, so drags, adds and removes edit the same lists
        // that save later sends.
        mInDataList = inDataList;
        mOutList = outList;
        mAdapter.notifyDataChange(inDataList, outList);
    }

    /**
     * 保存成功
     */
    @Override
    public void saveSuc() {
        FamilyToastUtil.showFaimlyToast(getApplicationContext(), R.string.save_success);
        AbsHomepageService controlService = (AbsHomepageService) MicroContext.getServiceManager().findServiceByInterface(AbsHomepageService.class.getName());
        if (controlService != null) {
            controlService.onRoomRelationChanged();
        }

        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM2));
        setResult(RESULT_ROOM_SETTING);

        StatService statService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            HashMap<String, String> params = new HashMap<>();
            // The statistic records each change kind as "1" or "0". It is sent only when the stat
            // service is registered.
            params.put("is_remove_device", isRemoved ? "1" : "0");
            params.put("is_add_device", isAdd ? "1" : "0");
            params.put("s_sort_change", isSort ? "1" : "0");
            statService.event("thing_6h1fql31jhw18ji1ba2b2wwrusocvbea", params);
        }
        // The presenter is released before leaving so no later model result reaches this finished
        // screen.
        if (mRoomManagePresenter != null) {
            mRoomManagePresenter.onDestroy();
            mRoomManagePresenter = null;
        }
        ActivityUtils.back(RoomSettingActivity.this, 4);
    }

    /**
     * 保存失败
     *
     * @param errorCode
     * @param errorInfo
     */
    @Override
    public void saveError(String errorCode, String errorInfo) {
        NetworkErrorHandler.showErrorTip(this, errorCode, errorInfo);
    }

    /**
     * 更新房间名称
     */
    @Override
    public void onUpdateName() {
        FamilyDialogUtils.simpleInputDialog(this, getString(R.string.room_name), "", mRoomBean.getName(), getString(R.string.thing_cancel), getString(R.string.thing_confirm), new FamilyDialogUtils.InputDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public boolean onConfirm(String inputStr) {
                // An empty name is rejected with a toast and returns false; nothing is sent.
                if(TextUtils.isEmpty(inputStr)) {
                    ToastUtil.shortToast(getApplicationContext(), R.string.room_name_not_empty);
                    return false;
                }

                // The result comes back as updateRoomSuc, or as a presenter toast if the rename
                // fails.
                mRoomManagePresenter.updateRoom(mRoomBean, inputStr);
                return true;
            }
        });
    }

    /**
     * 房间名更新成功
     * @param roomName
     */
    @Override
    public void updateRoomSuc(String roomName) {
        mRoomBean.setName(roomName);
        mAdapter.updateName(roomName);
        // Also marks the room as changed for the caller and posts the rename event, as the code
        // 1004 result path does.
        setResult(RESULT_ROOM_SETTING);
        ThingSdk.getEventBus().post(new UIUpdateEventModel(EVENTBUS_UPDATE_ROOM));
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {

    }
}
