/*
 * Bridges a native map view to React Native by turning incoming props (strings, maps and arrays)
 * into drawing calls and shared state. Some props are validated and applied straight to a
 * TRCTLaserView. Others are stored per map id in the SweeperMapStateManager singleton.
 * Order-sensitive or heavy props (map grid, path, pile, walls, areas, planned path, appointment
 * point) become tasks on one SweeperMapRunQueue, and each task does its view work in a block
 * posted to the main looper before calling dequeue. The map prop is decoded from a room-id string
 * or an integer list into an ARGB bitmap of width by height pixels, icon props are fetched through
 * the Fresco pipeline with bundled drawables as fallback, and view callbacks go back to JavaScript
 * as bubbling events through the captured React context.
 */
package com.calverex.smart.rnplugin.trctlasermap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapRunQueue;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.BitmapUtil;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.util.PointUtil;
import com.calverex.reactnativesweeper.view.laserMap.LaserPoint;
import com.calverex.reactnativesweeper.view.laserMap.TRCTLaserView;
import com.calverex.reactnativesweeper.view.laserMap.util.StatUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One manager instance serves every TRCTLaserView it creates, so all fields except viewSizes are
 * shared between views: the context of the last created view, the last width and height written,
 * and the single parse queue.
 */
public class TRCTLaserMap extends SimpleViewManager<TRCTLaserView> implements ITRCTLaserMapSpec<TRCTLaserView>  {

    private static final String TAG = "TRCTLaserMapManager";

    /**
     * ARGB hex color strings that are stored whenever the sweep-region color prop or a virtual
     * wall or area color prop arrives empty.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";

    private float width;
    private float height;

    /**
     * Context of the most recently created view. Every on* event method reads it and sends nothing
     * while it is null.
     */
    private ReactContext mReactContext;
    /**
     * Count of live views. createViewInstance raises it and onDropViewInstance lowers it, clamping
     * the count at zero there.
     */
    private int viewCount;
    /**
     * Holds each view's pending width and height, because the two props arrive in separate calls.
     * The weak keys let a dropped view be collected even though its entry is never removed
     * explicitly.
     */
    private final Map<TRCTLaserView, PointF> viewSizes = new WeakHashMap<>();
    /**
     * Handler on the main looper. Queued tasks post their view and state updates through it so
     * that they run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the view's pending size, creating a zeroed PointF on first use so that setWidth and
     * setHeight both update the same object.
     */
    private PointF getViewSize(TRCTLaserView view) {
        PointF size = viewSizes.get(view);
        if (size == null) {
            size = new PointF();
            viewSizes.put(view, size);
        }
        return size;
    }

    /**
     * Serial task queue for parse-and-draw work, created in getName. Every task queued by this
     * class calls dequeue on each exit path, including at the end of its posted main-thread block.
     */
    private SweeperMapRunQueue laserMapParseQueue;

    /**
     * Marks the current queue task as finished. It is called as the last step of every queued task
     * path.
     */
    private void dequeue() {
        laserMapParseQueue.deQueue();
    }

    // Splits str into mapCount chunks of equal length.
    private List<String> getListStr(String str, int mapCount) {
        // The chunk length is the integer quotient, so a length that is not a multiple of mapCount
        // yields a different number of chunks. For example, 11 characters with mapCount 4 give
        // chunk length 2 and five chunks, and the last character is dropped. A mapCount of 0 would
        // divide by zero, but setMapData only calls this when pointCount is non-zero.
        List<String> stringList = new ArrayList<>();
        int itemCount = str.length()/mapCount;
        // A string shorter than mapCount gives chunk length 0 and an empty list, which setMapData
        // then treats as an empty map.
        if (itemCount <= 0) {
            return stringList;
        }
        for (int i = 0; i + itemCount <= str.length(); i += itemCount) {
            stringList.add((String) str.subSequence(i, i+itemCount));
        }
        return stringList;
    }

    /**
     * Parses every color string into an ARGB int with Color.parseColor, which throws
     * IllegalArgumentException on an unparseable value. parseMap lets that exception propagate to
     * setMapData, which then abandons the map even if the bad color's room never occurs in it.
     */
    private HashMap<String, Integer> toRoomIdIntColorMap(HashMap<String, String> roomIdStrColorMap) {
        HashMap<String, Integer> roomIdStrIntColorMap = new HashMap<>();
        for (Map.Entry<String, String> entry : roomIdStrColorMap.entrySet()) {
            Integer color = Color.parseColor(entry.getValue());
            roomIdStrIntColorMap.put(entry.getKey(), color);
        }
        return roomIdStrIntColorMap;
    }

    // Reverses the row order of a width x height grid.
    private List<Integer> downMirrored(List<Integer> data, int width, int height) {
        // Walks the rows from last to first and copies each row left to right, so the 2 by 2 grid
        // [a, b, c, d] becomes [c, d, a, b]. It reads index i*width+j, so data must hold at least
        // width*height entries.
        List<Integer> res = new ArrayList<>();
        for (int i = height - 1; i >= 0; i--) {
            for (int j = 0; j < width; j++) {
                res.add(data.get(i * width + j));
            }
        }
        return res;
    }

    /**
     * Only flipOrientation 5 changes the data, by reversing the row order through downMirrored.
     * Any other value, and a zero width or height, return the input list object itself.
     */
    private List<Integer> mapDataTransition(List<Integer> data, int width, int height, int flipOrientation) {
        if (width == 0 || height == 0 || flipOrientation == 0) {
            return data;
        }
        List<Integer> res = new ArrayList<>();
        switch (flipOrientation) {
            case 5:
                res = downMirrored(data, width, height);
                break;
            default:
                res = data;
                break;
        }
        return res;
    }

    private String pointFilter(CopyOnWriteArrayList<HashMap> needFilterPoint) {
        for (HashMap hashMap: needFilterPoint) {
            if (hashMap.containsKey("skip") && (Integer) hashMap.get("skip")==1) {
                needFilterPoint.remove(hashMap);
            }
        }
        return JSON.toJSONString(needFilterPoint);
    }

    /**
     * Reads the device id from the current activity's launch intent extra "devId", for StatUtils
     * log parameters only. It returns an empty string when no activity is attached and null when
     * the extra is absent.
     */
    private String getDeviceID() {
        Activity currentActivity = mReactContext.getCurrentActivity();
        if (currentActivity == null) {
            return "";
        }
        return currentActivity.getIntent().getStringExtra("devId");
    }

    /**
     * Maps each chunk of the map string to one cell color. A chunk that is a key of roomIdColorMap
     * yields that key's parsed color, and any other chunk yields 0xffffff, whose zero alpha byte
     * makes the pixel transparent in an ARGB_8888 bitmap. For example, map "0102" with pointCount
     * 2 and {"01":"#FF0000"} gives chunks "01" and "02", so the result is red followed by
     * 0xffffff.
     */
    private List<Integer> parseMap(String map, int pointCount, int flipOrientation, HashMap<String, String> roomIdColorMap) {
        List<String> mapParseList = getListStr(map, pointCount);
        HashMap<String, Integer> roomIdIntColorMap = toRoomIdIntColorMap(roomIdColorMap);
        List<Integer> result = new ArrayList<>();
        int color;
        for (String temp: mapParseList) {
            if (!roomIdColorMap.containsKey(temp)) {
                color = 0xffffff;
            } else {
                color = roomIdIntColorMap.get(temp);
            }
            result.add(color);
        }
        return result;
    }

    /**
     * React Native reads this name to register the manager, and the same call creates the parse
     * queue. Every setter that enqueues therefore relies on getName having run first, and a
     * repeated call replaces the queue object.
     */
    @Override
    public String getName() {
        laserMapParseQueue = new SweeperMapRunQueue();
        return "TYRCTLaserMap";
    }

    /**
     * Stores the context used for event emission and counts the view. Because the context field is
     * shared, it always holds the context of the view created last.
     */
    @Override
    public TRCTLaserView createViewInstance(ThemedReactContext themedReactContext) {
        mReactContext = themedReactContext;
        viewCount++;
        return new TRCTLaserView(themedReactContext);
    }

    @Override
    public void onDropViewInstance(TRCTLaserView view) {
        super.onDropViewInstance(view);
        // Clearing the context turns later event emits into no-ops, because every on* callback
        // checks it for null. The context is shared by all views of this manager, so it is cleared
        // only once the last view is dropped.
        if (--viewCount <= 0) {
            viewCount = 0;
            mReactContext = null;
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        // Registers each event name with its bubbled and captured handler prop names. The keys
        // must match the names passed to receiveEvent in the on* methods below, or JavaScript
        // handlers such as onClickRoom never fire.
        return MapBuilder.<String, Object>builder()
                .put("onLaserMapPoints", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onLaserMapPoints", "captured", "onLaserMapPointsCapture")))
                .put("onMapId", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onMapId", "captured", "onMapIdCapture")))
                .put("onLongPressInAreaView", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onLongPressInAreaView", "captured", "onLongPressInAreaViewCapture")))
                .put("onRemovePolygonSelectedPoint", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onRemovePolygonSelectedPoint", "captured", "onRemovePolygonSelectedPointCapture")))
                .put("onNotPolygon", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onNotPolygon", "captured", "onNotPolygonCapture")))
                .put("onClickSplitArea", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onClickSplitArea", "captured", "onClickSplitAreaCapture")))
                .put("onClickRoom", MapBuilder.of("phasedRegistrationNames",
                        MapBuilder.of("bubbled", "onClickRoom", "captured", "onClickRoomCapture")))
                .build();
    }


    /**
     * Returns the shared context. It is null before any view exists and again after the last view
     * has been dropped.
     */
    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    /**
     * Width and height arrive as separate props; the view size is applied only once both are
     * positive. The values are kept separately for each view instance.
     */
    @Override
    @ReactProp(name = "width")
    public void setWidth(TRCTLaserView view, float width) {
        this.width = width;
        PointF size = getViewSize(view);
        size.x = width;
        // For example, if width 300 arrives while height is still 0, nothing is applied yet; when
        // height 200 arrives, setHeight calls setViewSize(300, 200).
        if (size.x > 0 && size.y > 0) {
            view.setViewSize(size.x, size.y);
        }
    }

    @Override
    @ReactProp(name = "height")
    public void setHeight(TRCTLaserView view, float height) {
        L.d(TAG, "viewid:" + view.getId());
        this.height = height;
        PointF size = getViewSize(view);
        size.y = height;
        if (size.x > 0 && size.y > 0) {
            view.setViewSize(size.x, size.y);
        }
    }

    @Override
    @ReactProp(name = "mapData")
    public void setMapData(TRCTLaserView view, ReadableMap data) {
        // The view's React tag is recorded before any validation, so even a null or rejected map
        // prop updates the manager id.
        view.setViewManagerId(view.getId());
        if (data == null) {
            return;
        }

        try {
            // toString is called only to test whether the map can be read at all. Any exception it
            // throws drops the whole prop.
            data.toString();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "mapData data err");
            return;
        }

        // origin, width and height are always required. A missing one stops the prop here and, for
        // these keys, also sends a StatUtils log.
        if (!data.hasKey("origin") || !data.hasKey("width") || !data.hasKey("height")) {
            L.e(TAG, "setMapData  Parameters illegal ");
            StatUtils.pushSweeperLog("thing_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "thing_sweeper_map_data_property_error", 0));
            return;
        }

        // Without a "data" key, all three of map, pointCount and roomIdColorMap must be present as
        // keys. Their values are only checked later, inside the task.
        if (!data.hasKey("data")) {
            if (!data.hasKey("map") || !data.hasKey("pointCount") || !data.hasKey("roomIdColorMap")) {
                L.e(TAG, "setMapData  Parameters illegal ");
                return;
            }
        }

        // Both origin and data are captured by the queued task and read there, after this setter
        // has already returned.
        final ReadableMap origin = data.getMap("origin");

        if (!origin.hasKey("x") || !origin.hasKey("y")) {
            L.e(TAG, "setMapData  origin have not x y  key illegal");
            StatUtils.pushSweeperLog("thing_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "thing_sweeper_map_data_property_error", 0));
            return;
        }

        // Present but null x or y values are rejected here, so the task never has to read a null
        // coordinate with getDouble.
        if (origin.getDynamic("x").isNull() || origin.getDynamic("y").isNull()) {
            L.e(TAG, "setMapData  x  y is null ");
            StatUtils.pushSweeperLog("thing_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "thing_sweeper_map_data_property_error", 0));
            return;
        }

        // Everything below runs as one queue task. Each early return calls dequeue, and the
        // successful path calls it only at the end of the posted block, after drawMap has run, so
        // the task counts as finished only once the map is drawn.
        laserMapParseQueue.enqueue("MAP", new Runnable() {
            @Override
            public void run() {
                double x = origin.getDouble("x");
                double y = origin.getDouble("y");
                PointF originPoint = new PointF((float) x, (float) y);
                // A zero width or height is replaced by 1, so neither the size check nor
                // Bitmap.createBitmap sees a zero dimension. A 0 by 0 prop therefore becomes a 1
                // by 1 map.
                int width = data.getInt("width") == 0? 1 : data.getInt("width");
                int height = data.getInt("height") == 0? 1 : data.getInt("height");
                String mapString = null;
                String mapIntString = null;
                int pointCount = 0;
                int flipOrientation = 0;
                if (data.hasKey("map")) {
                    mapString = data.getString("map");
                }
                if (data.hasKey("data")) {
                    mapIntString = data.getString("data");
                }
                if (data.hasKey("pointCount")) {
                    pointCount = data.getInt("pointCount");
                }
                if (data.hasKey("flipOrientation")) {
                    flipOrientation = data.getInt("flipOrientation");
                }
                // roomIdColorMap stays null when the key is missing or its string is empty. A null
                // map blocks the map-string path at the check below.
                HashMap roomIdColorMap = null;
                if (data.hasKey("roomIdColorMap")) {
                    String roomIdColorStr = data.getString("roomIdColorMap");
                    L.i(TAG, "roomIdColorStr:" + roomIdColorStr);
                    if (!TextUtils.isEmpty(roomIdColorStr)) {
                        roomIdColorMap = JSON.parseObject(roomIdColorStr, HashMap.class);
                        // The parsed map is stored globally in the state manager before any color
                        // is validated. The loop that follows only logs each color and swallows
                        // parse errors, so a bad color surfaces later, in parseMap.
                        SweeperMapStateManager.getInstance().setRoomIdColorMap(roomIdColorMap);
                        for (Object item :
                                roomIdColorMap.entrySet()) {
                            Map.Entry<String, String> entry = (Map.Entry<String, String>) item;
                            try {
                                L.d(TAG, "id:" + entry.getKey() + " color:" + Color.parseColor(entry.getValue()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Ends the task when there is neither a non-empty data string nor a usable
                // combination of map string, non-zero pointCount and color map. For example, a map
                // string with pointCount 0 and no data gives an early dequeue.
                if (TextUtils.isEmpty(mapIntString) && (TextUtils.isEmpty(mapString) || pointCount == 0 || roomIdColorMap == null)) {
                    dequeue();
                    return;
                }

                List<Integer> dataIntList = new ArrayList<>();
                // The map string is decoded only when no data string is present. An invalid color
                // anywhere in roomIdColorMap ends the task at the catch below.
                if (TextUtils.isEmpty(mapIntString) && !TextUtils.isEmpty(mapString)) {
                    try {
                        dataIntList = parseMap(mapString, pointCount, flipOrientation, roomIdColorMap);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        L.e(TAG, "setMapData  roomIdColorMap color illegal");
                        dequeue();
                        return;
                    }
                    L.i(TAG, "" + mapString.length());
                }

                // The flip only ever applies to a list decoded from the map string. When a data
                // string is present, dataIntList is still empty at this point and is filled only
                // afterwards.
                if (dataIntList.size() > 0 && flipOrientation != 0) {
                    dataIntList = mapDataTransition(dataIntList, width, height, flipOrientation);
                }

                // An empty decode, such as a map string shorter than pointCount, ends the task.
                if (TextUtils.isEmpty(mapIntString) && dataIntList.size() == 0) {
                    dequeue();
                    return;
                }

                // A non-empty "data" string wins over "map", which is then not decoded.
                if (!TextUtils.isEmpty(mapIntString)) {
                    // The JSON integers are used unchanged as ARGB pixel values, in the row-major
                    // order that Bitmap.createBitmap expects.
                    dataIntList = JSON.parseArray(mapIntString,Integer.class);
                }

                // An empty result becomes a single transparent pixel. That passes the size check
                // only when width and height are both 1, for example after both props were 0.
                if (CollectionUtils.isEmpty(dataIntList)) {
                    L.e(TAG, "setMapData  dataIntList  empty --");
                    dataIntList = new ArrayList<>();
                    dataIntList.add(0xffffff);
                }

                // The cell count must equal width*height exactly. For example, width 4 and height
                // 3 need 12 values, so 11 or 13 values stop the task after a StatUtils log.
                if (width*height != dataIntList.size()) {
                    L.e(TAG, "setMapData  width*height -> " + width+ "*"+height+ " !=" + dataIntList.size());
                    StatUtils.pushSweeperLog("thing_j2iynzki3x9oelcdtixh214zrttzzhb5", StatUtils.buildParams(getDeviceID(), "thing_sweeper_point_count_error", 0));
                    dequeue();
                    return;
                }

                // Room info that fails to parse is logged and skipped, and the map is still drawn.
                if (data.hasKey("roomInfo")) {
                    String roomInfoStr = data.getString("roomInfo");
                    L.i(TAG, "roomInfoStr:" + roomInfoStr);
                    if (!TextUtils.isEmpty(roomInfoStr)) {
                        try {
                            HashMap<String, RoomColorInfo> roomInfo = JSON.parseObject(roomInfoStr, new TypeReference<HashMap<String, RoomColorInfo>>(){});
                            SweeperMapStateManager.getInstance().setRoomInfo(view.getMapId(), roomInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(TAG, "roomInfoStr to RoomColorInfo error:" + e.getMessage());
                        }
                    }
                }

                if (data.hasKey("materialObject")) {
                    SweeperMapStateManager.getInstance().setMaterialInfo(view.getMapId(), data.getString("materialObject"));
                }

                if (data.hasKey("textureObject")) {
                    // Only when setTextureInfo returns true are the view's texture layers cleared
                    // and refilled from the state manager. Otherwise the existing layers stay as
                    // they are.
                    boolean noCache = SweeperMapStateManager.getInstance().setTextureInfo(view.getMapId(), data.getString("textureObject"), width, height);
                    if (noCache) {
                        view.getTextureLayout().removeAllTexture();
                        view.getTextureLayout().addAllTexture(SweeperMapStateManager.getInstance().getTextureInfo(view.getMapId()));
                    }
                }

                if (data.hasKey("pointTypeColorMap")) {
                    String pointTypeColorStr = data.getString("pointTypeColorMap");
                    L.d(TAG, "pointTypeColorStr:" + pointTypeColorStr);
                    if (!TextUtils.isEmpty(pointTypeColorStr)) {
                        // These point colors are stored globally without a map id. The loop that
                        // follows only logs each parsed color.
                        HashMap<String,String> pointTypeColorMap = JSON.parseObject(pointTypeColorStr, HashMap.class);
                        SweeperMapStateManager.getInstance().setPointTypeColorMap(pointTypeColorMap);
                        for (Object item :
                                pointTypeColorMap.entrySet()) {
                            Map.Entry<String, String> entry = (Map.Entry<String, String>) item;
                            try {
                                L.d(TAG, "id:" + entry.getKey() + " color:" + Color.parseColor(entry.getValue()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The grid is stored under the view's map id before drawing. A one-cell grid also
                // clears the plain path, the typed path and both current-point markers.
                SweeperMapStateManager.getInstance().setMapData(view.getMapId(),dataIntList, width, height);
                if (dataIntList.size() == 1) {
                    List<LaserPoint> laserPointList = new ArrayList<>();
                    view.drawPath(laserPointList);
                    view.drawPathWithType(laserPointList, null);
                    view.drawCurrentPoint(null);
                    view.drawCurrentPointWithMap(null);
                } else {
                    L.d(TAG, "map size:" + dataIntList.size());
                }

                // When optimize is true, the grid goes through PointUtil.medianFiltering, which
                // returns the pixel array. Otherwise the list is copied into an int array
                // unchanged.
                boolean isOptimize = false;
                if (data.hasKey("optimize")) {
                    isOptimize = data.getBoolean("optimize");
                }

                int[] rect;
                if (isOptimize) {
                    PointUtil pointUtil = PointUtil.getInstance();
                    long start = System.currentTimeMillis();
                    rect = pointUtil.medianFiltering(dataIntList, width, height);
                    long cost = System.currentTimeMillis() - start;
                    L.d(TAG, "after optimize：" + cost + "ms");
                } else {
                    rect = new int[dataIntList.size()];
                    for (int i = 0; i < dataIntList.size(); i++) {
                        rect[i] = dataIntList.get(i);
                    }
                }

                int[] finalRect = rect;
                // The bitmap is built inside the task, and only the drawMap call is posted to the
                // main looper. dequeue follows drawMap in that posted block.
                Bitmap bmp = Bitmap.createBitmap(finalRect, width, height, Bitmap.Config.ARGB_8888);
                int finalWidth = width;
                int finalHeight = height;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.drawMap(bmp, finalWidth, finalHeight, originPoint);
                        L.i(TAG, "really drawMap size=" + finalRect.length + " origin=" + originPoint.toString());
                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "pathData")
    public void setPathData(TRCTLaserView view, String data) {
        if(data == null) {
            return;
        }

        laserMapParseQueue.enqueue("PATH", new Runnable() {
            @Override
            public void run() {
                // Parsed first as raw maps so that the last element's keys can be inspected. A
                // null parse result ends the task without drawing.
                List<HashMap> allPathList = JSON.parseArray(data, HashMap.class);
                if (allPathList == null) {
                    dequeue();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed a second time as LaserPoint objects on the main thread for
                        // drawing. An empty array clears the plain path, the typed path and both
                        // current-point markers.
                        List<LaserPoint> list = JSON.parseArray(data, LaserPoint.class);
                        if (list.size() == 0) {
                            view.drawPath(list);
                            view.drawPathWithType(list, null);
                            view.drawCurrentPoint(null);
                            view.drawCurrentPointWithMap(null);
                        } else {
                            HashMap pathData = allPathList.get(allPathList.size() - 1);
                            if (pathData != null) {
                                L.i(TAG, "currentPoint:" + pathData.toString());
                            }

                            // Branches on the last element. skip without dataColors draws a plain
                            // path with a current point. Otherwise, an isSmoothed key only sets
                            // the smoothing flag and draws nothing, and any other element with
                            // skip or type draws the typed path plus a current point built from
                            // that map. An element with neither key draws a plain path. For
                            // example, a last element {x:1, y:2, type:3} takes the typed branch.
                            if (pathData.containsKey("skip") || pathData.containsKey("type")) {
                                if (pathData.containsKey("skip") && !pathData.containsKey("dataColors")) {
                                    view.drawPath(list);
                                    view.drawCurrentPoint(list.get(list.size() -1));
                                } else if (pathData.containsKey("isSmoothed")) {
                                    view.setIsSmoothed((Boolean) pathData.get("isSmoothed"));
                                } else {
                                    view.drawPathWithType(list, pathData);
                                    view.drawCurrentPointWithMap(pathData);
                                }
                            } else {
                                view.drawPath(list);
                                view.drawCurrentPoint(list.get(list.size() -1));
                            }
                        }

                        L.i(TAG, "really drawPath size=" + allPathList.size());
                        dequeue();
                    }
                });
            }
        });

    }

    @Override
    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(TRCTLaserView view, String markerIcon) {
        // An empty URI sets the bundled panel_current drawable, passed through
        // BitmapUtil.getBitmap with 32 and 32; a failed fetch uses the same fallback.
        if (TextUtils.isEmpty(markerIcon)) {
            Bitmap markerBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current);
            float widthSc = 32;
            markerBitmap = BitmapUtil.getBitmap(markerBitmap, widthSc, widthSc);
            view.setMarkerIcon(markerBitmap);
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(markerIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        // The manager itself is the Fresco caller context. The subscriber runs on
        // CallerThreadExecutor, so its callbacks run on whichever thread delivers the result.
        DataSource<CloseableReference<CloseableImage>> dataSource
                = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Only a finished result that carries a bitmap is used, so intermediate results
                // are ignored. The data source is closed once the icon has been set.
                if (dataSource.isFinished() && bitmap != null) {
                    Bitmap markerBitmap = Bitmap.createBitmap(bitmap);
                    view.setMarkerIcon(markerBitmap);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the data source is closed and the bundled default icon is set
                // instead.
                if (dataSource != null) {
                    dataSource.close();
                }

                Bitmap markerBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current);
                float widthSc = 32;
                markerBitmap = BitmapUtil.getBitmap(markerBitmap, widthSc, widthSc);
                view.setMarkerIcon(markerBitmap);
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    @ReactProp(name = "pathColor")
    public void setPathColor(TRCTLaserView view, String color) {
        view.setPathColor(color);
        L.d(TAG, "pathColor:" + color);
    }

    @Override
    @ReactProp(name = "pathWidth")
    public void setPathWidth(TRCTLaserView view, float width) {
        // The JavaScript value is in density-independent pixels and is converted to device pixels
        // for the view. For example, 2 on a screen with density 3 gives 6.
        float pathWidth = PixelUtil.toPixelFromDIP(width);
        view.setPathWidth(pathWidth);
        L.d(TAG, "path width:" + pathWidth + " pathwidth:" + width);
    }

    @Override
    @ReactProp(name = "scale")
    public void setScale(TRCTLaserView view, ReadableMap scaleMap) {
        if (scaleMap != null) {
            L.d(TAG, "setScale:" + scaleMap.toString());
        }

        if (scaleMap == null) {
            return;
        }
        // The prop only takes effect when it has a "scale" key. x and y are optional, and only
        // when both are present do they form the position stored with the scale in the state
        // manager.
        if (scaleMap.hasKey("scale")) {
            double scale = scaleMap.getDouble("scale");
            PointF position = null;
            if (scaleMap.hasKey("x") && scaleMap.hasKey("y")) {
                position = new PointF((float) scaleMap.getDouble("x"), (float) scaleMap.getDouble("y"));
            }
            view.setScale(scale);
            SweeperMapStateManager.getInstance().setScale((float) scale, position);
        }
    }

    @Override
    @ReactProp(name = "pilePosition")
    public void setPilePosition(TRCTLaserView view, ReadableMap pilePosition) {
        if (pilePosition == null) {
            return;
        }

        // Queuing the pile update keeps it in order with the map and path tasks. All key checks
        // happen on the main thread inside the posted block.
        laserMapParseQueue.enqueue("PILE", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A map without x or y clears the pile marker. Present but null
                        // coordinates are only logged and leave the current marker untouched.
                        if (!pilePosition.hasKey("x") || !pilePosition.hasKey("y")) {
                            L.w(TAG, "setPilePos  Point empty  so do clear");
                            view.setPilePosition(null);
                        } else if (pilePosition.getDynamic("x").isNull() || pilePosition.getDynamic("y").isNull()) {
                            L.e(TAG, "setPilePos  x  y is null ");
                        } else {
                            try {
                                L.d(TAG, "pile " + pilePosition.toString());
                                view.setPilePosition(pilePosition.toHashMap());
                            } catch (Exception e) {
                                e.printStackTrace();
                                L.e(TAG, "setPilePosition data err");
                            }
                        }
                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "pileIcon")
    public void setPileIcon(TRCTLaserView view, String pileIcon) {
        // Loads the same way as the marker icon, but uses the panel_pile drawable with 42 and 42
        // as both the default and the fallback.
        if (TextUtils.isEmpty(pileIcon)) {
            Bitmap stationBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile);
            float widthSc = 42;
            stationBitmap = BitmapUtil.getBitmap(stationBitmap, widthSc, widthSc);
            view.setPileIcon(stationBitmap);
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pileIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource
                = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    Bitmap markerBitmap = Bitmap.createBitmap(bitmap);
                    view.setPileIcon(markerBitmap);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }

                Bitmap stationBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile);
                float widthSc = 42;
                stationBitmap = BitmapUtil.getBitmap(stationBitmap, widthSc, widthSc);
                view.setPileIcon(stationBitmap);
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(TRCTLaserView view, String sweepRegionColor) {
        // An empty color falls back to DEFAULT_SWEEP_COLOR. Either way, the color is stored per
        // map id in the state manager rather than on the view.
        if (TextUtils.isEmpty(sweepRegionColor)) {
            SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId() ,DEFAULT_SWEEP_COLOR);
        } else {
            L.i(TAG, "setSweepRegionColor is called color=" + sweepRegionColor);
            SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId() ,sweepRegionColor);
        }
    }

    @Override
    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(TRCTLaserView view, ReadableArray pointList) {
        if (pointList == null) {
            return;
        }

        L.d(TAG, "virtual wall " + pointList.toString());
        // Each wall is an inner array of {x, y} points. getPointListByArray converts it on the
        // main thread, and the result is stored under the view's map id.
        laserMapParseQueue.enqueue("VIRTUAL_WALL", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setVirtualWallData(view.getMapId(), getPointListByArray(pointList));
                        L.i(TAG, "setVirtualWallData is called data size=" + pointList.size());
                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "planPathColor")
    public void setPlanPathColor(TRCTLaserView view, String planPathColor) {
        view.setPlanPathColor(planPathColor);
        L.d(TAG, "planPathColor:" + planPathColor);
    }

    @Override
    @ReactProp(name = "planPathWidth")
    public void setPlanPathWidth(TRCTLaserView view, float planPathWidth) {
        // Converted from density-independent to device pixels, in the same way as pathWidth.
        planPathWidth = PixelUtil.toPixelFromDIP(planPathWidth);
        view.setPlanPathWidth(planPathWidth);
    }

    @Override
    @ReactProp(name = "planPathData")
    public void setPlanPathData(TRCTLaserView view, String planPathData) {
        if (planPathData == null) {
            return;
        }

        laserMapParseQueue.enqueue("PLAN_PATH", new Runnable() {
            @Override
            public void run() {
                // Decoded as a JSON array of PointF objects before posting. A null parse result
                // ends the task without drawing.
                List<PointF> planPathList = JSON.parseArray(planPathData, PointF.class);
                if (planPathList == null) {
                    dequeue();
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<PointF> list = planPathList;
                        L.d(TAG, "really draw  planPathList size=" + list.size());
                        view.drawPlanPath(list);
                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "appointData")
    public void setAppointData(TRCTLaserView view, ReadableArray pointData) {
        // A null array is ignored, as for the other array props.
        if (pointData == null) {
            return;
        }
        L.i(TAG, "setAppointData is called data size=" + pointData.size());
        laserMapParseQueue.enqueue("APPOINT", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the last entry that has both x and y. For example,
                        // [{x:1,y:1},{x:5}] gives (1, 1). An array with no such entry passes a
                        // null point on.
                        PointF point = null;
                        for (int i = 0; i < pointData.size(); i++) {
                            ReadableMap p = pointData.getMap(i);
                            if (p.hasKey("x") && p.hasKey("y")) {
                                double x = p.getDouble("x");
                                double y = p.getDouble("y");
                                point = new PointF((float) x, (float) y);
                            }
                        }
                        L.d(TAG, "setAppointData really called ");
                        // A view that is not the main map draws the point itself. For the main
                        // map, the state manager draws it under the view's map id.
                        if (!SweeperMapStateManager.getInstance().isMainMap(view)) {
                            view.drawAppoint(point);
                        } else {
                            SweeperMapStateManager.getInstance().drawAppointView(view.getMapId(), point);
                        }
                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "appointIcon")
    public void setAppointIcon(TRCTLaserView view, String appointIcon) {
        // Unlike the other icons, the appointment icon is stored in the state manager rather than
        // on the view. The bundled panel_appoint drawable is used without going through
        // BitmapUtil.
        if (TextUtils.isEmpty(appointIcon)) {
            Bitmap appointBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
            SweeperMapStateManager.getInstance().setAppointIcon(appointBitmap);
            return;
        }

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(appointIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource
                = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    Bitmap markerBitmap = Bitmap.createBitmap(bitmap);
                    SweeperMapStateManager.getInstance().setAppointIcon(markerBitmap);
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
                Bitmap appointBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
                SweeperMapStateManager.getInstance().setAppointIcon(appointBitmap);
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    @ReactProp(name = "areaInfoList")
    public void setAreaInfoList(TRCTLaserView view, String areaInfoList) {
        // Runs directly rather than through the queue. A missing map id, an empty string or JSON
        // that fastjson cannot parse leaves the stored area list unchanged.
        String mapId = view.getMapId();
        L.i(TAG, "addAreaList:" + areaInfoList + " mapId:" + mapId);
        if (TextUtils.isEmpty(areaInfoList) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addAreaList areaJson is empty or mapId empty");
            return;
        }

        List<MapAreaData> mapAreaDataList = null;
        try {
            mapAreaDataList = JSON.parseArray(areaInfoList, MapAreaData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mapAreaDataList == null) {
            L.d(TAG, "mapAreaDataList empty");
            return;
        }

        SweeperMapStateManager.getInstance().addAreaList(mapId, mapAreaDataList);
    }

    @Override
    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(TRCTLaserView view, ReadableArray forbiddenAreaList) {
        if (forbiddenAreaList == null) {
            return;
        }

        L.d(TAG, "forbidden area " + forbiddenAreaList.toString());
        // Uses the same inner-array shape and queued handling as the virtual walls, with the
        // result stored through setVirtualAreaData under the view's map id.
        laserMapParseQueue.enqueue("VIRTUAL_AREA", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setVirtualAreaData(view.getMapId(), getPointListByArray(forbiddenAreaList));
                        L.i(TAG, "setVirtualAreaData is called data size=" + forbiddenAreaList.size());
                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "isRotate")
    public void setIsRotate(TRCTLaserView view, boolean isRotate) {
        L.d(TAG, "isRotate:" + isRotate);
        // Stored without a map id, unlike the per-map color and area settings.
        SweeperMapStateManager.getInstance().setIsRotate(isRotate);
    }

    @Override
    @ReactProp(name = "splitColor")
    public void setSplitColor(TRCTLaserView view, String splitColor) {
        SweeperMapStateManager.getInstance().setSplitColor(view.getMapId(), splitColor);
    }

    @Override
    @ReactProp(name = "edit")
    public void setEdit(TRCTLaserView view, boolean isEdit) {
        SweeperMapStateManager.getInstance().setEdit(view.getMapId(), isEdit);
    }

    @Override
    @ReactProp(name = "minAreaWidth")
    public void setMinAreaWidth(TRCTLaserView view, float minAreaWidth) {
        // Zero or negative widths are ignored, so the previously stored value stays.
        if (minAreaWidth <= 0) {
            return;
        }
        L.d(TAG, " minAreaWidth:" + minAreaWidth);
        SweeperMapStateManager.getInstance().setMinAreaWidth(minAreaWidth);
    }

    @Override
    @ReactProp(name = "hasTypeMap")
    public void setHasTypeMap(TRCTLaserView view, boolean hasTypeMap) {
        L.i(TAG, "setHasTypeMap:" + hasTypeMap);
        SweeperMapStateManager.getInstance().setMapType(hasTypeMap);
    }

    @Override
    @ReactProp(name = "factorInfo")
    public void setFactorInfo(TRCTLaserView view, ReadableMap factorInfo) {
        if (factorInfo == null) {
            return;
        }
        L.i(TAG, "zoom factor is " + factorInfo.toString());
        // The factor map is converted to a HashMap and stored without a map id.
        SweeperMapStateManager.getInstance().setZoomFactor(factorInfo.toHashMap());
    }

    @Override
    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(TRCTLaserView view, float maxZoomScale) {
        // Only values above 1 reach the view. A value of 1 or less keeps the view's existing
        // maximum scale.
        if (maxZoomScale > 1) {
            view.setMaxScale(maxZoomScale);
        }
    }

    @Override
    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(TRCTLaserView view, ReadableArray pointList) {
        if (pointList == null) {
            return;
        }

        L.d(TAG, "sweep region " + pointList.toString());
        // Converted and stored per map id in the same way as the virtual walls, through the queue
        // and the main-thread block.
        laserMapParseQueue.enqueue("SWEEP_REGION", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        SweeperMapStateManager.getInstance().setSweepRegionData(view.getMapId(), getPointListByArray(pointList));
                        L.i(TAG, "setSweepRegionData is called data size=" + pointList.size());
                        dequeue();
                    }
                });
            }
        });
    }

    @Override
    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(TRCTLaserView view, String color) {
        // An empty color stores DEFAULT_VIRTUAL_COLOR, the default that virtual walls and virtual
        // areas share.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + color);
        SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), color);
    }

    @Override
    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(TRCTLaserView view, String color) {
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + color);
        SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), color);
    }

    @Override
    @ReactProp(name = "currentPos")
    public void setCurrentPos(TRCTLaserView view, ReadableMap currentPoint) {

    }

    /**
     * Converts an array of point arrays into lists of PointF. A point missing x or y is dropped,
     * but its inner list is still kept, so [[{x:1,y:2},{x:3}],[]] gives [[(1,2)], []] with both
     * entries present.
     */
    private List<List<PointF>> getPointListByArray(ReadableArray pointList) {
        List<List<PointF>> lists = new ArrayList<>();
        for (int i = 0; i < pointList.size(); i++) {
            ReadableArray reads1 = pointList.getArray(i);
            List<PointF> list = new ArrayList<>();
            for (int j = 0; j < reads1.size(); j++) {
                ReadableMap reads2 = reads1.getMap(j);
                if (reads2.hasKey("x") && reads2.hasKey("y")) {
                    double x = reads2.getDouble("x");
                    double y = reads2.getDouble("y");
                    PointF tempPoint = new PointF((float) x, (float) y);
                    list.add(tempPoint);
                }
            }
            lists.add(list);
        }
        return lists;
    }


    /**
     * Each on* method sends the view's payload to JavaScript as the named event, addressed by the
     * view's React tag. It does nothing when the shared context has been cleared or the view is
     * null.
     */
    @Override
    public void onClickRoom(View view, WritableMap event) {
        if (this.getReactApplicationContext() != null && view != null) {
            this.getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onClickRoom", event);
        }
    }

    @Override
    public void onClickSplitArea(View view, WritableMap event) {
        if (this.getReactApplicationContext() != null && view != null) {
            this.getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onClickSplitArea", event);
        }
    }

    /**
     * This emits the "onNotPolygon" event with the given payload.
     */
    @Override
    public void onNotPolygon(View view, WritableMap event) {
        if (this.getReactApplicationContext() != null && view != null) {
            this.getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onNotPolygon", event);
        }
    }

    @Override
    public void onRemovePolygonSelectedPoint(View view, WritableMap event) {
        if (this.getReactApplicationContext() != null && view != null) {
            this.getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onRemovePolygonSelectedPoint", event);
        }
    }

    @Override
    public void onLongPressInAreaView(View view, WritableMap event) {
        if (this.getReactApplicationContext() != null && view != null) {
            this.getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onLongPressInAreaView", event);
        }
    }

    @Override
    public void onMapId(View view, WritableMap event) {
        if (this.getReactApplicationContext() != null && view != null) {
            this.getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onMapId", event);
        }
    }

    /**
     * Forwards the event the same way as the other on* methods. The event name matches its entry
     * in getExportedCustomBubblingEventTypeConstants.
     */
    @Override
    public void onLaserMapPoints(View view, WritableMap event) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                    .receiveEvent(view.getId(), "onLaserMapPoints", event);
        }
    }
}
