/*
 * Draws a split-and-merge overlay on a sweeper map and turns touches into area selection,
 * split-handle dragging and click events for React Native. Map state and split mode come from the
 * SweeperMapStateManager singleton, keyed by mapId. Hit tests, split geometry and the overlay
 * bitmap come from a MapSplitModel, which hands the bitmap back through onMapUpdate. A parent
 * ScaleLayout sends pan, zoom and single clicks, and onMatrixChanged supplies currentMatrix, which
 * onDraw and the touch code use to place stored points on screen. setMapId must run before any
 * callback that calls mapId.equals.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapSplitEnum;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.util.PointUtil;
import com.calverex.reactnativesweeper.util.SizeUtils;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;
import com.calverex.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.calverex.reactnativesweeper.view.sweepercommon.SelectAreaUtil;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapSplitView extends AppCompatImageView implements MatrixView, IMapSplitView, ISweeperMapSplitView, ISweeperTypeData, ISweeperMapUpdateListener, LaserMapStateListener, ISweeperDataObserver, ScaleLayout.ActionListener, SweeperMapStateManager.SweeperStateListener {
    public static final String TAG = "MapSplitView";

    /**
     * Dashed stroke for the line between the two split handles; setColor and onSplitColorChanaged
     * recolor it.
     */
    private Paint mPaint;
    /**
     * Replaced with a new Path on every drawLine call, so no segments carry over between frames.
     */
    private Path mLinePath;

    /**
     * Cached map state: onTouchEvent re-reads it from the manager, and onStateChanged sets it.
     * Only values 5 and 6 get touch handling.
     */
    private int mapState;
    /**
     * Cached split mode, set by updateSplitType; onDraw instead asks getCurrentType on every
     * frame.
     */
    private MapSplitEnum mapSplitEnum;
    /**
     * Filled paint at twice the line width, used for the handle circles and the split segment.
     */
    private Paint judgePaint;
    private Paint mergeIconPaint;
    private static final int defaultPropHeight = 50;
    private static final int roomPropertyPadding = 10;

    /**
     * Overwritten in init with 1 dp converted to pixels.
     */
    private float mPathWidth = 10;
    /**
     * Only setEdit reads it, to skip calls that would not change it.
     */
    private boolean isEdit = true;
    /**
     * Screen coordinates of the current gesture line; postScale, postTranslate and reset move them
     * with the map.
     */
    private float lineStartX;
    private float lineStartY;
    private float lineEndX;
    private float lineEndY;
    /**
     * Scale factor from the previous postScale call, so each call applies only the ratio to the
     * new factor.
     */
    private float preScale = 1f;
    /**
     * Pan and zoom gathered from the parent's callbacks; getMapMatrix and getCurrentPoint expose
     * it.
     */
    private Matrix matrix = new Matrix();

    private MapSplitModel mMapSplitModel;
    private OnMapAreaSelectListener onMapAreaSelectListener;
    /**
     * Cleared once a move passes 10 px. ACTION_UP treats the gesture as a click only while it is
     * still true.
     */
    private boolean isSingleClick = true;
    /**
     * Whether an area is selected. It gates touch handling and split drawing.
     */
    private boolean mIsSelected = false;
    /**
     * Map-to-screen matrix from onMatrixChanged, held by reference; null until the first call.
     */
    private Matrix currentMatrix;
    /**
     * Handle that follows the finger. It is the same object as one of the model's whitePoint
     * fields, so moving it moves that handle.
     */
    private PointF dragPoint;
    private String mapId;
    private Context mContext;

    /**
     * React view tag that receiveEvent uses as the event target.
     */
    private int viewManagerId = 0;


    private ISweeperMapUpdateListener iSweeperMapUpdateListener;
    /**
     * Overlay layer from the model, drawn through currentMatrix.
     */
    private Bitmap spiltMapLayerBitmap;
    private PointF anchorPoint;
    /**
     * Copy-on-write, so the loop in onSingleClick still works if a listener registers or
     * unregisters during a callback.
     */
    private CopyOnWriteArrayList<ISweeperSelectCleanListener> iSweeperSelectCleanListeners = new CopyOnWriteArrayList<>();


    public MapSplitView(Context context) {
        this(context, null);
    }

    public MapSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Sets up the three paints, registers with the state manager and the model, and reads the
     * starting split mode and state.
     */
    private void init() {

        mLinePath =  new Path();
        mPaint = new Paint();
        mPathWidth = SizeUtils.dip2px(getContext(),1);
        mPaint.setStrokeWidth(mPathWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        // Dash pattern: 20 px drawn, 10 px gap, repeated, starting at phase 0.
        PathEffect effects = new DashPathEffect(new float[]{20, 10, 20, 10}, 0);
        mPaint.setPathEffect(effects);

        judgePaint = new Paint();
        judgePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        judgePaint.setStrokeWidth(mPathWidth*2);
        judgePaint.setColor(Color.parseColor("#FFFFFF"));
        mergeIconPaint = new Paint();
        mergeIconPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mergeIconPaint.setAntiAlias(true);

        SweeperMapStateManager.getInstance().registerMapAttributeChangedListener(this);
        SweeperMapStateManager.getInstance().registerStateListener(this);
        // mapId has not been set yet at this point. onTouchEvent and updateSplitType read these
        // values again later.
        mapSplitEnum = MapSplitEnum.to(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
        mMapSplitModel = new MapSplitModel(mContext, this);
        mMapSplitModel.registerMapUpdateListener(this);
        mapState = SweeperMapStateManager.getInstance().getState(mapId);
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * Hands the point to the manager for this map's coordinate conversion.
     */
    private PointF getPointInMap(float x, float y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        return SweeperMapStateManager.getInstance().getXYInMap(mapId, pointF);
    }

    /**
     * Reads the mode fresh from the manager rather than using the cached mapSplitEnum.
     */
    private MapSplitEnum getCurrentType() {
        return MapSplitEnum.to(SweeperMapStateManager.getInstance().getMapSplitType(mapId));
    }

    /**
     * Returning false leaves the event unconsumed, so the parent can use it to pan or zoom. By
     * Android's touch rules, a view that refuses ACTION_DOWN gets no more events from that
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isReturn = false;
        mapState = SweeperMapStateManager.getInstance().getState(mapId);
        // Only states 5 and 6 are handled here. Any other state returns false at once.
        if (mapState == 5 || mapState == 6) {

        } else {
            return isReturn;
        }

        if (mapState == 5) {
            if (mapSplitEnum == MapSplitEnum.NORMAL || mapSplitEnum == MapSplitEnum.REST) {
                return false;
            }
        }

        // In state 6, touches are handled only while the manager reports edit mode for this map.
        if (mapState == 6 && !SweeperMapStateManager.getInstance().isEdit(mapId)) {
            return false;
        }

        // Two-finger gestures go to the parent; dispatchTouchEvent also drops pointer down and up.
        if (event.getPointerCount() >= 2) {
            return isReturn;
        }

        // With no selection nothing is handled here. Inside this class, the first selection can
        // only be made through onSingleClick(float, float).
        if (!mIsSelected) {
            return isReturn;
        }
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            // In SPLIT mode the finger must land within 30 px of a handle as it looks now. Handles
            // are stored against whitePointMatrix and mapped into currentMatrix space first.
            // Example: a handle drawn at (150,120) and a touch at (160,125) are about 11.2 px
            // apart, so the handle is grabbed.
            case MotionEvent.ACTION_DOWN:
                lineStartX = event.getX();
                lineStartY = event.getY();
                if (mIsSelected && mapSplitEnum == MapSplitEnum.SPLIT) {
                    PointF pointF = new PointF(lineStartX, lineStartY);
                    dragPoint = null;
                    anchorPoint = null;
                    if (PointUtil.getInstance().getPointsDistance(pointF,
                            PointUtil.getInstance().transformPointWithM(
                                    mMapSplitModel.whitePoint1, mMapSplitModel.whitePointMatrix, currentMatrix
                            ))
                            < 30) {
                        // Both handles are rebased into current screen coordinates, and
                        // whitePointMatrix becomes a copy of currentMatrix, so the stored points
                        // hold until the map moves.
                        mMapSplitModel.whitePoint1 = pointF;
                        mMapSplitModel.whitePoint2 = PointUtil.getInstance().transformPointWithM(
                                mMapSplitModel.whitePoint2, mMapSplitModel.whitePointMatrix, currentMatrix
                        );
                        mMapSplitModel.whitePointMatrix = new Matrix(currentMatrix);
                        dragPoint = mMapSplitModel.whitePoint1;
                        anchorPoint = mMapSplitModel.whitePoint2;
                        // The gesture line starts at the fixed handle, so the line runs from the
                        // anchor to the finger.
                        lineStartX = anchorPoint.x;
                        lineStartY = anchorPoint.y;
                    } else if (PointUtil.getInstance().getPointsDistance(pointF,
                            PointUtil.getInstance().transformPointWithM(
                                    mMapSplitModel.whitePoint2, mMapSplitModel.whitePointMatrix, currentMatrix
                            ))
                            < 30) {
                        mMapSplitModel.whitePoint2 = pointF;
                        mMapSplitModel.whitePoint1 = PointUtil.getInstance().transformPointWithM(
                                mMapSplitModel.whitePoint1, mMapSplitModel.whitePointMatrix, currentMatrix
                        );
                        mMapSplitModel.whitePointMatrix = new Matrix(currentMatrix);
                        dragPoint = mMapSplitModel.whitePoint2;
                        anchorPoint = mMapSplitModel.whitePoint1;
                        lineStartX = anchorPoint.x;
                        lineStartY = anchorPoint.y;
                    } else {
                        // A touch away from both handles is not consumed, so the parent can pan
                        // the map.
                        return false;
                    }
                }
                // In MERGE mode or state 6, DOWN is not consumed, so the MOVE and UP branches do
                // not run for that gesture.
                if (mapSplitEnum == MapSplitEnum.MERGE || mapState == 6) {

                    break;
                }
                isReturn = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsSelected && mapSplitEnum == MapSplitEnum.SPLIT) {
                    lineEndX = event.getX();
                    lineEndY = event.getY();
                    if (dragPoint != null) {
                        // Once a handle moves, any earlier split result is stale and is cleared.
                        if (!CollectionUtils.isEmpty(mMapSplitModel.getSplitList())) {
                            mMapSplitModel.clearSelect();
                        }
                        dragPoint.x = lineEndX;
                        dragPoint.y = lineEndY;
                    }
                    // If both axes moved under 5 px, the move is treated as too short to be a
                    // line. It is consumed without redrawing, because the break skips
                    // invalidate(). Past 10 px on either axis, the gesture stops counting as a
                    // click.
                    if (Math.abs(lineStartX - lineEndX) < 5 && Math.abs(lineStartY - lineEndY) < 5) {
                        L.w(TAG, "ACTION_MOVE  too nearly--- so reset NONE");
                        isReturn = true;
                        break;
                    } else if (Math.abs(lineStartX - lineEndX) > 10 || Math.abs(lineStartY - lineEndY) > 10) {
                        isSingleClick = false;
                    }
                }
                invalidate();
                if (mapSplitEnum == MapSplitEnum.MERGE || mapState == 6) {
                    break;
                }
                isReturn = true;
                break;
            // Consumed in every case, with a click handled first when the finger barely moved.
            case MotionEvent.ACTION_UP:
                lineEndX = event.getX();
                lineEndY = event.getY();
                if (isSingleClick) {//click
                    onSingleClick(new PointF(lineEndX, lineEndY));
                }
                invalidate();
                isReturn = true;
                if (!mIsSelected) {
                    break;
                }
                // Ends a handle drag: the model splits along the line from anchor to finger, then
                // the drag state and the click flag are reset.
                if (mapSplitEnum == MapSplitEnum.SPLIT && anchorPoint != null && dragPoint != null) {
                    dragPoint.x = lineEndX;
                    dragPoint.y = lineEndY;
                    mMapSplitModel.areaSplit(lineStartX, lineStartY, lineEndX, lineEndY);
                    dragPoint = null;
                    anchorPoint = null;
                    isSingleClick = true;
                    break;
                }
                break;
            // Other actions, such as ACTION_CANCEL, are consumed with no effect.
            default:
                isReturn = true;
                break;
        }
        return isReturn;
    }

    /**
     * Finds the map color under the point, then matches it to a room in the manager's room info.
     * The match is null when no room fits. A selectColor of -1 means no hit, and the code skips
     * the area reset then.
     */
    private void onSingleClick(PointF pointF) {
        int selectColor = mMapSplitModel.selectColor(pointF);
        Pair<String, RoomColorInfo> roomIdByColor = SelectAreaUtil.getRoomIdByColor(selectColor, SweeperMapStateManager.getInstance()
                .getRoomInfo(mapId));
        // 选中区域的房间id
        if (mapState == 5 && mapSplitEnum != MapSplitEnum.CLICK) {
            // In state 5, selection comes from the model's area hit test at this point.
            mIsSelected = mMapSplitModel.selectArea(pointF, mapSplitEnum, currentMatrix);
            if (selectColor != -1) {
                if (!CollectionUtils.isEmpty(mMapSplitModel.getSplitList())) {
                    mMapSplitModel.clearSelect();
                }
                if (mapSplitEnum == MapSplitEnum.SPLIT) {
                    // 开启画线模式，变换地图颜色
                    mMapSplitModel.genLineInArea();
                }
                mMapSplitModel.refreshMap(5);
            }
        } else if (mapState == 6 && SweeperMapStateManager.getInstance().isEdit(mapId)) {
            if (roomIdByColor != null) {
                for (ISweeperSelectCleanListener iSweeperSelectCleanListener : iSweeperSelectCleanListeners) {
                    iSweeperSelectCleanListener.onClick(roomIdByColor.first);
                }
            }
            // Selected when the model reports more than zero selected clean areas after the
            // toggle.
            mIsSelected = mMapSplitModel.selectCleanAreaMode(MapSplitModel.TYPE_SPILIT_CLEAN_AREA_NUM,
                    pointF, currentMatrix) > 0;
            mMapSplitModel.refreshMap(6);
        }else if (mapState == 5 && mapSplitEnum == MapSplitEnum.CLICK) {
            // 通知外部选中房间id
            if(roomIdByColor!=null){
                RoomColorInfo roomColorInfo = roomIdByColor.second;
                // An empty extend is sent when the room has no color info.
                String extend = "";
                if (roomColorInfo != null) {
                    extend = roomColorInfo.getExtend();
                }
                sendClickSplitAreaEventToRN(roomIdByColor.first,extend);
            }
        }
        // Runs on every path, but sendClickRoomEventToRN sends only for foldable rooms.
        sendClickRoomEventToRN(roomIdByColor);
        if (onMapAreaSelectListener != null) {
            onMapAreaSelectListener.onSelect(mIsSelected);
        }
    }

    /**
     * Handles are kept in whitePointMatrix space and mapped through currentMatrix on every frame,
     * so they follow pan and zoom.
     */
    private void drawLine(Canvas canvas) {
        mLinePath = new Path();
        // Nothing is drawn until both handles and their matrix exist; onStateChanged nulls them
        // when the state leaves 5.
        if (mMapSplitModel.whitePoint1 == null ||
                mMapSplitModel.whitePoint2 == null ||
                mMapSplitModel.whitePointMatrix == null ) {
            return;
        }
        PointF point1 = PointUtil.getInstance().transformPointWithM(
                mMapSplitModel.whitePoint1, mMapSplitModel.whitePointMatrix, currentMatrix);
        PointF point2 = PointUtil.getInstance().transformPointWithM(
                mMapSplitModel.whitePoint2, mMapSplitModel.whitePointMatrix, currentMatrix);
        mLinePath.moveTo(point1.x, point1.y);
        mLinePath.lineTo(point2.x, point2.y);
        drawPoint(canvas, point1);
        drawPoint(canvas, point2);
        canvas.drawPath(mLinePath, mPaint);
    }


    /**
     * Draw order: base image, overlay layer, then icons, handles and the split segment on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spiltMapLayerBitmap != null && currentMatrix != null) {
            canvas.drawBitmap(spiltMapLayerBitmap, currentMatrix, null);
        }
        // Outside MERGE and state 6, the icons, handles and segment appear only for a selected
        // area in SPLIT mode. Other modes draw just the layer.
        if (getCurrentType() != MapSplitEnum.MERGE && mapState!= 6) {
            if (getCurrentType() == MapSplitEnum.SPLIT && mIsSelected) {
                drawIcon(canvas);
                drawLine(canvas);
                drawSplitLine(canvas);
            }
        } else {
            drawIcon(canvas);
        }
    }

    /**
     * Draws a straight segment from the first to the last split point, through splitListMatrix and
     * then currentMatrix; points in between are ignored.
     */
    private void drawSplitLine(Canvas canvas) {
        if (mMapSplitModel.getSplitList() == null || mMapSplitModel.getSplitList().size() < 2) {
            return;
        }
        PointF start = PointUtil.getInstance().transformPointWithM(mMapSplitModel.getSplitList().get(0),
                mMapSplitModel.splitListMatrix, currentMatrix);
        PointF end = PointUtil.getInstance().transformPointWithM(
                mMapSplitModel.getSplitList().get(mMapSplitModel.getSplitList().size() - 1),
                mMapSplitModel.splitListMatrix, currentMatrix);
        Path path = new Path();
        path.moveTo(start.x, start.y);
        path.lineTo(end.x, end.y);
        canvas.drawPath(path, judgePaint);
    }

    /**
     * Each icon location is stored in the space of its own matrix. Inverting that matrix gives map
     * coordinates, and currentMatrix then gives screen coordinates. Example: location (200,200)
     * with a scale-2 matrix becomes (100,100); a currentMatrix shift of (10,0) gives (110,100).
     */
    private void drawIcon(Canvas canvas) {
        if (mMapSplitModel.getIconInfoList() == null) {
            return;
        }
        if (mMapSplitModel.getIconInfoList().size() == 0) {
            return;
        }
        List<MergeInfoBean> iconInfoList = mMapSplitModel.getIconInfoList();
        for (MergeInfoBean mergeInfoBean : iconInfoList) {
            if (mergeInfoBean == null) {
                continue;
            }
            if (!mergeInfoBean.isShowing()) {//未显示
                continue;
            }
            if (mergeInfoBean.getBitmap() == null || mergeInfoBean.getLocation() == null) {
                continue;
            }
            PointF originPos = mergeInfoBean.getLocation();
            Matrix matrix = mergeInfoBean.getMatrix();
            float[] points = {originPos.x, originPos.y};
            // An icon with no matrix is drawn at its stored location as is.
            if (matrix != null) {
                Matrix inverseMatrix = new Matrix();
                matrix.invert(inverseMatrix);
                inverseMatrix.mapPoints(points);
                currentMatrix.mapPoints(points);
            }
            float left;
            float top;
            // Centers the bitmap with integer halves: a 41-px-wide icon at x=110 gets left
            // 110-20=90.
            left = points[0] - mergeInfoBean.getBitmap().getWidth() / 2;
            top = points[1] - mergeInfoBean.getBitmap().getHeight() / 2;
            canvas.drawBitmap(mergeInfoBean.getBitmap(), left, top, null);
        }
    }



    private void drawPoint(Canvas canvas, PointF startPosition) {
        // Handle circle with a 20 px radius.
        canvas.drawCircle(startPosition.x, startPosition.y, 20, judgePaint);
    }

    public void registerMapUpdateListener(ISweeperMapUpdateListener listener) {
        iSweeperMapUpdateListener = listener;
    }

    public void unRegisterMapUpdateListener() {
        iSweeperMapUpdateListener = null;
    }

    public void setColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mPaint.setColor(Color.parseColor(color));
    }

    /**
     * Does nothing when the flag is unchanged; it redraws only when isFresh is true.
     */
    public void setEdit(boolean edit, boolean isFresh) {
        if (edit == isEdit) {
            return;
        }
        isEdit = edit;

        if (isFresh) {
            postInvalidate();
        }

        L.i(TAG, "setEdit edit=" + edit);

    }

    /**
     * Passes the id to the model and registers for type 6 data requests, which getMapTypeData
     * answers.
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
        mMapSplitModel.setMapId(mapId);
        SweeperMapStateManager.getInstance().registerSweepTypeListener(mapId, 6, this);
    }

    /**
     * Ignores other maps. Leaving state 6 clears the clean-area selection and redraws if anything
     * was cleared. Leaving state 5 drops the split handles.
     */
    @Override
    public void onStateChanged(String mapId, int state) {
        if (this.mapId != null && this.mapId.equals(mapId)) {
            postInvalidate();
        } else {
            return;
        }
        this.mapState = state;
        if (state != 6) {
            if(mMapSplitModel.cleanSelectedInfo()){
                mMapSplitModel.refreshMap(6);
            }
        }
        if (state != 5) {
            mMapSplitModel.whitePoint1 = null;
            mMapSplitModel.whitePoint2 = null;
            mMapSplitModel.whitePointMatrix = null;
        }
    }

    @Override
    public void updateLocation(float lineStartX, float lineStartY, float lineEndX, float lineEndY) {
        this.lineStartX = lineStartX;
        this.lineStartY = lineStartY;
        this.lineEndX = lineEndX;
        this.lineEndY = lineEndY;
    }

    /**
     * Switching to NORMAL clears the selection, the line and the model's split data before the
     * redraw.
     */
    @Override
    public void updateSplitType(String id, int type) {
        if (!mapId.equals(id)) {
            return;
        }
        mapSplitEnum = MapSplitEnum.to(type);
        if (mapSplitEnum == MapSplitEnum.NORMAL) {
            clearSplit();
        }
        mMapSplitModel.refreshMap(5);
        postInvalidate();
    }

    /**
     * Recolors both the dashed line and the handle and segment paint together.
     */
    @Override
    public void onSplitColorChanaged(String id, String color) {
        if (!mapId.equals(id)) {
            return;
        }
        L.d(TAG, "split color:" + color);
        if (mPaint != null) {
            mPaint.setColor(Color.parseColor(color));
            judgePaint.setColor(Color.parseColor(color));
            refresh();
        }
    }

    public void setPreScale(float preScale) {
        this.preScale = preScale;
    }

    /**
     * Ignores duplicates, so each listener is notified once per click.
     */
    public void registerSelectCleanListener(ISweeperSelectCleanListener iSweeperSelectCleanListener) {
        if (!iSweeperSelectCleanListeners.contains(iSweeperSelectCleanListener)) {
            iSweeperSelectCleanListeners.add(iSweeperSelectCleanListener);
        }
    }

    public void unRegisterSelectCleanListener(SweeperMapStateManager.SweeperStateListener stateListener) {
        if (iSweeperSelectCleanListeners.contains(stateListener)) {
            iSweeperSelectCleanListeners.remove(stateListener);
        }
    }

    /**
     * Sends onClickRoom only for rooms whose property style is "foldable", and only when hosted in
     * a ThemedReactContext.
     */
    private void sendClickRoomEventToRN(Pair<String, RoomColorInfo> choose){
        if (choose == null) {
            return;
        }
        RoomColorInfo roomColorInfo = choose.second;
        if (roomColorInfo == null) {
            return;
        }
        if (!TextUtils.equals("foldable",roomColorInfo.getRoomPropertyStyle())) {
            return;
        }
        if (mContext instanceof ThemedReactContext) {
            WritableMap event = Arguments.createMap();
            event.putString("roomId", choose.first);
            event.putBoolean("isFoldable", roomColorInfo.isFoldable());
            ((ThemedReactContext) mContext).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onClickRoom", event);
        }
    }

    /**
     * Payload is {type: 4, data: [{pixel: id, extend}]}. Nothing is sent outside a
     * ThemedReactContext.
     */
    public void sendClickSplitAreaEventToRN(String id, String extend) {
        if (mContext instanceof ThemedReactContext) {
            WritableMap mapEvent = Arguments.createMap();
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("pixel",id);
            writableMap.putString("extend",extend);
            WritableArray array = Arguments.createArray();
            array.pushMap(writableMap);
            mapEvent.putInt("type",4);
            mapEvent.putArray("data", array);
            ((ThemedReactContext) mContext).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onClickSplitArea", mapEvent);
            L.d(TAG, "sendDialogEventToRN id:" + id);
        }
    }

    /**
     * Called after every single click with the new selection flag, and with false from clearSplit.
     */
    public interface OnMapAreaSelectListener {
        void onSelect(boolean isSelected);
    }

    /**
     * Resets the gesture line and selection, tells the listener, and clears the model.
     */
    private void clearSplit() {
        lineStartX = 0;
        lineStartY = 0;
        lineEndX = 0;
        lineEndY = 0;

        mIsSelected = false;
        if (onMapAreaSelectListener != null) {
            onMapAreaSelectListener.onSelect(false);
        }
        mMapSplitModel.clear();
    }

    /**
     * Secondary pointer down and up are refused before onTouchEvent, so a second finger never
     * reaches the split handling.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Click entry from ScaleLayout; it redraws at once after the selection update.
     */
    @Override
    public void onSingleClick(float x, float y) {
        onSingleClick(new PointF(x, y));
        invalidate();
    }

    @Override
    public void onDoubleClick() {

    }

    /**
     * Animates the line endpoints: their positions are captured once, and on each frame those
     * captured points are mapped through the animator's matrix, which runs from identity to the
     * given one. preScale goes back to 1 at the end so the next postScale ratio starts fresh.
     */
    public void reset(Matrix currentMatrix) {
        final float _sx = lineStartX;
        final float _sy = lineStartY;
        final float _ex = lineEndX;
        final float _ey = lineEndY;
        MatrixAnimator animator = new MatrixAnimator(new Matrix(), currentMatrix);
        animator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                float[] points = new float[]{_sx, _sy, _ex, _ey};
                L.i(TAG, "onAnimationUpdate " + matrix.toShortString());
                matrix.mapPoints(points);
                lineStartX = points[0];
                lineStartY = points[1];
                lineEndX = points[2];
                lineEndY = points[3];
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                preScale = 1f;
            }
        });
        animator.start();
    }

    /**
     * Example: going from a previous scale of 1.5 to 2.0 applies a factor of about 1.333 around
     * the focus point, to both the stored matrix and the line endpoints.
     */
    @Override
    public void postScale(float scale, PointF focusPoint) {
        if (mLinePath == null) {
            return;
        }
        matrix.postScale(scale / preScale, scale / preScale, focusPoint.x, focusPoint.y);
        float[] points = new float[]{lineStartX, lineStartY, lineEndX, lineEndY};
        // Only this step's scale is applied to the points, since they already hold the earlier
        // steps.
        Matrix step = new Matrix();
        step.postScale(scale / preScale, scale / preScale, focusPoint.x, focusPoint.y);
        step.mapPoints(points);
        lineStartX = points[0];
        lineStartY = points[1];
        lineEndX = points[2];
        lineEndY = points[3];


        this.preScale = scale;
        invalidate();
    }


    /**
     * Moves the stored matrix and the line endpoints by the same offset.
     */
    @Override
    public void postTranslate(float dx, float dy) {
        matrix.postTranslate(dx,dy);
        float[] points = new float[]{lineStartX, lineStartY, lineEndX, lineEndY};
        Matrix step = new Matrix();
        step.postTranslate(dx, dy);
        step.mapPoints(points);
        lineStartX = points[0];
        lineStartY = points[1];
        lineEndX = points[2];
        lineEndY = points[3];
        invalidate();
    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        refresh();
    }

    /**
     * Keeps the layer bitmap from the model; the width and height arguments are not used.
     */
    @Override
    public void onMapUpdate(Bitmap bitmap, int w, int h) {
        spiltMapLayerBitmap = bitmap;
        refresh();
    }

    @Override
    public void onMatrixChanged(Matrix matrix, Matrix sampleMatrix) {
        // The same matrix object goes to the model, so both read the same map-to-screen transform.
        currentMatrix = matrix;
        mMapSplitModel.setMatrix(matrix);
        refresh();
    }

    /**
     * postInvalidate can be called off the UI thread, so model and manager callbacks can use it.
     */
    @Override
    public void refresh() {
        postInvalidate();
    }

    public void setMapBitmap(Bitmap mMapBitMap) {
        mMapSplitModel.setBitMap(mMapBitMap);
    }

    public void registerOnMapAreaSelectListener(OnMapAreaSelectListener listener) {
        onMapAreaSelectListener = listener;
    }

    public void unregisterOnMapAreaSelectListener(OnMapAreaSelectListener listener) {
        // Clears the listener whatever the argument is.
        onMapAreaSelectListener = null;
    }


    @Override
    public Matrix getMapMatrix() {
        // Returns the live matrix, not a copy.
        return matrix;
    }

    /**
     * Maps a point through the pan and zoom gathered from the parent.
     */
    public PointF getCurrentPoint(PointF originPoint) {
        float[] points = new float[2];
        matrix.mapPoints(points, new float[]{originPoint.x, originPoint.y});
        return new PointF(points[0], points[1]);
    }

    /**
     * Returns null for any other map id.
     */
    @Override
    public MapSplitData getMapPointsData(String id) {
        if (!mapId.equals(id)) {
            return null;
        }

        return mMapSplitModel.getMapPointsData();
    }

    public void setParentView(ScaleLayout parentView) {
        parentView.setActionListener(this);
    }

    /**
     * Answers only type 6 for this map. It lists the id and extend of each shown merge icon, and
     * returns an empty list when no icon is shown.
     */
    @Override
    public MapTypeAreaBean getMapTypeData(String id, int type) {
        if (type != 6) {
            return null;
        }
        if (!mapId.equals(id)) {
            return null;
        }
        MapTypeAreaBean mapTypeAreaBean = new MapTypeAreaBean();
        mapTypeAreaBean.setType(type);
        List<MapTypeAreaBean.DataBean> dataBeanList = new ArrayList<>();
        mapTypeAreaBean.setData(dataBeanList);
        List<MergeInfoBean> iconInfoList = mMapSplitModel.getIconInfoList();
        for (MergeInfoBean mergeInfoBean :
                iconInfoList) {
            if (!mergeInfoBean.isShowing()) {//未显示
                continue;
            }
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setPixel(mergeInfoBean.getId());
            dataBean.setExtend(mergeInfoBean.getExtend());
            dataBeanList.add(dataBean);
        }
        return mapTypeAreaBean;
    }
}
