/*
 * Gathers one day's playback timeline from a camera over P2P, and caches event-type lists fetched
 * from a cloud API. startQuery cancels any running TimePieceQueryCall and starts a new one. That
 * call pages through recorded fragments first, then through event slices, but only if fragments
 * were found. Each page request runs on the call's single background thread, and the next page is
 * scheduled through a main-looper Handler. The listener gets the fragment list plus the event
 * slices that match the given event types. queryEventInfo answers from a map keyed by the
 * quote-stripped id string, or requests the list and caches its entries with positive ids.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.playback.bean.QueryDataByDayAndPageResult;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayBackDataQueryHelper {

    private IThingSmartCameraP2P<Object> mThingSmartCamera;

    public interface QueryResultListener {
        void onResult(QueryDataByDayAndPageResult result);
    }

    private String TAG = "PlayBackDataQueryHelper";

    private EventInfoBusiness playBackBusiness = new EventInfoBusiness();

    /**
     * Entries stay for the helper's lifetime: nothing in this class removes them, and onDestroy
     * does not clear the map.
     */
    private Map<String, ArrayList<PlayBackSupportEventBean>> eventInfoMap = new ArrayMap<>();

    /**
     * Only one query is live at a time: startQuery cancels this before replacing it, and onDestroy
     * cancels it and drops it.
     */
    private TimePieceQueryCall call;

    public PlayBackDataQueryHelper(IThingSmartCameraP2P<Object> mThingSmartCamera){
        this.mThingSmartCamera = mThingSmartCamera;
    }

    public void onDestroy(){
        if (playBackBusiness != null){
            playBackBusiness.onDestroy();
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Sends the event-list request to the cloud API, with the comma-joined ids as post data.
     */
    public class EventInfoBusiness extends Business {

        private static final String API_REQUEST_EVENT_INFO = "thing.m.playback.event.list";

        public void queryEventsInfo(String eventIds, ResultListener<ArrayList<PlayBackSupportEventBean>> listener) {
            ThingApiParams apiParams = new ApiParams(API_REQUEST_EVENT_INFO, "1.0");
            apiParams.putPostData("eventIds", eventIds);
            asyncArrayList(apiParams, PlayBackSupportEventBean.class, listener);
        }

    }

    public interface QueryEventInfoListener {

        void onResult(boolean result, ArrayList<PlayBackSupportEventBean> bean);
    }

    /**
     * Repeated calls with the same id string are answered synchronously from eventInfoMap; only
     * the first one goes to the network.
     */
    public void queryEventInfo(String eventIds, QueryEventInfoListener listener) {
        L.i(TAG, "queryEventInfo  eventIds=" + eventIds);
        if (!TextUtils.isEmpty(eventIds)) {
            // Stripping quotes makes `"1","2"` and `1,2` share one cache key, and the request
            // sends bare ids.
            eventIds = eventIds.replace("\"", "");
        }

        if (eventInfoMap.containsKey(eventIds)) {

            if (listener != null) {
                listener.onResult(true, eventInfoMap.get(eventIds));
            }

        } else {
            // A copy is needed because eventIds was reassigned above, so the anonymous listener
            // cannot capture it.
            String finalEventIds = eventIds;
            playBackBusiness.queryEventsInfo(eventIds, new Business.ResultListener<ArrayList<PlayBackSupportEventBean>>() {

                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<PlayBackSupportEventBean> bizResult, String apiName) {
                    L.i(TAG, "queryEventInfo onFailure");
                    if (listener != null) listener.onResult(false, null);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<PlayBackSupportEventBean> bizResult, String apiName) {
                    L.i(TAG, "queryEventInfo :" + bizResult);
                    // The result is cached only inside this branch, so a call with a null listener
                    // fetches but stores nothing.
                    if (bizResponse != null && bizResponse.isSuccess() && listener != null) {
                        if (bizResult != null) {
                            ArrayList<PlayBackSupportEventBean> arrayList = new ArrayList<>();
                            for (PlayBackSupportEventBean bean : bizResult) {
                                // Entries with id 0 or below are dropped. For example, ids 0 and 3
                                // leave a list holding only 3.
                                if (bean.getEventId() > 0) {
                                    arrayList.add(bean);
                                }
                            }
                            eventInfoMap.put(finalEventIds, arrayList);
                            listener.onResult(true, arrayList);
                        } else {
                            listener.onResult(false, null);
                        }
                    } else if (listener != null) {
                        listener.onResult(false, null);
                    }

                }
            });
        }
    }

    /**
     * Cancelling first stops the old call's pending pages and silences its listener, so a late
     * result for a previous day cannot reach this listener.
     */
    public void startQuery(String day, List<PlayBackSupportEventBean> filterEvents, QueryResultListener listener) {
        if (call != null) {
            call.cancel();
        }
        call = new TimePieceQueryCall(mThingSmartCamera, day, filterEvents);
        call.startQuery(result -> {
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /**
     * One day's paged query. Fragment pages are requested until the reported total is reached,
     * then event pages the same way. Every outcome ends in exactly one listener call unless cancel
     * runs first.
     */
    public class TimePieceQueryCall {
        private List<PlayBackSupportEventBean> filterEvents;

        /**
         * Message codes that the handler maps to the fragment or event page request.
         */
        private final int EVENT_QUERY_FRAGMENTS = 100;

        private final int EVENT_QUERY_EVENTS = 101;

        private IThingSmartCameraP2P<Object> mThingSmartCamera;

        private String mDay;

        private Handler handler;

        /**
         * A single thread keeps page requests in order, one at a time. cancel shuts it down.
         */
        private ExecutorService executors = Executors.newSingleThreadExecutor();

        /**
         * Both lists grow across pages and are compared with the response's total count to decide
         * whether another page is needed.
         */
        private List<TimePieceBean> fragmentTimeList = new ArrayList<>();

        private List<TimePieceBean> eventTimeList = new ArrayList<>();

        /**
         * Zero-based page indexes, reset by startQuery and advanced by one each time another page
         * is needed.
         */
        private int fragmentPage = 0;

        private int eventPage = 0;

        private QueryResultListener listener;

        public TimePieceQueryCall(IThingSmartCameraP2P<Object> mThingSmartCamera, String mDay, List<PlayBackSupportEventBean> filterEvents) {
            // The camera callbacks post messages to the main looper, and the handler hands the
            // actual request to the executor. The next page therefore never runs inside the
            // previous page's callback.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // A page posted by a callback just before cancel finds the executor shut down
                    // and is dropped, since the executor would refuse it.
                    if (executors.isShutdown()) return;
                    switch (msg.what) {
                        case EVENT_QUERY_FRAGMENTS:
                            executors.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getFragmentTimePieceByDayAndPage(mDay);
                                }
                            });
                            break;
                        case EVENT_QUERY_EVENTS:
                            executors.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getEventTimePieceByDayAndPage(mDay);
                                }
                            });
                            break;
                    }

                }
            };
            this.mThingSmartCamera = mThingSmartCamera;
            this.mDay = mDay;
            this.filterEvents = filterEvents;
        }

        /**
         * The year, month and day are split out of the day string on every page, and eventPage
         * selects which page of event slices to request.
         */
        private void getEventTimePieceByDayAndPage(String mDay) {

            int year = CalendarUtils.getYear(mDay);
            int month = CalendarUtils.getMonth(mDay);
            int dayI = CalendarUtils.getDay(mDay);

            L.i(TAG, "getEventTimePieceByDayAndPage: " + year + " " + month + " " + dayI + " eventPage=" + eventPage);

            if (mThingSmartCamera != null) {
                mThingSmartCamera.queryEventRecordTimeSliceByDay(year, month, dayI, eventPage,
                        new OperationDelegateCallBack() {
                            @Override
                            public void onSuccess(int sessionId, int requestId, String data) {

                                if (TextUtils.isEmpty(data)) {
                                    L.e(TAG, "getEventTimePieceByDayAndPage onSuccess: data is null");

                                    // Empty data ends the query as a success, keeping whatever
                                    // fragments and events were already gathered.
                                    if (listener != null)
                                        listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                    return;
                                }
                                RecordInfoBean timeSliceMsgBean = JSON.parseObject(data, RecordInfoBean.class);
                                L.i(TAG, "getEventTimePieceByDayAndPage onSuccess: " + timeSliceMsgBean);

                                if (timeSliceMsgBean != null && timeSliceMsgBean.getCount() > 0) {

                                    List<TimePieceBean> items = timeSliceMsgBean.getItems();
                                    if (items != null && items.size() != 0) {

                                        for (TimePieceBean bean : items) {
                                            // Slices are flagged as events so they can be told
                                            // apart from fragment slices downstream.
                                            bean.setEvent(true);
                                            eventTimeList.add(bean);
                                        }
                                    }
                                    // Example: with a total of 5, a first page of 3 items gives 5
                                    // > 3, so page 1 is requested; 2 more items make 5 = 5 and the
                                    // query finishes. A page with a positive count but no items
                                    // still advances the page.
                                    if (timeSliceMsgBean.getTotalCnt() > eventTimeList.size()) {
                                        eventPage++;

                                        if (handler != null)
                                            handler.sendEmptyMessage(EVENT_QUERY_EVENTS);

                                    } else {
                                        L.e(TAG, "getEventTimePieceByDayAndPage finish");
                                        if (listener != null)
                                            listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                    }

                                } else {
                                    L.i(TAG, "getEventTimePieceByDayAndPage finish" + data);

                                    if (listener != null)
                                        listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                }
                            }

                            @Override
                            public void onFailure(int sessionId, int requestId, int errCode) {

                                L.e(TAG, "getEventTimePieceByDayAndPage onFailure: " + errCode);

                                // Failure still hands back the fragments and any events gathered
                                // so far, with the success flag set to false.
                                if (listener != null)
                                    listener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimeList, getSupportEvents()));
                            }
                        });
            }
        }

        /**
         * This is the first stage. Its outcomes either finish the query, when no fragments exist,
         * or move on to event paging.
         */
        private void getFragmentTimePieceByDayAndPage(String day) {

            int year = CalendarUtils.getYear(day);
            int month = CalendarUtils.getMonth(day);
            int dayI = CalendarUtils.getDay(day);

            L.i(TAG, "getFragmentTimePieceByDayAndPage: " + year + " " + month + " " + dayI + " fragmentPage=" + fragmentPage);

            mThingSmartCamera.queryRecordTimeSliceByDay(year, month, dayI, fragmentPage,
                    new OperationDelegateCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data) {

                            if (TextUtils.isEmpty(data)) {
                                L.e(TAG, "getFragmentTimePieceByDayAndPage onSuccess: data is null");

                                // An empty reply after earlier pages counts as the end of the
                                // fragments, so event paging starts with what was collected.
                                if (fragmentTimeList.isEmpty()) {

                                    if (listener != null)
                                        listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                } else {

                                    if (handler != null)
                                        handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                                }
                                return;
                            }
                            RecordInfoBean timeSliceMsgBean = JSON.parseObject(data, RecordInfoBean.class);
                            L.i(TAG, "getFragmentTimePieceByDayAndPage onSuccess: " + timeSliceMsgBean);

                            if (timeSliceMsgBean != null && timeSliceMsgBean.getCount() != 0) {

                                List<TimePieceBean> items = timeSliceMsgBean.getItems();
                                if (items != null && items.size() != 0) {
                                    fragmentTimeList.addAll(items);
                                }

                                // The same total-versus-collected check as for events, applied to
                                // fragments.
                                if (timeSliceMsgBean.getTotalCnt() > fragmentTimeList.size()) {
                                    fragmentPage += 1;

                                    if (handler != null)
                                        handler.sendEmptyMessage(EVENT_QUERY_FRAGMENTS);
                                } else {
                                    L.i(TAG, "getFragmentTimePieceByDayAndPage finish");
                                    // Event slices are only looked up when fragments exist. A day
                                    // with no recordings reports success with two empty lists.
                                    if (fragmentTimeList.isEmpty()) {
                                        if (listener != null)
                                            listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                    } else {
                                        if (handler != null)
                                            handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                                    }
                                }

                            } else {

                                L.i(TAG, "getFragmentTimePieceByDayAndPage finish" + data);
                                if (fragmentTimeList.isEmpty()) {
                                    if (listener != null)
                                        listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                } else {
                                    if (handler != null)
                                        handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                                }
                            }
                        }


                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode) {

                            L.e(TAG, "getFragmentTimePieceByDayAndPage onFailure: " + errCode);
                            // A fragment failure skips event paging entirely, so the result's
                            // events are empty unless earlier pages added some.
                            if (listener != null)
                                listener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimeList, getSupportEvents()));
                        }
                    });
        }

        /**
         * Nulling the listener means a callback already in flight reports nothing. Nulling the
         * handler makes callbacks skip scheduling the next page. shutdown lets a running request
         * finish but stops new ones from being queued.
         */
        public void cancel() {
            this.listener = null;
            handler.removeCallbacksAndMessages(null);
            handler = null;
            executors.shutdown();
            fragmentTimeList.clear();
            eventTimeList.clear();
        }


        /**
         * A null filter returns the live eventTimeList itself rather than a copy. Otherwise an
         * event is kept for each filter entry whose id equals its type. For example, type 3 with
         * filter ids {1, 3} is kept once, and an empty filter list keeps nothing.
         */
        public List<TimePieceBean> getSupportEvents(){
            if (!eventTimeList.isEmpty()) {
                if (filterEvents == null) {
                    return  eventTimeList;
                } else {
                    List<TimePieceBean> list = new ArrayList<>();
                    for (TimePieceBean eventBean : eventTimeList) {
                        for (PlayBackSupportEventBean supportEvent : filterEvents) {
                            if (eventBean.getType() == supportEvent.getEventId()) {
                                list.add(eventBean);
                            }
                        }
                    }
                    return list;
                }
            } else {
                return eventTimeList;
            }
        }

        /**
         * Resets the counters and lists, then posts the first fragment page. The handler must
         * still exist, so this runs on a call that has not been cancelled.
         */
        public void startQuery(QueryResultListener listener) {
            this.listener = listener;

            fragmentPage = 0;
            eventPage = 0;

            fragmentTimeList.clear();
            eventTimeList.clear();

            handler.sendEmptyMessage(EVENT_QUERY_FRAGMENTS);

        }
    }

}
