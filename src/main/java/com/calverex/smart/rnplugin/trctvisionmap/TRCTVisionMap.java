/*
 * Creates TRCTVisionView instances for React Native and turns each JS prop into a drawing call.
 * Some props go straight to the view. Others (appoint point, edit mode, region, area and wall data
 * and colors) go to the SweeperMapStateManager singleton, keyed by the view's map id, and some of
 * these apply only when the view is the main map. Icon props load a bitmap through the Fresco
 * pipeline, or use a bundled drawable when the URL is empty. The history trail needs two props,
 * historyData and radius, which may arrive in either order. Each prop stores its part in a
 * per-view weak map and calls buildHistoryPath, which builds the path off the UI thread and
 * applies it only if neither input has changed since.
 */
package com.calverex.smart.rnplugin.trctvisionmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.visionmap.TRCTVisionView;
import com.calverex.reactnativesweeper.view.visionmap.VisionHistoryPointParse;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.rx.observers.Finish;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TRCTVisionMap extends SimpleViewManager<TRCTVisionView> implements ITRCTVisionMapSpec<TRCTVisionView> {

    private final static String TAG = "TRCTVisionMapViewManager";
    /**
     * Sent to the state manager when the virtual area or virtual wall color prop is empty, so both
     * use the same fallback.
     */
    private final static String DEFAULT_VIRTUAL_COLOR = "#80F5A623";
    private final static String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    private List<PointInfo> mHistoryDataList;
    private float mDia;
    /**
     * The weak keys let the entry for a view drop out once that view is garbage collected. Keeping
     * the data per view stops two mounted maps from mixing their history inputs.
     */
    private final Map<TRCTVisionView, List<PointInfo>> mHistoryDataMap = new WeakHashMap<>();
    /**
     * Holds the diameter in pixels for each view, which is twice the pixel radius set by
     * setRadius.
     */
    private final Map<TRCTVisionView, Float> mDiaMap = new WeakHashMap<>();

    /**
     * 绘制历史轨迹
     */
    private void buildHistoryPath(TRCTVisionView view) {
        // These inputs are read once, on the calling thread, and captured by both callbacks. The
        // finish step compares these captured values with the current map entries to detect stale
        // work.
        final List<PointInfo> historyDataList = mHistoryDataMap.get(view);
        final Float diaValue = mDiaMap.get(view);
        // A view with no radius yet gets a diameter of 0, which the guard inside call treats as
        // not ready.
        final float dia = diaValue == null ? 0 : diaValue;
        // The parse step runs on the computation scheduler, and the result is delivered to finish
        // on the UI thread, where the view is touched.
        Async.action(new Call<Path>() {
            @Override
            public Path call() {
                // The guard is needed because history data and radius arrive as separate props, in
                // either order. Until both are present (list set and dia > 0), no path is built.
                if (historyDataList == null || dia <= 0) {
                    return null;
                }
                long start = System.currentTimeMillis();
                Path path = VisionHistoryPointParse.parsePoint(historyDataList, dia);
                L.i(TAG, "History ParsePath END size=" + historyDataList.size() + " time=" + ((System.currentTimeMillis() - start)));
                return path;
            }
        }).actionOn(ThreadEnv.computation())
                .nextOn(ThreadEnv.ui())
                .finish(new Finish<Path>() {
                    @Override
                    public void finish(Path path) {
                        // This check runs on the UI thread. The view's list or diameter may have
                        // changed while the path was being computed; then this result is dropped.
                        Float currentDia = mDiaMap.get(view);
                        // The list is compared by reference. Every setHistoryData call stores a
                        // new list, so a newer call drops an older result even when the content is
                        // the same.
                        if (historyDataList == null || dia <= 0 || historyDataList != mHistoryDataMap.get(view)
                                || currentDia == null || currentDia != dia) {
                            return;
                        }
                        // The path is null only when the readiness guard in call returned early.
                        if (path != null) {
                            if (historyDataList.size() > 0) {
                                // The color of the last point is used for the whole trail.
                                view.setHistoryColor(historyDataList.get(historyDataList.size() - 1).getColor());
                            }
                            view.setHistoryPath(path);
                        }
                    }
                });
    }

    /**
     * Turns an array of point arrays into nested PointF lists. A point that lacks x or y is
     * skipped, but every inner list is kept, even if empty, so the outer size always matches the
     * input. For example, [[{x:1,y:2},{x:3}],[]] gives [[(1,2)],[]].
     */
    private List<List<PointF>> getPointListByArray(ReadableArray readableArray) {
        List<List<PointF>> listAllPoint = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableArray oneArray = readableArray.getArray(i);
            List<PointF> pointFList = new ArrayList<>();
            for (int j = 0; j < oneArray.size(); j++) {
                ReadableMap point = oneArray.getMap(j);
                if (point.hasKey("x") && point.hasKey("y")) {
                    double x = point.getDouble("x");
                    double y = point.getDouble("y");
                    pointFList.add(new PointF((float) x, (float) y));
                }
            }
            listAllPoint.add(pointFList);
        }
        return listAllPoint;
    }

    @Override
    public String getName() {
        // The name JS uses to find this view manager.
        return "TYRCTVisionMap";
    }

    @Override
    public TRCTVisionView createViewInstance(ThemedReactContext reactContext) {
        return new TRCTVisionView(reactContext);
    }

    @Override
    @ReactProp(name = "appointData")
    public void setAppointData(TRCTVisionView view, ReadableArray data) {
        // A null prop is ignored, so the earlier appoint point stays.
        if (data == null) {
            return;
        }
        L.i(TAG, "setAppointData is called data size=" + data.size());
        // Only the last valid point is kept. For [{x:1,y:1},{x:5,y:6}] the result is (5,6). If no
        // element has both keys, null is passed to drawAppointView.
        PointF pointF = null;
        for (int i = 0; i < data.size(); i++) {
            ReadableMap point = data.getMap(i);
            if (point.hasKey("x") && point.hasKey("y")) {
                double x = point.getDouble("x");
                double y = point.getDouble("y");
                pointF = new PointF((float) x, (float) y);
            }
        }
        String mapId = view.getMapId();
        SweeperMapStateManager.getInstance().drawAppointView(mapId, pointF);
    }

    @Override
    @ReactProp(name = "appointIcon")
    public void setAppointIcon(TRCTVisionView view, String url) {
        // An empty or null URL sets the bundled appoint drawable, without any network fetch.
        if (TextUtils.isEmpty(url)) {
            Bitmap appointBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
            SweeperMapStateManager.getInstance().setAppointIcon(appointBitmap);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setRotationOptions(RotationOptions.autoRotate()).build();
        // The subscriber runs on CallerThreadExecutor, so its callbacks run on whichever thread
        // the pipeline delivers them.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // The icon is taken only once the source has finished with a bitmap. The data
                // source is closed only after createBitmap has produced the bitmap that is handed
                // on.
                if (dataSource.isFinished() && bitmap != null) {
                    SweeperMapStateManager.getInstance().setAppointIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                if (source != null) {
                    source.close();
                }
                // On failure this icon falls back to the bundled drawable. The initial, marker and
                // pile icons instead keep whatever icon they had.
                Bitmap appointBitmap = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint);
                SweeperMapStateManager.getInstance().setAppointIcon(appointBitmap);
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    @ReactProp(name = "currentPos")
    public void setCurrentPos(TRCTVisionView view, ReadableMap data) {

    }

    @Override
    @ReactProp(name = "localData")
    public void setLocalData(TRCTVisionView view, ReadableArray data) {

    }

    @Override
    @ReactProp(name = "edit")
    public void setEdit(TRCTVisionView view, boolean value) {
        // The edit flag is kept in the state manager under this view's map id, not on the view.
        String mapId = view.getMapId();
        SweeperMapStateManager.getInstance().setEdit(mapId, value);
    }

    @Override
    @ReactProp(name = "globalData")
    public void setGlobalData(TRCTVisionView view, ReadableArray value) {
        if (value == null) {
            return;
        }
        L.i(TAG, "setGlobalData is called =" + value.size());

        // Only points that carry x, y and color are used; the rest are skipped.
        List<PointInfo> globalInfoList = new ArrayList<>();
        for (int i = 0; i < value.size(); i++) {
            ReadableMap point = value.getMap(i);
            if (point.hasKey("x") && point.hasKey("y") && point.hasKey("color")) {
                // The coordinates are read with getInt and then widened to float.
                float x = point.getInt("x");
                float y = point.getInt("y");
                String color = point.getString("color");
                globalInfoList.add(new PointInfo(x, y, color));
            }
        }
        view.drawGlobalData(globalInfoList);
    }

    @Override
    @ReactProp(name = "globalWidth")
    public void setGlobalWidth(TRCTVisionView view, float value) {
        // Only the main map may set the global stroke width, which is held once in the singleton,
        // not per view.
        if (!SweeperMapStateManager.getInstance().isMainMap(view)) return;
        SweeperMapStateManager.getInstance().setGlobalStrokeWidth(value);
    }

    @Override
    @ReactProp(name = "height")
    public void setHeight(TRCTVisionView view, float value) {
        // This only logs the size in dp and its pixel value. Nothing is applied to the view.
        L.d(TAG, "setHeight = " + value + " px=" + ((int) PixelUtil.toPixelFromDIP(value)));
    }

    @Override
    @ReactProp(name = "historyData")
    public void setHistoryData(TRCTVisionView view, ReadableArray value) {
        if (value == null) {
            return;
        }
        L.i(TAG, "setHistoryData is called =" + value.size() + "   data:" + value);
        // Unlike globalData, no keys are checked here, so each element is read as if it had x, y
        // and color.
        List<PointInfo> historyInfoList = new ArrayList<>();
        for (int i = 0; i < value.size(); i++) {
            ReadableMap point = value.getMap(i);
            historyInfoList.add(new PointInfo(point.getInt("x"), point.getInt("y"), point.getString("color")));
        }
        mHistoryDataList = historyInfoList;
        // The list must be stored before buildHistoryPath runs, because that method reads its
        // inputs from this map.
        mHistoryDataMap.put(view, historyInfoList);
        buildHistoryPath(view);
    }

    @Override
    @ReactProp(name = "historyWidth")
    public void setHistoryWidth(TRCTVisionView view, float value) {
        L.d(TAG, "historyWidth :" + value);
        // The width arrives in dp and the view is given pixels.
        view.setHistoryWidth(PixelUtil.toPixelFromDIP(value));
    }

    /**
     * 初始位置的icon
     */
    @Override
    @ReactProp(name = "initialIcon")
    public void setInitialIcon(TRCTVisionView view, String value) {
        // An empty value sets the bundled initial-position drawable right away.
        if (TextUtils.isEmpty(value)) {
            Bitmap bitmapIcon = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_init_icon);
            view.setInitPositionIcon(bitmapIcon);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(value))
                .setRotationOptions(RotationOptions.autoRotate()).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setInitPositionIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // A failed fetch only closes the source, so the view keeps its current initial
                // icon.
                if (source != null) {
                    source.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 初始位置坐标
     */
    @Override
    @ReactProp(name = "initialPos")
    public void setInitialPos(TRCTVisionView view, ReadableMap value) {
        if (value == null) {
            return;
        }
        // There are three outcomes. Both keys set to non-null values place the point. A key
        // present but null logs an error and leaves the point as it was; for example, {x:null,y:3}
        // changes nothing. Missing keys clear the point; for example, {} removes it.
        if (value.hasKey("x") && value.hasKey("y")) {
            if (value.getDynamic("x").isNull() || value.getDynamic("y").isNull()) {
                //存在一个点值为空时，不绘制
                L.e(TAG, "setStartPos  x  y is null ");
            } else {
                double x = value.getDouble("x");
                double y = value.getDouble("y");
                view.setInitPosition(new PointF((float) x, (float) y));
            }
        } else {
            L.w(TAG, "setStartPos  Point empty  so do clear");
            view.setInitPosition(null);
        }
    }

    @Override
    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(TRCTVisionView view, String value) {
        if (TextUtils.isEmpty(value)) {
            // An empty value sets the bundled current-position drawable.
            Bitmap bitmapIcon = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current);
            view.setMarkerIcon(bitmapIcon);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(value))
                .setRotationOptions(RotationOptions.autoRotate()).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // A failed fetch only closes the source, so the marker icon is left as it was.
                if (source != null) {
                    source.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(TRCTVisionView view, float value) {
        // Values of 1 or less are ignored; for example, 0.5 or 1 leaves the current maximum in
        // place.
        if (value > 1) {
            view.setMaxScale(value);
        }
    }

    /**
     * 绘制路径
     */
    @Override
    @ReactProp(name = "pathData")
    public void setPathData(TRCTVisionView view, ReadableArray value) {
        if (value == null) {
            return;
        }
        // The array goes through its string form into fastjson to build PointInfo objects.
        List<PointInfo> pathInfoList = JSON.parseArray(value.toString(), PointInfo.class);
        // A null parse result becomes an empty list, so drawPath always gets a list.
        pathInfoList = pathInfoList == null ? new ArrayList<>() : pathInfoList;
        L.d(TAG, "setPathList size=" + pathInfoList.size() + " data:" + value.toString());
        view.drawPath(pathInfoList);
    }

    @Override
    @ReactProp(name = "pathWidth")
    public void setPathWidth(TRCTVisionView view, float value) {
        // The width is converted from dp to pixels before it reaches the view.
        float pixelWidth = PixelUtil.toPixelFromDIP(value);
        view.setPathWidth(pixelWidth);
        L.d(TAG, "pathWidth :" + value + "  realPath:" + pixelWidth);
    }

    @Override
    @ReactProp(name = "pileIcon")
    public void setPileIcon(TRCTVisionView view, String value) {
        if (TextUtils.isEmpty(value)) {
            // An empty value sets the bundled pile drawable.
            Bitmap pileIcon = BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile);
            view.setPileIcon(pileIcon);
            return;
        }
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(value))
                .setRotationOptions(RotationOptions.autoRotate()).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setPileIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // A failed fetch only closes the source, so the pile icon is left as it was.
                if (source != null) {
                    source.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    @ReactProp(name = "pilePosition")
    public void setPilePosition(TRCTVisionView view, ReadableMap data) {
        if (data == null) {
            return;
        }

        // This follows the same three cases as setInitialPos: valid values place the pile, null
        // values leave it unchanged, and missing keys clear it.
        if (data.hasKey("x") && data.hasKey("y")) {
            if (data.getDynamic("x").isNull() || data.getDynamic("y").isNull()) {
                //存在一个点值为空时，不绘制
                L.e(TAG, "setPilePos  x  y is null ");
            } else {
                double x = data.getDouble("x");
                double y = data.getDouble("y");
                view.setPilePosition(new PointF((float) x, (float) y));
            }
        } else {
            L.w(TAG, "setPilePos  Point empty  so do clear");
            view.setPilePosition(null);
        }
    }

    @Override
    @ReactProp(name = "radius")
    public void setRadius(TRCTVisionView view, float value) {
        // The radius is converted from dp to pixels. The stored diameter is twice that value; for
        // example, 2 dp at density 3 gives 6 px, so the diameter is 12.
        float pixelWidth = PixelUtil.toPixelFromDIP(value);
        mDia = 2 * pixelWidth;
        mDiaMap.put(view, mDia);
        view.setRadius(pixelWidth);
        // The history path depends on the diameter, so it is rebuilt. If no history data is set
        // yet, the build returns early and nothing is drawn.
        buildHistoryPath(view);
        L.i(TAG, "setRadius is called =" + value + " px=" + pixelWidth);
    }

    @Override
    @ReactProp(name = "scale")
    public void setScale(TRCTVisionView view, ReadableMap data) {
        if (data == null) {
            return;
        }
        // All three keys are required, and the focus point is read as integers.
        if (data.hasKey("scale") && data.hasKey("x") && data.hasKey("y")) {
            double scale = data.getDouble("scale");
            int x = data.getInt("x");
            int y = data.getInt("y");
            L.d(TAG, "setScale:"+scale+" point:"+new PointF(x, y));
            view.scale((float) scale, new PointF(x, y));
        }
    }

    @Override
    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(
            TRCTVisionView view,
            @Nullable
            String value) {

        // An empty color falls back to the default sweep region color for this map id.
        if (TextUtils.isEmpty(value)) {
            SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), DEFAULT_SWEEP_COLOR);
            return;
        }
        L.i(TAG, "setSweepRegionColor is called color=" + value);
        SweeperMapStateManager.getInstance().setSweepRegionColor(view.getMapId(), value);
    }

    @Override
    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(
            TRCTVisionView view,
            @Nullable
            ReadableArray value) {
        if (value == null) {
            return;
        }
        // The nested arrays become PointF lists, stored per map id.
        SweeperMapStateManager.getInstance().setSweepRegionData(view.getMapId(), getPointListByArray(value));
        L.i(TAG, "setSweepRegionData is called data size=" + value.size() + " data:" + value.toString());
    }

    @Override
    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(
            TRCTVisionView view,
            @Nullable
            String value) {
        if (TextUtils.isEmpty(value)) {
            // An empty color falls back to the shared virtual default.
            SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + value);
        SweeperMapStateManager.getInstance().setVirtualAreaColor(view.getMapId(), value);
    }

    @Override
    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(
            TRCTVisionView view,
            @Nullable
            ReadableArray value
    ) {
        if (value == null) {
            return;
        }
        // The conversion is the same as for sweep regions, stored under this map id.
        SweeperMapStateManager.getInstance().setVirtualAreaData(view.getMapId(), getPointListByArray(value));
        L.i(TAG, "setVirtualAreaData is called data size=" + value.size() + "  data:" + value.toString());
    }

    @Override
    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(
            TRCTVisionView view,
            @Nullable
            String value) {
        if (TextUtils.isEmpty(value)) {
            // An empty color falls back to the same default as virtual areas.
            SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + value);
        SweeperMapStateManager.getInstance().setVirtualWallColor(view.getMapId(), value);
    }

    @Override
    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(
            TRCTVisionView view,
            @Nullable
            ReadableArray value
    ) {
        // The main-map check runs before the null check, so views that are not the main map never
        // set wall data.
        if (!SweeperMapStateManager.getInstance().isMainMap(view)) return;
        if (value == null) {
            return;
        }
        SweeperMapStateManager.getInstance().setVirtualWallData(view.getMapId(), getPointListByArray(value));
        L.i(TAG, "setVirtualWallData is called data size=" + value.size() + " data:" + value.toString());
    }

    @Override
    @ReactProp(name = "width")
    public void setWidth(TRCTVisionView view, float value) {
        // This only logs the size in dp and its pixel value. Nothing is applied to the view.
        L.d(TAG, "setWidth = " + value + " px=" + ((int) PixelUtil.toPixelFromDIP(value)));
    }
}
