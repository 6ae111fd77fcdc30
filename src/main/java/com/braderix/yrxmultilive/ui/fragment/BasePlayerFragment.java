/*
 * Base fragment for live-player screens. It reacts to player callbacks by publishing snapshots and
 * recordings to the gallery, animating a snapshot thumbnail and driving a blinking record timer. A
 * successful snapshot or recording goes through sendRefreshPicture and updateFileInMediaStore. A
 * user snapshot also runs showVideoThumbnail, whose fade and shrink end by posting
 * dismissThumbnailRunnable on mHandler. Auto snapshots, recognised by a marker in their path, are
 * instead copied and stored as the device preview. onConfigurationChanged sets mIsLandScreen,
 * which the thumbnail pivot later reads through isLandscape; subclasses supply getWindow and may
 * override the empty hooks.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorbevo.common.utils.file.FileUtil;
import com.dorbevo.common.utils.file.MediaStoreUtil;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.common.utils.time.DateTimeUtil;
import com.dorbevo.sdk.listener.OnPlayerListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.appcore.utils.ToastUtil;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.util.MultiLiveMMKV;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BasePlayerFragment extends BaseFragment implements OnPlayerListener {
    /**
     * Tag values stored on tvRecordTimeLand that tell updateRecordTimer which dot to show on the
     * next tick; they only need to differ.
     */
    protected static final int RECORD_DOT_SHOW = 16;
    protected static final int RECORD_DOT_HIDE = 32;
    /**
     * Decoded snapshot or video frame shown in ivThumbnail. It is recycled before each replacement
     * and again on dismiss.
     */
    private Bitmap mThumbnailBitmap;
    public List<String> mSaveRcecordFile = new ArrayList();

    /**
     * Runnable that holds the fragment only weakly, so a callback still queued on mHandler does
     * not by itself keep the fragment reachable. Subclasses override run and reach the fragment
     * through weakReference.
     */
    public static class MyWorker implements Runnable {
        WeakReference<BasePlayerFragment> weakReference;

        @Override
        public void run() {

        }
        public MyWorker(BasePlayerFragment fragment) {
            weakReference = new WeakReference(fragment);
        }
    }

    public static final String[] RECORD_AUDIO_PERMS = {Manifest.permission.RECORD_AUDIO};

    /**
     * Set when the shrink animation ends; on dismiss it picks the video or photo toast text.
     */
    private boolean mIsVideoBitmap;
    public ImageView ivThumbnail = null;
    /**
     * Kept so a new snapshot can cancel a fade or shrink still in progress.
     */
    private ObjectAnimator mFirstAnim;
    private AnimatorSet mSecondAnim;

    /**
     * True between startRecordTimer and stopRecordTimer; updateRecordTimer ignores ticks while it
     * is false.
     */
    protected boolean mRecording = false;
    /**
     * Dot drawables created once by startRecordTimer and alternated by updateRecordTimer.
     */
    private Drawable mWhiteDotDrawable;
    private Drawable mRedDotDrawable;
    protected String mDeviceId;

    /**
     * Set only by onConfigurationChanged, so it stays false until the first change arrives,
     * whatever the starting orientation.
     */
    protected boolean mIsLandScreen = false;
    protected TextView tvRecordTimeLand;

    /**
     * Window whose FLAG_FULLSCREEN setFullScreen and cancelFullScreen toggle.
     */
    public abstract Window getWindow();

    @Override
    public void onBufferingStart(DorbevoMediaPlayer dorbevoMediaPlayer) {


    }

    @Override
    public void onBufferingStop(DorbevoMediaPlayer dorbevoMediaPlayer) {

    }

    /**
     * Registers a saved file in the shared media store on the io scheduler. Only image/jpeg and
     * video/mp4 are handled; a blank type, a missing file or any other type does nothing. The
     * gallery folder is a fixed top folder, then the account, then Snapshot or Video. For example,
     * account u1 with a jpeg gives top/u1/Snapshot.
     */
    public void updateFileInMediaStore(String account, String file, String type) {
        Observable.just(type)
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String s) {
                        if (!TextUtils.isEmpty(s) && new File(file).exists()) {
                            StringBuilder galleryPath = new StringBuilder();
                            galleryPath.append("Osaio").append(File.separator).append(account);
                            if ("image/jpeg".equalsIgnoreCase(s)) {
                                galleryPath.append(File.separator).append("Snapshot");
                                MediaStoreUtil.insertImage(AppCoreManager.INSTANCE.getApplication(), file, galleryPath.toString(), null, null, s, null);
                            } else if ("video/mp4".equalsIgnoreCase(s)) {
                                galleryPath.append(File.separator).append("Video");
                                MediaStoreUtil.insertVideo(AppCoreManager.INSTANCE.getApplication(), file, galleryPath.toString(), null, null, s, null);
                            }
                        }
                        // Emits true whether or not anything was inserted.
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean success) {
                    }

                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // changeSystemScreenUi reads the orientation from resources rather than mIsLandScreen, so
        // it can run before the flag is updated.
        changeSystemScreenUi();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLandScreen = true;
            // Subclasses hear the new orientation before the window's fullscreen flag changes.
            screenOrientationChanged(mIsLandScreen);
            setFullScreen(this);
        } else {
            mIsLandScreen = false;
            screenOrientationChanged(mIsLandScreen);
            cancelFullScreen(this);
        }
    }

    public void screenOrientationChanged(boolean isLandscape) {

    }

    public boolean isLandscape() {
        return mIsLandScreen;
    }

    /**
     * Sets FLAG_FULLSCREEN on the given fragment's window, and returns early when
     * checkNull(activity, window) is true.
     */
    public void setFullScreen(BasePlayerFragment activity) {
        if (checkNull(activity, activity.getWindow())) {
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void cancelFullScreen(BasePlayerFragment activity) {
        if (checkNull(activity, activity.getWindow())) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPlayFinish(DorbevoMediaPlayer vcPlayer) {
    }


    @Override
    public void onUpdateTime(DorbevoMediaPlayer player, int subPlayId, int second, long totalSecond) {
    }

    @Override
    public void onPlayOneFinish(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onVideoStart(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onVideoStop(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onAudioStart(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onAudioStop(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onPlayFileBad(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onTalkingStart(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onTalkingStop(DorbevoMediaPlayer vcPlayer) {
    }

    @Override
    public void onBitrate(DorbevoMediaPlayer vcPlayer, double bitrate) {
    }

    @Override
    public void onFps(DorbevoMediaPlayer vcPlayer, int fps) {
    }

    @Override
    public void onRecordStart(DorbevoMediaPlayer vcPlayer, boolean success, String mediaFile) {
    }

    @Override
    public void onRecordTimer(DorbevoMediaPlayer vcPlayer, int timer) {
    }

    /**
     * Only a successful recording is published: the media scan broadcast comes first, then the
     * media store insert as video/mp4.
     */
    @Override
    public void onRecordStop(DorbevoMediaPlayer dorbevoMediaPlayer, boolean success, String file) {
        if (success) {
            sendRefreshPicture(file);
            updateFileInMediaStore(mUserAccount, file, "video/mp4");
        }
    }

    @Override
    public void onSnapShot(DorbevoMediaPlayer vcPlayer, boolean success, String file) {
        // Auto snapshots are handled before the detached check, so the preview is still saved
        // after the fragment has detached.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        if (isAutoSnapShot(file)) {
            if (success) {
                // The copy, not the player's own file, is what saveDevicePreviewFile stores and
                // later deletes.
                String bigFile = FileUtil.createCopyPath(file);
                FileUtil.copyFile(file, bigFile);
                saveDevicePreviewFile(mDeviceId, bigFile);
            }
            return;
        }
        if (isDetached()) {
            return;
        }
        // A successful user snapshot is inserted as image/jpeg, scanned and shown as a shrinking
        // thumbnail. A failed one shows nothing.
        if (success) {
            updateFileInMediaStore(mUserAccount, file, "image/jpeg");
            sendRefreshPicture(file);
            showVideoThumbnail(file, false);
        }
    }

    /**
     * Broadcasts a media scan for an existing file. Blank paths and missing files are skipped, and
     * any exception from the broadcast is swallowed.
     */
    public void sendRefreshPicture(String file) {
        if (!TextUtils.isEmpty(file)) {
            File cover = new File(file);
            if (cover != null && cover.exists()) {
                try {
                    Uri uri = Uri.fromFile(cover);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    AppCoreManager.INSTANCE.getApplication().sendBroadcast(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Auto snapshots are recognised only by the text VICTURE_THUMBNAIL in the path.
     */
    public boolean isAutoSnapShot(String file) {
        return !TextUtils.isEmpty(file) && file.contains("VICTURE_THUMBNAIL");
    }

    /**
     * Keeps one preview path in MultiLiveMMKV: each call deletes the file stored by the previous
     * call, then stores the new one.
     */
    public void saveDevicePreviewFile(String deviceId, String file) {
        // drop the previous preview file before storing the new one
        FileUtil.deleteFile(MultiLiveMMKV.INSTANCE.getDevicePreviewFile());
        MultiLiveMMKV.INSTANCE.setDevicePreviewFile(file);
    }

    /**
     * Shows a snapshot or video frame over the player. Any previous thumbnail is reset, the view
     * is sized to the player, it fades in over 300 ms, then shrinks to 20% over 600 ms toward the
     * bottom-right, and a dismiss is scheduled. It does nothing when the player view or
     * ivThumbnail is null.
     */
    public void showVideoThumbnail(String file, boolean isVideo) {
        View player = dorbevoPlayer();
        if (player == null || ivThumbnail == null) {
            DorbevoLog.debugCaller("--->>> onSnapShot result 2222: " + player + " ivThumbnail: " + ivThumbnail);
            return;
        }
        // Clear the pending dismiss and stop running animations first. A snapshot taken while the
        // last thumbnail is still on screen then restarts cleanly instead of being hidden midway.
        mHandler.removeCallbacks(dismissThumbnailRunnable);
        ivThumbnail.setImageBitmap(null);
        // The bitmap is detached from the view before it is recycled, because drawing a recycled
        // bitmap throws.
        if (mThumbnailBitmap != null && !mThumbnailBitmap.isRecycled()) {
            mThumbnailBitmap.recycle();
            mThumbnailBitmap = null;
        }
        if (mFirstAnim != null && mFirstAnim.isRunning()) mFirstAnim.cancel();
        if (mSecondAnim != null && mSecondAnim.isRunning()) mSecondAnim.cancel();
        // Null if decoding fails; the fade's end then shows default_preview instead.
        mThumbnailBitmap = createBitmap(file, isVideo);
        ivThumbnail.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams playerLayoutParams = (ConstraintLayout.LayoutParams) player.getLayoutParams();
        // Measured size at call time; the animation listeners below capture both values.
        int width = player.getMeasuredWidth();
        int height = player.getMeasuredHeight();

        ConstraintLayout.LayoutParams thumbnailLayoutParams =
                (ConstraintLayout.LayoutParams) ivThumbnail.getLayoutParams();

        // fit the thumbnail height to a 16:9 or 4:3 frame of the player width
        double playerScale = width * 1.0 / height;
        int thumbnailHeight = height;
        // Example: 1080x1920 has scale 0.5625, below both limits, so the height stays 1920.
        // 1920x1000 (1.92) gets 1920*9/16 = 1080, and 1400x1000 (1.4) gets 1400*3/4 = 1050. A
        // height of 0 gives an infinite double scale, which takes the 16:9 branch.
        if (playerScale >= 1.7777777777777777D) {
            thumbnailHeight = width * 9 / 16;
        } else if (playerScale >= 1.3333333333333333D) {
            thumbnailHeight = width * 3 / 4;
        }

        thumbnailLayoutParams.width = width;
        thumbnailLayoutParams.height = thumbnailHeight;
        ivThumbnail.setLayoutParams(thumbnailLayoutParams);
        // Undo scale and offsets that a cancelled shrink may have left, so the new run starts at
        // full size.
        ivThumbnail.setScaleY(1.0f);
        ivThumbnail.setScaleX(1.0f);

        ivThumbnail.setTranslationY(0f);
        ivThumbnail.setTranslationX(0f);

        // The property names resolve by reflection to setAlpha, setScaleX and setScaleY.
        mFirstAnim = ObjectAnimator.ofFloat(ivThumbnail, "Alpha", 0f, 1f);
        mFirstAnim.setDuration(300);
        DorbevoLog.debugCaller("--->>> onSnapShot result 3333");
        mFirstAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation outlives a fragment left meanwhile, whose context is then gone.
                if (isDestroyed()) return;
                // The image is set only after the fade, so the fade itself runs over the view
                // cleared above.
                if (mThumbnailBitmap == null) {
                    ivThumbnail.setImageResource(R.drawable.default_preview);
                } else {
                    ivThumbnail.setImageBitmap(mThumbnailBitmap);
                }

                // Put the pivot near the bottom-right corner of the player, inset by a margin. The
                // 20% shrink that follows then collapses toward that corner. In landscape the
                // inset is larger on screens more than 1920 pixels high.
                int margin = DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 16);
                // Example: if margin comes out as 48, a 1080-wide player gets pivotX 1032.
                int pivotX = width - margin;
                ivThumbnail.setPivotX(pivotX);
                if (isLandscape()) {
                    int landMargin;
                    if (DisplayUtil.c(getContext()).heightPixels > 1920) {
                        landMargin = DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 120);
                    } else {
                        landMargin = DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 20);
                    }
                    ivThumbnail.setPivotY(height - landMargin);
                } else {
                    ivThumbnail.setPivotY(height - margin);
                }
                DorbevoLog.infoCaller("width " + width + " height " + height + " margin " + margin + " pivotX " + pivotX + "  height - margin " + (height - margin));
                DorbevoLog.infoCaller("width " + DisplayUtil.c(getContext()).widthPixels + "  height " + DisplayUtil.c(getContext()).heightPixels);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator objectAnimatorScaleX =
                ObjectAnimator.ofFloat(ivThumbnail, "ScaleX", 1f, 0.2f);

        ObjectAnimator objectAnimatorScaleY =
                ObjectAnimator.ofFloat(ivThumbnail, "ScaleY", 1f, 0.2f);


        DorbevoLog.debugCaller("--->>> onSnapShot result 4444");


        // The shrink runs after the fade, so the pivot set when the fade ends is in place before
        // scaling starts.
        mSecondAnim = new AnimatorSet();
        mSecondAnim.playTogether(objectAnimatorScaleX, objectAnimatorScaleY);
        mSecondAnim.setDuration(600);
        mSecondAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsVideoBitmap = isVideo;
                mHandler.removeCallbacks(dismissThumbnailRunnable);
                // Keep the shrunken thumbnail on screen for 2000 ms, then dismiss it. Only one
                // dismiss is pending at a time, and none once the fragment is destroyed.
                if (isDestroyed()) return;
                mHandler.postDelayed(dismissThumbnailRunnable, 2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Fade and shrink play one after the other. With the 2000 ms wait, the thumbnail is
        // dismissed about 2.9 s after this call.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(mFirstAnim, mSecondAnim);
        animatorSet.start();
    }

    /**
     * Runs on mHandler 2000 ms after a shrink ends. It hides the thumbnail, restores full scale,
     * releases the bitmap, then shows the save toast chosen by mIsVideoBitmap. At most one is
     * queued, because each post is preceded by removeCallbacks.
     */
    private MyWorker dismissThumbnailRunnable = new MyWorker(this) {
        @Override
        public void run() {
            super.run();
            weakReference.get().ivThumbnail.setVisibility(View.GONE);

            weakReference.get().ivThumbnail.setScaleY(1.0f);
            weakReference.get().ivThumbnail.setScaleX(1.0f);

            weakReference.get().ivThumbnail.setImageBitmap(null);
            if (weakReference.get().mThumbnailBitmap != null &&
                    !weakReference.get().mThumbnailBitmap.isRecycled()) {
                weakReference.get().mThumbnailBitmap.recycle();
                weakReference.get().mThumbnailBitmap = null;
            }
            ToastUtil.showToast(getActivity(), getString(weakReference.get().mIsVideoBitmap ?
                    R.string.yr_yrxmultilive_living_file_save_to_album :
                    R.string.yr_yrxmultilive_living_photo_file_save_to_album));
        }
    };

    /**
     * A dismiss still queued would run after the fragment has left its activity, where getString
     * throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(dismissThumbnailRunnable);
    }

    /**
     * For a video, returns the retriever's getFrameAtTime frame; otherwise returns the decoded
     * image. On failure the result is null. Retriever exceptions are printed and swallowed, and
     * the finally block always releases the retriever.
     */
    private Bitmap createBitmap(String filePath, boolean isVideo) {
        Bitmap bitmap;
        if (isVideo) {
            bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        return bitmap;
    }

    /**
     * Starts the blink state only when the landscape time view exists; otherwise mRecording stays
     * false and later ticks are ignored. Bounds are set because setCompoundDrawables draws a
     * drawable with its bounds as given.
     */
    public void startRecordTimer() {
        if (isDestroyed()) return;
        if (tvRecordTimeLand == null) return;
        mRecording = true;
        if (mRedDotDrawable == null) {
            mRedDotDrawable = getResources().getDrawable(R.drawable
                    .solid_circle_red);
            mRedDotDrawable.setBounds(0, 0, mRedDotDrawable.getMinimumWidth(),
                    mRedDotDrawable.getMinimumHeight());
        }
        if (mWhiteDotDrawable == null) {
            mWhiteDotDrawable = getResources().getDrawable(R.drawable
                    .solid_circle_white);
            mWhiteDotDrawable.setBounds(0, 0, mWhiteDotDrawable.getMinimumWidth(),
                    mWhiteDotDrawable.getMinimumHeight());
        }
    }

    /**
     * Resets the text with DateTimeUtil.a(0) and hides the view. mRecording is cleared even when
     * the view is null.
     */
    public void stopRecordTimer() {
        if (isDestroyed()) return;
        if (tvRecordTimeLand != null) {
            tvRecordTimeLand.setText(DateTimeUtil.a(0));
            tvRecordTimeLand.setVisibility(View.GONE);
        }
        mRecording = false;
    }

    /**
     * Each tick sets the time text and flips the dot. A null or RECORD_DOT_SHOW tag shows red and
     * stores RECORD_DOT_HIDE; the next tick shows white and stores RECORD_DOT_SHOW. So ticks 1, 2,
     * 3 show red, white, red.
     */
    public void updateRecordTimer(long timeSecond) {
        if (isDestroyed()) return;
        if (tvRecordTimeLand == null || !mRecording) return;
        tvRecordTimeLand.setText(DateTimeUtil.a((int) timeSecond));
        if (tvRecordTimeLand.getTag() == null ||
                ((int) tvRecordTimeLand.getTag()) == RECORD_DOT_SHOW) {
            tvRecordTimeLand.setTag(RECORD_DOT_HIDE);
            tvRecordTimeLand.setCompoundDrawables(mRedDotDrawable, null, null, null);
        } else {
            tvRecordTimeLand.setTag(RECORD_DOT_SHOW);
            tvRecordTimeLand.setCompoundDrawables(mWhiteDotDrawable, null, null, null);
        }
    }

    /**
     * In landscape, both bars are hidden and content is not fitted to system windows. In portrait,
     * the bars are shown, the navigation bar is coloured and content fits inside the system
     * windows.
     */
    public void changeSystemScreenUi() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this)
                    .fullScreen(true)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .fitsSystemWindows(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .navigationBarColor(R.color.xp_theme_background_color)
                    .fullScreen(false)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    protected static final int ACTION_LAND_WIDGET_SHOW_LONG = 5 * 1000;
    /**
     * Bound to the looper of the thread that constructs the fragment, and shared by every worker
     * here. onDestroy removes only the thumbnail dismiss.
     */
    protected Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Calls hideActionViewLand(500) on the fragment; the hook is empty here, so any effect comes
     * from an override.
     */
    protected MyWorker autoHideActionViewLandWorker = new MyWorker(this) {
        @Override
        public void run() {
            super.run();
            weakReference.get().hideActionViewLand(500);

        }
    };

    public void hideActionViewLand(int duration) {
    }

    /**
     * Calls hideOtherPlaybackViewAnim(500); that hook is also empty here.
     */
    protected MyWorker autoHideOtherPlaybackViewAnimWorker = new MyWorker(this) {
        @Override
        public void run() {
            super.run();
            weakReference.get().hideOtherPlaybackViewAnim(500);

        }
    };

    public void hideOtherPlaybackViewAnim(int duration) {
    }

}
