/*
 * Lets the user preview the doorbell's voice clips and choose which one it plays. The constructor
 * builds the model on the base handler and immediately shows its list with the checked id.
 * chooseAudio shows loading and hands the id to the model. handleMessage then hides loading and
 * redraws; on code 102 it also toasts success and closes the activity. Preview playback downloads
 * the clip, decrypts it when keyed, and plays it through a single AudioPlayer.
 */
package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil;
import com.calverex.smart.camera.audiomanager.network.DownloadHelper;
import com.calverex.smart.camera.audiomanager.player.AudioPlayer;
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;
import com.calverex.smart.ipc.panelmore.model.DoorbellVoiceSetModel;
import com.calverex.smart.utils.ToastUtil;

import java.io.File;

public class DoorbellVoiceSetPresenter extends BasePresenter {

    private static final String TAG = DoorbellVoiceSetPresenter.class.getSimpleName();
    private DoorbellVoiceSetActivity mView;
    private DoorbellVoiceSetModel model;
    private Context context;
    private AudioPlayer mAudioPlayer;
    private DownloadHelper mDownloadHelper;

    public DoorbellVoiceSetPresenter(Context context, DoorbellVoiceSetActivity activity, String devId) {
        super(context);
        this.mView = activity;
        this.context = context;
        model = new DoorbellVoiceSetModel(context, devId, mHandler);
        updateList();

        // A negative checked id shows the doorbell_voice_play_device_default notice right after
        // the first list draw.
        if (model.getCheckId() < 0) {
            ToastUtil.shortToast(context, R.string.doorbell_voice_play_device_default);
        }
    }

    private void updateList() {
        mView.updateData(model.getAudioBeanList(), model.getCheckId());
    }

    public long getCheckId() {
        return model.getCheckId();
    }

    public void chooseAudio(long id) {
        mView.showLoading();
        model.chooseAudioId(id);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each handled code hides loading and redraws. Code 102 also closes the screen after a
        // success toast, while 103 shows a failure toast and leaves it open.
        switch (msg.what) {
            case 101:
                mView.hideLoading();
                updateList();
                break;
            case 102:
                mView.hideLoading();
                updateList();
                ToastUtil.shortToast(mView, R.string.success);
                mView.finishActivity();
                break;
            case 103:
                mView.hideLoading();
                updateList();
                ToastUtil.shortToast(mView, R.string.fail);
                break;
        }
        return super.handleMessage(msg);
    }

    public void downloadAndPlay(final AudioBean audioBean) {
        mView.showLoading();
        if (mDownloadHelper == null) {
            mDownloadHelper = new DownloadHelper(context);
        }
        // Progress is discarded. Success hides loading and plays the file, and failure hides
        // loading and shows a download error.
        mDownloadHelper.download(
                audioBean.getUrl(),
                progress -> null,
                file -> {
                    mView.hideLoading();
                    playAudio(audioBean, file);
                    return null;
                },
                (s, aLong) -> {
                    mView.hideLoading();
                    ToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
                    return null;
                });
    }


    /**
     * Uses the downloaded file directly when the bean's key is empty, otherwise its decrypted
     * copy. If that is null or absent, the download error is shown and nothing plays.
     */
    private void playAudio(final AudioBean bean, String filePath) {
        File file;
        if (TextUtils.isEmpty(bean.getEncryption().getKey())) {
            file = new File(filePath);
        } else {
            file = FileEncryptionUtil.decryptFile(context, new File(filePath), bean.getEncryption().getKey());
        }
        if (null == file || !file.exists()) {
            ToastUtil.showToast(context, R.string.ipc_cloud_download_failed);
            return;
        }

        L.d(TAG, "playAudio: filePath: " + file.getAbsolutePath());
        // Any playing clip is stopped before the field is replaced, so only one player is driven
        // at a time.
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
        // Only a player that reports playing is stopped. Its listener is removed first and the
        // animation is cleared directly.
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.setPlayStateChangeListener(null);
            mAudioPlayer.stopPlaying();
            mView.setAnimAudio(null);
        }
    }

    public boolean isPlaying() {
        return mAudioPlayer != null && mAudioPlayer.isPlaying();
    }

    public void refreshData() {
        model.refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
