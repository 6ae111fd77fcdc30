package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;

/**
 * The camera's video on a page: createVideoView puts a video surface in the view and tells the
 * callback, which binds it to the camera object that plays into it; paused, the surface is hidden. A tap on the
 * view is told to the callback (videoViewClick); with double click on, a second tap soon after zooms the video in
 * (twice its size) or back.
 */
public class ThingCameraView extends FrameLayout {
    protected AbsVideoViewCallback callback;
    private SurfaceView videoView;
    private int sdkProvider;
    private float rotateAngle;
    private boolean doubleClickEnable;
    private long lastClick = Long.MIN_VALUE;

    /** The surface a camera player draws into (generateMonitor / generateCloudCameraView take it). */
    private static final class MonitorView extends SurfaceView implements IRegistorIOTCListener {
        MonitorView(Context context) {
            super(context);
        }
    }

    public ThingCameraView(Context context) {
        super(context);
        listenToTaps();
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToTaps();
    }

    public ThingCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listenToTaps();
    }

    private void listenToTaps() {
        setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (doubleClickEnable && videoView != null && lastClick != Long.MIN_VALUE
                    && now - lastClick < ViewConfiguration.getDoubleTapTimeout()) {
                float scale = videoView.getScaleX() > 1f ? 1f : 2f;
                videoView.setScaleX(scale);
                videoView.setScaleY(scale);
                lastClick = Long.MIN_VALUE;
                return;
            }
            lastClick = now;
            if (callback != null) callback.videoViewClick();
        });
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    /** Makes the video surface for the camera's SDK provider (once) and tells the callback. */
    public void createVideoView(int sdkProvider) {
        this.sdkProvider = sdkProvider;
        if (videoView == null) {
            videoView = new MonitorView(getContext());
            videoView.setRotation(rotateAngle);
            addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (callback != null) callback.onCreated(videoView);
    }

    /** The video surface for the camera devId (its provider as last set). */
    public void createVideoView(String devId) {
        createVideoView(sdkProvider);
    }

    /** Turns the video by angle degrees (clockwise). */
    public void setRotateAngle(float angle) {
        rotateAngle = angle;
        if (videoView != null) videoView.setRotation(angle);
    }

    public void setCameraViewDoubleClickEnable(boolean enable) {
        doubleClickEnable = enable;
    }

    /** The video surface createVideoView made, or null before it. */
    public Object createdView() {
        return videoView;
    }

    public void onPause() {
        if (videoView != null) videoView.setVisibility(View.INVISIBLE);
    }

    public void onResume() {
        if (videoView != null) videoView.setVisibility(View.VISIBLE);
    }

    private OnRenderZoomListener zoomListener;
    private OnRenderDirectionCallback directionCallback;
    private boolean ptzSupported;
    private boolean ptzControllable = true;
    private boolean scalable;
    private float maxScaleFactor = 4f;
    private int scaleMode;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector flingDetector;
    private LinearLayout rocker;
    private final TextView[] rockerArrows = new TextView[4];
    private boolean rockerIndicator = true;
    private SimpleDraweeView cover;
    private View trackingLabel;

    /** Where the video's zoom goes (onZoomFree: -1 back to its size, -2 at the largest, else the scale; then the scale). */
    public void setZoomListener(OnRenderZoomListener listener) {
        zoomListener = listener;
    }

    /** The camera turns (PTZ): a swipe on the video while it is at its size turns it through the direction callback. */
    public void supportPTZ() {
        ptzSupported = true;
    }

    public void supportRenderDirection(OnRenderDirectionCallback callback) {
        directionCallback = callback;
    }

    public void setPTZControllable(boolean controllable) {
        ptzControllable = controllable;
    }

    /** Whether two fingers zoom the video (up to the largest scale). */
    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setMaxScaleFactor(float max) {
        maxScaleFactor = Math.max(1f, max);
        if (videoView != null && videoView.getScaleX() > maxScaleFactor) setMonitorScaleMultiple(maxScaleFactor);
    }

    /** 0: the whole picture fits the view (16:9, centred); 1: the picture fills the view. */
    public void setMonitorScaleMode(int mode) {
        scaleMode = mode;
        if (videoView == null) return;
        LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.height = mode == 0 && getWidth() > 0 ? getWidth() * 9 / 16 : ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(lp);
    }

    /** Zooms the video to value times its size (1 to the largest scale) and tells the zoom listener. */
    public void setMonitorScaleMultiple(float value) {
        if (videoView == null) return;
        float scale = Math.max(1f, Math.min(maxScaleFactor, value));
        videoView.setScaleX(scale);
        videoView.setScaleY(scale);
        if (zoomListener != null) {
            zoomListener.onZoomFree(scale == 1f ? -1f : scale == maxScaleFactor ? -2f : scale, scale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scalable && videoView != null) {
            if (scaleDetector == null) {
                scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        setMonitorScaleMultiple(videoView.getScaleX() * detector.getScaleFactor());
                        return true;
                    }
                });
            }
            scaleDetector.onTouchEvent(event);
        }
        if (ptzSupported && ptzControllable && directionCallback != null && (videoView == null || videoView.getScaleX() == 1f)) {
            if (flingDetector == null) {
                flingDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (e1 == null || directionCallback == null) return false;
                        float dx = e2.getX() - e1.getX();
                        float dy = e2.getY() - e1.getY();
                        if (Math.abs(dx) > Math.abs(dy)) {
                            if (dx > 0) directionCallback.onRight(); else directionCallback.onLeft();
                        } else {
                            if (dy > 0) directionCallback.onDown(); else directionCallback.onUp();
                        }
                        return true;
                    }
                });
            }
            flingDetector.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                directionCallback.onCancel();
            }
        }
        return super.onTouchEvent(event);
    }

    /** The rocker: four arrows over the video; holding one turns the camera that way (startCameraMove), letting go stops it. */
    public void setRockerEnabled(boolean enabled) {
        if (enabled && rocker == null) {
            rocker = new LinearLayout(getContext());
            rocker.setOrientation(LinearLayout.HORIZONTAL);
            String[] arrows = {"\u25B2", "\u25BC", "\u25C0", "\u25B6"};
            for (int i = 0; i < 4; i++) {
                final int direction = i;
                TextView arrow = new TextView(getContext());
                arrow.setText(arrows[i]);
                arrow.setTextColor(Color.WHITE);
                arrow.setBackgroundColor(0x80000000);
                arrow.setPadding(24, 24, 24, 24);
                arrow.setAlpha(rockerIndicator ? 1f : 0f);
                arrow.setOnTouchListener((v, e) -> {
                    if (callback == null) return false;
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        callback.startCameraMove(direction);
                    } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        callback.onActionUP();
                    }
                    return true;
                });
                rockerArrows[i] = arrow;
                rocker.addView(arrow);
            }
            addView(rocker, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));
        }
        if (rocker != null) rocker.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Whether the rocker's arrows show. */
    public void setRockerArrowIndicatorVisibility(boolean visible) {
        rockerIndicator = visible;
        if (rocker != null) {
            for (TextView arrow : rockerArrows) arrow.setAlpha(visible ? 1f : 0f);
        }
    }

    /** The directions the rocker offers (the others are hidden). */
    public void setAvailableRockerDirection(boolean left, boolean right, boolean up, boolean down) {
        if (rocker == null) return;
        boolean[] available = {up, down, left, right};
        for (int i = 0; i < 4; i++) rockerArrows[i].setVisibility(available[i] ? View.VISIBLE : View.GONE);
    }

    /** The camera's cover picture over the video (its key decrypts an encrypted one). */
    public void setCoverImage(String url, String key) {
        if (cover == null) {
            cover = new SimpleDraweeView(getContext());
            addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (TextUtils.isEmpty(url)) {
            cover.setImageURI((Uri) null);
        } else if (TextUtils.isEmpty(key)) {
            cover.setImageURI(Uri.parse(url));
        } else {
            cover.setController(Fresco.newDraweeControllerBuilder().setImageRequest(new DecryptImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)), key.getBytes(StandardCharsets.UTF_8))).build());
        }
    }

    /** Shows the cover picture over the video, or hides it. */
    public void isShowCover(boolean show) {
        if (cover != null) cover.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the camera follows a moving object: a mark on the video while it does. */
    public void setTrackingStatus(boolean tracking) {
        if (tracking && trackingLabel == null) {
            trackingLabel = new View(getContext());
            trackingLabel.setBackgroundColor(0xFFFF6600);
            addView(trackingLabel, new LayoutParams(24, 24, Gravity.TOP | Gravity.END));
        }
        if (trackingLabel != null) trackingLabel.setVisibility(tracking ? View.VISIBLE : View.GONE);
    }
}
