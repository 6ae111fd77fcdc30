package com.calverex.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.texture.TextureLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A sweeper map with its state layers: it joins the state manager under its map id while it is
 * in a window, and puts the areas, walls and appoint point the manager hands it (in map
 * coordinates) on its layers in view coordinates. Area work that arrives while the map animates
 * waits until dequeuePendingTask.
 */
public abstract class StateBaseMap extends FrameLayout {

    /** Area types of MapAreaData: 1 a polygon (drawn on the polygon layers). */
    private static final int AREA_TYPE_POLYGON = 1;

    protected final String mapId = String.valueOf(System.identityHashCode(this));

    protected final AtomicBoolean isAnimation = new AtomicBoolean(false);

    private final List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();

    public StateBaseMap(Context context) {
        this(context, null);
    }

    public StateBaseMap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateBaseMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        if (getForbiddenLayout() != null) {
            getForbiddenLayout().setMapId(mapId);
        }
        if (getSweepRegionLayout() != null) {
            getSweepRegionLayout().setMapId(mapId);
        }
        if (getWallLayout() != null) {
            getWallLayout().setMapId(mapId);
        }
    }

    public abstract void initView();

    public abstract StickerLayout getForbiddenLayout();

    public abstract StickerLayout getSweepRegionLayout();

    public abstract VirtualWallLayout getWallLayout();

    public abstract com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getPolygonForbiddenLayout();

    public abstract com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout getSweepPolygonRegionLayout();

    public abstract AppointView getAppointIv();

    public abstract RoomPropertyView getRoomPropertyView();

    public abstract MapSplitView getSplitView();

    public abstract TextureLayout getTextureLayout();

    public abstract float getMapPreScale();

    /** A view point in map coordinates. */
    public abstract PointF calculateXYInMap(PointF point);

    /** A map point in view coordinates. */
    public abstract PointF calculateInView(PointF point);

    public abstract boolean isInitMap();

    /** A map point in view coordinates for a map with one matrix (the vision map). */
    public PointF calculateInView2(PointF point) {
        return calculateInView(point);
    }

    public String getMapId() {
        return mapId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SweeperMapStateManager.getInstance().attachMap(mapId, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SweeperMapStateManager.getInstance().detachedMap(mapId);
    }

    /** Runs the area work that waited for an animation to end. */
    protected void dequeuePendingTask() {
        for (Runnable task : pendingTasks) {
            pendingTasks.remove(task);
            task.run();
        }
    }

    private void runOrWait(Runnable task) {
        if (isAnimation.get()) {
            pendingTasks.add(task);
        } else {
            task.run();
        }
    }

    /** The points of the list in map coordinates. */
    public List<PointF> getPointsInMap(List<PointF> viewPoints) {
        if (viewPoints == null) {
            return null;
        }
        List<PointF> points = new ArrayList<>();
        for (PointF point : viewPoints) {
            points.add(calculateXYInMap(point));
        }
        return points;
    }

    private List<List<PointF>> getPointListsInMap(List<List<PointF>> viewPointLists) {
        if (viewPointLists == null) {
            return null;
        }
        List<List<PointF>> lists = new ArrayList<>();
        for (List<PointF> list : viewPointLists) {
            lists.add(getPointsInMap(list));
        }
        return lists;
    }

    /** A copy of the area with its points in view coordinates. */
    private MapAreaData inView(MapAreaData data) {
        List<PointF> points = null;
        if (data.getPoints() != null) {
            points = new ArrayList<>();
            for (PointF point : data.getPoints()) {
                points.add(calculateInView(point));
            }
        }
        MapAreaData copy = new MapAreaData.Builder()
                .box(data.getBox())
                .line(data.getLine())
                .content(data.getContent())
                .type(data.getType())
                .points(points)
                .build();
        copy.setId(data.getId());
        copy.setAreaType(data.getAreaType());
        copy.setExtend(data.getExtend());
        return copy;
    }

    public void addArea(final MapAreaData data) {
        runOrWait(new Runnable() {
            @Override
            public void run() {
                putArea(inView(data), true);
            }
        });
    }

    private void putArea(MapAreaData data, boolean editable) {
        boolean polygon = data.getAreaType() == AREA_TYPE_POLYGON;
        switch (data.getType()) {
            case 2:
                if (polygon) {
                    getSweepPolygonRegionLayout().addArea(data, getMapPreScale(), false, editable);
                } else {
                    getSweepRegionLayout().addArea(data, getMapPreScale(), false, editable);
                }
                break;
            case 3:
                if (polygon) {
                    getPolygonForbiddenLayout().addArea(data, getMapPreScale(), false, editable);
                } else {
                    getForbiddenLayout().addArea(data, getMapPreScale(), false, editable);
                }
                break;
            case 4:
                getWallLayout().addVirtualWall(data, getMapPreScale(), editable);
                break;
            default:
                break;
        }
    }

    /** Puts each area of the list on its layer. */
    public void addAreaList(final List<MapAreaData> list) {
        runOrWait(new Runnable() {
            @Override
            public void run() {
                for (MapAreaData data : list) {
                    putArea(inView(data), false);
                }
            }
        });
    }

    /** Puts the areas of one type in place of that type's areas on the map (an empty list clears them). */
    public void addAreaList(final List<MapAreaData> list, final int type) {
        runOrWait(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 2:
                        getSweepRegionLayout().removeAllSticker(type);
                        getSweepPolygonRegionLayout().removeAllSticker(type);
                        break;
                    case 3:
                        getForbiddenLayout().removeAllSticker(type);
                        getPolygonForbiddenLayout().removeAllSticker(type);
                        break;
                    case 4:
                        getWallLayout().removeAllWall();
                        break;
                    default:
                        break;
                }
                for (MapAreaData data : list) {
                    putArea(inView(data), false);
                }
            }
        });
    }

    public void updateArea(int type, MapAreaData data) {
        MapAreaData area = inView(data);
        boolean polygon = area.getAreaType() == AREA_TYPE_POLYGON;
        switch (type) {
            case 2:
                if (polygon) {
                    getSweepPolygonRegionLayout().updateAreaInfo(area);
                } else {
                    getSweepRegionLayout().updateAreaInfo(area);
                }
                break;
            case 3:
                if (polygon) {
                    getPolygonForbiddenLayout().updateAreaInfo(area);
                } else {
                    getForbiddenLayout().updateAreaInfo(area);
                }
                break;
            default:
                break;
        }
    }

    /** A new rectangle of the type (2 sweep region, 3 no-go zone) in the colour, for the user to place. */
    public void addSticker(String color, int type) {
        if (type == 2) {
            getSweepRegionLayout().addSticker(color, type, getMapPreScale());
        } else {
            getForbiddenLayout().addSticker(color, type, getMapPreScale());
        }
    }

    /** A new wall in the colour, for the user to place. */
    public void addVirtualWall(String color) {
        getWallLayout().addVirtualWallVisible(color, getMapPreScale());
    }

    public void removeCurrentSelectedPoint() {
        getPolygonForbiddenLayout().removeCurrentSelectedPoint();
        getSweepPolygonRegionLayout().removeCurrentSelectedPoint();
    }

    /** The appoint point the user taps, at view point (x, y). */
    public void addAppointView(float x, float y) {
        getAppointIv().addPoint(x, y, true, getMapPreScale());
    }

    /** Shows the appoint point at a map point; null takes it away. */
    public void drawAppoint(PointF mapPoint) {
        if (mapPoint == null) {
            getAppointIv().remove();
            return;
        }
        PointF point = calculateInView(mapPoint);
        getAppointIv().addPoint(point.x, point.y, false, getMapPreScale());
    }

    /** The appoint point in map coordinates, as a one-point list; null when there is none. */
    public List<PointF> getAppointPoint() {
        PointF point = getAppointIv() == null ? null : getAppointIv().getCurrentPoint();
        if (point == null) {
            return null;
        }
        List<PointF> points = new ArrayList<>();
        points.add(calculateXYInMap(point));
        return points;
    }

    public List<List<PointF>> getForbiddenZonePoint() {
        return getPointListsInMap(getForbiddenLayout().getPointInfo(3));
    }

    public List<List<PointF>> getSweepRegionPoint() {
        return getPointListsInMap(getSweepRegionLayout().getPointInfo(2));
    }

    public List<List<PointF>> getVirtualWallPoint() {
        return getPointListsInMap(getWallLayout().getPointInfo());
    }

    public HashMap<String, RoomColorInfo> getRoomInfo() {
        return SweeperMapStateManager.getInstance().getRoomInfo(mapId);
    }
}
