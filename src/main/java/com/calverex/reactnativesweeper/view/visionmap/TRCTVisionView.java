/*
 * Hosts the vision-style sweeper map. It inflates a layout whose map view and overlay layers
 * (stickers, virtual walls, appoint marker) are all registered with one ScaleLayout, so pinch, pan
 * and taps move them together. Path, icon and position setters are forwarded to the VisionMapView.
 * The auto-zoom requested through scale runs only once a radius, a positive scale target and the
 * map-init callback have all arrived, and whichever comes last triggers it. Double-tap animates
 * everything back to the unzoomed view and then drains tasks queued during the animation, while
 * single tap adds an appoint point through the shared state manager.
 */
package com.calverex.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.AppointView;
import com.calverex.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.calverex.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.rnplugin.trctvisionmap.R;

import java.util.List;

public class TRCTVisionView extends StateBaseMap {

    public static final String TAG = "TRCTVisionMap";

    private ScaleLayout scaleLayout;

    private VisionMapView visionMapView;

    private StickerLayout stickerLayout;

    private VirtualWallLayout virtualWallLayout;

    /**
     * Map diameter in view units, twice the radius passed to setRadius; it stays zero until then,
     * and autoScale does nothing while it is zero.
     */
    private float dia;

    /**
     * Target zoom and normalized center stored by scale, so a later setRadius or map-init callback
     * can replay the zoom.
     */
    private float mScale;

    private PointF mPointF;

    /**
     * Set by the map view's init callback and reported by isInitMap.
     */
    private boolean mapInit;

    /**
     * Becomes true after the first finished auto-zoom, so the state views are redrawn by it once
     * even when setRadius runs autoScale again.
     */
    private boolean hasScale;

    private AppointView appointIv;


    public TRCTVisionView(Context context) {
        super(context);
    }

    public TRCTVisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRCTVisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void drawPath(List<PointInfo> paths) {
        visionMapView.setPathList(paths);
    }

    public void drawGlobalData(List<PointInfo> globalPaths) {
        visionMapView.setGlobalData(globalPaths);
    }

    @Override
    public StickerLayout getForbiddenLayout() {
        return stickerLayout;
    }


    @Override
    public StickerLayout getSweepRegionLayout() {
        return stickerLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayout;
    }

    /**
     * Builds a new, empty polygon layout on every call instead of returning a child of this view;
     * the sweep-region variant below does the same.
     */
    @Override
    public com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getPolygonForbiddenLayout() {
        return new com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout(getContext());
    }

    @Override
    public com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getSweepPolygonRegionLayout() {
        return new com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout(getContext());
    }

    @Override
    public AppointView getAppointIv() {
        return this.appointIv;
    }

    /**
     * This map has no room property or split view, so callers get null and must check for it.
     */
    @Override
    public RoomPropertyView getRoomPropertyView() {
        return null;
    }

    @Override
    public MapSplitView getSplitView() {
        return null;
    }

    /**
     * Also a fresh instance per call, not attached to this view.
     */
    @Override
    public TextureLayout getTextureLayout() {
        return new TextureLayout(getContext());
    }

    @Override
    public void initView() {
        // Inflates into this view itself; the setters below use the fields found here, so they
        // depend on initView having run first.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_visual_map, this);
        stickerLayout = view.findViewById(R.id.panel_visual_sticker_layer);
        visionMapView = view.findViewById(R.id.panel_visual_map_view);
        scaleLayout = view.findViewById(R.id.panel_visual_map_scale_layout);
        virtualWallLayout = view.findViewById(R.id.panel_visual_virtual_wall_layer);
        appointIv = view.findViewById(R.id.panel_visual_appoint_iv);

        // Every view registered here receives the same gesture transforms from ScaleLayout, which
        // keeps the overlays aligned with the map.
        scaleLayout.addMatrixView(visionMapView);
        scaleLayout.addMatrixView(stickerLayout);
        scaleLayout.addMatrixView(virtualWallLayout);
        scaleLayout.addMatrixView(appointIv);
        setListener();
    }


    /**
     * Stores the target before trying autoScale, so a call made before the radius or map data
     * arrives is retried from setRadius or onMapInit.
     */
    public void scale(float scale, PointF point) {
        mScale = scale;
        mPointF = point;
        autoScale();
        if (scaleLayout != null) {
            scaleLayout.setInitScale(mScale);
        }
    }


    private void autoScale() {
        // Any missing input makes this a no-op; the stored values remain, so setRadius or
        // onMapInit can call this again later.
        if (dia == 0 || mScale <= 0 || mPointF == null || !isInitMap()) {
            return;
        }

        L.i(VisionMapView.TAG, "autoScale  is called Scale=" + mScale + " point=" + mPointF);
        // Converts the normalized center to view units, e.g. point (0.25, 0.5) with dia 400 gives
        // (100, 200).
        PointF centerxy = new PointF(mPointF.x * dia, mPointF.y * dia);
        Matrix matrix = new Matrix();
        // Translate first so the center lands on the pivot, then scale about the pivot; with pivot
        // (300, 300) the shift is (200, 100) and a scale of 2 keeps that point fixed.
        matrix.postTranslate(getPivotX() - centerxy.x, getPivotY() - centerxy.y);
        matrix.postScale(mScale, mScale, getPivotX(), getPivotY());
        visionMapView.autoScale(matrix, new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                if (hasScale) {
                    return;
                }
                L.i(VisionMapView.TAG, "autoScale Finish ------ ");
                hasScale = true;
                //更新state view
                SweeperMapStateManager.getInstance().drawAllStateView(mapId);
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
            }
        });
    }

    private void reset() {
        L.d(TAG, " reset is called ----");
        // Marks the map busy while the reset animation runs; the flag is cleared and pending tasks
        // are drained only when it ends.
        this.isAnimation.set(true);
        Matrix matrix = new Matrix();
        // The inverse must be taken before visionMapView.reset, which moves outMatrix toward
        // identity; the overlay layers use it to undo the gesture transform.
        visionMapView.getOutMatrix().invert(matrix);
        stickerLayout.reset(matrix);
        virtualWallLayout.reset(matrix);
        appointIv.reset(matrix);
        visionMapView.reset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                L.d(TAG, " reset is end ----");
                TRCTVisionView.this.isAnimation.set(false);
                dequeuePendingTask();
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }
        });
    }

    private void setListener() {

        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                // Tap coordinates are passed on as view coordinates.
                SweeperMapStateManager.getInstance().addAppoint(TRCTVisionView.this, x, y);
            }
        });
        visionMapView.setMapInitListener(new VisionMapView.MapInitListener() {
            @Override
            public void onMapInit() {
                L.d(VisionMapView.TAG, " MAP Init success ");
                // Set before autoScale, which checks isInitMap.
                mapInit = true;
                autoScale();
            }
        });

        visionMapView.setCurrentPointListener(new CurrentPointListener() {
            @Override
            public void currentPointChange(PointF currentPoint) {
                // Both getters return the same stickerLayout here, so that layer receives the
                // point twice.
                StickerLayout forbiddenLayout = getForbiddenLayout();
                StickerLayout sweepRegionLayout = getSweepRegionLayout();

                if (forbiddenLayout != null) {
                    forbiddenLayout.setCurrentPoint(currentPoint);
                }

                if (sweepRegionLayout != null) {
                    sweepRegionLayout.setCurrentPoint(currentPoint);
                }
            }
        });
    }

    @Override
    public float getMapPreScale() {
        return visionMapView.getPreScale();
    }

    public void setRadius(float radius) {
        // Kept here as well as in the map view because autoScale needs it to convert the center.
        dia = 2 * radius;
        visionMapView.setRadius(radius);
        SweeperMapStateManager.getInstance().drawAllStateView(mapId);
        autoScale();
    }


    public void setInitPosition(PointF point) {
        visionMapView.setInitPointPosition(point);
    }

    public void setInitPositionIcon(Bitmap icon) {
        // Posted to the view's message queue, so the icon is applied later on the UI thread rather
        // than during this call.
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setInitPointIcon(icon);
            }
        });

    }


    public void setMarkerIcon(Bitmap icon) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setCurrentIcon(icon);
            }
        });
    }

    public void setPileIcon(Bitmap icon) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setPileIcon(icon);
            }
        });
    }

    public void setPilePosition(PointF point) {
        // Unlike the icon setters, this is applied at once on the calling thread.
        visionMapView.setPilePosition(point);
    }


    @Override
    public PointF calculateXYInMap(PointF point) {
        return visionMapView.calculateXYInMap(point);
    }


    @Override
    public PointF calculateInView(PointF point) {
        return visionMapView.calculateInView(point);
    }

    @Override
    public boolean isInitMap() {
        return mapInit;
    }

    public void setMaxScale(float maxScale) {
        scaleLayout.setMaxScale(maxScale);
    }

    public void setHistoryPath(Path path) {
        visionMapView.setHistoryPath(path);
    }

    public void setHistoryWidth(float width) {
        visionMapView.setHistoryWidth(width);
    }

    public void setHistoryColor(String color) {
        visionMapView.setHistoryColor(color);
    }

    public void setPathWidth(float width) {
        visionMapView.setPathWidth(width);
    }
}
