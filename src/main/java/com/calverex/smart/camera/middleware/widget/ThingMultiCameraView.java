package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera view for a camera of several lenses: its picture cut into areas (ThingVideoSplitInfo), the main one and
 * small ones beside it (below in portrait, at its side in landscape). With binocular linkage on, a touch on the main
 * area tells where (x, y as parts of its size) for the other lens to look; the tip marks that place.
 */
public class ThingMultiCameraView extends ThingCameraView {

    /** Where the main area was touched, as parts of its width and height. */
    public interface DragLocationCallback {
        void dragLocation(float x, float y);
    }

    private static final class AreaView extends SurfaceView implements IRegistorIOTCListener {
        AreaView(Context context) {
            super(context);
        }
    }

    private final LinearLayout areas;
    private final LinearLayout smallAreas;
    private final View tip;
    private final List<View> created = new ArrayList<>();
    private DragLocationCallback dragLocationCallback;
    private ThingVideoSplitInfo splitInfo;
    private boolean linkage;
    private boolean showTips = true;
    private int cameraViewWidth;

    public ThingMultiCameraView(Context context) {
        super(context);
        areas = new LinearLayout(context);
        areas.setOrientation(LinearLayout.VERTICAL);
        smallAreas = new LinearLayout(context);
        tip = new View(context);
        tip.setBackgroundColor(0xFF00C853);
        tip.setVisibility(View.GONE);
        addView(areas, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(tip, new LayoutParams(24, 24));
    }

    public void setDragLocationCallback(DragLocationCallback callback) {
        dragLocationCallback = callback;
    }

    public void setThingVideoSplitInfo(ThingVideoSplitInfo info) {
        splitInfo = info;
    }

    /** The view's width: the main area is 16:9 of it. */
    public void setCameraViewWidth(int width) {
        cameraViewWidth = width;
        if (!created.isEmpty()) {
            created.get(0).getLayoutParams().height = width * 9 / 16;
            created.get(0).requestLayout();
        }
    }

    /** Makes one surface an area (the main one first), in place of the plain view's one, and tells the callback of the main one. */
    @Override
    public void createVideoView(String devId) {
        if (created.isEmpty()) {
            int count = splitInfo == null ? 1 : Math.max(1, splitInfo.getCount());
            for (int i = 0; i < count; i++) {
                AreaView area = new AreaView(getContext());
                created.add(area);
                if (i == 0) {
                    area.setOnTouchListener(this::touchMain);
                    areas.addView(area, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            cameraViewWidth > 0 ? cameraViewWidth * 9 / 16 : ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    smallAreas.addView(area, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                }
            }
            areas.addView(smallAreas, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (callback != null) callback.onCreated(created.get(0));
    }

    /** The main area's surface. */
    @Override
    public Object createdView() {
        return created.isEmpty() ? null : created.get(0);
    }

    /** Every area's surface, the main one first. */
    public List<View> createdViews() {
        return new ArrayList<>(created);
    }

    private boolean touchMain(View main, MotionEvent event) {
        if (!linkage || main.getWidth() == 0 || main.getHeight() == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = Math.max(0f, Math.min(1f, event.getX() / main.getWidth()));
            float y = Math.max(0f, Math.min(1f, event.getY() / main.getHeight()));
            tip.setX(main.getLeft() + event.getX());
            tip.setY(main.getTop() + event.getY());
            tip.setVisibility(showTips ? View.VISIBLE : View.GONE);
            if (dragLocationCallback != null) dragLocationCallback.dragLocation(x, y);
        }
        return true;
    }

    /** 0 portrait: the small areas under the main one; 1 landscape: beside it. */
    public void setScreenOrientation(int orientation) {
        areas.setOrientation(orientation == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        smallAreas.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** Unfolded, the small areas stand one under another; folded, side by side in one row. */
    public void changeExpandVertical(boolean expand) {
        smallAreas.setOrientation(expand ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setEnableBinocularCameraLinkage(boolean enable) {
        linkage = enable;
        if (!enable) tip.setVisibility(View.GONE);
    }

    public void setShowBinocularCameraTips(boolean show) {
        showTips = show;
        if (!show) tip.setVisibility(View.GONE);
    }

    public void setSmallWindowHide(boolean hide) {
        smallAreas.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
