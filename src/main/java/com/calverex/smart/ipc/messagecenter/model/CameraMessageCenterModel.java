/*
 * Holds the state behind a camera's message center screen and fetches it through the SDK's camera
 * message object. That state is a paged message list, the messages picked for deletion, detection
 * categories, AI tags, and a per-month cache. Each query is asynchronous: its callback updates a
 * list and then posts a numeric code to the handler, and the screen reads the results through the
 * getters once that code arrives. Paging keeps an offset and a generation counter, so switching to
 * another day discards replies to older requests. Requests that must reach the SDK are skipped
 * without posting any code when no message object exists.
 */
package com.calverex.smart.ipc.messagecenter.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMsg;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.middleware.cloud.bean.CloudUrlBean;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CameraMessageCenterModel extends BaseCameraModel implements ICameraMessageCenterModel {

    private static final String TAG = "MoreMotionPanelModel";
    private static final String COMMA = ",";
    /**
     * Created in the constructor and released in onDestroy. It stays null when the SDK gives no
     * message object, and every use of it is guarded by a null check.
     */
    private IThingCameraMessage cameraMessage;
    protected List<CameraMessageBean> mCameraMessageList;
    /**
     * Keyed by year plus two-digit month as built in queryDatesByMonth; each value is the list the
     * server returned for that month.
     */
    protected Map<String, List<String>> mBackDataMonthCache;
    /**
     * The subset of mCameraMessageList chosen for deletion. Each member also has its delete flag
     * set, and the methods below change flag and membership together.
     */
    private final List<CameraMessageBean> mWaitingDeleteCameraMessageList;
    private final List<CameraMessageClassifyBean> cameraMessageClassifyList;
    private final List<AITagBean> aiTagBeanList;
    /**
     * Number of messages already loaded for the current query; it is sent as the start of the next
     * page.
     */
    private int offset = 0;
    /**
     * Incremented whenever another day is queried. Each request captures the value and ignores its
     * reply if the value has changed since.
     */
    private int requestGeneration = 0;
    private SelectModeEnum selectMode;

    public CameraMessageCenterModel(Context context, String devId, SafeHandler mHandler) {
        super(context, devId, mHandler);
        IThingIPCMsg thingIPCMsg = ThingIPCSdk.getMessage();
        if (thingIPCMsg != null) {
            cameraMessage = thingIPCMsg.createCameraMessage();
        }
        mBackDataMonthCache = new HashMap<>();
        mCameraMessageList = new ArrayList<>();
        mWaitingDeleteCameraMessageList = new ArrayList<>();
        cameraMessageClassifyList = new ArrayList<>();
        aiTagBeanList = new ArrayList<>();
    }

    @Override
    public void addAllDeleteMessageList() {
        // Rebuilt from scratch, so selecting all twice never adds a message twice.
        mWaitingDeleteCameraMessageList.clear();
        mWaitingDeleteCameraMessageList.addAll(mCameraMessageList);
        for (CameraMessageBean cameraMessageBean : mCameraMessageList) {
            cameraMessageBean.setDelete(true);
        }
    }

    @Override
    public void clearDeleteMessageList() {
        mWaitingDeleteCameraMessageList.clear();
        for (CameraMessageBean cameraMessageBean : mCameraMessageList) {
            cameraMessageBean.setDelete(false);
        }
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mWaitingDeleteCameraMessageList.size();
    }

    @Override
    public void deleteChooseMessages() {
        // On success, the same objects are removed from the loaded list and the selection is
        // emptied before posting 2085 with 0. On failure, both lists stay unchanged and 2085 is
        // posted with 1.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mWaitingDeleteCameraMessageList.size(); i++) {
            ids.add(mWaitingDeleteCameraMessageList.get(i).getId());
        }

        // Without an SDK object nothing is sent and no code is posted, so the caller gets no reply
        // at all.
        if (cameraMessage == null) return;
        cameraMessage.deleteMotionMessageList(ids, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mCameraMessageList.removeAll(mWaitingDeleteCameraMessageList);
                mWaitingDeleteCameraMessageList.clear();
                mHandler.sendMessage(MessageUtil.getMessage(2085, 0));
            }

            @Override
            public void onError(String errCode, String errMsg) {
                mHandler.sendMessage(MessageUtil.getMessage(2085, 1));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraMessage != null) {
            cameraMessage.destroy();
        }
    }

    @Override
    public void queryCameraMessageClassify(String devId) {
        if (cameraMessage != null) {
            cameraMessage.queryAlarmDetectionClassify(devId, new IThingResultCallback<List<CameraMessageClassifyBean>>() {
                @Override
                public void onSuccess(List<CameraMessageClassifyBean> cameraMessageClassifyBeans) {
                    // The first category is marked selected before it is stored. A null reply
                    // posts nothing, while an empty reply clears the stored list and still posts
                    // 8100.
                    if (cameraMessageClassifyBeans != null && cameraMessageClassifyBeans.size() > 0) {
                        cameraMessageClassifyBeans.get(0).setSelected(true);
                    }
                    if (cameraMessageClassifyBeans != null) {
                        cameraMessageClassifyList.clear();
                        cameraMessageClassifyList.addAll(cameraMessageClassifyBeans);
                        mHandler.sendEmptyMessage(8100);
                    }
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    mHandler.sendEmptyMessage(8101);
                }
            });

        }
    }

    @Override
    public void queryAITags(String devId, boolean isRefresh) {
        // Tags are fetched once. After a non-empty reply, later calls answer at once with 8110
        // from the stored list. An empty reply does not count as cached, so the next call asks
        // again. isRefresh is passed back unchanged with whichever code is posted.
        if (aiTagBeanList != null && aiTagBeanList.size() > 0) {
            mHandler.sendMessage(MessageUtil.getMessage(8110, isRefresh));
            return;
        }
        if (cameraMessage != null) {
            cameraMessage.getMessageAITags(devId, new IThingResultCallback<List<AITagBean>>() {
                @Override
                public void onSuccess(List<AITagBean> aiTagBeans) {
                    // A null list posts nothing, neither success nor error.
                    if (aiTagBeans != null) {
                        aiTagBeanList.clear();
                        aiTagBeanList.addAll(aiTagBeans);
                        mHandler.sendMessage(MessageUtil.getMessage(8110, isRefresh));
                    }
                }

                @Override
                public void onError(String code, String error) {
                    mHandler.sendMessage(MessageUtil.getMessage(8111, isRefresh));
                }
            });
        }

    }


    @Override
    public boolean queryCameraMessageList(int startTime, int endTime, String[] entityIds) {
        return queryCameraMessageList(startTime, endTime, entityIds, null);
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean queryCameraMessageList(int startTime, int endTime, String[] entityIds, String[] messageTypes) {
        if (cameraMessage != null) {
            final int generation = requestGeneration;
            cameraMessage.getAlarmDetectionMessageList(getDevId(), startTime, endTime, entityIds, messageTypes, offset, 30, new IThingResultCallback<List<CameraMessageBean>>() {
                @Override
                public void onSuccess(List<CameraMessageBean> result) {
                    // Drops replies to requests sent before the last queryOtherDayMessageList, so
                    // an old day's page never mixes into the new list.
                    if (generation != requestGeneration) return;
                    if (result != null) {
                        mCameraMessageList.addAll(result);
                        // offset grows by the number actually received; for example, pages of 30
                        // and then 12 give 42 for the next request.
                        offset += result.size();
                    }
                    mHandler.sendMessage(MessageUtil.getMessage(2081, 0));
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    if (generation != requestGeneration) return;
                    mHandler.sendMessage(MessageUtil.getMessage(2081, 1));
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void queryOtherDayMessageList(int start, int end, String[] entityIds) {
        queryOtherDayMessageList(start, end, entityIds, null);
    }

    @Override
    public void queryOtherDayMessageList(int start, int end, String[] entityIds, String[] messageTypes) {
        // Paging is reset and the generation bumped before querying. The new first page then
        // starts at 0, and any reply still in flight for the old day is ignored.
        mCameraMessageList.clear();
        offset = 0;
        requestGeneration++;
        queryCameraMessageList(start, end, entityIds, messageTypes);
    }

    @Override
    public boolean getSupportOSDByDevice() {
        // Also false when no MQTT camera object exists.
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode("ipc_float_osd");
    }

    @Override
    public boolean disableClickSeeMore() {
        return mMQTTCamera.querySupportByDPCode("ipc_shield_view_path");
    }

    @Override
    public void queryDatesByMonth(int year, int month) {
        String y = String.valueOf(year);
        // The cache key is the year followed by a two-digit month: month 3 adds "03", month 11
        // adds "11". A cached month answers at once with 8000. Otherwise the device's time zone id
        // goes with the request, and the reply is cached only on success, so a month that failed
        // with 8001 is asked again next time.
        final String date = month < 10 ? y + "0" + month : y + month;
        if (mBackDataMonthCache.containsKey(date)) {
            mHandler.sendEmptyMessage(8000);
        } else {
            if (cameraMessage == null) return;
            TimeZone timeZone = CameraTimeUtil.getTimeZone(mDeviceBean.getDevId());
            cameraMessage.queryMotionDaysByMonth(mDeviceBean.getDevId(), year, month, timeZone.getID(), new IThingResultCallback<List<String>>() {

                @Override
                public void onSuccess(List<String> result) {
                    mBackDataMonthCache.put(date, result);
                    mHandler.sendEmptyMessage(8000);
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    mHandler.sendEmptyMessage(8001);
                }
            });
        }
    }

    @Override
    public void showMessageDetails(CameraMessageBean cameraMessageBean) {
        // Inspection messages open a web report. All other messages go through the camera message
        // router with the message time cast to int.
        if ("ipc_inspection".equals(cameraMessageBean.getMsgCode())) {
            if (cameraMessage != null) {
                cameraMessage.getVideoCheckServiceUrl(new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String errorMsg) {
                        L.e(TAG, "getCloudStorageUrl error -" + errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String errorMsg) {
                        if (null != jsonObject) {
                            try {
                                // Reads the "ipc_security_vas" array and builds the report address
                                // from the mapped domain of the entry keyed "ipcsec". A parse
                                // error is caught and only printed, and a failed request is only
                                // logged, so nothing opens in those cases.
                                List<CloudUrlBean> urlBeans = JSON.parseArray(jsonObject.getString("ipc_security_vas"), CloudUrlBean.class);
                                for (CloudUrlBean urlBean : urlBeans) {
                                    if ("ipcsec".equals(urlBean.getKey())) {
                                        String baseUrl = "https://"
                                                + urlBean.getMappedDomain()
                                                + "/ipc_increase_service/aiInspection/reportDetails";
                                        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
                                        //设备信息
                                        if (deviceBean == null) {
                                            L.e(TAG, "DeviceBean is null");
                                            // Returning here ends the whole callback, so later
                                            // entries in the list are not examined either.
                                            return;
                                        }
                                        String reportId = "";
                                        // 巡检报告ID
                                        if (cameraMessageBean.getExtendParams() != null)
                                            reportId = String.valueOf(cameraMessageBean.getExtendParams().get("inspectionReportId"));
                                        // 家庭ID
                                        String homeId = "";
                                        AbsRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
                                        if (relationService != null) {
                                            // homeId stays empty when no relation service is
                                            // registered.
                                            homeId = String.valueOf(relationService.getCurrentGid());
                                        }
                                        String urlDetail = baseUrl +
                                                "?activeTime=" + cameraMessageBean.getTime() + "&" +
                                                "devId=" + deviceBean.getDevId() + "&" +
                                                "reportId=" + reportId + "&" +
                                                "homeId=" + homeId;
                                        UrlRouter.execute(mContext, urlDetail);
                                        L.d(TAG, "getCloudStorageUrl success-" + urlDetail);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            UrlRouterUtils.gotoCameraMessageRouter(mContext, getDevId(), (int) cameraMessageBean.getTime(), true);
        }
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean cameraMessageBean) {
        // Toggles one message, changing its flag and its list membership together; 2083 is posted
        // either way.
        if (mWaitingDeleteCameraMessageList.contains(cameraMessageBean)) {
            cameraMessageBean.setDelete(false);
            mWaitingDeleteCameraMessageList.remove(cameraMessageBean);
        } else {
            cameraMessageBean.setDelete(true);
            mWaitingDeleteCameraMessageList.add(cameraMessageBean);
        }
        mHandler.sendEmptyMessage(2083);
    }

    /**
     * Returns the internal list itself, so callers share every later update made by the callbacks.
     */
    @Override
    public List<AITagBean> getMessageAiTags() {
        return aiTagBeanList;
    }

    /**
     * The same live list that paging appends to and deletion removes from.
     */
    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mCameraMessageList;
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return mBackDataMonthCache;
    }

    @Override
    public List<CameraMessageClassifyBean> getCameraMessageClassify() {
        return cameraMessageClassifyList;
    }

    /**
     * Only stored for callers; nothing in this class reads it.
     */
    @Override
    public void setSelectMode(SelectModeEnum selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }
}
