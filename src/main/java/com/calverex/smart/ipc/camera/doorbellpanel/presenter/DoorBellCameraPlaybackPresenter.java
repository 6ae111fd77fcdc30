/*
 * Turns the playback page's events into calls on its own playback model, and turns the model's
 * handler messages into view updates. Loading a day runs as an online check, then a connect when
 * the session is down (its MSG_CONNECT starts the query), then the day query, whose list the view
 * shows. Only one day query is in flight at a time; requests made meanwhile collapse into a single
 * follow-up for the day chosen last. onPause tears the session down, so each onResume starts again
 * at the online check.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.presenter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.ipc.camera.doorbellpanel.model.DoorBellCameraPlaybackModel;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Drives the doorbell's playback page: an online doorbell is connected and asked for the chosen day's recordings
 * (today first; the calendar chooses another), the list's tap plays one from its start, the sound button, full screen
 * on a landscape turn; an abnormal SD card is offered a format. Leaving the page stops playing and disconnects.
 */
public class DoorBellCameraPlaybackPresenter extends BasePresenter {
    /**
     * Codes for startVideoLoading as used below: 0 with the loading texts, 1 once playback
     * succeeds, 2 when it fails.
     */
    private static final int STATE_SHOWN = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_LOADING = 0;

    private final IDoorBellCameraPlaybackView mView;
    private final DoorBellCameraPlaybackModel mModel;
    /**
     * Starts as now; only its year, month and day are read.
     */
    private final Calendar mDay = Calendar.getInstance();
    private boolean portrait = true;
    /**
     * querying holds from sending a day query until its MSG_DAY_RECORDS arrives; requery records
     * that another query was asked for meanwhile.
     */
    private boolean querying;
    private boolean requery;

    public DoorBellCameraPlaybackPresenter(Context context, String devId, IDoorBellCameraPlaybackView view) {
        super(context);
        mView = view;
        mModel = new DoorBellCameraPlaybackModel(context, devId, mHandler);
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public void generateMonitor(Object view) {
        mModel.generateMonitor(view);
    }

    /** The chosen day as yyyy/MM/dd. */
    public String getCurrentDayString() {
        // Calendar.MONTH counts from 0, hence the +1: January's 0 prints as 01.
        return String.format(Locale.US, "%04d/%02d/%02d", mDay.get(Calendar.YEAR), mDay.get(Calendar.MONTH) + 1,
                mDay.get(Calendar.DAY_OF_MONTH));
    }

    public boolean isPortrait() {
        return portrait;
    }

    /** An abnormal SD card (sd_status 2) is offered a format. */
    public void checkDeviceStorage() {
        if (mModel.getSDCardStatus() == 2) {
            mView.showFormatSDCardDialog();
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    private void loadDay() {
        if (!mModel.inOnline()) {
            mView.showNoplaybackUI(mContext.getString(R.string.equipment_offline), false);
        } else if (mModel.isConnect()) {
            queryDay();
        } else {
            // No query is sent here; MSG_CONNECT sends it once the session is up.
            mView.startVideoLoading(STATE_LOADING, R.string.ipc_errmsg_stream_connect);
            mModel.connect();
        }
    }

    private void queryDay() {
        // For example, with three days picked quickly, the first query runs and the next two only
        // set requery. When the first answer arrives, one query is sent for whatever day mDay
        // holds then.
        if (querying) {
            requery = true;
            return;
        }
        querying = true;
        mModel.queryDayRecords(mDay.get(Calendar.YEAR), mDay.get(Calendar.MONTH) + 1, mDay.get(Calendar.DAY_OF_MONTH));
    }

    public void startPlayback(TimePieceBean piece) {
        mView.startVideoLoading(STATE_LOADING, R.string.ipc_status_stream);
        mModel.startPlayback(piece);
    }

    public void mute() {
        mModel.setMute(!mModel.isMuting());
    }

    /** A date picker; the day chosen is shown and its recordings asked for. */
    public void calendManagerShow() {
        new DatePickerDialog(mContext, (picker, year, month, day) -> {
            // DatePickerDialog's month is 0-based like Calendar's, so it is stored unchanged. The
            // piece now playing is stopped before the new day's list loads.
            mDay.set(year, month, day);
            mView.updateDayText(getCurrentDayString());
            mModel.stopPlayback();
            loadDay();
        }, mDay.get(Calendar.YEAR), mDay.get(Calendar.MONTH), mDay.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DoorBellCameraPlaybackModel.MSG_CONNECT:
                // The connection state decides, not arg1. A connected session queries even on a
                // failure report, and only a failure while the session is down shows the connect
                // error.
                if (mModel.isConnect()) {
                    queryDay();
                } else if (msg.arg1 == 1) {
                    mView.showNoplaybackUI(mContext.getString(R.string.ipc_errmsg_stream_connectfail), false);
                }
                break;
            case DoorBellCameraPlaybackModel.MSG_DAY_RECORDS:
                querying = false;
                // This answer is for a day no longer wanted, so it is dropped and the newest day
                // is queried instead.
                if (requery) {
                    requery = false;
                    queryDay();
                    break;
                }
                // A failed query and an empty day both show the no-playback view with empty text.
                List<TimePieceBean> pieces = msg.arg1 == 0 ? (List<TimePieceBean>) msg.obj : null;
                if (pieces == null || pieces.isEmpty()) {
                    mView.showNoplaybackUI("", false);
                } else {
                    mView.showPlaybackUI();
                    mView.updatePlaybackTimeList(pieces);
                }
                break;
            case DoorBellCameraPlaybackModel.MSG_PLAYBACK:
                if (msg.arg1 == 0) {
                    mView.startVideoLoading(STATE_SHOWN, R.string.ipc_status_stream);
                    mView.showPlaybackStart();
                    // The mute button takes 2 when muted and 1 otherwise.
                    mView.setBtMuteStatus(mModel.isMuting() ? 2 : 1);
                } else {
                    mView.startVideoLoading(STATE_ERROR, R.string.ipc_status_stream_failed);
                }
                break;
            case DoorBellCameraPlaybackModel.MSG_PLAYBACK_OVER:
                // The end is shown whether the end callback succeeded or failed.
                mView.showPlaybackOver();
                break;
            case DoorBellCameraPlaybackModel.MSG_MUTE:
                mView.setBtMuteStatus(mModel.isMuting() ? 2 : 1);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void videoViewClick() {
        if (!portrait) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Every orientation other than landscape, undefined included, counts as portrait.
        portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (portrait) {
            mView.portraitScreen();
        } else {
            mView.fullScreen();
        }
    }

    public void onResume() {
        mModel.onResume();
        loadDay();
    }

    public void onPause() {
        // The stream is stopped while the session still exists, before disconnecting.
        mModel.stopPlayback();
        mModel.disconnect();
        mModel.onPause();
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
        super.onDestroy();
    }
}
