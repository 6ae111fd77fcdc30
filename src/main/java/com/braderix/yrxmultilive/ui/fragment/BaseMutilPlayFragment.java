/*
 * Player-listener base for multi-view playback fragments in which only the snapshot callback has
 * behaviour; the other callbacks are empty for subclasses to override. A successful snapshot whose
 * path carries the thumbnail marker is copied, and the copy becomes the stored device preview,
 * replacing and deleting the previous one. Any other successful snapshot is inserted into the
 * media store under the user-account folder on an io thread and then announced to the media
 * scanner.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.file.MediaStoreUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.listener.OnPlayerListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.yrxmultilive.util.MultiLiveMMKV;

import java.io.File;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BaseMutilPlayFragment extends BaseFragment implements OnPlayerListener {

    @Override
    public void onBitrate(DorbevoMediaPlayer mediaPlayer, double bitrate) {
    }

    @Override
    public void onFps(DorbevoMediaPlayer mediaPlayer, int fps) {
    }

    @Override
    public void onAudioStart(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onVideoStart(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onTalkingStart(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStart(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onAudioStop(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onVideoStop(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onTalkingStop(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingStop(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onSnapShot(DorbevoMediaPlayer mediaPlayer, boolean b, String s) {
        // The tag is cast to String, so a player tagged with any other type makes this callback
        // throw.
        String devideId = (String) mediaPlayer.getTag();
        DorbevoLog.debugCaller("--->>> onSnapShot  result "+ b +" devideId "+ devideId +" path "+ s);
        // Thumbnail snapshots are handled even after the fragment is destroyed, because this
        // branch returns before the isDestroyed check; failed thumbnail snapshots are ignored.
        if (isAutoSnapShot(s)) {
            if (b) {
                DorbevoLog.debugCaller("--->>> onSnapShot isAutoSnapShot "+ isAutoSnapShot(s));
                // The copy, not the original path, is what gets stored as the preview.
                String newSnapShot = FileUtil.createCopyPath(s);
                FileUtil.copyFile(s, newSnapShot);
                saveDevicePreviewFile(devideId, newSnapShot);
            }
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (b) {
            // Only user snapshots reach this point; for account u1 the image is filed under
            // Osaio/u1/Snapshot.
            updateFileInMediaStore(mUserAccount, s, "image/jpeg");
            sendRefreshPicture(s);
        }
    }

    public void sendRefreshPicture(String savedPicturePath) {
        // Skips empty paths and missing files; any exception from building or sending the
        // broadcast is swallowed.
        if (!TextUtils.isEmpty(savedPicturePath) && new File(savedPicturePath).exists()) {
            try {
                Uri uri = Uri.fromFile(new File(savedPicturePath));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                AppCoreManager.INSTANCE.getApplication().sendBroadcast(intent);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRecordStart(DorbevoMediaPlayer mediaPlayer, boolean b, String s) {
    }

    @Override
    public void onRecordTimer(DorbevoMediaPlayer mediaPlayer, int seconds) {
    }

    @Override
    public void onRecordStop(DorbevoMediaPlayer mediaPlayer, boolean b, String s) {
    }


    @Override
    public void onUpdateTime(DorbevoMediaPlayer player, int subPlayId, int second, long totalSecond) {
    }

    @Override
    public void onPlayOneFinish(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onPlayFinish(DorbevoMediaPlayer mediaPlayer) {
    }

    @Override
    public void onPlayFileBad(DorbevoMediaPlayer mediaPlayer) {
    }

    /**
     * One preview path is kept across calls: the previously stored file is deleted before the new
     * path replaces it.
     */
    private void saveDevicePreviewFile(final String deviceId, String devicePreviewFile) {
        MultiLiveMMKV multiLiveMMKV = MultiLiveMMKV.INSTANCE;
        FileUtil.deleteFile(multiLiveMMKV.getDevicePreviewFile());
        multiLiveMMKV.setDevicePreviewFile(devicePreviewFile);
    }

    /**
     * Same result as the inherited version: true if any argument is null, false for an empty
     * argument list.
     */
    @Override
    public boolean checkNull(Object... objects) {
        for (Object obj : objects) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null path returns false instead of throwing on
     * contains.
     */
    public boolean isAutoSnapShot(String devicePreviewFile) {
        return !TextUtils.isEmpty(devicePreviewFile) && devicePreviewFile.contains("VICTURE_THUMBNAIL");
    }

    public void updateFileInMediaStore(final String account, final String mediaFilePath, final String mimeType) {
        // The file check and insert run on Schedulers.io(); both branches emit true, and the
        // observer ignores the value, completion and errors alike.
        Observable.just(mimeType).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String s) {
                // A null or empty mime type or a missing file skips insertion but still emits
                // true.
                if (TextUtils.isEmpty(s) || (!new File(mediaFilePath).exists())) {
                    return Observable.just(true);
                }

                // For account u1 this gives Osaio/u1/Snapshot for image/jpeg and Osaio/u1/Video
                // for video/mp4; any other mime type inserts nothing.
                String rootPath = "Osaio" + File.separator + account;
                if ("image/jpeg".equalsIgnoreCase(mimeType)) {
                    rootPath += File.separator + "Snapshot";
                    MediaStoreUtil.insertImage(AppCoreManager.INSTANCE.getApplication(), mediaFilePath, rootPath, null, null, s, null);
                }
                else if ("video/mp4".equalsIgnoreCase(mimeType)) {
                    rootPath += File.separator + "Video";
                    MediaStoreUtil.insertVideo(AppCoreManager.INSTANCE.getApplication(), mediaFilePath, rootPath, null, null, s, null);
                }
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

}
