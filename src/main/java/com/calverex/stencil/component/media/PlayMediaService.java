/*
 * Queues ringtone and vibration requests that arrive as start intents, and plays them one at a
 * time. onStartCommand turns each intent's extras into a PlayCell and puts it on mediaQueue. A
 * two-thread pool runs DMediaPlayer, which builds a Looper and Handler and then starts
 * MediaSender. MediaSender takes cells, claims the isPlaying slot under syncObj, and posts
 * MSG_START to that handler. On the looper thread the player requests audio focus and plays.
 * Completion, error, focus loss, refused focus, the no-sound timer and exceptions all end in
 * destroyMediaPlayer, which frees the player, stops vibration and wakes MediaSender for the next
 * cell.
 */
package com.calverex.stencil.component.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calverex.smart.api.logger.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 本地播放铃声服务
 */
public class PlayMediaService extends Service {

    /**
     * Extra keys read by onStartCommand: PLAY is a URI string passed to Uri.parse, SHAKE is an int
     * where only 1 vibrates, LOOP repeats the sound, SHAKE_LOOP repeats the vibration, and PATTERN
     * is the long[] handed to Vibrator.vibrate.
     */
    public static final String INTENT_MEDIA_PLAY = "INTENT_MEDIA_PLAY";
    public static final String INTENT_MEDIA_LOOP = "INTENT_MEDIA_LOOP";
    public static final String INTENT_MEDIA_SHAKE = "INTENT_MEDIA_SHAKE";
    public static final String INTENT_MEDIA_SHAKE_LOOP = "INTENT_MEDIA_SHAKE_LOOP";
    public static final String INTENT_MEDIA_PATTERN = "INTENT_MEDIA_PATTERN";
    private static final String TAG = "PlayMediaService";

    /**
     * True from the moment MediaSender claims a cell until destroyMediaPlayer clears it, so at
     * most one cell is being played at any time.
     */
    private AtomicBoolean isPlaying;

    /**
     * 1：发送服务 2：媒体服务
     */
    private ExecutorService executorService;

    private TelephonyManager mTelephonyManager;

    /**
     * 媒体播放队列
     */
    private LinkedBlockingQueue<PlayCell> mediaQueue;

    /**
     * 播放同步对象
     */
    private Object syncObj;

    /**
     * 媒体播放器对象
     */
    private DMediaPlayer dMediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // One thread hosts DMediaPlayer's looper and the other runs MediaSender. DMediaPlayer
        // submits MediaSender only after its handler exists, so the sender never posts to a null
        // handler.
        executorService = Executors.newFixedThreadPool(2);
        isPlaying = new AtomicBoolean(false);
        mediaQueue = new LinkedBlockingQueue<>();
        syncObj = new Object();
        dMediaPlayer = new DMediaPlayer(this);
        // This thread stays blocked inside Looper.loop until the looper is quit.
        executorService.execute(dMediaPlayer);

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "PlayMediaService onDestroy");
        super.onDestroy();
        try {
            if (dMediaPlayer != null) {
                // The release is posted to the looper thread. shutdownNow then interrupts both
                // threads, which makes MediaSender's take or wait throw and end its loop.
                dMediaPlayer.destroy();
            }

            if (executorService != null) {
                executorService.shutdownNow();
                executorService = null;
            }

            if (mediaQueue != null) {
                mediaQueue.clear();
                mediaQueue = null;
            }

            mTelephonyManager = null;
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "PlayMediaService start");
        // The intent can be null when the system restarts the service, so nothing is queued in
        // that case.
        if (intent != null) {
            String playFile = intent.getStringExtra(INTENT_MEDIA_PLAY);
            // The defaults are no vibration and no looping. playFile may be null; play() then
            // skips the player and only vibrates, or ends the cell at once.
            int shake = intent.getIntExtra(INTENT_MEDIA_SHAKE, 0);
            boolean loop = intent.getBooleanExtra(INTENT_MEDIA_LOOP, false);
            boolean shakeLoop = intent.getBooleanExtra(INTENT_MEDIA_SHAKE_LOOP, false);
            long[] pattern = intent.getLongArrayExtra(INTENT_MEDIA_PATTERN);

            try {
                // The queue has no capacity bound, so put returns at once instead of waiting.
                mediaQueue.put(new PlayCell(playFile, shake, loop, shakeLoop, pattern));
            } catch (InterruptedException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; all work arrives through start commands.
        return null;
    }

    /**
     * 子线程，从队列中取媒体进行播放
     */
    public class MediaSender implements Runnable {

        /**
         * Created only by DMediaPlayer.run, once the looper handler is ready.
         */
        private MediaSender() {
        }

        @Override
        public void run() {
            try {
                LogUtil.d(TAG, "MediaSender start");
                // The interrupt from shutdownNow normally surfaces as an InterruptedException from
                // take or wait, and the outer catch ends the thread.
                while (!Thread.interrupted()) {
                    PlayCell playCell = mediaQueue.take();
                    // compareAndSet succeeds only after the previous cell has released the slot,
                    // and the while loop re-checks after every wake-up. Example: when two intents
                    // arrive back to back, the first cell sets isPlaying to true; the second is
                    // taken and waits here until destroyMediaPlayer for the first sets it false
                    // and calls notifyAll.
                    synchronized (syncObj) {
                        while (!isPlaying.compareAndSet(false, true)) {
                            syncObj.wait();
                        }
                    }

                    // All MediaPlayer work happens on the looper thread, never on the sender
                    // thread.
                    Message msg = dMediaPlayer.handler.obtainMessage(DMediaPlayer.MSG_START, playCell);
                    dMediaPlayer.handler.sendMessage(msg);
                }
                LogUtil.d(TAG, "MediaSender end");
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

    }

    /**
     * 播放类
     */
    public class DMediaPlayer implements Runnable, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener {
        public static final int MSG_START = 1;

        /**
         * Stays null until run() executes on the pool thread; destroy() branches on this.
         */
        public Handler handler;

        private MediaPlayer mediaPlayer;
        private AudioManager audioManager;
        private Context context;
        /**
         * Records whether the current cell vibrates, so destroyMediaPlayer knows to cancel the
         * vibration.
         */
        private boolean shake;
        private Vibrator vibrator;
        private Looper looper;

        // 音频焦点监听回调
        private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                // Every kind of loss, including transient and duck, ends the current cell instead
                // of pausing or lowering the volume. The next queued cell is then free to start.
                if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                    destroyMediaPlayer();
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                    destroyMediaPlayer();
                } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                    destroyMediaPlayer();
                }
            }
        };

        public DMediaPlayer(Context context) {
            this.context = context;
            audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }

        /**
         * 销毁service
         */
        public void destroy() {
            // Pending MSG_START messages and delayed destroy runnables are dropped first. The
            // vibration is then cancelled on the calling thread, and the player release and looper
            // quit run on the looper thread after whatever message it is currently handling.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                // The player is released on its own thread; the vibration stops at once.
                stopVibrator();
                handler.post(new Runnable() {
                    public void run() {
                        destroyMediaPlayer();
                        if (looper != null) {
                            looper.quit();
                        }
                    }
                });
            } else {
                // With no handler, the looper has not been set up yet, so cleanup runs directly on
                // the calling thread.
                if (looper != null) {
                    looper.quit();
                }
                destroyMediaPlayer();
            }
        }

        /**
         *  播放完毕
         */
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            LogUtil.d(TAG, "onCompletion");
            // Not reached while setLooping(true) is in effect; a looping cell ends only through
            // focus loss, an error or destroy().
            destroyMediaPlayer();
        }

        /**
         * 错误返回
         */
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
            LogUtil.e(TAG, "onError");
            // destroyMediaPlayer can run more than once for a playback: it skips the player once
            // that field is null and skips the vibrator once that field is null.
            destroyMediaPlayer();
            return false;
        }

        /**
         *  准备播放
         */
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Only logs, because play() uses the synchronous prepare() and starts right after it.
            LogUtil.d(TAG, "onPrepared");
        }

        @Override
        public void run() {
            LogUtil.d(TAG, "DMediaPlayer start");
            // The Looper must be prepared on this pool thread before the Handler can bind to it.
            Looper.prepare();
            looper = Looper.myLooper();
            handler = new Handler(looper) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_START:
                            PlayCell playCell = (PlayCell) msg.obj;
                            requestAudioFocus(playCell);
                            break;
                        default:
                            break;
                    }
                }
            };

            try {
                // onDestroy may already have cleared the pool. The call sits after the handler
                // assignment so that MediaSender can rely on the handler existing.
                if (executorService != null) {
                    executorService.execute(new MediaSender());
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "execute MediaSender error", e);
            }
            Looper.loop();
        }

        /**
         * 获取音频焦点，并播放
         *
         * @param playCell 播放单元
         */
        private void requestAudioFocus(final PlayCell playCell) {
            int result = audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);  // 请求音频焦点

            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {  // 音频焦点获取成功
                play(playCell);
            } else {
                // On a refused focus request, the slot is released so that later cells are not
                // blocked.
                destroyMediaPlayer();
            }
        }

        /**
         * 播放
         *
         * @param playCell 播放单元
         */
        private void play(final PlayCell playCell) {
            if (playCell == null) {
                return;
            }
            try {
                // Only the value 1 counts as vibrate; every other value means no vibration.
                shake = playCell.shake == 1;
                boolean playSuccess = false;
                // Sound plays only when the ring stream volume is above zero and a file is given,
                // although the player itself uses STREAM_MUSIC. In silent or vibrate-only mode the
                // cell can still vibrate.
                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0 && !TextUtils.isEmpty(playCell.mediaFile)) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setVolume(1f, 1f);
                    mediaPlayer.setDataSource(context, Uri.parse(playCell.mediaFile));
                    // prepare() blocks the looper thread until the source is ready. A bad URI or
                    // source throws into the catch, which frees the slot.
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(playCell.loop);
                    mediaPlayer.start();
                    playSuccess = true;
                }
                if (shake) {
                    startVibrator(playCell.shakeLoop, playCell.pattern);
                }
                if (!playSuccess) {
                    // When there is no sound, the cell ends after 3000 ms if it vibrates, or on
                    // the next loop pass if it does not. Example: ringer silent, shake 1 →
                    // vibration runs, and after 3 s destroyMediaPlayer cancels it (even when
                    // shakeLoop is true) and frees the slot.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            destroyMediaPlayer();
                        }
                    }, shake ? 3000 : 0);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
                destroyMediaPlayer();
            }
        }

        /**
         * 销毁播放器
         */
        private void destroyMediaPlayer() {
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    LogUtil.w(TAG, "destroyMediaPlayer failed", e);
                }
            }

            // The vibration is cancelled only for cells that requested it.
            if (shake) {
                stopVibrator();
            }

            // Clearing the flag and calling notifyAll while holding syncObj means MediaSender
            // cannot miss the wake-up between its compareAndSet and its wait.
            synchronized (syncObj) {
                isPlaying.set(false);
                syncObj.notifyAll();
            }

            // 停止播放时释放mAudioFocusChangeListener
            if (audioManager != null) {
                // Focus is given up on every end path, including when it was never granted.
                audioManager.abandonAudioFocus(mAudioFocusChangeListener);
            }
        }

        /**
         * 开启震动
         *
         * @param shakeLoop 是否循环震动
         * @param pattern   震动模式
         */
        private void startVibrator(boolean shakeLoop, long[] pattern) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // A repeat index of 0 restarts the pattern from its first entry until cancelled; -1
            // plays it once.
            vibrator.vibrate(pattern, shakeLoop ? 0 : -1);
        }

        /**
         * 停止震动
         */
        private void stopVibrator() {
            if (vibrator != null) {
                vibrator.cancel();
                vibrator = null;
            }
        }
    }

    /**
     * 播放单元
     */
    public class PlayCell {
        /**
         * 播放资源
         */
        public String mediaFile;

        /**
         * 是否震动 0代表不震动，1代表震动
         */
        public int shake;

        /**
         * 播放是否循环
         */
        public boolean loop;

        /**
         * 是否震动时是否循环
         */
        public boolean shakeLoop;

        /**
         * 震动模式
         */
        public long[] pattern;

        public PlayCell(String mediaFile, int shake, boolean loop, boolean shakeLoop, long[] pattern) {
            this.mediaFile = mediaFile;
            this.shake = shake;
            this.loop = loop;
            this.shakeLoop = shakeLoop;
            this.pattern = pattern;
        }
    }

}
