/*
 * Shows the message list of one camera device and lets the user filter it by date, by message
 * classification and by up to five AI tags, then select messages and delete them. The activity is
 * the view half of a presenter pair: it forwards every query and the current select mode to the
 * presenter, which calls back into updateMessageList, updateClassifyData, updateCalendarData,
 * updateAITags and deleteCallback. The select mode lives in the presenter and gates most click
 * handlers here. A state above zero means a selection mode is active. The presenter must exist
 * before any view is built, because onCreate checks camera initialisation through it first.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.calverex.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMessageTypeAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMoreMotionAdapter;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.presenter.CameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.presenter.ICameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IPCCameraMessageCenterActivity extends BaseCameraActivity implements ICameraMessageCenterView, RXClickUtils.IRxCallback {

    private final static String TAG = IPCCameraMessageCenterActivity.class.getSimpleName();

    /**
     * Upper bound on selected AI tags, used both as the list capacity and as the check in
     * onItemClick that rejects a sixth tag.
     */
    private final static int AI_MSG_TAG_LIMIT = 5;

    /**
     * Message code that marks a classification as holding AI messages. Only such a classification
     * loads the AI tag strip.
     */
    private final static String AI_MSG_TAG = "ipc_ai";

    private RecyclerView mRecycleView;
    private RecyclerView tagsRv;
    private CameraMoreMotionAdapter moreMotionAdapter;
    private CameraMessageTypeAdapter messageTypeAdapter;
    private TextView titleCancelTxt;
    private MenuItem mMenuItem;
    private Button mTbnDeleteConfirm;

    private TextView dateSelectorTxt;
    private TextView classSelectorTxt;
    private TextView emptyTxt;

    private MessageCenterCalendarView calendarView;
    /**
     * The same list instance is given to messageTypeAdapter, so it is always changed in place and
     * never reassigned.
     */
    private List<CameraMessageClassifyBean> classifyList;
    private LinearLayout classifyView;

    private ICameraMessageCenterPresenter mPresenter;

    private SimpleSwipeRefreshLayout classifySwipeRefreshLayout;

    private AiTagsFlowLayoutAdapter flowLayoutAdapter;
    private AiTagsFlowLayoutAdapter.OnAiTagItemClickListener onAiTagItemClickListener;
    /**
     * Backing list of flowLayoutAdapter. It is refilled in place by updateAITags so the adapter
     * keeps seeing it.
     */
    private List<AITagBean> aiTagBeanList;
    /**
     * Tags currently chosen, at most AI_MSG_TAG_LIMIT entries. The flow adapter and the message
     * adapter are both handed this list.
     */
    private List<AITagBean> selectList;

    private LinearLayout allTagLl;
    private RecyclerView allTagsRv;
    private TextView tagSelectCancelTxt;
    private TextView tagSelectConfirmTxt;

    /**
     * Builds the launch intent, with the device id and the date string stored under the two extra
     * keys below.
     */
    public static Intent getCameraMoreMotionActivityIntent(String devId, String date, Context context) {
        Intent intent = new Intent(context, IPCCameraMessageCenterActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("extra_camera_daytime", date);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built before the init check because the check runs on it. If the check
        // fails, the activity finishes and none of the view fields are assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_more_motion);
        initPresenter();
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
            initData();
        } else {
            finish();
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        ((TextView) findViewById(R.id.tb_title_view)).setText(getPageName());

        titleCancelTxt = (TextView) findViewById(R.id.tv_title_cancel);

        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId, null);
        // The menu item steps through select modes. From the default (non-edit) case it enters
        // selection with nothing selected and locks the filters. SELECT_NONE then goes to
        // SELECT_ALL and SELECT_ALL back to SELECT_NONE, with the title always naming the next
        // action. EDIT does nothing.
        setMenu(R.menu.camera_motion_menu_toolbar, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (mPresenter.getSelectMode()) {
                    case EDIT:
                        break;
                    case SELECT_ALL:
                        setMenuTitle(R.string.thing_ez_select_all);
                        setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_NONE);
                        break;
                    case SELECT_NONE:
                        setMenuTitle(R.string.thing_ez_deselect);
                        setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_ALL);
                        break;
                    default:
                        changeTitleState(true);
                        setMenuTitle(R.string.thing_ez_select_all);
                        setSelectMode(ICameraMessageCenterModel.SelectModeEnum.SELECT_NONE);
                        changeSelectEnable(false);
                        break;
                }
                return true;
            }
        });
        // Looked up only after setMenu has inflated the menu. Later code still null-checks it
        // before use.
        mMenuItem = mToolBar.getMenu().findItem(R.id.action_choice);
        // Leaves selection: restores the back icon, renames the menu to edit, switches to UN_EDIT
        // (which hides the delete button) and unlocks the filters. onBackPressed and deleteAllView
        // reuse this through performClick.
        titleCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeTitleState(false);
                setMenuTitle(R.string.edit);
                setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
                changeSelectEnable(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled result that still carries data is read as a deletion made on the opened
        // screen, and the message with the returned "id" is dropped from the list. Any other
        // result is only passed to the base class.
        if (Activity.RESULT_CANCELED == resultCode && data != null) {
            String id = data.getStringExtra("id");
            moreMotionAdapter.deleteItemById(id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {

        dateSelectorTxt = findViewById(R.id.date_selector_tv);
        classSelectorTxt = findViewById(R.id.class_selector_tv);
        emptyTxt = findViewById(R.id.empty_tv);

        mTbnDeleteConfirm = findViewById(R.id.camera_message_delete_confirm);
        mRecycleView = findViewById(R.id.camera_more_motion_rv);

        // The click listeners set up below also read allTagLl and flowLayoutAdapter, which are
        // assigned in initAISelectView at the end of this method. They are only read when a tap
        // happens, after setup is complete.
        initRecycleMotion();

        calendarView = findViewById(R.id.message_center_calendar_layout);
        initCalendar();

        classifyView = findViewById(R.id.message_center_classify_layout);
        initClassifyRecycle();

        dateSelectorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reuses the presenter's cached day map when there is one. Otherwise it asks for
                // the calendar's current month, and the answer comes back through
                // updateCalendarData.
                Map<String, List<String>> dateMap = mPresenter.getCacheDateMap();
                if (dateMap == null || dateMap.size() == 0) {
                    queryCalendarData();
                } else {
                    updateCalendarData(dateMap);
                }
                // The selected flag serves as the open or closed state and is read before it
                // flips. If it was open, the calendar hides and the menu is re-enabled. If it was
                // closed, the calendar shows and the menu is disabled. The classification panel
                // and the expanded tag panel are closed as well, so only one panel is open at a
                // time.
                boolean isSelected = dateSelectorTxt.isSelected();
                dateSelectorTxt.setSelected(!isSelected);
                calendarView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                classSelectorTxt.setSelected(false);
                classifyView.setVisibility(View.GONE);
                if (mMenuItem != null) {
                    mMenuItem.setEnabled(isSelected);
                }
                allTagLl.setVisibility(View.GONE);
                flowLayoutAdapter.setExpand(false);
                flowLayoutAdapter.notifyDataSetChanged();

            }
        });

        classSelectorTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the date selector, applied to the classification panel. It closes
                // the calendar and the expanded tag panel.
                boolean isSelected = classSelectorTxt.isSelected();
                classSelectorTxt.setSelected(!isSelected);
                classifyView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                dateSelectorTxt.setSelected(false);
                calendarView.setVisibility(View.GONE);
                if (mMenuItem != null) {
                    mMenuItem.setEnabled(isSelected);
                }
                allTagLl.setVisibility(View.GONE);
                flowLayoutAdapter.setExpand(false);
                flowLayoutAdapter.notifyDataSetChanged();
            }
        });
        initAISelectView();
    }

    private void initAISelectView() {
        // One flowLayoutAdapter feeds two lists: a horizontal strip and an expanded flexbox grid
        // that wraps rows. The adapter's expand flag tells it which form is active.
        tagsRv = findViewById(R.id.ai_all_tags_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagsRv.setLayoutManager(linearLayoutManager);

        allTagLl = findViewById(R.id.ai_tags_ll);
        allTagsRv = findViewById(R.id.ai_tags_rv);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        allTagsRv.setLayoutManager(flexboxLayoutManager);

        tagSelectCancelTxt = findViewById(R.id.ai_select_cancel);
        tagSelectConfirmTxt = findViewById(R.id.ai_select_confirm);

        tagsRv.setVisibility(View.GONE);
        allTagLl.setVisibility(View.GONE);

        selectList = new ArrayList<>(AI_MSG_TAG_LIMIT);
        // Snapshot of selectList taken when the expanded panel opens. Cancel restores it, so edits
        // made in the panel can be discarded.
        List<AITagBean> tempSelectList = new ArrayList<>(AI_MSG_TAG_LIMIT);
        aiTagBeanList = new ArrayList<>();
        flowLayoutAdapter = new AiTagsFlowLayoutAdapter(this, aiTagBeanList);

        onAiTagItemClickListener = new AiTagsFlowLayoutAdapter.OnAiTagItemClickListener() {
            @Override
            public void onAllItemClick() {
                // Opens the expanded panel, disables the menu while it is open, and snapshots the
                // current selection for a later cancel.
                allTagLl.setVisibility(View.VISIBLE);
                flowLayoutAdapter.setExpand(true);
                if (mMenuItem != null) {
                    mMenuItem.setEnabled(false);
                }
                tempSelectList.clear();
                tempSelectList.addAll(selectList);
                flowLayoutAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, AITagBean itemBean) {
                // Toggles the tapped tag. With five tags already chosen, tapping an unchosen sixth
                // only shows the limit toast and changes nothing, while tapping a chosen one drops
                // the count to four. In the collapsed strip a change re-queries at once. In the
                // expanded panel the query waits for confirm.
                if (selectList.contains(itemBean)) {
                    selectList.remove(itemBean);
                } else {
                    if (selectList.size() >= AI_MSG_TAG_LIMIT) {
                        CameraToastUtil.shortToast(IPCCameraMessageCenterActivity.this, R.string.ipc_message_center_ai_tag_select_limit);
                        return;
                    }
                    selectList.add(itemBean);
                }
                flowLayoutAdapter.setSelectedList(selectList);
                flowLayoutAdapter.notifyDataSetChanged();
                if (!flowLayoutAdapter.getExpend()) {
                    queryAiSelectedMessage(selectList);
                    moreMotionAdapter.setSelectTagList(selectList);
                }
            }
        };
        flowLayoutAdapter.setOnItemClickListener(onAiTagItemClickListener);
        tagsRv.setAdapter(flowLayoutAdapter);
        allTagsRv.setAdapter(flowLayoutAdapter);

        // Discards the changes made in the expanded panel by copying the snapshot back, and does
        // not re-query.
        tagSelectCancelTxt.setOnClickListener(view -> {
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(true);
            }
            tagsRv.setVisibility(View.VISIBLE);

            selectList.clear();
            selectList.addAll(tempSelectList);
            flowLayoutAdapter.setSelectedList(selectList);
            flowLayoutAdapter.notifyDataSetChanged();
        });

        // Commits the panel: the snapshot is brought up to date so a later cancel keeps these
        // tags, then the list is queried with them.
        tagSelectConfirmTxt.setOnClickListener(view -> {
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(true);
            }
            tagsRv.setVisibility(View.VISIBLE);
            tempSelectList.clear();
            tempSelectList.addAll(selectList);
            flowLayoutAdapter.notifyDataSetChanged();

            queryAiSelectedMessage(selectList);
            moreMotionAdapter.setSelectTagList(selectList);
        });
    }

    private void initData() {
        // The first load shows today and all classes, matching the labels set here.
        dateSelectorTxt.setText(R.string.ipc_date_of_album_today);
        classSelectorTxt.setText(R.string.ipc_notifi_center_all);
        mPresenter.queryMessageDataList();
    }

    private void queryCalendarData() {
        // Asks for the usable days of whichever month the calendar is showing.
        mPresenter.queryCalendarData(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    private void initPresenter() {
        mPresenter = new CameraMessageCenterPresenter(this, mDevId, this);
    }

    /**
     * True means selection mode: the cancel text shows and the navigation icon is removed. False
     * restores the themed back icon.
     */
    private void changeTitleState(boolean isCurrentState) {
        titleCancelTxt.setVisibility(isCurrentState ? View.VISIBLE : View.GONE);
        setNavigationIcon(isCurrentState ? null
                : AppCompatResources.getDrawable(this,
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId));
    }

    private void initCalendar() {
        // The device's time zone is used so that "today" and day boundaries follow the camera
        // rather than the phone.
        calendarView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));

        calendarView.resetSelectCurrentDay();
        calendarView.setOnChooseListener(new Calendar.OnChooseListener() {

            @Override
            public void onSingleChoose(int currentY, int currentM, int currentD, boolean isLastOrNext, int selectedY, int selectedM) {
                // Taps with isLastOrNext set are ignored. Otherwise the day is stored, the label
                // shows "today" when the chosen string equals today's string, and the list is
                // queried with the other day-string format before the calendar closes.
                if (!isLastOrNext) {
                    calendarView.setCurrentSelectedDay(currentY, currentM, currentD);
                    String selectedDateString = calendarView.getChooseDayString2();
                    dateSelectorTxt.setText(selectedDateString.equals(calendarView.getTodayString2()) ?
                            getString(R.string.ipc_date_of_album_today) : selectedDateString);
                    mPresenter.queryMessageDataList(calendarView.getChooseDayString(), true);
                    calendarView.setVisibility(View.GONE);
                    dateSelectorTxt.setSelected(false);
                }
            }
        });
        // Moving to an earlier or later month loads the usable days for that month.
        MessageCenterCalendarView.OnCalenderOperateListener listener = new MessageCenterCalendarView.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int year, int month) {
                mPresenter.queryCalendarData(year, month);
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                mPresenter.queryCalendarData(year, month);
            }

            @Override
            public void cancel() {

            }
        };
        calendarView.setOnCalenderShiftListener(listener);
    }

    private void initClassifyRecycle() {
        classifySwipeRefreshLayout = findViewById(R.id.message_center_refresh_layout);
        // Pull-to-refresh reloads the calendar's chosen day. The second argument is false here,
        // while a date pick passes true.
        classifySwipeRefreshLayout.setOnRefreshListener(() -> {
            if (calendarView != null) {
                mPresenter.queryMessageDataList(calendarView.getChooseDayString(), false);
            }
        });

        RecyclerView mRv = findViewById(R.id.message_center_type_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A one-pixel bottom offset under each row leaves a thin gap between classification rows.
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 1;
            }
        });
        mRv.setLayoutManager(linearLayoutManager);
        classifyList = new ArrayList<>();
        messageTypeAdapter = new CameraMessageTypeAdapter(this, classifyList);
        mRv.setAdapter(messageTypeAdapter);
        // Single choice: the loop marks only the tapped row as selected. A classification that
        // contains AI messages requests the tag list, which arrives in updateAITags. Any other
        // classification clears the tag filter in the presenter and hides the strip.
        messageTypeAdapter.setOnItemClickListener(position -> {
            if (classifyList.get(position) == null) {
                return;
            }
            for (int i = 0; i < classifyList.size(); i++) {
                classifyList.get(i).setSelected(i == position);
                if (i == position) {
                    classSelectorTxt.setText(classifyList.get(i).getDescribe());
                    mPresenter.setSelectClassify(classifyList.get(i));
                    if (isContainAIMessage(classifyList.get(i))) {
                        mPresenter.queryAITags(mDevId);
                    } else {
                        mPresenter.setSelectAiTags(null);
                        tagsRv.setVisibility(View.GONE);
                    }
                }
            }
            messageTypeAdapter.notifyDataSetChanged();
            classifyView.setVisibility(View.GONE);
            classSelectorTxt.setSelected(false);
        });
    }

    /**
     * Returns true only when the msgCode array contains AI_MSG_TAG. A null bean, or a null or
     * empty array, gives false.
     */
    private boolean isContainAIMessage(CameraMessageClassifyBean classifyBean) {
        if (null != classifyBean) {
            String[] classifyCodes = classifyBean.getMsgCode();
            if (null != classifyCodes && classifyCodes.length > 0) {
                return Arrays.asList(classifyCodes).contains(AI_MSG_TAG);
            }
        }
        return false;
    }

    @Override
    public void updateClassifyData(List<CameraMessageClassifyBean> list) {
        // Refills the shared list in place, because the adapter holds this same reference.
        classifyList.clear();
        classifyList.addAll(list);
        messageTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateCalendarData(Map<String, List<String>> map) {
        // A null map is ignored. Otherwise the calendar receives it to mark days that have data.
        if (map != null) {
            calendarView.addUsableDays(map);
        }
    }

    @Override
    public void updateMessageList(List<CameraMessageBean> list) {
        // With data, the list is shown and the menu enabled. With null or empty data, the empty
        // text shows and the menu is disabled, and the adapter keeps its old items hidden. In both
        // cases a running refresh spinner is stopped.
        if (list != null && list.size() > 0) {
            emptyTxt.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            moreMotionAdapter.updateData(list);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(true);
            }
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
            if (mMenuItem != null) {
                mMenuItem.setEnabled(false);
            }
        }
        if (classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void deleteCallback(boolean isSuccess) {
        // Hides the loading shown in rxOnClick. On success it redraws the remaining messages, or
        // leaves selection mode and reloads if none are left, then refreshes the pending count. On
        // failure only the loading is hidden.
        hideLoading();
        if (isSuccess) {
            List<CameraMessageBean> cameraMessageList = mPresenter.getCameraMessageList();
            if (cameraMessageList != null && cameraMessageList.size() > 0) {
                updateMessageList(cameraMessageList);
            } else {
                deleteAllView();
            }
            updateDeleteTextInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // While any selection mode is active, back leaves that mode through the cancel handler
        // instead of closing the screen.
        if (mPresenter.getSelectMode().getState() > 0) {
            titleCancelTxt.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_motion_data_title);
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    private void setMenuTitle(int menuTitle) {
        if (mMenuItem != null) {
            mMenuItem.setTitle(menuTitle);
        }
    }

    /**
     * The presenter stores the mode first. Both selection modes then show the delete button with a
     * fresh count, and every other mode hides it.
     */
    private void setSelectMode(ICameraMessageCenterModel.SelectModeEnum modeEnum) {
        mPresenter.setSelectMode(modeEnum);
        switch (modeEnum) {
            case SELECT_ALL:
            case SELECT_NONE:
                changeMotionRecycleView(true);
                updateDeleteTextInfo();
                break;
            default:
                changeMotionRecycleView(false);
                break;
        }
    }

    private void initRecycleMotion() {
        // The flip mode is read once and captured for every media tap.
        final CameraFlipMode cameraFlipMode = FlipUtils.getDeviceFlipType(mDevId);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        moreMotionAdapter = new CameraMoreMotionAdapter(this, mDevId, new CameraMoreMotionAdapter.OnItemClickListener() {

            // In a selection mode, tapping a row toggles it in the presenter's deletion set and
            // redraws the list and count. Outside a selection mode the tap does nothing.
            @Override
            public void onClick(CameraMessageBean item) {
                if (mPresenter.getSelectMode().getState() > 0) {
                    mPresenter.switchDeleteMessageToList(item);
                    updateMessageList(mPresenter.getCameraMessageList());
                    updateDeleteTextInfo();
                }
            }

            @Override
            public void onMediaClick(CameraMessageBean item) {
                // Media and video taps are ignored while selecting, so a selection tap never opens
                // a player.
                if (mPresenter.getSelectMode().getState() > 0) {
                    return;
                }
                showMediaInfo(item, cameraFlipMode);
            }

            @Override
            public void onCheckVideoClick(CameraMessageBean item) {
                if (mPresenter.getSelectMode().getState() > 0) {
                    return;
                }
                mPresenter.showMessageDetails(item);
            }
        }, mPresenter.disableClickSeeMore());
        moreMotionAdapter.setScreenSize(getScreenWidth(), getScreenHeight());
        moreMotionAdapter.setShowOsd(mPresenter != null && mPresenter.getSupportOSDByDevice());
        moreMotionAdapter.setWhRatio(16f / 9f);
        moreMotionAdapter.setFlipType(cameraFlipMode);
        mRecycleView.setAdapter(moreMotionAdapter);
        // Scrolling to the end loads the next page only when no selection mode is active.
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                if (mPresenter.getSelectMode().getState() > 0) {
                } else {
                    mPresenter.queryMoreMessageDataList();
                }
            }
        });
    }

    @Override
    public void rxOnClick(View view) {
        // Deletion starts only when at least one message is waiting. The loading shown here is
        // hidden in deleteCallback.
        if (R.id.camera_message_delete_confirm == view.getId()) {
            if (mPresenter.getWaitingDeleteMessageCount() > 0) {
                showLoading();
                mPresenter.deleteChooseMessages();
            }
        }
    }

    /**
     * True is passed for SELECT_ALL and SELECT_NONE: rows show their selection state, the delete
     * button appears and this activity is set as its click callback. False hides the button and
     * clears the callback with null.
     */
    private void changeMotionRecycleView(boolean isUnEdit) {
        moreMotionAdapter.setSelectToDelete(isUnEdit);
        moreMotionAdapter.notifyDataSetChanged();
        if (isUnEdit) {
            mTbnDeleteConfirm.setVisibility(View.VISIBLE);
            RXClickUtils.clickView(mTbnDeleteConfirm, this);
        } else {
            mTbnDeleteConfirm.setVisibility(View.GONE);
            RXClickUtils.clickView(mTbnDeleteConfirm, null);
        }
    }

    /**
     * Locking dims both selectors to half alpha, disables pull-to-refresh and detaches the tag
     * listener, so filters cannot change during a selection. Unlocking reverses each step.
     */
    private void changeSelectEnable(boolean enable){
        dateSelectorTxt.setEnabled(enable);
        dateSelectorTxt.setAlpha(enable ? 1f : 0.5f);

        classSelectorTxt.setEnabled(enable);
        classSelectorTxt.setAlpha(enable ? 1f : 0.5f);

        classifySwipeRefreshLayout.setEnabled(enable);

        flowLayoutAdapter.setOnItemClickListener(enable ? onAiTagItemClickListener : null);
    }

    /**
     * Runs when a deletion leaves no messages: it exits selection through the cancel handler and
     * reloads the list.
     */
    private void deleteAllView() {
        titleCancelTxt.performClick();
        mPresenter.queryMessageDataList();
    }

    private void updateDeleteTextInfo() {
        int count = mPresenter.getWaitingDeleteMessageCount();
        // For three pending messages the button reads the confirm_delete text followed by " (3)".
        String confirm = getString(R.string.confirm_delete) + " (" + count + ")";
        mTbnDeleteConfirm.setText(confirm);
    }

    public void showMediaInfo(CameraMessageBean item, CameraFlipMode cameraFlipMode) {
        // Type 103 returns without opening anything. 102 uses the picture string, 100 and 104 use
        // the first video, and 101 uses the first audio. For example, type 100 with videos
        // ["a","b"] uses "a". An empty url is only logged, and the screen still opens.
        int type = TypeParseUtil.INSTANCE.makeMediaType(item);
        if (type == 103) {
            return;
        }
        String url = "";
        switch (type) {
            case 102:
                url = item.getAttachPics();
                break;
            case 100:
            case 104:
                if (item.getAttachVideos() != null && item.getAttachVideos().length > 0) {
                    url = item.getAttachVideos()[0];
                }
                break;
            case 101:
                if (item.getAttachAudios() != null && item.getAttachAudios().length > 0) {
                    url = item.getAttachAudios()[0];
                }
                break;
        }
        if (TextUtils.isEmpty(url)) {
            L.e(TAG, "url is empty");
        }
        Intent intent = BaseCameraMediaActivity.getMediaActivity(url, type, "https", this,
                mDevId, false, item.getMsgTitle(), item.getTime(), item.getId(),
                mPresenter.getDeviceCustomResolution(), cameraFlipMode);
        gotoActivity(intent);
    }

    @Override
    public void updateAITags(List<AITagBean> list, boolean show) {
        // Selection is reset and the panel collapsed before the list is checked, so even an empty
        // result clears the chosen tags. An empty result hides the strip and keeps the previous
        // tag list. With show false the tags are stored but the strip stays as it was.
        selectList.clear();
        flowLayoutAdapter.setSelectedList(null);
        flowLayoutAdapter.setExpand(false);
        if (list == null || list.size() <= 0) {
            tagsRv.setVisibility(View.GONE);
            return;
        }
        aiTagBeanList.clear();
        aiTagBeanList.addAll(list);
        moreMotionAdapter.setAiTagAllList(aiTagBeanList);
        if (!show) {
            return;
        }
        tagsRv.setVisibility(View.VISIBLE);
        flowLayoutAdapter.notifyDataSetChanged();
    }

    private void queryAiSelectedMessage(List<AITagBean> selectList) {
        // Turns the chosen beans into their codes in the same order. No selection passes null, and
        // either way the selected date is queried again.
        if (selectList != null && selectList.size() > 0) {
            String[] aiTags = new String[selectList.size()];
            for (int i = 0; i < selectList.size(); i++) {
                aiTags[i] = selectList.get(i).getCode();
            }
            mPresenter.setSelectAiTags(aiTags);
        } else {
            mPresenter.setSelectAiTags(null);
        }
        mPresenter.queryMessageListBySelectedDate(true);
    }

    private void showToast(int message, int type) {
        // Type 0 picks the success icon, 1 the error icon and any other value the alert icon.
        int mipmap = type == 0 ? R.drawable.camera_success_tip : (type == 1 ? R.drawable.camera_error_tip : R.drawable.camera_alert_tip);
        CameraToastUtil.showTipToast(this, message, mipmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources after the base class has torn down.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
