package com.calverex.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.AppointView;
import com.calverex.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.calverex.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.materials.MaterialsView;
import com.calverex.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.calverex.smart.rnplugin.trctlasermap.R;
import com.facebook.react.uimanager.PixelUtil;

import java.util.List;
import java.util.Map;

/**
 * Laser-map panel: the map drawing, the room split layer, its textures, the furniture and the
 * rooms' property labels, the sweep-region and no-go sticker layers, the virtual walls and the
 * appoint marker under one ScaleLayout, so gestures move them together.
 * The zones, walls and appoint point the state manager keeps are drawn once the map is in.
 */
public class TRCTLaserView extends StateBaseMap {

    public static final String TAG = "TRCTLaserMap";

    private ScaleLayout scaleLayout;

    private LaserMapView laserMapView;

    private MapSplitView splitView;

    private TextureLayout textureLayout;

    private MaterialsView materialsView;

    private RoomPropertyView roomPropertyView;

    private StickerLayout sweepRegionLayout;

    private StickerLayout forbiddenLayout;

    private VirtualWallLayout virtualWallLayout;

    private AppointView appointIv;

    public TRCTLaserView(Context context) {
        super(context);
    }

    public TRCTLaserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRCTLaserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_laser_map, this);
        scaleLayout = view.findViewById(R.id.panel_laser_map_scale_layout);
        laserMapView = view.findViewById(R.id.panel_laser_virtual_map_layer);
        splitView = view.findViewById(R.id.spit_map);
        textureLayout = view.findViewById(R.id.panel_laser_texture_layer);
        materialsView = view.findViewById(R.id.panel_laser_materials_view);
        roomPropertyView = view.findViewById(R.id.panel_laser_room_property_view);
        sweepRegionLayout = view.findViewById(R.id.sticker_layout);
        forbiddenLayout = view.findViewById(R.id.forbidden_layout);
        virtualWallLayout = view.findViewById(R.id.panel_laser_virtual_wall_layer);
        appointIv = view.findViewById(R.id.panel_laser_appoint_iv);

        laserMapView.addStateListener(splitView);
        laserMapView.addStateListener(textureLayout);
        laserMapView.addStateListener(materialsView);
        laserMapView.addStateListener(roomPropertyView);
        splitView.setMapId(mapId);
        materialsView.setMapId(mapId);
        roomPropertyView.setMapId(mapId);
        splitView.registerSelectCleanListener(roomPropertyView);
        scaleLayout.addMatrixView(laserMapView);
        scaleLayout.addMatrixView(splitView);
        scaleLayout.addMatrixView(textureLayout);
        scaleLayout.addMatrixView(sweepRegionLayout);
        scaleLayout.addMatrixView(forbiddenLayout);
        scaleLayout.addMatrixView(virtualWallLayout);
        scaleLayout.addMatrixView(appointIv);
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                SweeperMapStateManager.getInstance().addAppoint(TRCTLaserView.this, x, y);
            }
        });
        splitView.setParentView(scaleLayout);
    }

    /** In a window, the split layer answers the state manager's split type and split data. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SweeperMapStateManager.getInstance().registerMapSplitDataChannel(splitView);
    }

    @Override
    protected void onDetachedFromWindow() {
        SweeperMapStateManager.getInstance().unRegisterMapSplitDataChannel(splitView);
        super.onDetachedFromWindow();
    }

    /** Laid out anew, the map is fitted again: the kept zones, walls and appoint are put back in their places. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && isInitMap()) {
            SweeperMapStateManager.getInstance().drawAllStateView(mapId);
        }
    }

    /** Double-tap: the layers go back to the map's fitted place. */
    private void reset() {
        Matrix matrix = new Matrix();
        laserMapView.getOutMatrix().invert(matrix);
        splitView.reset(matrix);
        sweepRegionLayout.reset(matrix);
        forbiddenLayout.reset(matrix);
        virtualWallLayout.reset(matrix);
        appointIv.reset(matrix);
        laserMapView.reset();
        dequeuePendingTask();
    }

    /** The panel's size in dp, until the React layout places the view. */
    public void setViewSize(float width, float height) {
        if (getWidth() == 0 || getHeight() == 0) {
            int w = Math.round(PixelUtil.toPixelFromDIP(width));
            int h = Math.round(PixelUtil.toPixelFromDIP(height));
            measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getLeft() + w, getTop() + h);
        }
    }

    /** The React view's id, which the zone and wall layers tell their events to the bundle under. */
    public void setViewManagerId(int viewManagerId) {
        sweepRegionLayout.setViewManagerId(viewManagerId);
        forbiddenLayout.setViewManagerId(viewManagerId);
        virtualWallLayout.setViewManagerId(viewManagerId);
        splitView.setViewManagerId(viewManagerId);
    }

    /**
     * The map's cells as a bitmap of width x height, its origin in cells; its rooms (by their
     * colours) go to the split and room property layers; the kept zones, walls and appoint follow.
     */
    public void drawMap(Bitmap bitmap, int width, int height, PointF origin) {
        laserMapView.setMap(bitmap, width, height, origin);
        splitView.setMapBitmap(bitmap);
        roomPropertyView.setMapBitmap(bitmap);
        SweeperMapStateManager.getInstance().drawAllStateView(mapId);
    }

    public void drawPath(List<LaserPoint> path) {
        laserMapView.setPath(path);
    }

    /** A path the panel sends with its kinds of point; it is drawn as the path is. */
    public void drawPathWithType(List<LaserPoint> path, Map pathData) {
        laserMapView.setPath(path);
    }

    public void drawCurrentPoint(LaserPoint point) {
        laserMapView.setCurrentPoint(point == null ? null : new PointF(point.getX(), point.getY()));
    }

    /** The current point from the last entry of a typed path (its x and y). */
    public void drawCurrentPointWithMap(Map pathData) {
        laserMapView.setCurrentPoint(toPoint(pathData));
    }

    public void drawPlanPath(List<PointF> planPath) {
        laserMapView.setPlanPath(planPath);
    }

    public void setIsSmoothed(Boolean smoothed) {
        laserMapView.setSmoothed(Boolean.TRUE.equals(smoothed));
    }

    /** The pile at the map point of x and y; null takes it away. */
    public void setPilePosition(Map pilePosition) {
        laserMapView.setPilePoint(toPoint(pilePosition));
    }

    private static PointF toPoint(Map values) {
        if (values == null || !(values.get("x") instanceof Number) || !(values.get("y") instanceof Number)) {
            return null;
        }
        return new PointF(((Number) values.get("x")).floatValue(), ((Number) values.get("y")).floatValue());
    }

    public void setMarkerIcon(Bitmap icon) {
        post(new Runnable() {
            @Override
            public void run() {
                laserMapView.setMarkerIcon(icon);
            }
        });
    }

    public void setPileIcon(Bitmap icon) {
        post(new Runnable() {
            @Override
            public void run() {
                laserMapView.setPileIcon(icon);
            }
        });
    }

    public void setPathColor(String color) {
        laserMapView.setPathColor(Color.parseColor(color));
    }

    public void setPathWidth(float width) {
        laserMapView.setPathWidth(width);
    }

    public void setPlanPathColor(String color) {
        laserMapView.setPlanPathColor(Color.parseColor(color));
    }

    public void setPlanPathWidth(float width) {
        laserMapView.setPlanPathWidth(width);
    }

    /** The scale a pinch starts from. */
    public void setScale(double scale) {
        scaleLayout.setInitScale((float) scale);
    }

    public void setMaxScale(float maxScale) {
        scaleLayout.setMaxScale(maxScale);
    }

    @Override
    public StickerLayout getForbiddenLayout() {
        return forbiddenLayout;
    }

    @Override
    public StickerLayout getSweepRegionLayout() {
        return sweepRegionLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayout;
    }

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
        return appointIv;
    }

    @Override
    public RoomPropertyView getRoomPropertyView() {
        return roomPropertyView;
    }

    @Override
    public MapSplitView getSplitView() {
        return splitView;
    }

    @Override
    public TextureLayout getTextureLayout() {
        return textureLayout;
    }

    @Override
    public float getMapPreScale() {
        return laserMapView.getPreScale();
    }

    @Override
    public PointF calculateXYInMap(PointF point) {
        return laserMapView.calculateXYInMap(point);
    }

    @Override
    public PointF calculateInView(PointF point) {
        return laserMapView.calculateInView(point);
    }

    @Override
    public boolean isInitMap() {
        return laserMapView.hasMap();
    }
}
