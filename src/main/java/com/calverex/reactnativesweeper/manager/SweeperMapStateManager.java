/*
 * Holds shared state for the sweeper map views of a page as a lazily created singleton. Views are
 * registered by map id through attachMap, and the first one becomes the main map. Most calls look
 * a view up in mSweeperViewMap and act only when it reports isInitMap. Per-map states and edit
 * flags are recorded and sent to registered listeners, while area shapes are cached per map id in
 * mAreaDataMap so drawAllStateView can redraw them by type. Getters read shapes back from a view
 * according to its recorded state and return copied points. Detaching the last map releases the
 * icon and drops the singleton.
 */
package com.calverex.reactnativesweeper.manager;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calverex.reactnativesweeper.bean.MapAppointBean;
import com.calverex.reactnativesweeper.bean.MapAreaBoxBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapLineBean;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.bean.MapRoomOrderBean;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.TextureData;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.ISweeperMapView;
import com.calverex.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperDataObserver;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperMapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperTypeData;
import com.calverex.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SweeperMapStateManager implements ISweeperMapView {
    private static final String TAG = SweeperMapStateManager.class.getSimpleName();
    /**
     * The view used by calls that take no map id. It is set to the first attached view and moved
     * to another remaining view when it is detached.
     */
    private StateBaseMap mMainMap;
    private int mState;
    /**
     * Copy-on-write lists let a listener unregister while a notification loop is running without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<SweeperStateListener> sweeperStateListener = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<SweeperPolygonStateListener> sweeperPolygonStateListeners = new CopyOnWriteArrayList<>();
    private boolean isRotate = false;
    /**
     * Holds the last split type set for any map; getMapSplitType reads the per-map attribute
     * instead of this field.
     */
    private int mapSplitType = 0;//地图分区类型
    private HashMap<String, HashMap<String, RoomColorInfo>> roomInfo = new HashMap<>(); //房间信息
    private HashMap<String, MaterialsData> materialInfo = new HashMap<>();//家具数据信息
    private HashMap<String, List<TextureData>> textureInfo = new HashMap<>();//地板数据信息
    private Map<View, Boolean> mLaserEditMap = new HashMap<>();
    // 回充点数据
    private PointF mAppoint;
    /**
     * addAppoint refuses to place a point while this is null; release recycles it.
     */
    private Bitmap appointIcon;

    // 虚拟墙数据源
    private List<List<PointF>> mVirtualWallList;
    // 禁扫区点数据源
    private List<List<PointF>> mVirtualAreaList;
    // 扫地区点数据源
    private List<List<PointF>> mSweepRegionList;
    // 虚拟墙颜色
    private String mVirtualWallColor;
    // 禁扫区颜色
    private String mVirtualAreaColor;
    // 扫地区颜色
    private String mSweepRegionColor;
    private List<StateBaseMap> mMapList = new ArrayList<>();
    //key mapId
    private Map<String, StateBaseMap> mSweeperViewMap = new HashMap<>();
    //key mapId value:State
    private Map<String, Integer> mStateRecordMap = new HashMap<>();

    /**
     * The last areaType seen on a type-2 area for each map. A value of 1 makes getMapPointsInfo
     * read getSweepPolygonRegionLayout, and any other value reads getSweepRegionLayout.
     */
    private Map<String, Integer> mRegionAreaType = new HashMap<>();

    /**
     * The last areaType seen on a type-3 area for each map. A value of 1 selects
     * getPolygonForbiddenLayout in getMapPointsInfo, and any other value selects
     * getForbiddenLayout.
     */
    private Map<String, Integer> mForbiddenAreaType = new HashMap<>();

    /**
     * Edit flag per map id; isEdit reads a missing entry as false.
     */
    private Map<String, Boolean> mEditRecordMap = new HashMap<>();
    //年轮图 数据刷新
    private CopyOnWriteArrayList<LaserMapRefreshListener> mapRefreshListeners = new CopyOnWriteArrayList<>();
    /**
     * Width and height of the last grid passed to setMapData.
     */
    private Pair<Integer, Integer> mapSize;
    /**
     * Grid indexed [row][column], that is [height][width], rebuilt whole on each setMapData call.
     */
    private int[][] dataArray;
    /**
     * getMapSplitData asks these split views in registration order and takes the first non-null
     * answer.
     */
    private CopyOnWriteArrayList<ISweeperMapSplitView> iSweeperMapView = new CopyOnWriteArrayList<>();
    /**
     * Per map id, one data provider per state number. getMapPointsInfo uses the provider for state
     * 6.
     */
    private ConcurrentHashMap<String, HashMap<Integer, ISweeperTypeData>> iSweeperTypeDataMap = new ConcurrentHashMap<>();

    // 用户当前编辑的点 x,y 地图坐标
    private PointF scalePoint;
    private float globalStrokeWidth;
    private float scale; // 最新的地图缩放标尺

    private HashMap<String, Object> zoomFactor; // 缩放因子
    private boolean isMapType; //清扫地图 形态 新样式
    private float minAreaWidth; //最小分区宽度
    private HashMap<String, String> pointTypeColorMap; //业务状态颜色 对应 点区工程的状态 子类型
    private HashMap<String, String> roomIdColorMap; //房间ID 对应 点区工程的状态 子类型
    /**
     * Mixes area shapes of every type for one map in a single list; addAreaViewList filters it by
     * type before drawing.
     */
    private HashMap<String, List<MapAreaData>> mAreaDataMap = new HashMap<>(); //地图编辑数据，主要用于各个模式刷新地图使用到
    /**
     * Created empty for each map in attachMap. setMapSplitType and setSplitColor do nothing for a
     * map that has no entry here.
     */
    private HashMap<String, HashMap<String, Object>> mAttributeMap = new HashMap<>(); // 地图属性设置Map
    private CopyOnWriteArrayList<ISweeperDataObserver> iSweeperDataObservers = new CopyOnWriteArrayList<>();

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly built instance.
     */
    private static volatile SweeperMapStateManager instance;

    /**
     * 单例
     */
    private SweeperMapStateManager() {
    }

    /**
     * Double-checked locking builds the manager once. After release sets instance to null, the
     * next call builds a new manager with empty caches and no listeners.
     */
    public static SweeperMapStateManager getInstance() {
        if (instance == null) {
            synchronized (SweeperMapStateManager.class) {
                if (instance == null) {
                    instance = new SweeperMapStateManager();
                }
            }
        }

        return instance;
    }

    public void setMapType(boolean mapType) {
        isMapType = mapType;
    }

    public boolean isMapType() {
        return isMapType;
    }

    public void setMinAreaWidth(float minAreaWidth) {
        this.minAreaWidth = minAreaWidth;
    }

    public void setPointTypeColorMap(HashMap<String, String> pointTypeColorMap) {
        this.pointTypeColorMap = pointTypeColorMap;
    }

    public HashMap<String, String> getPointTypeColorMap() {
        return pointTypeColorMap;
    }

    public void setRoomIdColorMap(HashMap<String, String> roomIdColorMap) {
        this.roomIdColorMap = roomIdColorMap;
    }

    public HashMap<String, String> getRoomIdColorMap() {
        return roomIdColorMap;
    }

    public float getMinAreaWidth() {
        return minAreaWidth;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setZoomFactor(HashMap<String, Object> zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public HashMap<String, Object> getZoomFactor() {
        return this.zoomFactor;
    }

    public void setGlobalStrokeWidth(float globalStrokeWidth) {
        this.globalStrokeWidth = globalStrokeWidth;
    }

    public float getGlobalStrokeWidth() {
        return globalStrokeWidth;
    }


    public float getScale() {
        return scale;
    }

    public void setScale(float scale, PointF point) {
        this.scale = scale;
        this.scalePoint = point;
    }

    public void setScalePoint(PointF point) {
        scalePoint = point;
    }

    public PointF getScalePoint() {
        return scalePoint;
    }

    public boolean isRotate() {
        return isRotate;
    }

    public void setIsRotate(Boolean isRotate) {
        this.isRotate = isRotate;
    }

    /**
     * When useMainMap is set and a main map exists, its id replaces the argument. An empty
     * resulting id ends the call with nothing recorded and no notification. Listeners run
     * synchronously on the caller's thread, in registration order.
     */
    public void setState(boolean useMainMap, String mapId, int state) {
        if (useMainMap && mMainMap != null) {
            mapId = mMainMap.getMapId();
        }

        if (TextUtils.isEmpty(mapId)) {
            return;
        }

        L.i(TAG, "setState mapId=" + mapId + " state=" + state);
        mStateRecordMap.put(mapId, state);

        for (SweeperStateListener listener : sweeperStateListener) {
            listener.onStateChanged(mapId, state);
        }
    }

    /**
     * Unlike the three-argument overload, this uses the main map id only when mapId is empty, and
     * it has no emptiness check afterwards. The state, the edit flag and the notification all go
     * out under whatever id results.
     */
    public void setState(boolean useMainMap, String mapId, int state, boolean edit) {
        if (TextUtils.isEmpty(mapId)) {
            if (useMainMap && mMainMap != null) {
                mapId = mMainMap.getMapId();
            }
        }
        L.i(TAG, "setState mapId=" + mapId + " state=" + state + " isEdit:" + edit);
        mStateRecordMap.put(mapId, state);
        setEdit(mapId, edit);
        for (SweeperStateListener listener : sweeperStateListener) {
            listener.onStateChanged(mapId, state);
        }
    }

    /**
     * An empty id and a map with no recorded state both read as 0. State 0 is the value that lets
     * the non-forced drawAllStateView(String, boolean) redraw.
     */
    public int getState(String mapId) {
        if (TextUtils.isEmpty(mapId)) {
            return 0;
        }

        if (mStateRecordMap.get(mapId) == null) {
            return 0;
        }
        return (int) mStateRecordMap.get(mapId);
    }


    /**
     * Only forwards to the polygon listeners. Nothing is recorded, so getState is not affected.
     */
    public void setPolygonState(String mapId, int state) {
        if (TextUtils.isEmpty(mapId)) {
            return;
        }
        L.i(TAG, "setPolygonState mapId=" + mapId + " state=" + state);
        for (SweeperPolygonStateListener listener : sweeperPolygonStateListeners) {
            listener.onPolygonStateListener(mapId, state);
        }
    }

    /**
     * Stores the flag under any id with no emptiness check; isEdit still answers false for an
     * empty id.
     */
    public void setEdit(String mapId, boolean edit) {
        L.i(TAG, "setEdit mapId=" + mapId + " edit=" + edit);
        mEditRecordMap.put(mapId, edit);
    }

    public boolean isEdit(String mapId) {
        if (TextUtils.isEmpty(mapId)) {
            return false;
        }

        if (mEditRecordMap.get(mapId) == null) {
            return false;
        }
        return (boolean) mEditRecordMap.get(mapId);
    }

    /**
     * The contains check keeps a listener registered twice from being called twice for one change.
     */
    public void registerStateListener(SweeperStateListener listener) {
        if (!sweeperStateListener.contains(listener)) {
            sweeperStateListener.add(listener);
        }
    }

    public void registerPolygonStateListener(SweeperPolygonStateListener listener) {
        if (!sweeperPolygonStateListeners.contains(listener)) {
            sweeperPolygonStateListeners.add(listener);
        }
    }

    public void unRegisterStateListener(SweeperStateListener listener) {
        if (sweeperStateListener.contains(listener)) {
            sweeperStateListener.remove(listener);
        }
    }

    public void unRegisterPolygonStateListener(SweeperPolygonStateListener listener) {
        if (sweeperPolygonStateListeners.contains(listener)) {
            sweeperPolygonStateListeners.remove(listener);
        }
    }

    /**
     * dataArray is rebuilt before listeners are told, so a listener reading getDataArray sees the
     * new grid. No listener is called for an empty list. The list must hold at least width*height
     * values, or toArray throws IndexOutOfBoundsException.
     */
    public void setMapData(String mapId, List<Integer> data, int width, int height) {
        mapSize = new Pair<>(width, height);
        toArray(data, width, height);
        if (data.size() > 0) {
            for (LaserMapRefreshListener listener : mapRefreshListeners) {
                listener.onMapDataReached(mapId);
            }
        }
    }

    /**
     * Unpacks the flat list row by row: the cell at row i, column j comes from index i*width+j.
     * With width 3, row 1 column 2 comes from index 5.
     */
    private void toArray(List<Integer> data, int width, int height) {
        dataArray = new int[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                dataArray[i][j] = data.get(i * width + j);
            }
        }
    }

    public int[][] getDataArray() {
        return dataArray;
    }

    public Pair<Integer, Integer> getMapSize() {
        return mapSize;
    }

    public void registerMapRefreshListener(LaserMapRefreshListener listener) {
        if (mapRefreshListeners != null && !mapRefreshListeners.contains(listener)) {
            mapRefreshListeners.add(listener);
        }
    }

    public void unRegisterMapRefreshListener(LaserMapRefreshListener listener) {
        if (mapRefreshListeners != null) {
            mapRefreshListeners.remove(listener);
        }
    }


    /**
     * 年轮图绘制监听
     */
    public interface LaserMapRefreshListener {
        void onMapDataReached(String mapId);
    }

    public interface SweeperStateListener {
        /**
         * @param mapId 地图的唯一标识
         */
        void onStateChanged(String mapId, int state);
    }

    public interface SweeperPolygonStateListener {
        /**
         * @param mapId 地图的唯一标识
         */

        void onPolygonStateListener(String mapId, int state);
    }

    /**
     * Compares identity, so only the exact view object currently held as main map answers true.
     */
    public boolean isMainMap(View view) {
        return (view == mMainMap);
    }

    /**
     * Redraws the cached shapes on the main map: types 2, 3 and 4 first, then either the stored
     * appoint point or, only when none is stored, the cached type-1 areas. An edit flag on the
     * main map blocks the redraw unless isForce is set.
     */
    public void drawAllStateView(boolean isForce) {
        if (mMainMap == null) {
            L.e(TAG, "main map is null");
            return;
        }
        String mapId = mMainMap.getMapId();
        if (isEdit(mapId) && !isForce) {
            L.w(TAG, "drawAllStateView  mainMap is editing draw nothing ");
            return;
        }
        addAreaViewList(mapId, 2);
        addAreaViewList(mapId, 3);
        addAreaViewList(mapId, 4);
        // A stored appoint point replaces the type-1 cached areas, which are not redrawn in that
        // case.
        if (mAppoint != null) {
            drawAppointView(mapId, mAppoint);
            return;
        }
        addAreaViewList(mapId, 1);
    }

    public void drawAllStateView(String mapId) {
        L.d(TAG, "drawAllStateView mapId:" + mapId);
        drawAllStateView(mapId, false);
    }

    /**
     * Uses the same drawing order as the main-map overload, but the gate depends on the style.
     * Without isMapType any nonzero state blocks the redraw; with isMapType only a nonzero state
     * combined with an edit flag blocks it. For example, state 2 with edit false redraws in the
     * new style but not in the old one.
     */
    public void drawAllStateView(String mapId, boolean isForce) {

        L.d(TAG, "drawAllStateView mapId:" + mapId + " isForce:" + isForce);
        if (TextUtils.isEmpty(mapId)) {
            return;
        }

        if (!isForce) { //非强刷地图 需要加状态控制
            if (!isMapType) { //老样式
                int state = getState(mapId);
                if (state != 0) {
                    return;
                }
            } else { //新样式
                int state = getState(mapId);
                if (state != 0 && isEdit(mapId)) {
                    return;
                }
            }
        }
        addAreaViewList(mapId, 2);
        addAreaViewList(mapId, 3);
        addAreaViewList(mapId, 4);
        if (mAppoint != null) {
            drawAppointView(mapId, mAppoint);
            return;
        }
        addAreaViewList(mapId, 1);

    }

    /**
     * 绘制回充点
     */
    public void drawAppointView(String mapId, PointF appoint) {

        // The point is stored before the view check. A view that is not ready yet still gets it
        // from a later drawAllStateView. Passing null clears the stored point and asks the view to
        // draw null.
        this.mAppoint = appoint;

        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);

        if (stateBaseMap == null || !stateBaseMap.isInitMap()) {
            L.w(TAG, "drawAppointView  mapId=" + mapId + " not init do nothing ");
            return;
        }

        if (mAppoint == null) {
            L.d(TAG, "drawAppointView  mAppoint is empty CLEAR ");
        } else {

            L.d(TAG, "drawAppointView  is called " + mAppoint.toString());
        }

        stateBaseMap.drawAppoint(mAppoint);
    }


    /**
     * 设置回充图标
     */
    public void setAppointIcon(Bitmap bitmap) {
        this.appointIcon = bitmap;
    }

    public Bitmap getAppointIcon() {
        return appointIcon;
    }


    /**
     * 添加回充点，仅限回充点，框选用addAreaList接口
     */
    public void addAppoint(StateBaseMap mapBase, float x, float y) {

        // Places the point only when the view is initialised, its recorded state is 1, its edit
        // flag is set and an icon has been provided. Each failed check logs a message and returns
        // without placing anything.
        if (mapBase == null) {
            return;
        }
        if (!mapBase.isInitMap()) {
            L.w(TAG, "Map not init addAppoint do nothing");
            return;
        }

        int state = getState(mapBase.getMapId());
        if (state != 1) {
            L.w(TAG, "state is " + state + " addAppoint do nothing");
            return;
        }

        if (!isEdit(mapBase.getMapId())) {
            L.w(TAG, "main map is not edit mode so addAppoint do nothing");
            return;
        }

        if (appointIcon == null) {
            L.w(TAG, "addAppoint Icon null  addAppoint do nothing");
            return;
        }

        mapBase.addAppointView(x, y);
    }

    /**
     * 方形禁扫，虚拟墙，方形扫地
     */
    public void addLaserMapRectWithType(int type) {
        // Acts on the main map only. Types 2 and 3 add a sticker in the sweep-region or
        // forbidden-area colour, and types 4 and 5 both add a virtual wall; any other value does
        // nothing.
        if (mMainMap == null) {
            return;
        }
        if (!mMainMap.isInitMap()) {
            L.w(TAG, "Map not init addLaserMapRectWithType do nothing");
            return;
        }

        switch (type) {
            case 2:
                mMainMap.addSticker(mSweepRegionColor, type);
                break;
            case 3:
                mMainMap.addSticker(mVirtualAreaColor, type);
                break;
            case 4:
                mMainMap.addVirtualWall(mVirtualWallColor);
                break;
            case 5:
                mMainMap.addVirtualWall(mVirtualWallColor);
                break;

        }
    }


    /**
     * 绑定View,一个页面上可能存在多个StateBaseMap
     */
    public void attachMap(String mapId, StateBaseMap stateBaseMap) {
        // The first view attached to an empty registry becomes the main map. Attaching an id again
        // replaces its view and resets its attribute map, which drops any split type or split
        // colour set for it.
        if (TextUtils.isEmpty(mapId) || stateBaseMap == null) {
            return;
        }
        if (mSweeperViewMap.size() == 0) {
            mMainMap = stateBaseMap;
        }

        mSweeperViewMap.put(mapId, stateBaseMap);
        mAttributeMap.put(mapId, new HashMap<String, Object>());
    }

    /**
     * Removing the last view clears mMainMap and calls release, which discards this singleton.
     * Removing the main map while others remain promotes whichever view the HashMap iterator
     * yields first, so the new main map does not follow attach order.
     */
    public void detachedMap(String mapId) {
        if (TextUtils.isEmpty(mapId)) {
            return;
        }

        StateBaseMap removed = mSweeperViewMap.remove(mapId);
        if (mSweeperViewMap.size() == 0) {
            mMainMap = null;
            release();
        } else if (removed != null && removed == mMainMap) {
            mMainMap = mSweeperViewMap.values().iterator().next();
        }
    }


    /**
     * 添加一块区域并写入缓存，isMapType 状态下使用
     */
    public boolean addArea(String mapId, MapAreaData areaData) {
        // The area is cached before the view check, so it is kept until the view is ready, but the
        // call returns false in that case. Any type is cached and the result is true once the view
        // exists, yet only types 2, 3 and 4 are passed to the view.
        if (!isMapType) {
            return false;
        }
        if (TextUtils.isEmpty(mapId) || areaData == null) {
            return false;
        }

        putInCache(mapId, areaData);
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap == null || !stateBaseMap.isInitMap()) {
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }
        int type = areaData.getType();
        switch (type) {
            case 3:
            case 2:
            case 4:
                stateBaseMap.addArea(areaData);
                break;
        }

        return true;
    }

    /**
     * A type of -1 means the map's recorded state is used as the type; for example, with state 3
     * recorded, the view's updateArea receives 3. The area cache is not touched here.
     */
    public boolean updateArea(String mapId, MapAreaData data) {
        if (TextUtils.isEmpty(mapId) || data == null) {
            return false;
        }
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap == null || !stateBaseMap.isInitMap()) {
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }

        if (TextUtils.isEmpty(data.getId())) {
            L.e(TAG, "updateArea id is null");
            return false;
        }

        if (data.getType() != -1) {
            stateBaseMap.updateArea(data.getType(), data);
        } else {//type类型 默认使用 当前状态
            stateBaseMap.updateArea(getState(mapId), data);
        }
        return true;
    }

    /**
     * Only the presence of an id is checked; points and type are not looked at.
     */
    public boolean checkAreaData(MapAreaData info) {

        if (info == null) {
            return false;
        }

        if (TextUtils.isEmpty(info.getId())) {
            L.w(TAG, "checkAreaData  Id  empty ");
            return false;
        }
        return true;

    }

    /**
     * 扫地区  禁扫区 虚拟墙 多边形白名单 多边形禁扫区
     * data 允许为null 为null 则做清空操作
     */
    public void addAreaList(String mapId, List<MapAreaData> data) {
        // The map's cache is dropped first in every case, so a call with null data or an empty id
        // acts as a clear. With data, the list is cached, and the last type-3 and type-2 entries
        // set the area types used by getMapPointsInfo. Drawing needs a ready view and an id on
        // every item.
        clearCache(mapId);
        if (!TextUtils.isEmpty(mapId) && data != null) {
            putInCache(mapId, data);
            // When several areas share a type, the last one's areaType wins, because each put
            // overwrites the one before.
            for (MapAreaData areaData : data) { //禁扫区 业务中绘制的状态和返回给底板的状态值做映射
                if (3 == areaData.getType()) {
                    mForbiddenAreaType.put(mapId, areaData.getAreaType());
                }

                if (2 == areaData.getType()) {
                    mRegionAreaType.put(mapId, areaData.getAreaType());
                }
            }

            StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);

            if (stateBaseMap == null || !stateBaseMap.isInitMap()) {
                L.w(TAG, "addArea  mMainMap  not init do nothing ");
                return;
            }


            // Validation runs after caching: one item without an id stops the whole list from
            // being drawn, but the list stays in the cache for later redraws.
            for (MapAreaData item : data) {
                if (!checkAreaData(item)) {
                    L.d(TAG, "data is wrong");
                    return;
                }
            }

            stateBaseMap.addAreaList(data);

        }
    }

    /**
     * 自定义的添加一块区域，isMapType 状态下使用
     */
    public boolean addAreaWithoutCache(String mapId, MapAreaData data) {

        // Follows the same drawing path as addArea but caches nothing, so a later drawAllStateView
        // or addAreaList will not bring this area back. The area-type maps are updated only after
        // the view check passes.
        if (!isMapType) {
            return false;
        }
        if (TextUtils.isEmpty(mapId) || data == null) {
            return false;
        }

        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap == null || !stateBaseMap.isInitMap()) {
            L.w(TAG, "addArea  mMainMap  not init do nothing ");
            return false;
        }
        int type = data.getType();
        switch (type) {
            case 3:
            case 2:
            case 4:
                stateBaseMap.addArea(data);
                break;
        }

        if (3 == data.getType()) {
            mForbiddenAreaType.put(mapId, data.getAreaType());
        }

        if (2 == data.getType()) {
            mRegionAreaType.put(mapId, data.getAreaType());
        }

        return true;
    }


    /**
     * 设置扫地区点
     */
    public void setSweepRegionData(String mapId, List<List<PointF>> list) {
        // Ignored in the new style. The raw polygons are kept so a later colour change can rebuild
        // them; then the type-2 cache entries are regenerated and sent to the view.
        if (isMapType) {
            return;
        }

        mSweepRegionList = list;
        generateAreaList(mapId, list, mSweepRegionColor, 2);
        addAreaViewList(mapId, 2);
    }

    /**
     * 设置扫地区颜色
     */
    public void setSweepRegionColor(String mapId, String color) {
        // Rebuilds from the last stored polygons using the new colour. Until data has been set,
        // generateAreaList returns early and the view is sent only the type-2 entries already
        // cached.
        if (isMapType) {
            return;
        }

        mSweepRegionColor = color;
        generateAreaList(mapId, mSweepRegionList, color, 2);
        addAreaViewList(mapId, 2);
    }

    public String getSweepRegionColor() {
        return mSweepRegionColor;
    }

    /**
     * 设置虚拟墙点
     */
    public void setVirtualWallData(String mapId, List<List<PointF>> list) {

        // Unlike sweep regions and forbidden areas, virtual walls are accepted in both styles.
        mVirtualWallList = list;
        generateAreaList(mapId, list, mVirtualWallColor, 4);
        addAreaViewList(mapId, 4);
    }

    /**
     * 设置虚拟墙颜色
     */
    public void setVirtualWallColor(String mapId, String color) {

        mVirtualWallColor = color;
        generateAreaList(mapId, mVirtualWallList, color, 4);
        addAreaViewList(mapId, 4);
    }

    public String getVirtualWallColor() {
        return mVirtualWallColor;
    }

    /**
     * 设置禁扫区点
     */
    public void setVirtualAreaData(String mapId, List<List<PointF>> list) {
        if (isMapType) {
            return;
        }

        mVirtualAreaList = list;
        generateAreaList(mapId, list, mVirtualAreaColor, 3);
        addAreaViewList(mapId, 3);
    }

    /**
     * 设置禁扫区颜色
     */
    public void setVirtualAreaColor(String mapId, String color) {
        if (isMapType) {
            return;
        }

        mVirtualAreaColor = color;
        generateAreaList(mapId, mVirtualAreaList, color, 3);
        addAreaViewList(mapId, 3);
    }

    public String getVirtualAreaColor() {
        return mVirtualAreaColor;
    }


    /**
     * 只生成绘制所需类
     */
    private void generateAreaList(String mapId, List<List<PointF>> list, String color, int type) {
        // A null list or an empty colour leaves the cache as it is, so the old shapes of this type
        // stay. Otherwise every cached item of this type is removed and the new ones are appended,
        // while other types are kept.
        if (list == null || TextUtils.isEmpty(color)) {
            return;
        }

        List<MapAreaData> areaDataList = new ArrayList<>();
        for (List<PointF> pointList : list) {
            MapAreaData data = generateAreaData(pointList, color, type);
            if (data == null) {
                continue;
            }
            areaDataList.add(data);
        }

        List<MapAreaData> data = mAreaDataMap.get(mapId);

        if (data == null) {
            mAreaDataMap.put(mapId, areaDataList);
        } else {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // same list is being scanned.
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                MapAreaData item = (MapAreaData) iterator.next();
                if (type == (item.getType())) {
                    iterator.remove();
                }
            }
            data.addAll(areaDataList);
        }
    }

    /**
     * 绑定到地图上
     */
    private void addAreaViewList(String mapId, int type) {

        // Filters the mixed per-map cache down to one type and hands that list to the view. The
        // list is sent even when empty, so a type with no cached shapes is sent an empty list.
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);

        if (stateBaseMap == null || !stateBaseMap.isInitMap()) {
            return;
        }

        List<MapAreaData> list = mAreaDataMap.get(mapId);
        List<MapAreaData> tempList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (MapAreaData item : list) {
                if (type == item.getType()) {
                    tempList.add(item);
                }
            }
        }
        stateBaseMap.addAreaList(tempList, type);
    }

    /**
     * Types 2 and 3 get a filled box in the given colour with a white border, and type 4 gets a
     * line in that colour. Other types get a blank box and line. The point list is passed to the
     * builder unchanged.
     */
    private MapAreaData generateAreaData(List<PointF> data, String color, int type) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }

        MapLineBean line = new MapLineBean();
        MapAreaBoxBean box = new MapAreaBoxBean();
        switch (type) {
            case 2:
            case 3:
                box.setBgColor(color);
                box.setBorderColor("#FFFFFF");
                break;
            case 4:
                line.setBgColor(color);
                break;
        }

        return new MapAreaData.Builder()
                .box(box)
                .line(line)
                .type(type)
                .points(data)
                .build();
    }

    /**
     * 还原点位信息，包含区域信息
     */
    public MapTypeAreaBean getMapPointsInfo(String mapId) {
        // Builds the result from the view according to the map's recorded state. State 1 wraps the
        // appoint points under id appoint_0; states 2 and 3 choose a layout by the stored area
        // type; state 4 reads the wall layout; state 6 asks the provider registered for the map.
        // Other states, or states 2 and 3 with no area type recorded, return null.
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap == null) {
            return null;
        }

        MapTypeAreaBean bean = null;
        switch (getState(stateBaseMap.getMapId())) {
            case 1:
                bean = new MapTypeAreaBean();
                bean.setType(1);
                List<MapTypeAreaBean.DataBean> list = new ArrayList<>();
                MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
                dataBean.setId("appoint_0");
                dataBean.setPoints(transformPoint(stateBaseMap.getAppointPoint()));
                list.add(dataBean);
                bean.setData(list);
                break;
            case 2:
                if (mRegionAreaType.containsKey(mapId)) {
                    Integer regionAreaType = mRegionAreaType.get(mapId);
                    if (regionAreaType == 1) {
                        bean = stateBaseMap.getSweepPolygonRegionLayout().getMapAreaInfo(2);
                    } else {
                        bean = stateBaseMap.getSweepRegionLayout().getMapAreaInfo(2);
                    }
                }
                break;
            case 4:
                bean = stateBaseMap.getWallLayout().getVirtualWallInfo();
                break;
            case 3:
                if (mForbiddenAreaType.containsKey(mapId)) {
                    Integer forbiddenAreaType = mForbiddenAreaType.get(mapId);
                    if (forbiddenAreaType == 1) {
                        bean = stateBaseMap.getPolygonForbiddenLayout().getMapAreaInfo(3);
                    } else {
                        bean = stateBaseMap.getForbiddenLayout().getMapAreaInfo(3);
                    }
                }
                break;
            case 6:
                HashMap<Integer, ISweeperTypeData> iSweeperTypeDataHashMap = iSweeperTypeDataMap.get(mapId);
                ISweeperTypeData iSweeperTypeData = iSweeperTypeDataHashMap != null ? iSweeperTypeDataHashMap.get(6) : null;
                if (iSweeperTypeData != null) {
                    bean = iSweeperTypeData.getMapTypeData(mapId, 6);
                } else {
                    L.e(TAG, "MAP_SPILIT_CLEAN interface is null");
                }
                break;
        }

        if (bean == null) {
            return null;
        }
        //多变形禁扫 白名单数据 是屏幕坐标 需要转换成地图坐标
        if (bean.getData() != null && bean.getType() != 1) {
            // Every result other than type 1 is converted point by point through getPointsInMap
            // and copied. Type 1 is skipped because its points are copied straight from the view
            // above.
            for (MapTypeAreaBean.DataBean item : bean.getData()) {
                item.setPoints(transformPoint(stateBaseMap.getPointsInMap(item.getPoints())));
            }
        }

        return bean;
    }

    /**
     * Main-map counterpart that returns plain point lists instead of typed beans. Only states 1 to
     * 4 give a result, and the points are copied but not converted.
     */
    public MapPointsData getTypePointsInfo() {
        if (mMainMap == null) return null;
        if (!mMainMap.isInitMap()) {
            L.w(TAG, "Map not init getTypePointsInfo do nothing");
            return null;
        }
        int state = getState(mMainMap.getMapId());
        MapPointsData mapPointsInfo = null;
        switch (state) {
            case 1:
                mapPointsInfo = new MapPointsData<PointF>();
                mapPointsInfo.setData(transformPoint(mMainMap.getAppointPoint()));
                mapPointsInfo.setType(state);
                break;
            case 3:
                mapPointsInfo = new MapPointsData<List<PointF>>();
                mapPointsInfo.setData(transformPointList(mMainMap.getForbiddenZonePoint()));
                mapPointsInfo.setType(state);
                break;
            case 2:
                mapPointsInfo = new MapPointsData<List<PointF>>();
                mapPointsInfo.setData(transformPointList(mMainMap.getSweepRegionPoint()));
                mapPointsInfo.setType(state);
                break;
            case 4:
                mapPointsInfo = new MapPointsData<List<PointF>>();
                mapPointsInfo.setData(transformPointList(mMainMap.getVirtualWallPoint()));
                mapPointsInfo.setType(state);
                break;
        }
        return mapPointsInfo;
    }

    /**
     * 复制单个点
     */
    private PointF transformPoint(PointF point) {
        // Throws NullPointerException on a null point, so callers check first, as getAppointInfo
        // does.
        PointF temp = new PointF();
        temp.x = point.x;
        temp.y = point.y;
        return temp;
    }

    /**
     * 复制点列表
     */
    private List<PointF> transformPoint(List<PointF> pointList) {
        // Fresh PointF objects are created, so callers can change the returned points without
        // moving the view's shapes. A null list stays null and an empty list gives a new empty
        // list.
        if (pointList == null) {
            return null;
        }
        List<PointF> tempList = new ArrayList<>();
        if (pointList.isEmpty()) {
            return tempList;
        }
        for (PointF pointF : pointList) {
            tempList.add(new PointF(pointF.x, pointF.y));
        }
        return tempList;
    }

    /**
     * 复制二维点列表
     */
    private List<List<PointF>> transformPointList(List<List<PointF>> pointList) {
        // Each inner list is copied through transformPoint, so a null inner list stays null in the
        // result.
        if (pointList == null) {
            return null;
        }
        List<List<PointF>> tempList = new ArrayList<>();
        if (pointList.isEmpty()) {
            return tempList;
        }
        for (List<PointF> pointFS : pointList) {
            tempList.add(transformPoint(pointFS));
        }
        return tempList;
    }


    /**
     * 复合地图回充线状体
     */
    public MapAppointBean getAppointInfo(String mapId) {
        // Only state 1 gives a bean: one entry with id appoint_0 holding a copy of the first
        // appoint point. When the view has no appoint list, the entry has no points. Every other
        // state returns null.
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);

        if (stateBaseMap == null) {
            return null;
        }

        MapAppointBean bean = null;
        switch (getState(stateBaseMap.getMapId())) {
            case 1:
                bean = new MapAppointBean();
                bean.setType(1);
                MapAppointBean.DataBean dataBean = new MapAppointBean.DataBean();
                dataBean.setId("appoint_0");
                if (stateBaseMap.getAppointPoint() != null) {
                    dataBean.setPoints(transformPoint(stateBaseMap.getAppointPoint().get(0)));
                }
                List<MapAppointBean.DataBean> list = new ArrayList<>();
                list.add(dataBean);
                bean.setData(list);
                break;
        }

        return bean;
    }

    /**
     * 分区清扫状态下的房间顺序信息
     */
    public MapRoomOrderBean getRoomOrderInfo(String mapId) {
        // Answers only in state 6, and otherwise returns null. Rooms whose default order is 0 or
        // less are left out. The result follows the key set's iteration order and is not sorted by
        // order value.
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        MapRoomOrderBean bean = null;
        if (stateBaseMap == null) {
            return null;
        }
        if (getState(stateBaseMap.getMapId()) == 6) {
            bean = new MapRoomOrderBean();
            bean.setType(6);
            HashMap<String, ?> roomColorInfo = stateBaseMap.getRoomInfo();
            List<MapRoomOrderBean.DataBean> list = new ArrayList<>();
            if (roomColorInfo != null && roomColorInfo.size() > 0) {
                // The keys are copied into a new list, so the loop does not iterate over the
                // view's map directly.
                for (String pixel : new ArrayList<>(roomColorInfo.keySet())) {
                    MapRoomOrderBean.DataBean dataBean = new MapRoomOrderBean.DataBean();
                    RoomColorInfo info = (RoomColorInfo) roomColorInfo.get(pixel);
                    if (info != null && info.getDefaultOrder() > 0) {
                        dataBean.setOrder(info.getDefaultOrder());
                        dataBean.setPixel(pixel);
                        dataBean.setExtend(info.getExtend());
                        list.add(dataBean);
                    }
                }
            }
            bean.setData(list);
        }
        return bean;
    }

    /**
     * 释放回充图标并重置单例
     */
    public void release() {
        // Recycles the icon at most once and clears the static instance. Code holding a reference
        // can still use this object, but getInstance afterwards builds a new, empty manager.
        if (appointIcon != null && !appointIcon.isRecycled()) {
            appointIcon.recycle();
            appointIcon = null;
        }
        instance = null;
    }

    /**
     * Replaces the whole cached list for the map with the given items. The new list object keeps
     * later changes to the caller's list out of the cache.
     */
    private void putInCache(String mapId, List<MapAreaData> list) {
        List<MapAreaData> data = mAreaDataMap.get(mapId);
        if (data == null) {
            List<MapAreaData> temp = new ArrayList<>();
            temp.addAll(list);
            mAreaDataMap.put(mapId, temp);
        } else {
            data.clear();
            data.addAll(list);
        }
    }

    private void clearCache(String mapId) {
        mAreaDataMap.remove(mapId);
    }

    /**
     * Replaces any cached area that has the same id and appends the new one. Cached items without
     * an id are kept.
     */
    private void putInCache(String mapId, MapAreaData area) {
        // An area with a null id never matches an item, so it is appended next to the existing
        // ones.
        List<MapAreaData> data = mAreaDataMap.get(mapId);
        if (data == null) {
            data = new ArrayList<>();
            data.add(area);
            mAreaDataMap.put(mapId, data);
        } else {
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                MapAreaData item = (MapAreaData) iterator.next();
                if (area.getId() != null && area.getId().equals(item.getId())) {
                    iterator.remove();
                }
            }
            data.add(area);
        }
    }

    /**
     * The field is set even when the map has no attribute entry. The per-map value and the
     * split-view notifications happen only for attached maps. getMapSplitType reads the per-map
     * value and defaults to 0.
     */
    public void setMapSplitType(String mapId, int type) {
        L.d(TAG, "map split type:" + type);
        mapSplitType = type;
        HashMap<String, Object> attributeMap = mAttributeMap.get(mapId);
        if (attributeMap == null) {
            L.e(TAG, "setMapSplitType mapId :" + mapId + " not exist in Cache");
            return;
        }

        attributeMap.put("split_type", type);
        if (iSweeperMapView != null) {
            for (ISweeperMapSplitView iSweeperMapSplitView : iSweeperMapView) {
                iSweeperMapSplitView.updateSplitType(mapId, type);
            }
        }
    }

    public int getMapSplitType(String mapId) {
        int splitType = 0;
        HashMap<String, Object> attributeMap = mAttributeMap.get(mapId);
        if (attributeMap == null) {
            return splitType;
        }
        if (attributeMap.get("split_type") == null) {
            return splitType;
        }
        return (int) attributeMap.get("split_type");
    }

    public void unRegisterMapSplitDataChannel(ISweeperMapSplitView iSweeperMapSplitView) {
        if (iSweeperMapView != null) {
            iSweeperMapView.remove(iSweeperMapSplitView);
        }
    }

    public void registerMapSplitDataChannel(ISweeperMapSplitView iSweeperMapSplitView) {
        if (!iSweeperMapView.contains(iSweeperMapSplitView)) {
            iSweeperMapView.add(iSweeperMapSplitView);
        }
    }

    /**
     * The first registration wins for each map and state pair. A second provider for the same pair
     * is ignored until unregisterSweepTypeListener removes the first.
     */
    public void registerSweepTypeListener(String mapId, int state, ISweeperTypeData iSweeperTypeData) {
        HashMap<Integer, ISweeperTypeData> iSweeperTypeDataHashMap = iSweeperTypeDataMap.get(mapId);
        if (iSweeperTypeDataHashMap == null) {
            iSweeperTypeDataHashMap = new HashMap<>();
            iSweeperTypeDataHashMap.put(state, iSweeperTypeData);
            iSweeperTypeDataMap.put(mapId, iSweeperTypeDataHashMap);
        } else {
            if (iSweeperTypeDataHashMap.get(state) == null) {
                iSweeperTypeDataHashMap.put(state, iSweeperTypeData);
            }
        }
    }

    public void unregisterSweepTypeListener(String mapId, int state) {
        HashMap<Integer, ISweeperTypeData> iSweeperTypeDataHashMap = iSweeperTypeDataMap.get(mapId);
        if (iSweeperTypeDataHashMap != null) {
            iSweeperTypeDataHashMap.remove(state);
        }
    }

    /**
     * 分区数据
     */
    public MapSplitData getMapSplitData(String mapId) {
        // Requires the main map to be ready even when mapId names another view. The first
        // registered split view that returns non-null data supplies the answer, and
        // getMapPointsData is called twice on that view.
        if (mMainMap == null || !mMainMap.isInitMap()) {
            L.w(TAG, "getMapSplitData  mMainMap not init do nothing ");
            return null;
        }
        MapSplitData mapSplitData = null;
        if (iSweeperMapView != null) {
            for (ISweeperMapSplitView iSweeperMapSplitView : iSweeperMapView) {
                if (iSweeperMapSplitView.getMapPointsData(mapId) != null) {
                    mapSplitData = iSweeperMapSplitView.getMapPointsData(mapId);
                    break;
                }
            }
        }
        return mapSplitData;
    }

    public void deletePolygonSelectPoint(String mapId) {
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap != null) {
            stateBaseMap.removeCurrentSelectedPoint();
        }
    }

    /**------------------------------家具数据操作start---------------------------------------------------**/
    /****
     * 家具和拖地设置接口
     * */
    public void setMaterialInfo(String id, String materialInfo) {   //计划配置材质
        // An empty string stores a null entry instead of removing the key, so getMaterialInfo then
        // returns null for it. Non-empty text is parsed by fastjson into MaterialsData.
        if (TextUtils.isEmpty(id)) return;
        if (!TextUtils.isEmpty(materialInfo)) {
            MaterialsData bean = JSON.parseObject(materialInfo, MaterialsData.class);
            this.materialInfo.put(id, bean);
        } else {
            this.materialInfo.put(id, null);
        }
    }

    /**----------------------------部分图道编辑对外功能接口start------------------------------------------------**/

    public void setSplitColor(String mapId, String color) {
        // The colour is stored and observers are told only when the map has been attached.
        HashMap<String, Object> attributeMap = mAttributeMap.get(mapId);
        if (attributeMap != null) {
            attributeMap.put("split_color", color);
            for (ISweeperDataObserver iSweeperDataObserver : iSweeperDataObservers) {
                iSweeperDataObserver.onSplitColorChanaged(mapId, color);
            }
        } else {
            L.e(TAG, "setSplitColor mapid :" + mapId + "not exist in cache");
        }

    }

    /**
     * Returns null for a map that was never attached, but an empty string for an attached map
     * without a colour, so callers can tell the two apart.
     */
    public String getSplitColor(String mapId) {
        HashMap<String, Object> attributeMap = mAttributeMap.get(mapId);
        if (attributeMap == null) {
            return null;
        }

        if (attributeMap.get("split_color") == null) {
            return "";
        }
        return (String) attributeMap.get("split_color");
    }

    public void registerMapAttributeChangedListener(ISweeperDataObserver iSweeperDataObserver) {
        if (iSweeperDataObserver != null && !iSweeperDataObservers.contains(iSweeperDataObserver)) {
            iSweeperDataObservers.add(iSweeperDataObserver);
        }
    }

    public void unregisterMapAttributeChangedListener(ISweeperDataObserver iSweeperDataObserver) {
        iSweeperDataObservers.remove(iSweeperDataObserver);
    }

    /**----------------------------部分图道编辑对外功能接口end------------------------------------------------**/


    public void updateCache(String mapId, List<MapAreaData> areaDataList, int type) {
        // Applies the same per-type replacement as generateAreaList, but with ready-built areas,
        // and changes only the cache. areaDataList must not be null.
        List<MapAreaData> list = mAreaDataMap.get(mapId);
        if (list == null) {
            list = new ArrayList<>();
            list.addAll(areaDataList);
            mAreaDataMap.put(mapId, list);
        } else {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MapAreaData item = (MapAreaData) iterator.next();
                if (type == (item.getType())) {
                    iterator.remove();
                }
            }
            list.addAll(areaDataList);
        }
    }

    public void setRoomInfo(String id, HashMap<String, RoomColorInfo> roomInfo) {
        this.roomInfo.put(id, roomInfo);
    }

    /**
     * Returns a new empty map for an unknown id. A caller gets null only if null was stored for
     * that id.
     */
    public HashMap<String, RoomColorInfo> getRoomInfo(String id) {
        if (this.roomInfo.containsKey(id)) {
            return this.roomInfo.get(id);
        } else {
            return new HashMap<>();
        }
    }

    public MaterialsData getMaterialInfo(String id) {
        if (materialInfo.containsKey(id)) {
            return materialInfo.get(id);
        } else {
            return null;
        }
    }

    /**
     * Returns whether the stored textures changed, by comparing the JSON of the old and new lists.
     * Each parsed entry gets maxW and maxH before it is stored and serialised, so a size change
     * alone counts. Example: the same texture JSON with maxW 100 and then 200 returns true.
     * Clearing an id with nothing stored compares null with null and returns false.
     */
    public boolean setTextureInfo(String id, String textureInfo, int maxW, int maxH) {   //计划配置材质
        if (TextUtils.isEmpty(id)) return false;
        String oldStr = this.textureInfo.get(id) == null ? null : JSON.toJSONString(this.textureInfo.get(id));
        String newStr = null;
        if (!TextUtils.isEmpty(textureInfo)) {
            List<TextureData> dataList = JSON.parseArray(textureInfo, TextureData.class);
            if (dataList != null && dataList.size() > 0) {
                for (TextureData bean : dataList) {
                    bean.setWidth(maxW);
                    bean.setHeight(maxH);
                }
            }
            this.textureInfo.put(id, dataList);
            newStr = JSON.toJSONString(dataList);
        } else {
            this.textureInfo.put(id, null);
        }
        return !TextUtils.equals(oldStr, newStr);
    }

    public List<TextureData> getTextureInfo(String id) {
        if (textureInfo.containsKey(id)) {
            return textureInfo.get(id);
        }
        return null;
    }

    /**
     * 图坐标 转 空间坐标，使用主地图
     */
    @Deprecated
    public PointF getXYInMap(PointF view) {
        // Uses the main map only and returns a copy of its result. With no map attached, mMainMap
        // is null and the call throws.
        PointF pointF = mMainMap.calculateXYInMap(view);
        PointF temp = new PointF();
        temp.x = pointF.x;
        temp.y = pointF.y;
        return temp;
    }

    /**
     * x y空间坐标转图坐标，使用主地图
     */
    @Deprecated
    public PointF getXYInView(PointF xy) {
        PointF pointF = mMainMap.calculateInView(xy);
        PointF temp = new PointF();
        temp.x = pointF.x;
        temp.y = pointF.y;
        return temp;
    }

    /**
     * x y空间坐标转图坐标
     */
    public PointF getXYInView(String mapId, PointF xy) {
        // Falls back to the main map, with an error log, when the id is unknown, and returns a
        // copy of the converted point.
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap == null) {
            L.e(TAG, "getXYInView mapid is " + mapId + " stateBaseMap = null");
            stateBaseMap = mMainMap;
        }

        PointF pointF = stateBaseMap.calculateInView(xy);
        PointF temp = new PointF();
        temp.x = pointF.x;
        temp.y = pointF.y;
        return temp;
    }

    /**
     * 图坐标 转 空间坐标
     */
    public PointF getXYInMap(String mapId, PointF view) {
        // Unlike getXYInView, a missing main map is tolerated here and gives a point at (0, 0).
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap == null) {
            L.e(TAG, "getXYInMap mapid is " + mapId + " stateBaseMap = null");
            stateBaseMap = mMainMap;
        }
        PointF pointF = new PointF();
        if (stateBaseMap != null) {
            PointF tempPoint = stateBaseMap.calculateXYInMap(view);
            pointF.x = tempPoint.x;
            pointF.y = tempPoint.y;
        }
        return pointF;
    }

    /**
     * Uses the same fallback as getXYInView but converts through calculateInView2.
     */
    public PointF getXYInView2(String mapId, PointF xy) {
        StateBaseMap stateBaseMap = mSweeperViewMap.get(mapId);
        if (stateBaseMap == null) {
            L.e(TAG, "getXYInView mapid is " + mapId + " stateBaseMap = null");
            stateBaseMap = mMainMap;
        }

        PointF pointF = stateBaseMap.calculateInView2(xy);
        PointF temp = new PointF();
        temp.x = pointF.x;
        temp.y = pointF.y;
        return temp;
    }


}
