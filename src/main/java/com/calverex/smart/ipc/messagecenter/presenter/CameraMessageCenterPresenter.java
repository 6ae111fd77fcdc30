/*
 * Presents a camera's event messages for one day, split by optional category and AI tag filters,
 * along with a calendar of the days that have messages. Public methods start work on the model,
 * which runs it later and reports back through the shared handler; handleMessage sends each result
 * code to the view. The selected day, category and AI tags are kept here and applied to every list
 * query, so setters must run before the query they should affect. The constructor sets the model
 * to UN_EDIT and at once asks for the categories and the AI tags.
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.MediaType;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.CameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.utils.IPCDeviceDpUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CameraMessageCenterPresenter extends BasePresenter implements ICameraMessageCenterPresenter {
    private ICameraMessageCenterModel mModel;
    private Context mContext;
    private ICameraMessageCenterView mView;
    /**
     * Filter passed to every list query; setting it does not start a query by itself.
     */
    private String[] selectedAiTags;
    /**
     * Milliseconds of the chosen day; stays 0 until a date is chosen, and queryMoreMessageDataList
     * does nothing while it is 0.
     */
    private long selectedDate;
    /**
     * Set from the model's answer when a load-more query starts, and cleared by handleGetMotion,
     * so only one load-more runs at a time.
     */
    private boolean isLoadingMore;
    private CameraMessageClassifyBean selectClassify;
    private String devId;
    /**
     * Taken once from the device in the constructor and used for the day bounds of every query.
     */
    private TimeZone timeZone;
    private final static String TAG = "CameraMoreMotionPresenter";
    private final int[] deviceCustomResolution;

    public CameraMessageCenterPresenter(Context context, String devId, ICameraMessageCenterView view) {
        super(context);
        mContext = context;
        mModel = new CameraMessageCenterModel(context, devId, mHandler);
        mView = view;
        this.devId = devId;
        mModel.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
        mModel.queryCameraMessageClassify(devId);
        // Results arrive later as codes 8100 and 8110 in handleMessage.
        mModel.queryAITags(devId, false);
        timeZone = CameraTimeUtil.getTimeZone(devId);
        deviceCustomResolution = IPCDeviceDpUtil.INSTANCE.getDeviceCustomResolution(devId);
    }

    /**
     * If obj is not a Boolean, needUpdate stays false.
     */
    private void handleAiTags(Object obj) {
        boolean needUpdate = false;
        if (obj instanceof Boolean) {
            needUpdate = (boolean) obj;
        }
        mView.updateAITags(mModel.getMessageAiTags(), needUpdate);
    }

    /**
     * Clears isLoadingMore on success and on failure, so a failed load does not block later
     * load-more calls; arg1 of 0 means success.
     */
    private void handleGetMotion(Message msg) {
        mView.hideLoading();

        isLoadingMore = false;

        if (msg.arg1 == 0) {
            mView.updateMessageList(mModel.getCameraMessageList());
        } else {
            CameraToastUtil.showToast(mContext, R.string.fail);
        }
    }

    private MediaType makeMediaType(CameraMessageBean messageBean) {
        if (messageBean.getAttachVideos() != null && messageBean.getAttachVideos().length > 0) {
            return MediaType.VIDEO;
        } else if (messageBean.getAttachAudios() != null && messageBean.getAttachAudios().length > 0) {
            return MediaType.VIDEO;
        } else if (messageBean.getAttachPics() != null && messageBean.getAttachPics().length() > 0) {
            return MediaType.PIC;
        } else {
            return MediaType.NA;
        }
    }


    /**
     * Result codes from the model: 8000/8001 calendar data ready or failed, 2081 message list
     * result, 2085 delete result, 8100 categories, 8110 AI tags. Unknown codes are ignored, and
     * every message still goes to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 8000:
                mView.updateCalendarData(mModel.getCacheDateMap());
                break;
            case 8001:
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            case 2081:
                handleGetMotion(msg);
                break;
            case 2085:
                // The view gets true only when arg1 is 0.
                mView.deleteCallback(msg.arg1 == 0);
                break;
            case 8100:
                handleClassify();
                break;
            case 8110:
                handleAiTags(msg.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    /**
     * Uses the cached calendar data when the requested month already has a non-empty list, and
     * otherwise asks the model, whose answer comes back as code 8000.
     */
    @Override
    public void queryCalendarData(int year, int month) {
        Map<String, List<String>> cacheDateMap = getCacheDateMap();

        // Cache key is yyyyMM
        String key = String.valueOf(year);
        // Pads single-digit months, so month 7 becomes "07" and month 11 stays "11".
        if (month < 10) {
            key = key + "0" + month;
        } else {
            key = key + String.valueOf(month);
        }
        if (cacheDateMap == null || cacheDateMap.size() == 0) {
            mModel.queryDatesByMonth(year, month);
        } else {
            List<String> cacheList = cacheDateMap.get(key);
            if (cacheList == null || cacheList.size() == 0) {
                mModel.queryDatesByMonth(year, month);
            } else {
                mView.updateCalendarData(cacheDateMap);
            }
        }
    }

    /**
     * selectDate is parsed as yyyyMMdd in the device's time zone, so the day means midnight there
     * and not on the phone. If parsing fails, the error is only printed, selectedDate is unchanged
     * and no query runs.
     */
    @Override
    public void queryMessageDataList(String selectDate, boolean isQueryAllData) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            simpleDateFormat.setTimeZone(CameraTimeUtil.getTimeZone(devId));
            selectedDate = simpleDateFormat.parse(selectDate).getTime();
            queryMessageListBySelectedDate(isQueryAllData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryMessageListBySelectedDate(boolean isQueryAllData) {
        if (isQueryAllData) {
            mView.showLoading();
        }
        queryMessageDataList(selectedDate);
    }

    @Override
    public void queryMoreMessageDataList() {
        if (isLoadingMore) {
            L.d(TAG, "queryMoreMessageDataList isLoadingMore true");
            return;
        }
        // Without a chosen day there is nothing to page through, so the call is skipped.
        if (selectedDate > 0) {
            long startTime = CalendarUtils.getTodayStart(selectedDate, timeZone);
            // The range ends 1 ms before the value getTodayEnd returns. Both ends are then cut to
            // whole seconds by integer division, so 1999 ms becomes 1 s.
            long endTime = CalendarUtils.getTodayEnd(selectedDate, timeZone)  - 1;
            isLoadingMore = mModel.queryCameraMessageList((int) (startTime / 1000), (int) (endTime / 1000),
                    selectClassify != null ? selectClassify.getMsgCode() : null, selectedAiTags);
        }
    }

    /**
     * A new category restarts the list for the current day, with the loading indicator shown.
     */
    @Override
    public void setSelectClassify(CameraMessageClassifyBean selectClassify) {
        this.selectClassify = selectClassify;
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode) {
        mModel.setSelectMode(selectMode);
        // SELECT_ALL marks every message for deletion, and any other mode empties the pending
        // delete list.
        switch (selectMode) {
            case SELECT_ALL:
                mModel.addAllDeleteMessageList();
                break;
            default:
                mModel.clearDeleteMessageList();
                break;
        }
    }

    @Override
    public void queryMessageDataList() {
        // Sets the chosen day to the current time in the device's time zone, which also enables
        // later load-more calls.
        selectedDate = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        queryMessageListBySelectedDate(true);
    }

    /**
     * Reaches the model through queryOtherDayMessageList, not queryCameraMessageList. It does not
     * change isLoadingMore, so it can run while a load-more is pending.
     */
    private void queryMessageDataList(long currentTime) {
        long startTime = CalendarUtils.getTodayStart(currentTime, timeZone);
        long endTime = CalendarUtils.getTodayEnd(currentTime, timeZone) - 1;
        mModel.queryOtherDayMessageList((int) (startTime / 1000), (int) (endTime / 1000),
                selectClassify != null ? selectClassify.getMsgCode() : null, selectedAiTags);
    }

    private void handleClassify() {
        mView.updateClassifyData(mModel.getCameraMessageClassify());
    }

    @Override
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public void deleteChooseMessages() {
        mModel.deleteChooseMessages();
    }

    @Override
    public boolean disableClickSeeMore() {
        return mModel.disableClickSeeMore();
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return mModel.getCacheDateMap();
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mModel.getCameraMessageList();
    }

    @Override
    public int[] getDeviceCustomResolution() {
        return deviceCustomResolution;
    }

    @Override
    public ICameraMessageCenterModel.SelectModeEnum getSelectMode() {
        return mModel.getSelectMode();
    }

    @Override
    public boolean getSupportOSDByDevice() {
        // Returns false instead of failing when the model is null.
        return mModel != null && mModel.getSupportOSDByDevice();
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mModel.getWaitingDeleteMessageCount();
    }

    @Override
    public void queryAITags(String devId) {
        // Passes true, which differs from the false used in the constructor.
        mModel.queryAITags(devId, true);
    }

    @Override
    public void setSelectAiTags(String[] aiTags) {
        this.selectedAiTags = aiTags;
    }

    @Override
    public void showMessageDetails(CameraMessageBean messageBean) {
        // A null message is ignored rather than passed on.
        if (messageBean == null) return;
        mModel.showMessageDetails(messageBean);
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean cameraMessageBean) {
        mModel.switchDeleteMessageToList(cameraMessageBean);
    }
}
