/*
 * Wraps the doorbell's camera session for the SD-card playback page. Each request goes to the
 * camera object inherited from the base model, and each asynchronous answer becomes a handler
 * message with one of the MSG_ constants as its what, so the presenter reacts on its handler
 * instead of through callbacks. A day query returns pieces whose start, end and play times
 * startPlayback later sends back unchanged. The SD-card calls use the device's data points instead
 * of the session.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's SD-card playback: connect, a day's recordings, playing one (and its end), the sound, the card's
 * state and format over its data points (sd_status: 1 normal, 2 abnormal ...; sd_format). Results reach the
 * presenter as handler messages (MSG_ constants; arg1 0 success, 1 failure).
 */
public class DoorBellCameraPlaybackModel extends BaseCameraModel {
    public static final int MSG_CONNECT = 2033;
    public static final int MSG_DAY_RECORDS = 2062;
    public static final int MSG_PLAYBACK = 2063;
    public static final int MSG_PLAYBACK_OVER = 2064;
    public static final int MSG_MUTE = 2024;

    /**
     * Set only when the camera accepts a playback request. Cleared on a new start, on every stop
     * request and on either outcome of the end-of-playback callback, so it follows the stream
     * rather than the user's last tap.
     */
    private boolean playing;

    public DoorBellCameraPlaybackModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    public void connect() {
        mThingSmartCamera.connect(getDevId(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                // A failure puts the camera's errCode into the message; a success puts none.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_CONNECT, 1, errCode));
            }
        });
    }

    public void disconnect() {
        // With a null callback this class sends no message for a disconnect.
        mThingSmartCamera.disconnect(null);
    }

    public void generateMonitor(Object view) {
        mThingSmartCamera.generateCameraView(view);
    }

    /** The recordings of the day (MSG_DAY_RECORDS: a List of TimePieceBean, oldest first). */
    public void queryDayRecords(int year, int month, int day) {
        mThingSmartCamera.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                List<TimePieceBean> pieces = new ArrayList<>();
                // The answer is JSON whose "items" array holds one object per recording. A missing
                // array gives an empty list instead of an error, and the presenter shows that as
                // no recordings.
                JSONArray items = JSON.parseObject(data).getJSONArray("items");
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    TimePieceBean piece = new TimePieceBean();
                    // getIntValue turns a missing field into 0, so an incomplete item becomes a
                    // piece from 0 to 0 rather than being skipped.
                    piece.setStartTime(item.getIntValue("startTime"));
                    piece.setEndTime(item.getIntValue("endTime"));
                    // Starting the play time at the start time makes a piece from this list play
                    // from its beginning.
                    piece.setPlayTime(piece.getStartTime());
                    pieces.add(piece);
                }
                mHandler.sendMessage(MessageUtil.getMessage(MSG_DAY_RECORDS, 0, pieces));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_DAY_RECORDS, 1, errCode));
            }
        });
    }

    public void startPlayback(TimePieceBean piece) {
        // Cleared before the request so isPlaying reports false while the new piece is still being
        // opened, even if an earlier one was running.
        playing = false;
        mThingSmartCamera.startPlayBack(piece.getStartTime(), piece.getEndTime(), piece.getPlayTime(), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playing = true;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAYBACK, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAYBACK, 1, errCode));
            }
        }, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                playing = false;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAYBACK_OVER, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                playing = false;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_PLAYBACK_OVER, 1, errCode));
            }
        });
    }

    public void stopPlayback() {
        playing = false;
        // No callback is given, so a stop sends no message; the flag is cleared here at once
        // instead.
        mThingSmartCamera.stopPlayBack(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isMuting() {
        // The playback channel's mute is an int, 1 meaning muted; setMute below writes the same
        // encoding.
        return mThingSmartCamera.getMute(ICameraP2P.PLAYMODE.PLAYBACK) == 1;
    }

    public void setMute(boolean mute) {
        mThingSmartCamera.setMute(ICameraP2P.PLAYMODE.PLAYBACK, mute ? 1 : 0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_MUTE, 0));
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_MUTE, 1, errCode));
            }
        });
    }

    /** The SD card's state (sd_status), or 0 when the doorbell has none to tell. */
    public int getSDCardStatus() {
        // Three cases give 0: no data-point camera, no sd_status support, or no stored value. 0 is
        // not the 2 that the presenter offers a format for.
        if (mMQTTCamera == null || !mMQTTCamera.querySupportByDPCode("sd_status")) {
            return 0;
        }
        Integer status = mMQTTCamera.queryValueByDPCode("sd_status", Integer.class);
        return status == null ? 0 : status;
    }

    public void formatSDCard() {
        // Publishes true to sd_format with no callback, so no message tells whether the format
        // ran.
        mMQTTCamera.publishDP("sd_format", true, null);
    }
}
