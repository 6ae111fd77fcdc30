/*
 * Draws one virtual wall, a dashed line segment, over a sweeper map, and lets the user draw, drag,
 * extend or delete it by touch. Touches are handled only while SweeperMapStateManager reports
 * state 4 for this view's mapId. ACTION_DOWN picks a mode from drawMode, ACTION_MOVE moves the
 * endpoints, and ACTION_UP settles on DONE and sends both endpoints to React Native. The four
 * endpoint fields are the shared state: touch handling, scale, tran, reset and setStartAndEnd all
 * rewrite them, and onDraw rebuilds the path and the length label from them. The view registers
 * itself as a map state listener during construction and redraws when its own map's state changes.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapLineBean;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.RNComponentUtil;
import com.calverex.reactnativesweeper.util.SizeUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.SweeperUtil;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.ActionIcon;
import com.calverex.smart.android.common.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能： 虚拟墙类 （一个线段+编辑按钮等）
 */
public class VirtualWallView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener {

    public static final String TAG = VirtualWallView.class.getSimpleName();

    /**
     * These int constants are the values held in drawMode. TRAN means the whole segment is being
     * dragged, DONE is set after a gesture ends or after setStartAndEnd, and DEL is set after the
     * delete icon is pressed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
        int NONE = 0;        //未绘制
        int LINE_ING = 2;     //绘制中
        int TRAN = 3;
        int DONE = 4;
        int DEL = 5;

    }

    //设置默认线段颜色 支持rgba
    private static final String DEFAULT_COLOR = "#80F5A623";

    /**
     * Current stroke color string, replaced by setColor or by a non-empty background color in
     * setMapAreaData.
     */
    private String mColor = DEFAULT_COLOR;

    /**
     * Stroke width in pixels; init sets it to 1dp, and setMapAreaData falls back to 1dp when the
     * style gives 0.
     */
    private float mPathWidth = 1f;
    /**
     * Rebuilt on every drawLine and kept here so downInLine hit-tests against the segment as it
     * was last drawn.
     */
    private Path mLinePath;    //保存线段路径信息
    private Paint mPaint;//用来画线段本身
    /**
     * This paint is never drawn with; its 100 px stroke makes getFillPath widen the segment into a
     * band about 50 px to each side for hit testing.
     */
    private Paint judgePaint;  //  虚拟线段最终的路径样式——>作为判断用

    private int drawMode = Mode.NONE;
    /**
     * When false, the end icons are hidden and pressing the delete icon does not call onDelete.
     */
    private boolean isEdit = true;

    //画笔起始点坐标
    private float lineStartX;
    private float lineStartY;

    //画笔结束点坐标
    private float lineEndX;
    private float lineEndY;

    //按下的点
    private float downX;
    /**
     * Last touch position; in TRAN mode it is updated after every move, so each move applies only
     * the delta since the previous event.
     */
    private float downY;

    //图标
    private ActionIcon deleteIcon;
    /**
     * The delete icon is drawn at the start point and the resize icon at the end point.
     */
    private ActionIcon zoomIcon;

    //最终的虚拟墙数据
    private MapAreaData mapAreaData;

    //地图id
    private String mapId;

    /**
     * Multiplier from map units to displayed length, copied from zoomFactor's "factor" entry on
     * each onDraw before the label is drawn.
     */
    private float factor;        //缩放比例
    /**
     * Read keys are "factor" and "font", cast to double, and "color", cast to String.
     */
    private HashMap<String, Object> zoomFactor;

    //事件监听器
    private OnVirtualActionListener listener;

    /**
     * Built once by getTextPaint, so later changes to zoomFactor's color or font do not affect the
     * label.
     */
    private Paint textPaint;

    /**
     * Last absolute scale passed to scale(), so the next call applies only the ratio; reset sets
     * it back to 1.
     */
    private float preScale = 1.0f;
    /**
     * Reused by scale and tran; each setScale or setTranslate call replaces its previous contents.
     */
    private Matrix matrix = new Matrix();
    private Context mContext;
    /**
     * React view tag that receives the points event; 0 means no event is sent.
     */
    private int viewManagerId;

    public VirtualWallView(Context context) {
        this(context, null);
    }

    public VirtualWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 计算长度
     *
     * @param start 起始点
     * @param end   结束点
     * @return 保留一位小数的长度文本
     */
    private String calculateLength(PointF start, PointF end) {
        // Euclidean distance in map coordinates, then scaled by factor; points (0,0) and (3,4)
        // with factor 0.5 give 5 × 0.5 and the text "2.5".
        double length = Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow(start.y - end.y, 2));
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(length * factor);
    }


    //添加两边的icon
    private void drawIcon(Canvas canvas) {
        // Icons are positioned on the current endpoints, so they follow every move, scale and
        // translate.
        if (isEdit) {
            deleteIcon.draw(canvas, lineStartX, lineStartY);
            zoomIcon.draw(canvas, lineEndX, lineEndY);
        }

    }

    /**
     * 画当前路径
     */
    private void drawLine(Canvas canvas) {
        // A new path per frame keeps mLinePath in step with the endpoints for downInLine.
        mLinePath = new Path();
        mLinePath.moveTo(lineStartX, lineStartY);
        mLinePath.lineTo(lineEndX, lineEndY);
        canvas.drawPath(mLinePath, mPaint);
    }

    /**
     * The label sits at the segment's midpoint, rotated along the segment and pushed 40 px to one
     * side.
     */
    private void drawText(Canvas canvas) {
        PointF start = getPointInMap(lineStartX, lineStartY);
        PointF end = getPointInMap(lineEndX, lineEndY);
        String data = calculateLength(start, end);
        canvas.save();
        int rotate;
        if (lineEndX != lineStartX) {
            // atan gives angles between -90 and 90, which keeps the text upright; start (0,0) and
            // end (100,100) give atan(1), so 45 degrees.
            rotate = (int) Math.toDegrees(Math.atan((lineStartY - lineEndY) / (lineStartX - lineEndX)));
        } else {
            // A vertical segment would divide by zero, so it gets 90 or 270 depending on which end
            // is lower.
            rotate = lineStartY > lineEndY ? 90 : 270;
        }

        rotate = rotate % 360;
        canvas.translate((lineStartX + lineEndX) / 2, (lineStartY + lineEndY) / 2);
        canvas.rotate(rotate);

        // The translate comes after the rotate, so the 40 px shift is perpendicular to the
        // segment; the side depends on which end lies further right.
        if (lineStartX > lineEndX) {
            canvas.translate(0, -40);
        } else {
            canvas.translate(0, 40);
        }
        canvas.drawText(data + "m", 0, 0, getTextPaint());
        canvas.restore();
    }

    /**
     * Converts view coordinates to map coordinates through the manager using this view's mapId.
     */
    private PointF getPointInMap(float x, float y) {
        PointF pf = new PointF();
        pf.x = x;
        pf.y = y;
        return SweeperMapStateManager.getInstance().getXYInMap(mapId, pf);
    }

    private Paint getTextPaint() {
        if (textPaint != null) {
            return textPaint;
        }
        textPaint = new Paint();
        // The color must be a string Color.parseColor accepts; without one the label is white.
        if (zoomFactor.containsKey("color")) {
            textPaint.setColor(Color.parseColor((String) zoomFactor.get("color")));
        } else {
            textPaint.setColor(Color.WHITE);
        }

        if (zoomFactor.containsKey("font")) {
            // The font value must be a Double; it is cut to an int and treated as dp, while the
            // fallback of 18 is raw pixels.
            double textSize = (double) zoomFactor.get("font");
            textPaint.setTextSize(SweeperUtil.dip2px(mContext, (int) textSize));
        } else {
            textPaint.setTextSize(18);
        }
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }

    /**
     * 初始化
     */
    private void init() {
        mLinePath = new Path();
        mPaint = new Paint();

        mPathWidth = SizeUtils.dip2px(getContext(), 1f);
        mPaint.setStrokeWidth(mPathWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor(mColor));
        // Dash pattern of 20 px drawn and 10 px gap.
        mPaint.setPathEffect(new DashPathEffect(new float[]{20f, 10f, 20f, 10f}, 0f));

        judgePaint = new Paint();
        judgePaint.setStyle(Paint.Style.STROKE);
        judgePaint.setStrokeWidth(100);

        zoomIcon = new ActionIcon(getContext());
        zoomIcon.setSrcIcon(R.drawable.panel_sticker_resize);

        deleteIcon = new ActionIcon(getContext());
        deleteIcon.setSrcIcon(R.drawable.panel_sticker_remove);

        SweeperMapStateManager.getInstance().registerStateListener(this);
    }

    /**
     * Widens the segment with judgePaint, takes its bounding box, builds a Region of the band
     * clipped to that box, and tests the point truncated to ints.
     */
    public boolean downInLine(float downX, float downY) {
        if (mLinePath == null) return false;
        RectF r = new RectF();
        Path out = new Path();
        //虚拟墙线段，路径填充——>赋值给out
        judgePaint.getFillPath(mLinePath, out);
        //计算外部正矩形
        out.computeBounds(r, true);
        Region region = new Region();
        region.setPath(out, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        L.w(TAG, "--downInLine----" + region.contains((int) downX, (int) downY));
        return region.contains((int) downX, (int) downY);
    }

    public int getDrawMode() {
        return drawMode;
    }

    /**
     * Writes the current view-space endpoints into the object from setMapAreaData and returns that
     * same object, so setMapAreaData must have been called first.
     */
    public MapAreaData getMapAreaData() {
        List<PointF> data = getStartAndEndPoint();
        mapAreaData.setPoints(data);
        return mapAreaData;
    }

    /**
     * Returns a new list in view coordinates, start first, then end.
     */
    public List<PointF> getStartAndEndPoint() {
        List<PointF> pointFs = new ArrayList<>();
        pointFs.add(new PointF(lineStartX, lineStartY));
        pointFs.add(new PointF(lineEndX, lineEndY));
        return pointFs;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Segments shorter than 5 px on both axes draw nothing, matching the threshold used in
        // ACTION_MOVE.
        if (Math.abs(lineStartX - lineEndX) < 5 && Math.abs(lineStartY - lineEndY) < 5) {
            L.w(TAG, "onDraw  --- dx=" + Math.abs(lineStartX - lineEndX) + " dy=" + Math.abs(lineStartY - lineEndY));
            return;
        }
        drawLine(canvas);
        drawIcon(canvas);
        // The length label appears only in map state 4 and only when a positive "factor" has been
        // supplied.
        if (SweeperMapStateManager.getInstance().getState(mapId) == 4) {
            if (zoomFactor != null && zoomFactor.containsKey("factor") && (double) zoomFactor.get("factor") > 0) {
                this.factor = new BigDecimal((double) zoomFactor.get("factor")).floatValue();
                drawText(canvas);
            }
        }
    }

    @Override
    public void onStateChanged(String mapId, int newState) {
        // postInvalidate lets this callback run off the UI thread; other maps' changes are
        // ignored.
        if (this.mapId != null && this.mapId.equals(mapId)) {
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Outside state 4 nothing is consumed, so touches fall through to views below.
        if (SweeperMapStateManager.getInstance().getState(mapId) != 4) {
            return result;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                //是否按住两边的icon
                if (deleteIcon.isInActionCheck(event)) {
                    if (listener != null && isEdit) {
                        listener.onDelete();
                    }
                    drawMode = Mode.DEL;

                    return true;
                } else if (zoomIcon.isInActionCheck(event)) {
                    // Keeps the start point so the following moves only reposition the end.
                    drawMode = Mode.LINE_ING;
                    return true;
                } else if (downInLine(event.getX(), event.getY())) { //是否按住虚拟墙线段
                    drawMode = Mode.TRAN;
                    return true;
                } else if (drawMode == Mode.NONE) {  //初始阶段
                    // Only the start is recorded here; the end is set by the first move.
                    lineStartX = event.getX();
                    lineStartY = event.getY();
                    drawMode = Mode.LINE_ING;//绘制中
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                result = true;
                // NONE is accepted too, so a gesture reset by the near-point filter can resume
                // drawing from the same start.
                if (drawMode == Mode.LINE_ING || drawMode == Mode.NONE) {
                    lineEndX = event.getX();
                    lineEndY = event.getY();

                    //过滤因滑动误差而产生无效线段的情况
                    if (Math.abs(lineStartX - lineEndX) < 5 && Math.abs(lineStartY - lineEndY) < 5) {
                        drawMode = Mode.NONE;
                        L.w(TAG, "ACTION_MOVE  too nearly--- so reset NONE");
                    } else {
                        drawMode = Mode.LINE_ING;
                        invalidate();

                    }
                } else if (drawMode == Mode.TRAN) {
                    // Both endpoints shift by the same delta, so the segment moves without
                    // changing length or angle.
                    lineStartX += event.getX() - downX;
                    lineStartY += event.getY() - downY;

                    lineEndX += event.getX() - downX;
                    lineEndY += event.getY() - downY;

                    downX = event.getX();
                    downY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                result = true;
                // NONE and DEL are kept, but the points are sent on every release that reaches
                // here, DEL included.
                if (drawMode != Mode.NONE && drawMode != Mode.DEL) {
                    drawMode = Mode.DONE;
                }
                sendPointsToRN();
                break;
            default:
                break;
        }
        // onEdit fires on move and release only; ACTION_DOWN returns before this point.
        if (result && listener != null) {
            listener.onEdit(this);
        }
        return result;
    }

    public void reset(Matrix targetMatrix) {
        // Endpoints are captured once, so each animation frame maps the original points through
        // the frame's matrix instead of compounding earlier frames.
        final float animatorStartX = lineStartX;
        final float animatorStartY = lineStartY;
        final float animatorEndX = lineEndX;
        final float animatorEndY = lineEndY;

        MatrixAnimator animator = new MatrixAnimator(new Matrix(), targetMatrix);
        animator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // The segment has been moved to the target scale, so the relative scaling in
                // scale() starts again from 1.
                preScale = 1.0f;
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
                float[] pf = new float[]{animatorStartX, animatorStartY, animatorEndX, animatorEndY};
                L.i(TAG, "onAnimationUpdate " + matrix.toShortString());
                matrix.mapPoints(pf);
                lineStartX = pf[0];
                lineStartY = pf[1];
                lineEndX = pf[2];
                lineEndY = pf[3];
                invalidate();
            }
        });
        animator.start();
    }

    public void scale(float scale, PointF centerPoint) {
        if (mLinePath == null) return;

        // Only the ratio to the last scale is applied; scale(2) then scale(3) apply 2 and then
        // 1.5, for a total of 3 about each center.
        matrix.setScale(scale / preScale, scale / preScale, centerPoint.x, centerPoint.y);

        float[] pfs = new float[]{lineStartX, lineStartY, lineEndX, lineEndY};
        matrix.mapPoints(pfs);

        lineStartX = pfs[0];
        lineStartY = pfs[1];
        lineEndX = pfs[2];
        lineEndY = pfs[3];
        preScale = scale;
        invalidate();
    }

    public void sendPointsToRN() {
        // Events go out only inside a React Native themed context with a nonzero view tag.
        if (mContext instanceof ThemedReactContext) {
            if (viewManagerId != 0) {
                MapPointsData mapPointsData = new MapPointsData<>();
                mapPointsData.setData(getStartAndEndPoint());
                // The event carries type 4 and the view-space endpoints under the name
                // "onLaserMapPoints".
                mapPointsData.setType(4);
                WritableMap args = RNComponentUtil.parseToWritableMap(mapPointsData);
                ((ThemedReactContext) mContext).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onLaserMapPoints", args);
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unreadable string; the view is not
     * redrawn here.
     */
    public void setColor(String color) {
        this.mColor = color;
        mPaint.setColor(Color.parseColor(color));

    }

    public void setEdit(boolean isEdit, boolean render) {
        // Nothing happens when the flag is unchanged; render chooses whether to redraw right away.
        if (isEdit == this.isEdit) return;

        this.isEdit = isEdit;
        if (render) {
            postInvalidate();
        }
        L.i(TAG, "setEdit edit=" + isEdit);
    }

    public void setLineWidth(float width) {
        this.mPathWidth = width;
        mPaint.setStrokeWidth(width);
    }

    /**
     * 设置虚拟墙数据并刷新界面
     *
     * @param data 虚拟墙数据
     */
    public void setMapAreaData(MapAreaData data) {
        // The data is stored even without a line style, in which case width and color stay as they
        // were.
        this.mapAreaData = data;
        MapLineBean pathStyle = data.getLine();
        if (pathStyle == null) {
            return;
        }

        mPathWidth = pathStyle.getLineWidth();
        if (mPathWidth == 0f) {
            mPathWidth = SizeUtils.dip2px(getContext(), 1f);
        }
        mPaint.setStrokeWidth(mPathWidth);
        if (!TextUtils.isEmpty(pathStyle.getBgColor())) {
            mColor = pathStyle.getBgColor();
            mPaint.setColor(Color.parseColor(mColor));
        }

        postInvalidate();

    }


    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setOnActionListener(OnVirtualActionListener listener) {
        this.listener = listener;
    }

    public void setPreScale(float preScale) {
        this.preScale = preScale;
    }

    /**
     * Marks the wall as finished so a later press off the line does not start a new one; no redraw
     * is requested.
     */
    public void setStartAndEnd(PointF startPoint, PointF endPoint) {
        if (startPoint != null && endPoint != null) {
            this.lineStartX = startPoint.x;
            this.lineStartY = startPoint.y;
            this.lineEndX = endPoint.x;
            this.lineEndY = endPoint.y;
            this.drawMode = Mode.DONE;
        } else {
            L.w(TAG, "setStartAndEnd start or end point is null");
        }
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    public void setZoomFactor(HashMap<String, Object> map) {
        this.zoomFactor = map;
    }

    /**
     * Shifts both endpoints by dx and dy through the shared matrix and redraws.
     */
    public void tran(float dx, float dy) {
        matrix.setTranslate(dx, dy);
        float[] pfs = new float[]{lineStartX, lineStartY, lineEndX, lineEndY};
        matrix.mapPoints(pfs);

        lineStartX = pfs[0];
        lineStartY = pfs[1];
        lineEndX = pfs[2];
        lineEndY = pfs[3];
        invalidate();
    }
}
