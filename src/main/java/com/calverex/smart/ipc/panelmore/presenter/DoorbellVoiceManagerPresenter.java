/*
 * Presents one device's list of doorbell voice clips and handles recording, playback and deletion
 * of those clips. The model is built with the base handler and reports its results as handler
 * messages. handleMessage turns those messages into hidden loading, a fresh list in the activity
 * and sometimes a toast. Only one AudioRecorder is active at a time, and a delayed stop callback
 * on the same handler caps each take. Playback downloads a clip, decrypts it if it carries a key,
 * then plays it with a new AudioPlayer.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.RequiresPermission;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil;
import com.calverex.smart.camera.audiomanager.network.DownloadHelper;
import com.calverex.smart.camera.audiomanager.player.AudioPlayer;
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity;
import com.calverex.smart.ipc.panelmore.model.DoorbellVoiceManagerModel;
import com.calverex.smart.utils.FileUtil;

import java.io.File;
import java.util.List;

public class DoorbellVoiceManagerPresenter extends BasePresenter {
    private static final String TAG = DoorbellVoiceManagerPresenter.class.getSimpleName();
    /**
     * Recording cap in milliseconds. startRecord schedules the activity's stopRecord this long
     * after a recording starts successfully.
     */
    public static final int MAX_RECORD_TIME = 7000; //ms
    public static final int MIN_RECORD_LIST = 1;
    public static final int MAX_RECORD_LIST = 8;// 声音列表长度限制
    private DoorbellVoiceManagerActivity mView;
    private Context context;
    private DoorbellVoiceManagerModel model;

    /**
     * startRecord posts this on mHandler, and startRecord, stopRecord and cancelRecord remove it,
     * so at most one auto-stop is pending. It routes through the activity rather than calling
     * stopRecord here directly.
     */
    private Runnable delayToStopRecord = () -> mView.stopRecord();

    private AudioRecorder mAudioRecorder;
    private AudioPlayer mAudioPlayer;
    private DownloadHelper mDownloadHelper;

    public DoorbellVoiceManagerPresenter(Context context, DoorbellVoiceManagerActivity activity, String devId) {
        super(context);
        this.mView = activity;
        this.context = context;
        // The model gets the base class handler, so its results arrive in handleMessage below.
        model = new DoorbellVoiceManagerModel(context, devId, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 101, 102, 103 and 105 each hide loading and redraw from the model's list,
        // differing only in the toast shown. Code 104 asks the model to reload and leaves loading
        // visible. Every code then goes on to the base handler.
        switch (msg.what) {
            case 101:
                mView.hideLoading();
                updateList();
                break;

            case 102:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.ipc_cloud_delete_success);
                break;
            case 103:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.ipc_cloud_delete_failure);
                break;
            case 104:
                model.refreshData();
                break;
            case 105:
                mView.hideLoading();
                updateList();
                CameraToastUtil.showToast(context, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    public void addAudioBean(String url, String filePath) {
        model.addAudioBean(url, filePath);
    }

    public void updateAudioBean(AudioBean audioBean, String filePath) {
        model.updateAudioBean(audioBean, filePath);
    }

    /**
     * 开始/取消录音倒数计时工作
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    public void startRecord(AudioRecorder.OnAudioRecordListener listener) {
        // Clearing any earlier auto-stop first gives a restart a full MAX_RECORD_TIME window. For
        // example, restarting 5000 ms into a take stops 7000 ms after the restart, not 2000 ms
        // later.
        mHandler.removeCallbacks(delayToStopRecord);
        // The listener is attached only when a new recorder is built. stopRecord and cancelRecord
        // null the recorder, so the first start after either of them takes the listener passed in.
        if (mAudioRecorder == null) {
            mAudioRecorder = new AudioRecorder(context);
            mAudioRecorder.setOnAudioRecordListener(listener);
        }
        isInRecord = mAudioRecorder.startRecording(context);
        if (isInRecord) {
            // The auto-stop is scheduled only when startRecording reports success, so a failed
            // start leaves no callback pending and isInRecord false.
            mHandler.postDelayed(delayToStopRecord, MAX_RECORD_TIME);
        }
    }


    /**
     * Ends recording and returns the recorder's output path, or null when no recorder exists. The
     * recorder is dropped so the next startRecord builds a new one.
     */
    public String stopRecord() {
        L.d(TAG, "stopRecord: ");
        mHandler.removeCallbacks(delayToStopRecord);
        isInRecord = false;

        if (mAudioRecorder != null) {
            String file = mAudioRecorder.stopRecording();
            mAudioRecorder = null;
            return file;
        }
        return null;
    }

    private boolean isInRecord;

    public boolean isInRecord() {
        return isInRecord;
    }

    /**
     * Stops like stopRecord but also removes the produced file. It returns true only when a
     * recorder existed and gave back a non-empty path, which is then passed to FileUtil.delete.
     */
    public boolean cancelRecord() {
        L.d(TAG, "cancelRecord: ");
        mHandler.removeCallbacks(delayToStopRecord);
        isInRecord = false;
        boolean isdel = false;

        if (mAudioRecorder != null) {
            String file = mAudioRecorder.stopRecording();
            mAudioRecorder = null;
            if (!TextUtils.isEmpty(file)) {
                FileUtil.delete(new File(file));
                isdel = true;
            }
        }
        return isdel;
    }

    public void updateList() {
        mView.updateData(model.getAudioBeanList());
    }

    public void refreshData() {
        model.refreshData();
    }

    public long getCheckId() {
        return model.getCheckId();
    }

    /**
     * Shows loading and fetches the clip's URL through a lazily created DownloadHelper. Progress
     * is ignored, success hides loading and plays the local file, and failure hides loading and
     * toasts a download error.
     */
    public void downloadAndPlay(final AudioBean audioBean) {
        mView.showLoading();
        if (mDownloadHelper == null) {
            mDownloadHelper = new DownloadHelper(context);
        }

        mDownloadHelper.download(
                audioBean.getUrl(),
                progress -> {
                    return null;
                },

                file -> {
                    mView.hideLoading();
                    playAudio(audioBean, file);
                    return null;
                },
                (s, aLong) -> {
                    mView.hideLoading();
                    CameraToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
                    return null;
                });
    }

    /**
     * A bean with an empty encryption key is played from the downloaded path as is; otherwise its
     * decrypted file is used. A null or missing result gets the same toast as a failed download.
     */
    private void playAudio(final AudioBean bean, String filePath) {
        File file;
        if (TextUtils.isEmpty(bean.getEncryption().getKey())) {
            file = new File(filePath);
        } else {
            file = FileEncryptionUtil.decryptFile(context, new File(filePath), bean.getEncryption().getKey());
        }
        if (null == file || !file.exists()) {
            CameraToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
            return;
        }

        L.d(TAG, "playAudio: filePath: " + file.getAbsolutePath());
        // Stopping first keeps only one player driven at a time before the field is replaced.
        stopPlay();
        mAudioPlayer = new AudioPlayer(context);
        mAudioPlayer.setPlayStateChangeListener(new AudioPlayer.PlayStateChangeListener() {
            @Override
            public void onPlayStateChange(boolean isPlaying) {
                L.d(TAG, "onPlayStateChange: isPlay: " + isPlaying);
                if (isPlaying) {
                    mView.setAnimAudio(bean);
                } else {
                    mView.setAnimAudio(null);
                }
            }

            @Override
            public void onProgressChange(float v) {
            }

            @Override
            public void onAudioFocusLoss() {
                stopPlay();
            }
        });
        mAudioPlayer.startPlaying(file.getAbsolutePath());
    }

    public void stopPlay() {
        L.d(TAG, "stopPlay: 1");

        // Acts only on a player that reports playing. Its listener is detached before stopping,
        // and the animation is reset here directly.
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            L.d(TAG, "stopPlay: 2");
            mAudioPlayer.setPlayStateChangeListener(null);
            mAudioPlayer.stopPlaying();
            mView.setAnimAudio(null);
        }
    }

    public boolean isPlaying() {
        return mAudioPlayer != null && mAudioPlayer.isPlaying();
    }

    /**
     * A null model list counts as empty and returns 0.
     */
    public int getRecordListSize() {
        List<AudioBean> recordList = model.getAudioBeanList();
        return recordList == null ? 0 : recordList.size();
    }

    public List<AudioBean> getRecordList() {
        return model.getAudioBeanList();
    }

    public void deleteAudio(AudioBean audio) {
        model.deleteAudio(audio);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
