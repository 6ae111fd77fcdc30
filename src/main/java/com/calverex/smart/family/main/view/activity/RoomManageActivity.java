/*
 * Shows the rooms of a family as a list that can be reordered and swiped to delete, and lets a
 * manager sort, delete, open or add rooms. The family comes from the launching intent, or else is
 * fetched for the current home through RoomManagePresenter, which reports back through the
 * IRoomManageView callbacks such as updateData, saveSuc, deleteRoomSuc and getDevTypeData. Adapter
 * position 0 is the unassigned-devices row, positions 1 to mDataList.size() map to mDataList index
 * position - 1, and any later position is the add-room row. mDataList holds the shown order, while
 * mOriginDataList holds the last loaded or saved order and is used to undo an unsaved sort. On
 * leaving the page, a change sets RESULT_ROOM_MANAGE_UPDATE with the room list and notifies the
 * homepage service.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.listener.DragItemSateChangeListener;
import com.calverex.smart.family.main.presenter.RoomManagePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomDragTouchAdapter;
import com.calverex.smart.family.main.view.api.view.IRoomManageView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.family.widget.SwipeItemDebouncedClickListener;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.widget.DefaultItemDecoration;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.FamilyToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * room list page
 */
public class RoomManageActivity extends BaseActivity
        implements IRoomManageView, SwipeItemClickListener, RoomDragTouchAdapter.OnDeleteListener {
    /**
     * Result code set in onBackPressed when rooms were saved, reloaded or their count changed; the
     * result intent then carries mDataList.
     */
    public static final int RESULT_ROOM_MANAGE_UPDATE = 10005;
    /**
     * Extra key under which onBackPressed puts the whole room list, as a serialized List of
     * TRoomBean.
     */
    public static final String INTENT_ROOM_SIZE = "roomSize";

    private SwipeMenuRecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration mItemDecoration;
    private RoomDragTouchAdapter mAdapter;
    private RoomManagePresenter mRoomManagePresenter;
    /**
     * Rooms in displayed order; adapter position p shows mDataList.get(p - 1) because position 0
     * is the unassigned row.
     */
    private List<TRoomBean> mDataList = new ArrayList<>();
    /**
     * Snapshot of the last loaded or saved order; switchDragStatus(true) copies it back to discard
     * an unsaved sort. It holds the same bean objects as mDataList.
     */
    private List<TRoomBean> mOriginDataList = new ArrayList<>();
    // right top menu finish
    private TextView mTvDone;
    // right top menu sort
    private ImageView mIvSort;
    /**
     * True while sort mode is on; taps are then ignored, the Done text is shown, and the sort
     * icon, add-room text and back arrow are hidden.
     */
    private boolean isEditState = false;
    private TextView mTv_add_room;
    private Map<String, List<DeviceInRoomBean>> devTypeData = new HashMap<>();
    /**
     * Set when the server copy may have changed (a save, a reload after a child page, or a room
     * count mismatch); decides whether onBackPressed reports a result.
     */
    private boolean isUpdate = false;
    /**
     * Set by an accepted move and cleared on save or when the back-press dialog is shown; only
     * while it is set does back in sort mode ask whether to save.
     */
    private boolean isDrag = false;
    private FamilyBean mFamilybean;
    /**
     * Every device of the home as reported by getDevTypeData; handed to the room settings page and
     * patched in deleteRoomSuc.
     */
    private List<DeviceInRoomBean> mAllDevice;

    private static final String TAG = RoomManageActivity.class.getSimpleName();


    /**
     * drag listener
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Refusing moves across view types keeps a room from being swapped with a row of
            // another type.
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }
            final int fromPosition = srcHolder.getAdapterPosition();
            final int toPosition = targetHolder.getAdapterPosition();
            // Adapter positions are one ahead of list indices because of the row at position 0;
            // for example dragging position 3 onto 2 swaps mDataList indices 2 and 1. The data is
            // swapped before the adapter is told, so it animates the new order.
            Collections.swap(mDataList, fromPosition - 1, toPosition - 1);
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            // Returning true tells the recycler view the move was accepted.
            isDrag = true;
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_manage);
        // Order matters: initMenu creates the Done and sort views that switchDragStatus uses, and
        // initView must find mRecyclerView before initData builds the adapter around it.
        initToolbar();
        hideTitleBarLine();
        initMenu();
        initView();
        initData();
    }

    /**
     * Builds the list and chooses the data source. With a "familybean" extra, the rooms are loaded
     * for that home and the bean's own rooms are shown at once. Otherwise the presenter first
     * looks up the default family of the current home, and getDefaultFamilySuc then loads its
     * rooms.
     */
    private void initData() {
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.room_manage);
        mLayoutManager = createLayoutManager();
        mItemDecoration = createItemDecoration();
        mAdapter = createAdapter();
        mFamilybean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        if (null == mFamilybean) {
            AbsFamilyService absFamilyService =
                    (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
            mRoomManagePresenter = new RoomManagePresenter(this, this, absFamilyService.getCurrentHomeId());
            mRoomManagePresenter.getDefaultFamilyBean();
        } else {
            mRoomManagePresenter = new RoomManagePresenter(this, this, mFamilybean.getHomeId());
            mRoomManagePresenter.getRoomList(mFamilybean.getHomeId(), true);

        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setSwipeItemClickListener(new SwipeItemDebouncedClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnItemStateChangedListener(new DragItemSateChangeListener(this));
        mRecyclerView.setOnItemMoveListener(onItemMoveListener);
        mAdapter.setOnDeleteListener(this);
        // Shows the rooms carried in the intent right away, until the server answer replaces them
        // through updateData.
        if (mFamilybean != null && mFamilybean.getRooms() != null) {
            updateData(mFamilybean.getRooms());
        }
    }


    /**
     * Sets up the two toolbar actions: the sort icon enters sort mode and the Done text saves and
     * leaves it. Both call switchDragStatus(false), which toggles the mode.
     */
    private void initMenu() {
        mTvDone = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves only when sort mode is on and a family is known; the order sent is the
                // current mDataList.
                if (isEditState && mFamilybean != null) {
                    mRoomManagePresenter.saveRoomList(mFamilybean.getHomeId(), mDataList);
                }
                switchDragStatus(false);
            }
        });

        mTvDone.setText(R.string.finish);
        mTvDone.setVisibility(View.GONE);

        mIvSort = setDisplayRightIconFirst(R.drawable.family_sort, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded family whose user lacks manager power gets a permission tip instead of
                // sort mode; while no family is loaded the check is skipped.
                if (mFamilybean != null && !mFamilybean.isFamilyManagerPower()) {
                    L.d(TAG, "mIvSort isFamilyManagerPower:true");
                    AbsFamilyBusinessService absFamilyService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                    if (absFamilyService != null) {
                        absFamilyService.showNoManagerPermissionTip(RoomManageActivity.this);
                    }
                    return;
                }
                switchDragStatus(false);
            }
        });


        if (mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View childAt = mToolBar.getChildAt(i);
                if (childAt instanceof LinearLayoutCompat) {
                    ((LinearLayoutCompat) childAt).getChildAt(0);
                }
            }
        }
    }

    private void initView() {
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.srv_room_list);
        mTv_add_room = (TextView) findViewById(R.id.tv_add_room);
    }

    /**
     * Toggles sort mode. With toBack true while sorting, mDataList is first reset from
     * mOriginDataList so the unsaved order is dropped; with false the current order stays.
     */
    private void switchDragStatus(boolean toBack) {
        if (isEditState && toBack) {
            mDataList.clear();
            mDataList.addAll(mOriginDataList);
            mAdapter.notifyDataSetChanged(mDataList);
        }
        isEditState = !isEditState;
        mTvDone.setVisibility(isEditState ? View.VISIBLE : View.GONE);
        mIvSort.setVisibility(isEditState ? View.GONE : View.VISIBLE);
        mAdapter.isEdit(isEditState);
        mTv_add_room.setVisibility(isEditState ? View.GONE : View.VISIBLE);

        if (isEditState) {
            // Removing the navigation icon while sorting leaves Done and the back key, handled in
            // onBackPressed, as the ways out of sort mode.
            mToolBar.setNavigationIcon(null);
        } else {
            setDisplayHomeAsUpEnabled();
        }
    }

    public RoomDragTouchAdapter createAdapter() {
        return new RoomDragTouchAdapter(this, mRecyclerView);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.transparent));
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Replaces both lists with the given rooms, so the snapshot used for undo matches what was
     * loaded.
     */
    @Override
    public void updateData(List<TRoomBean> roomList) {
        StringBuilder stringBuilder = new StringBuilder();
        for (TRoomBean i : roomList) {
            stringBuilder.append(i.getName()).append(',');
        }
        L.d(TAG, "update room:" + stringBuilder);
        mDataList.clear();
        mOriginDataList.clear();
        mDataList.addAll(roomList);
        mOriginDataList.addAll(roomList);
        mAdapter.notifyDataSetChanged(mDataList);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the presenter built there keeps its home id; the restored bean
        // only serves later saves, deletes and navigation.
        mFamilybean = (FamilyBean) savedInstanceState.getSerializable("familyBean");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("familyBean", mFamilybean);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void getRoomListFail(String errorCode, String details) {
        NetworkErrorHandler.showErrorTip(this, details, errorCode);
    }

    @Override
    public void saveSuc() {
        isUpdate = true;
        // After a save the current order becomes the new undo snapshot, as a separate list so
        // later swaps don't change it.
        mOriginDataList = new ArrayList<>(mDataList);
        isDrag = false;
        FamilyToastUtil.showFaimlyToast(getApplicationContext(), R.string.save_success);
    }

    @Override
    public void saveFail(String errorCode, String details) {
        NetworkErrorHandler.showErrorTip(this, details, errorCode);
    }

    /**
     * Adapter position of the room whose delete was confirmed, or -1; deleteRoomSuc uses it to
     * find the room when the server answers.
     */
    private int mDeletePosition = -1;

    @Override
    public void deleteRoomSuc() {
        if (mDeletePosition != -1) {
            // The index is position - 1 as for every room; the same bean object is then dropped
            // from the snapshot too, so an undo cannot bring it back.
            TRoomBean room = mDataList.remove(mDeletePosition - 1);
            mOriginDataList.remove(room);
            mAdapter.notifyItemRemoved(mDeletePosition);
            // Devices of a deleted room stay in the home; clearing the room name of each device in
            // mAllDevice that matches one of the room's devices by id keeps the list handed to
            // room settings in line.
            List<DeviceInRoomBean> ids = room.getIds();
            for (DeviceInRoomBean i : ids) {
                for (DeviceInRoomBean j : mAllDevice) {
                    if (TextUtils.equals(j.getId(), i.getId())) {
                        j.setRoomName("");
                    }
                }
            }
        }
    }

    @Override
    public void deleteRoomFail(String errorCode, String details) {
        NetworkErrorHandler.showErrorTip(this, details, errorCode);
    }

    @Override
    public void getDevTypeData(List<DeviceInRoomBean> data) {
        // Keeps the full device list for room settings and deletes, and passes its size to the
        // adapter.
        mAllDevice = data;
        if (mAdapter != null) {
            mAdapter.setAllDeviceNum(data.size());
        }
    }

    @Override
    public void getDefaultFamilySuc(FamilyBean familyBean) {
        mFamilybean = familyBean;
        // Reached only when no family came with the intent; here the room list is requested with
        // false as second argument, unlike the true used elsewhere.
        mRoomManagePresenter.getRoomList(familyBean.getHomeId(), false);
    }

    /**
     * Maps a tap by adapter position: in sort mode nothing happens, 1 to size opens that room's
     * settings, 0 is the unassigned row, and anything past the rooms is the add-room row. For
     * example with 4 rooms, position 2 opens mDataList.get(1) and position 5 starts adding a room.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (isEditState) {
            return;
        }
        //if > RoomList.size is add action
        if (position <= mDataList.size()) {
            TRoomBean bean;
            if (position > 0) {
                bean = mDataList.get(position - 1);
                if (bean == null) {
                    return;
                }
                mRoomManagePresenter.gotoRoomSetting(bean, mFamilybean, (ArrayList) mAllDevice);
            } else {
                //unassigned group
                if (mAdapter.getItemViewType(position) == 2) {
                    return;
                } else {
                    //Go to the unassigned device list page
                    Bundle bundle = new Bundle();
                    bundle.putLong("homeId", mFamilybean.getHomeId());
                    UrlRouter.execute(UrlRouter.makeBuilder(this, "family_devices").putExtras(bundle));
                }
            }
        } else {
            // Adding a room needs manager power when the family is known.
            if (mFamilybean != null && !mFamilybean.isFamilyManagerPower()) {
                AbsFamilyBusinessService absFamilyService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                if (absFamilyService != null) {
                    absFamilyService.showNoManagerPermissionTip(RoomManageActivity.this);
                }
                return;
            }
            // UpdateNameActivity is opened in "add_room" mode with an empty value and the family;
            // what it returns arrives in onActivityResult.
            Intent intent = new Intent(RoomManageActivity.this, UpdateNameActivity.class);
            intent.putExtra("update_name", getString(R.string.room_name));
            intent.putExtra("update_value", "");
            intent.putExtra("type", "add_room");
            intent.putExtra("_title_", getString(R.string.add_room));
            intent.putExtra("familybean", mFamilybean);
            ActivityUtils.startActivityForResult(this, intent, 0, 3, false);
            StatUtil.setStatEvent("thing_or4a7c10x6ns3pakavtqk2ep6maraakt");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 5 and 1002 (the latter only with data) mark the page as changed and reload
        // the rooms from the server. requestCode is not checked, so any child page returning these
        // codes causes a reload; without a family only a warning is logged.
        if (resultCode == 5) {
            isUpdate = true;
            if (mFamilybean == null) {
                L.w(TAG, "onActivityResult: family data is null");
                return;
            }
            mRoomManagePresenter.getRoomList(mFamilybean.getHomeId(), true);
        } else if (resultCode == 1002) {
            if (data != null) {
                isUpdate = true;
                if (mFamilybean == null) {
                    L.w(TAG, "onActivityResult: family data is null");
                    return;
                }
                mRoomManagePresenter.getRoomList(mFamilybean.getHomeId(), true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDelete(final int position) {
        //Room group can not be deleted
        if (position < 1) {
            return;
        }

        if (mFamilybean != null && !mFamilybean.isFamilyManagerPower()) {
            AbsFamilyBusinessService absFamilyService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyService != null) {
                absFamilyService.showNoManagerPermissionTip(RoomManageActivity.this);
            }
            return;
        }

        if (mDataList == null || mDataList.size() < position) {
            return;
        }
        TRoomBean bean = mDataList.get(position - 1);
        // Nothing is removed yet; confirming records the position and asks the presenter to
        // delete, and the list only changes in deleteRoomSuc.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.confirm_delete) + "\"" + bean.getName() + "\"?", getString(R.string.room_devices_not_delete), getString(R.string.confirm_delete), getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {

            @Override
            public void onConfirmClick() {
                mDeletePosition = position;
                try {
                    // The room is read again at confirm time; an exception from the lookup or the
                    // call is caught and printed, leaving the room in place while mDeletePosition
                    // stays set.
                    TRoomBean bean = mDataList.get(position - 1);
                    mRoomManagePresenter.deleteRoom(mFamilybean.getHomeId(), bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // In sort mode back never leaves the page. After a move a save dialog appears: not saving
        // restores mOriginDataList, saving sends mDataList, and both then leave sort mode; without
        // a move the mode is simply left.
        if (isEditState) {
            if (isDrag) {
                FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.is_save_room_update), getString(R.string.save), getString(R.string.not_save), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        switchDragStatus(true);

                    }

                    @Override
                    public void onConfirmClick() {
                        mRoomManagePresenter.saveRoomList(mFamilybean.getHomeId(), mDataList);
                        switchDragStatus(false);
                    }
                });
                // isDrag is cleared as soon as the dialog is shown, so another back press without
                // a new move leaves sort mode without asking.
                isDrag = false;
            } else {
                switchDragStatus(true);
            }
        } else {
            // A room count different from the family bean's rooms also counts as a change, for
            // example after a delete.
            if (mFamilybean != null && mFamilybean.getRooms() != null && mFamilybean.getRooms().size() != mDataList.size()) {
                isUpdate = true;
            }
            if (isUpdate) {
                Intent intent = new Intent();
                // The caller receives the full room list, and the homepage service is told that
                // room relations changed.
                intent.putExtra(INTENT_ROOM_SIZE, (Serializable) mDataList);
                setResult(RESULT_ROOM_MANAGE_UPDATE, intent);
                AbsHomepageService absHomepageService = (AbsHomepageService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
                if (absHomepageService != null) {
                    absHomepageService.onRoomRelationChanged();
                }
            }
            if (mRoomManagePresenter != null) {
                // The presenter is released here and again in onDestroy, so it is cleaned up
                // however the page is left.
                mRoomManagePresenter.onDestroy();
            }
            ActivityUtils.overridePendingTransition(this, 1);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRoomManagePresenter != null) {
            mRoomManagePresenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

}
