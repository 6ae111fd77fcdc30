/*
 * Connects React Native callbacks to a bound MusicPlayService and to a microphone LightRecorder.
 * getMusicList binds the service lazily and delivers the song list through a PublishSubject,
 * either at once when the service is connected or later from onServiceConnected. Playback commands
 * go to the service and report either success or "service is null". FFT frames from the service
 * become a 0–99 level and a colour row, throttled by a Gap before they reach the
 * IMusicRgbListener. onDestroy unbinds the service and releases both audio sources.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Keep;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.stencil.component.media.MusicPlayService;
import com.calverex.stencil.component.media.bean.Song;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightMusicPresenter extends BasePresenter {
    public static final String TAG = "LightMusicPresenter";

    /**
     * Scales the threshold into a throttle interval: threshold 0.5 gives 300 ms and 1.0 gives 600
     * ms.
     */
    private static long MAX_GAP_TIM = 600L;

    private Context mContext;
    private LightRecorder mRecorder;

    /**
     * Recreated on each getMusicList call; emitting any value on it makes the subscriber build and
     * send the list.
     */
    private PublishSubject subject;
    /**
     * Stays null until the service has been reached, either in onServiceConnected or in
     * getMusicList.
     */
    private List<Song> musicDatas;

    /**
     * Holds the return value of bindService, so a failed bind leaves it false and a later call can
     * try again.
     */
    private boolean isBound = false;

    // audio fft 变换改变ui
    private IMusicRgbListener iMusicRgbListener;
    private PlayConnection conn;
    private MusicPlayService mMusicService;

    private Gap gapController;

    private double mThreshold;

    public LightMusicPresenter(Context context, IMusicRgbListener musicRgbListener) {
        mContext = context;
        iMusicRgbListener = musicRgbListener;
        // The Gap starts at 150 ms, not at 0.5 × 600, and keeps that interval until setThreshold
        // is called.
        mThreshold = 0.5;
        gapController = new Gap(150);

    }

    /**
     * Binds only when there is no service and no bind is pending, so repeated calls do not stack
     * connections.
     */
    private void connectService() {
        if (mMusicService == null && !isBound) {
            Intent bindIntent = new Intent(mContext, MusicPlayService.class);
            conn = new PlayConnection();
            isBound = mContext.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
        }
    }


    /**
     * The new subject replaces any earlier one, so when the connection arrives only the callback
     * from the latest call receives the list.
     */
    public void getMusicList(final Callback successCallback) {
        subject = PublishSubject.create();
        subject.subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Integer integer) {
                // The result has the shape {"data": [{name, author}, …]}, with one entry per Song
                // in service order.
                Map<String, Object> map = new HashMap<>();
                List<MusicBean> musicBeanList = new ArrayList<>();
                for (Song data : musicDatas) {
                    MusicBean bean = new MusicBean();
                    bean.setName(data.getMusicName());
                    bean.setAuthor(data.getArtist());
                    musicBeanList.add(bean);
                }
                map.put("data", musicBeanList);
                successCallback.invoke(parseToWritableMap(map));
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
        // Without a service, the list is sent later from onServiceConnected; with one, it is
        // fetched and emitted at once.
        if (mMusicService == null) {
            connectService();
        } else {
            musicDatas = mMusicService.getMusicData();
            if (subject != null) {
                subject.onNext(1);
            }
        }
    }

    /**
     * onServiceConnected attaches both listeners, loads the list, initialises the media data, then
     * emits on the pending subject.
     */
    public class PlayConnection implements ServiceConnection {

        private PlayConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicService = ((MusicPlayService.PlayBinder) service).getService();
            mMusicService.setMusicPlayListener(musicPlayListener);
            mMusicService.setMusicFFTListener(musicFFTListener);
            musicDatas = mMusicService.getMusicData();
            mMusicService.initMediaData();
            if (null != subject) {
                subject.onNext(1);
            }
            L.d(TAG, "onServiceConnected ");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the play listener is cleared here; the FFT listener is removed in onDestroy.
            mMusicService.setMusicPlayListener(null);
            mMusicService = null;
            L.d(TAG, "onServiceDisconnected ");
        }
    }

    @Keep
    public static class MusicBean {
        String name;
        String author;

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }

    public void pause(final Callback successCallback, Callback errorCallback) {
        L.d(TAG, "Music  pause");
        if (null != mMusicService) {
            mMusicService.pause();
            successCallback.invoke(toResult("THING_SUCCESS"));
        } else {
            errorCallback.invoke(toErrorResult("service is null"));
        }

    }

    public void resumeMusic(final Callback successCallback, Callback errorCallback) {
        L.d(TAG, "Music  resume");
        if (null != mMusicService) {
            mMusicService.start();
            successCallback.invoke(toResult("THING_SUCCESS"));
        } else {
            errorCallback.invoke(toErrorResult("service is null"));
        }
    }

    public void selectMusic(int index, final Callback successCallback, Callback errorCallback) {
        // musicDatas is null until the service has delivered its list, so its size is read only
        // when it is set.
        L.d(TAG, "Music  select " + index + "  " + (musicDatas == null ? 0 : musicDatas.size()));
        // The caller's index is 1-based: with 5 songs, indexes 1 to 5 are accepted and 3 selects
        // service index 2.
        if (musicDatas != null && (index <= 0 || index > musicDatas.size())) {
            errorCallback.invoke(toErrorResult("index is not exit"));
            return;
        }
        if (null != mMusicService) {
            mMusicService.selectMusic(index - 1);
            successCallback.invoke(toResult("THING_SUCCESS"));
        } else {
            errorCallback.invoke(toErrorResult("service is null"));
        }

    }

    public void stopMusic(final Callback successCallback, Callback errorCallback) {
        L.d(TAG, "stopMusic ");
        // Pauses the microphone with a null callback, so only this method's callback is invoked.
        stopVoice(null);
        if (null != mMusicService) {
            mMusicService.stop();
            successCallback.invoke(toResult("THING_SUCCESS"));
        } else {
            errorCallback.invoke(toErrorResult("service is null"));
        }

    }

    /**
     * Creates the recorder once and reuses it after that; the success callback is invoked before
     * recording resumes.
     */
    public void startVoice(final Callback callback) {

        L.d(TAG, "startVoice ");
        if (null == mRecorder) {
            mRecorder = new LightRecorder();
            mRecorder.setRgbChangeListener(iMusicRgbListener);
        }
        callback.invoke(toResult("THING_SUCCESS"));
        mRecorder.resume();
    }

    public void stopVoice(Callback callback) {
        L.d(TAG, "stopVoice ");
        if (null != mRecorder) {
            // If no recorder was ever created, nothing happens and the callback is not invoked.
            mRecorder.pause();
            if (null != callback) {
                callback.invoke(toResult("THING_SUCCESS"));
            }

        }
    }

    /**
     * 设置阈值.
     */
    public void setThreshold(double threshold) {
        mThreshold = threshold;
        // The interval truncates to whole milliseconds: 0.25 gives (long) 150.0 = 150 ms between
        // colour updates.
        gapController.setTime((long)(mThreshold * MAX_GAP_TIM));
    }

    public double getThreshold() {
        return mThreshold;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e(TAG, "onDestroy " + isBound + "  " + Thread.currentThread().getName());
        // Unbinds only while bound, then stops playback and frees the recorder, clearing each
        // field so a second call does nothing.
        synchronized (this) {
            if (null != conn && null != mContext) {
                if (isBound) {
                    L.e(TAG, "unbindService ");
                    mContext.unbindService(conn);
                    conn = null;
                    isBound = false;
                }

            }
            if (null != mMusicService) {
                mMusicService.removeMusicFFTListener();
                mMusicService.stop();
                mMusicService = null;
            }
            if (null != mRecorder) {
                mRecorder.removeRgbChangeListener();
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    private MusicPlayService.IMusicPlayListener musicPlayListener = new MusicPlayService.IMusicPlayListener() {
        @Override
        public void MusicStart() {

        }

        @Override
        public void MusicPlaying(int maxDuration, int currentPosition) {

        }

        @Override
        public void MusicPaused() {

        }

        @Override
        public void MusicResumed() {

        }

        @Override
        public void MusicStoped() {

        }

        @Override
        public void MusicChange(int index, int current) {
        }
    };
    private MusicPlayService.IMusicFFTListener musicFFTListener = new MusicPlayService.IMusicFFTListener() {
        @Override
        public void onFFTDataRefresh(byte[] bytes, int range) {
            // Bytes are summed as unsigned values; -1, returned for an all-zero frame, becomes 0,
            // and anything above 100 becomes 99.
            int musicData = MusicUtils.parseMusicData(bytes);
            if (musicData > 100) {
                musicData = 99;
            }
            if (musicData < 0) {
                musicData = 0;
            }

            // Called on every frame, even frames that the Gap then drops, so the stored brightness
            // in MusicUtils follows each frame.
            int[] rgbValues = MusicUtils.getColorRandom(musicData);
            //跳过几个点在返回回调
            if (gapController.isPassNext() && iMusicRgbListener != null) {
                // The level is passed in two argument positions, and its tens digit last: a level
                // of 57 sends 5.
                iMusicRgbListener.onMusicRgbChange(rgbValues[0], rgbValues[1], rgbValues[2], rgbValues[3], rgbValues[4], musicData, musicData / 10);
            }

            L.e(TAG, "LightMusicPresenter musicData ==" + musicData);
        }
    };

    /**
     * Thin wrappers that build React Native result objects through TRCTCommonUtil.
     */
    public Object toResult(String err) {
        return TRCTCommonUtil.toResult(err);
    }

    public Object toErrorResult(String err) {
        return TRCTCommonUtil.toErrorResult(err);
    }

    public WritableMap parseToWritableMap(Object o) {
        return TRCTCommonUtil.parseToWritableMap(o);
    }
}
