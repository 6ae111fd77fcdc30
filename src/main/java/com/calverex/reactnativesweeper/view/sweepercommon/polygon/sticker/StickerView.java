/*
 * Draws one editable map area, held in a Sticker, and turns touches on it into edits: dragging,
 * inserting and removing polygon vertices, moving the whole shape, scaling it from its
 * bottom-right corner, or rotating it from its top-right corner. Touch handling runs only while
 * SweeperMapStateManager reports edit mode for this view's mapId and a state equal to the area's
 * type; the sticker's own state (0 to 5) then chooses which gestures apply. Geometry is kept
 * twice, as the sticker's Matrix and as its list of on-screen points, and each transform updates
 * both. Results reach JavaScript as RCTEventEmitter events addressed by viewManagerId.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.RNComponentUtil;
import com.calverex.reactnativesweeper.view.sweepercommon.SweeperUtil;
import com.calverex.smart.android.common.utils.L;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in init with the SweeperMapStateManager singleton for both state and
 * polygon-state callbacks; each callback ignores changes whose mapId differs from this view's.
 */
public class StickerView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener, SweeperMapStateManager.SweeperPolygonStateListener {
    /**
     * Copy of the sticker matrix taken on ACTION_DOWN for scale and rotate. During a rotate drag,
     * each move rebuilds moveMatrix from it, so the total angle is applied from the same base.
     */
    private Matrix downMatrix = new Matrix();
    private Matrix moveMatrix = new Matrix();
    /**
     * Scratch delta matrix, reset before each use. Only this incremental change is passed to
     * sticker.updatePoints, so the points move by the same step the matrix just took.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Touch position in view coordinates at ACTION_DOWN. In move mode it is advanced after every
     * MOVE, so each translation is the delta since the previous event.
     */
    private float downX;
    private float downY;
    /**
     * Gesture chosen on ACTION_DOWN: 0 none, 1 move whole area, 2 scale from bottom-right, 3
     * rotate from top-right; reset to 0 on up and cancel.
     */
    private int mode;
    private Sticker sticker;
    private OnStickerActionListener listener;
    private static final String TAG = "StickerView";
    /**
     * Rotation accumulated since ACTION_DOWN in degrees, wrapped back by 360 once it passes +360
     * or -360.
     */
    private int angle;
    /**
     * Set in init to 16 dp in pixels; a point counts as hit when the touch lies strictly within
     * this distance on both axes.
     */
    private float mAllowableOffsets; // 点不移动的情况下允许的偏移量
    /**
     * Integer degrees rotated by the latest MOVE alone; truncation makes it 0 for very small
     * finger motions.
     */
    private int initAngle;
    private PointF leftTopPoint = new PointF();
    private OnLongClickCenterListener onLongClickCenterListener;
    private boolean renameEnable = false;
    /**
     * React tag used as the event target; the point, polygon and removal events are skipped while
     * it is 0.
     */
    private int viewManagerId;
    private boolean isEdit;//是否是编辑状态
    float preScale = 1.0f;
    private ActionIcon centerIcon;
    private boolean isMainMap = true;
    /**
     * Read and cleared by the first onDraw, and only acted on when type is 3, so that report
     * happens at most once.
     */
    private boolean isDefault;//默认触发一次上报点位
    private MapAreaData mapAreaData;
    private int type;
    private String mapId;
    /**
     * Last finger position used as the rotation reference. It is only advanced when a MOVE
     * produced a non-zero angle.
     */
    private float oldMoveLocationX;
    private float oldMoveLocationY;
    /**
     * Index of the vertex under the finger in the current point list, or -1; cleared on up and
     * cancel.
     */
    private int pointIndex = -1;
    private int middlePointIndex = -1;
    /**
     * Cleared at the start of every onTouchEvent call and set only by an ACTION_DOWN inside the
     * area, so onCenterClick fires once per press.
     */
    private boolean downInSticker;
    private Context context;
    /**
     * Once a drag yields an invalid polygon it stays false until the next ACTION_DOWN, and every
     * later MOVE in that gesture only sends onNotPolygon again.
     */
    private boolean isPolygon = true;//默认是多边形
    /**
     * Static, so the value is shared by every instance; each init overwrites both limits when the
     * manager reports a positive minimum width. The limits are compared against distances in map
     * units, not pixels.
     */
    private static float MIN_WIDTH = 10;
    private static float MIN_HEIGHT = 10;
    /**
     * Options from React: "factor" scales map lengths to metres, "color" and "font" style the size
     * label. Numeric values are read as Double.
     */
    private HashMap<String, Object> zoomFactor;
    /**
     * Refreshed from zoomFactor on each label draw; getRealSize and getRealFloatSize use whatever
     * value was read last.
     */
    private float factor;//根据缩放比例来改变尺寸大小
    /**
     * Built once on first use; later changes to zoomFactor color or font do not reach it.
     */
    private Paint areaSizePaint;
    private Path mPath;


    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Treats point 0 to 1 as width and point 1 to 2 as height, both measured in map units, and
     * compares both against MIN_WIDTH inclusively. Example: with MIN_WIDTH 10, sides of 12 and 9.5
     * fail.
     */
    private boolean checkWidthHeightLimit(List<PointF> mappedPoints) {
        float side1 = getDistanceInMap(mappedPoints.get(0), mappedPoints.get(1));
        float side2 = getDistanceInMap(mappedPoints.get(1), mappedPoints.get(2));
        float MIN = MIN_WIDTH;
        L.i("StickerViewTag", "MIN_WIDTH:" + MIN_WIDTH + ",factor:" + factor + "side1:" + side1 + "----side2:" + side2);
        return side1 >= MIN && side2 >= MIN;
    }

    /**
     * Measures through the sticker's own width and height for the given matrix and uses strict
     * comparison, unlike the point-list overload, which uses >=.
     */
    private boolean checkWidthHeightLimit(Matrix matrix) {
        Pair<Float, Float> pair = sticker.getWidthAndHeight(matrix);
        float width = pair.first;
        float height = pair.second;
        return width > MIN_WIDTH && height > MIN_HEIGHT;
    }

    /**
     * Creates the view as soon as the builder is made, and each setter writes straight into it.
     * build returns that same instance, so building twice yields the same view.
     */
    public static class Builder {
        private StickerView stickerView;

        private Builder(Context context) {
            stickerView = new StickerView(context);
        }

        public Builder state(int state) {
            stickerView.setState(state);
            return this;
        }

        public Builder zoomFactor(HashMap<String, Object> zoomFactor) {
            stickerView.zoomFactor = zoomFactor;
            return this;
        }

        public Builder isRenameEnable(boolean isRenameEnable) {
            stickerView.renameEnable = isRenameEnable;
            return this;
        }

        public Builder edit(boolean isEdit) {
            stickerView.isEdit = isEdit;
            return this;
        }

        /**
         * Runs setMapAreaData at once, so StickerUtils.buildAreaView sees whatever fields earlier
         * builder calls already set.
         */
        public Builder data(MapAreaData mapAreaData) {
            stickerView.setMapAreaData(mapAreaData);
            return this;
        }

        public Builder points(List<PointF> points) {
            stickerView.sticker.setPointList(points);
            return this;
        }

        public Builder isMainMap(boolean isMainMap) {
            stickerView.isMainMap = isMainMap;
            return this;
        }

        public Builder isDefault(boolean isDefault) {
            stickerView.isDefault = isDefault;
            return this;
        }

        public Builder layoutParams(FrameLayout.LayoutParams layoutParams) {
            stickerView.setLayoutParams(layoutParams);
            return this;
        }

        public Builder preScale(float preScale) {
            stickerView.preScale = preScale;
            return this;
        }

        public Builder color(String color) {
            stickerView.sticker.setContentColor(color);
            return this;
        }

        public Builder type(int type) {
            stickerView.type = type;
            return this;
        }

        public Builder mapId(String mapId) {
            stickerView.mapId = mapId;
            return this;
        }

        public StickerView build() {
            return stickerView;
        }

        public Builder viewManagerId(int viewManagerId) {
            stickerView.viewManagerId = viewManagerId;
            return this;
        }
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run after super so that getResources and getContext are available for the dp
     * conversion and the Sticker.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Creates the sticker before anything can draw or touch it. After this, matrix scale type
     * means the ImageView applies no layout scaling of its own.
     */
    private void init() {
        mAllowableOffsets = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setScaleType(ImageView.ScaleType.MATRIX);
        sticker = new Sticker(getContext());
        SweeperMapStateManager.getInstance().registerStateListener(this);
        SweeperMapStateManager.getInstance().registerPolygonStateListener(this);
        mPath = new Path();
        if (SweeperMapStateManager.getInstance().getMinAreaWidth() > 0) {
           MIN_WIDTH = MIN_HEIGHT = SweeperMapStateManager.getInstance().getMinAreaWidth();
        }

        // Posted on an ACTION_DOWN inside the area with a delay of the system long-press timeout
        // plus 500 ms. Any movement, up or cancel removes it, so it fires only for a still press.
        longClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != onLongClickCenterListener) {
                    onLongClickCenterListener.onCenterClick(StickerView.this);
                }

            }
        };
    }

    private Runnable longClickRunnable;


    @SuppressLint("MissingSuperCall")
    @Override
    public void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        sticker.draw(canvas);
        int currentState = sticker.getCurrentState();
        if ((currentState == 2 || currentState == 3 || currentState == 4 || currentState == 5) && isEdit) {
            drawText(canvas);
        }
        if (isDefault && type == 3) {
            isDefault = false;
            sendPointToRN();
        }

    }

    /**
     * Draws a label such as "2.0m x 1.5m" (top edge length x right edge length) only when the
     * manager state equals this area's type, a positive zoom factor exists and the map is in edit
     * mode. Lengths are map units times factor; for example, 40 units times 0.05 gives "2.0m".
     */
    private void drawText(Canvas canvas) {
        if (SweeperMapStateManager.getInstance().getState(mapId) == type && hasZoom() && SweeperMapStateManager.getInstance().isEdit(mapId)) {
            // The Double from the map is widened to BigDecimal and narrowed to float for all later
            // size math.
            factor = new BigDecimal((double) zoomFactor.get("factor")).floatValue();
            mPath.reset();
            String areaSize = getRealSize(getDistanceInMap(sticker.getLeftTopPoint(), sticker.getRightTopPoint())) + "m" + " x " + getRealSize(getDistanceInMap(sticker.getRightTopPoint(), sticker.getRightBottomPoint())) + "m";
            // The label is anchored at the midpoint of the bottom edge.
            PointF point = new PointF((sticker.getLeftBottomPoint().x + sticker.getRightBottomPoint().x) / 2, (sticker.getLeftBottomPoint().y + sticker.getRightBottomPoint().y) / 2);
            canvas.save();
            int offset = 40;
            int angle;
            // The angle follows the bottom edge via atan of its slope, in the range -90 to 90. A
            // vertical edge has no slope, so 90 or 270 is chosen from which end is lower.
            if (sticker.getLeftBottomPoint().x != sticker.getRightBottomPoint().x) {
                angle = (int) Math.toDegrees(Math.atan((sticker.getLeftBottomPoint().y - sticker.getRightBottomPoint().y) / (sticker.getLeftBottomPoint().x - sticker.getRightBottomPoint().x)));
            } else {
                if (sticker.getLeftBottomPoint().y > sticker.getRightBottomPoint().y) {
                    angle = 90;
                } else {
                    angle = 270;
                }
            }
            angle = angle % 360;
            canvas.translate(point.x, point.y);
            canvas.rotate(angle);
            // Shifts the label 40 px perpendicular to the edge in the rotated frame. Example:
            // bottom corners (0,100) and (200,100) give angle 0 and a shift to y +40, below the
            // edge; if the left corner lies right of the right one, the shift goes the other way.
            if (sticker.getLeftBottomPoint().x >= sticker.getRightBottomPoint().x) {
                canvas.translate(0, -offset);
            } else {
                canvas.translate(0, offset);
            }
            // save and restore keep the translate and rotate from leaking into anything drawn
            // later on this canvas.
            canvas.drawText(areaSize, 0, 0, getAreaSizePaint());
            canvas.restore();
        }
    }

    /**
     * Color comes from the "color" string, else white. Text size is the "font" value truncated to
     * int and converted with SweeperUtil.dip2px, else a raw 18 px; the label is centred on its
     * anchor either way.
     */
    private Paint getAreaSizePaint() {
        if (null != areaSizePaint) {
            return areaSizePaint;
        }
        areaSizePaint = new Paint();
        if (zoomFactor.containsKey("color")) {
            areaSizePaint.setColor(Color.parseColor((String) zoomFactor.get("color")));
        } else {
            areaSizePaint.setColor(Color.WHITE);
        }
        if (zoomFactor.containsKey("font")) {
            double textSize = (double) zoomFactor.get("font");
            areaSizePaint.setTextSize(SweeperUtil.dip2px(context, (int) textSize));
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        } else {
            areaSizePaint.setTextSize(18);
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        }
        areaSizePaint.setStrokeWidth(3);
        return areaSizePaint;
    }

    //得到中心点的位置
    private PointF getCenterPoint() {
        float x = (sticker.getLeftTopPoint().x + sticker.getRightBottomPoint().x) / 2;
        float y = (sticker.getLeftTopPoint().y + sticker.getRightBottomPoint().y) / 2;
        return new PointF(x, y);
    }

    /**
     * 得到两个点的距离，只计算绝对值
     *
     * @param p1 第一个点
     * @param p2 第二个点
     */
    private float getDistanceInMap(PointF p1, PointF p2) {
        PointF p1InMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, p1);
        PointF p2InMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, p2);
        return (float) Math.sqrt(Math.pow(p1InMap.x - p2InMap.x, 2) + Math.pow(p1InMap.y - p2InMap.y, 2));
    }


    /**
     * 计算两个点连线的长度/高度
     * 若 a 点的 Y 大于 b， 返回为正，否则为负
     *
     * @param a 第一个点
     * @param b 第二个点
     */
    private float getHeightInMap(PointF a, PointF b) {
        PointF p1InMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, a);
        PointF p2InMap = SweeperMapStateManager.getInstance().getXYInMap(mapId, b);
        return p1InMap.y - p2InMap.y;
    }

    /**
     * 返回真实尺寸乘以缩放倍数的尺寸
     */
    private float getRealFloatSize(float size) {
        return size * factor;
    }

    /**
     * 返回真实尺寸乘以缩放倍数的尺寸
     */
    private String getRealSize(float size) {
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
        df.setRoundingMode(RoundingMode.HALF_UP);//返回最近的数(四舍五入)
        return df.format(size * factor);
    }


    /**
     * 判断触摸点是否在图片内部
     *
     * @param event 触摸事件
     */
    private boolean isInStickerArea(Sticker sticker, MotionEvent event) {
        return sticker.getBound().contains(event.getX(), event.getY());
    }

    /**
     * 判断手指移动的距离是否足够长，设置一个值
     *
     * @param event 事件
     */
    private boolean isMove(float downX, float downY, MotionEvent event) {
        if (Math.abs(event.getRawX() - downX) > 10 || Math.abs(event.getRawY() - downY) > 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * drawText relies on this check before unboxing "factor", so a missing or zero factor shows no
     * label.
     */
    public boolean hasZoom() {
        return null != zoomFactor && zoomFactor.containsKey("factor") && (double) zoomFactor.get("factor") > 0;
    }

    /**
     * @description: 判断触摸点为中心点, 顶点, 边上的点
     */
    private boolean isNearPoint(PointF p, float posX, float posY) {
        if (null == p) {
            return false;
        }
        return isPointRange(p.x, p.y, posX, posY);
    }

    /**
     * Hit test with an open square of half-side mAllowableOffsets. Example: with 48 px, a point at
     * (100,100) is hit by (140,60) but missed by (148,100).
     */
    private boolean isPointRange(float pX, float pY, float posX, float posY) {
        if (posX > (pX - mAllowableOffsets) && posX < (pX + mAllowableOffsets) && posY > (pY - mAllowableOffsets) && posY < (pY + mAllowableOffsets)) {
            return true;
        }
        return false;
    }

    /**
     * 对图片进行平移，放大，缩小，旋转操作
     *
     * @param event 事件
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int currentState = sticker.getCurrentState();
        if (!SweeperMapStateManager.getInstance().isEdit(mapId)) {
            return false;
        }
        if (SweeperMapStateManager.getInstance().getState(mapId) != mapAreaData.getType()) {
            return false;
        }
        if (currentState == 0) {
            return false;
        }
        downInSticker = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (null == sticker) {
                    return false;
                }
                isPolygon = true;
                // In state 1, vertices are tested before edge midpoints. A hit midpoint is moved
                // to the finger and the same PointF is inserted into the vertex list at that
                // index, so dragging continues as a normal vertex drag.
                if (currentState == 1 && isEdit) {
                    pointIndex = obtainCurrentPointIndex(sticker.getCurrentPointList(), downX, downY);
                    if (pointIndex == -1) {
                        middlePointIndex = obtainCurrentPointIndex(sticker.getMiddlePointList(), downX, downY);
                    }
                    if (middlePointIndex > -1) {
                        PointF middlePoint = sticker.getMiddlePointList().get(middlePointIndex);
                        middlePoint.x = downX;
                        middlePoint.y = downY;
                        sticker.getCurrentPointList().add(middlePointIndex, sticker.getMiddlePointList().get(middlePointIndex));
                        sticker.updatePointList(sticker.getCurrentPointList());
                        // The list has just changed, so the index is looked up again; it finds the
                        // inserted point unless an earlier vertex is within reach.
                        pointIndex = obtainCurrentPointIndex(sticker.getCurrentPointList(), downX, downY);
                    }
                    if (pointIndex > -1 && pointIndex != sticker.getSelectedIndex()) {
                        sticker.setSelectedIndex(pointIndex);
                        postInvalidate();
                    }
                }
                // The branches are tried in order: state 5 top-right reports onRightTopClick,
                // state 4 top-right reports the centre listener, state 3 bottom-right starts
                // scaling, state 2 top-right starts rotating, a state 1 vertex hit starts a point
                // drag, and a press inside the bound starts a move.
                if (5 == sticker.getCurrentState() && isNearPoint(sticker.getRightTopPoint(), downX, downY) && isEdit) {
                    if (null != listener) {
                        listener.onRightTopClick(this);
                    }
                    mode = 0;
                } else if (4 == sticker.getCurrentState() && isNearPoint(sticker.getRightTopPoint(), downX, downY) && isEdit) {
                    if (null != onLongClickCenterListener) {
                        onLongClickCenterListener.onCenterClick(this);
                    }
                    mode = 0;
                } else if (3 == sticker.getCurrentState() && isNearPoint(sticker.getRightBottomPoint(), downX, downY) && isEdit) {
                    mode = 2;
                    downMatrix.set(sticker.getMatrix());
                    leftTopPoint = sticker.getLeftTopPoint();
                } else if (2 == sticker.getCurrentState() && isNearPoint(sticker.getRightTopPoint(), downX, downY) && isEdit) {
                    mode = 3;
                    downMatrix.set(sticker.getMatrix());
                    oldMoveLocationX = event.getX();
                    oldMoveLocationY = event.getY();
                    angle = 0;
                } else if (currentState == 1 && (pointIndex > -1 || middlePointIndex > -1) && isEdit) {
                    L.d(TAG, "PolygonStateActionDragPoint");
                } else if (isInStickerArea(sticker, event) && pointIndex == -1 && middlePointIndex == -1) {
                    downInSticker = true;
                    mode = 1;
                    downMatrix.set(sticker.getMatrix());
                    listener.onFocus(this);
                    // 延迟触发长按回调
                    postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout() + 500);
                } else {
                    // 未命中任何可操作区域，不消费事件
                    break;
                }
                // The fall-through else breaks out before this line, so a press that hit nothing
                // stays unconsumed.
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels; dragged vertices get integer coordinates.
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();

                // Any movement cancels the pending long press; there is no slop tolerance here. The
                // untruncated position is compared, as downX and downY keep their fractions.
                if (Math.abs(event.getX() - downX) > 0 || Math.abs(event.getY() - downY) > 0) {
                    removeCallbacks(longClickRunnable);
                }
                // Vertex drag: the point moves only when checkPolygon accepts the new position;
                // otherwise JavaScript is told the shape is no longer a valid polygon.
                if (currentState == 1 && pointIndex > -1 && isEdit) {
                    if (isPolygon) {
                        if (sticker.checkPolygon(pointIndex, moveX, moveY)) {
                            PointF movePoint = sticker.getCurrentPointList().get(pointIndex);
                            movePoint.x = moveX;
                            movePoint.y = moveY;
                            sticker.updatePointList(sticker.getCurrentPointList());
                            invalidate();
                            handled = true;
                        } else {
                            notifyNotPolygon();
                            isPolygon = false;
                        }
                    } else {
                        notifyNotPolygon();
                        isPolygon = false;
                    }
                } else {
                    handled = true;
                }
                // Keeps the top-left corner fixed and uses the finger as the new bottom-right
                // corner of an axis-aligned rectangle. Example: top-left (100,100) and finger
                // (300,250) give corners (100,100), (300,100), (300,250), (100,250). The scale is
                // applied only if both sides meet the minimum and the finger stays below and right
                // of the top-left corner.
                if (currentState == 3 && mode == 2) {
                    moveMatrix.set(downMatrix);
                    PointF leftBottom = new PointF(sticker.getLeftTopPoint().x, event.getY());
                    PointF rightTop = new PointF(event.getX(), sticker.getLeftTopPoint().y);
                    List<PointF> mappedPoints = new ArrayList<>();
                    mappedPoints.add(sticker.getLeftTopPoint());
                    mappedPoints.add(rightTop);
                    mappedPoints.add(new PointF(event.getX(), event.getY()));
                    mappedPoints.add(leftBottom);
                    if (checkWidthHeightLimit(mappedPoints) && !isRectChanged(mappedPoints)) {
                        PointF moveImaginaryPointXY = new PointF(event.getX(), event.getY());
                        sticker.scalePoints(moveImaginaryPointXY);
                        invalidate();
                    }
                } else if (currentState == 2 && mode == 3) {
                    moveMatrix.set(downMatrix);
                    PointF rotatePoint = new PointF((int) event.getX(), (int) event.getY());
                    PointF centerPoint = getCenterPoint();
                    //得到初始的按下的点的角度
                    PointF oldMove = new PointF(oldMoveLocationX, oldMoveLocationY);
                    //根据中心点和旧的位置和新的位置算出夹角
                    initAngle = (int) sticker.calRotateAngle(centerPoint, oldMove, rotatePoint);
                    angle += initAngle;
                    L.d(TAG, "angle:" + angle + "  initAngle:" + initAngle);
                    // Example: 355 plus a 10 degree step gives 365, which becomes 5.
                    if (angle > 360) {
                        angle -= 360;
                    } else if (angle < -360) {
                        angle += 360;
                    }
                    if (initAngle == 0) {
                        break;
                    }
                    moveMatrix.postRotate(angle, centerPoint.x, centerPoint.y);
                    sticker.getMatrix().set(moveMatrix);
                    mMatrix.reset();
                    mMatrix.setRotate(initAngle, centerPoint.x, centerPoint.y);
                    sticker.updatePoints(mMatrix);
                    sticker.setRotate(initAngle);
                    invalidate();
                    oldMoveLocationX = event.getX();
                    oldMoveLocationY = event.getY();
                } else if (mode == 1) {
                    moveMatrix.set(sticker.getMatrix());
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    mMatrix.reset();
                    mMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    sticker.getMatrix().set(moveMatrix);
                    sticker.updatePoints(mMatrix);
                    invalidate();
                    downX = event.getX();
                    downY = event.getY();

                }
                break;
            // A second finger lifting ends the gesture the same way as the last finger. Both
            // report the final points, while cancel resets without reporting.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                mode = 0;
                removeCallbacks(longClickRunnable);
                leftTopPoint = null;
                sendPointToRN();
                pointIndex = -1;
                middlePointIndex = -1;
                handled = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                removeCallbacks(longClickRunnable);
                pointIndex = -1;
                middlePointIndex = -1;
                handled = true;
                break;
            default:
                handled = true;
                break;
        }
        // 回调中状态可能已改变，重新获取
        currentState = sticker.getCurrentState();
        if ((currentState == 1 || currentState == 2 || currentState == 3 || currentState == 4 || currentState == 5) && downInSticker) {
            if (null != listener) {
                listener.onCenterClick(this);
            }
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Sends onLongPressInAreaView with the area id, and only when the context is a
     * ThemedReactContext. Unlike the other emitters, it does not check viewManagerId.
     */
    public void sendDialogEventToRN(Context context) {
        if (context instanceof ThemedReactContext) {
            Map<String, Object> event = new HashMap<>();
            event.put("id", mapAreaData.getId());
            WritableMap data = RNComponentUtil.parseToWritableMap(event);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onLongPressInAreaView", data);
            L.d(TAG, "sendDialogEventToRN id:" + mapAreaData.getId());
        }
    }

    /**
     * Forwards the result code of removeSelectedPoint to JavaScript as
     * onRemovePolygonSelectedPoint.
     */
    private void notifyRemoveSelectedPoint(int code) {
        WritableMap creator = Arguments.createMap();
        creator.putInt("code", code);
        if (viewManagerId != 0) {
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onRemovePolygonSelectedPoint", creator);
        }
    }

    /**
     * Sent with a null payload; the event name alone carries the meaning.
     */
    private void notifyNotPolygon() {
        if (viewManagerId != 0) {
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onNotPolygon", null);
        }
    }


    /**
     * Converts the current points back to the sticker's untransformed space, then animates the
     * matrix from its current value to that value post-concatenated with the given matrix. Each
     * frame maps the saved points through the interpolated matrix, so points and matrix stay in
     * step on every frame.
     */
    public void reset(Matrix matrix) {
        if (null == sticker) {
            return;
        }
        if (null == sticker.getCurrentPointList()) {
            L.e(TAG, "data error");
            return;
        }
        List<PointF> originPointList = new ArrayList<>();
        for (PointF p : sticker.getCurrentPointList()) {
            originPointList.add(getInvertPoint(p));
        }
        Matrix endMatrix = new Matrix();
        endMatrix.set(sticker.getMatrix());
        endMatrix.postConcat(matrix);
        MatrixAnimator animator = new MatrixAnimator(sticker.getMatrix(), endMatrix);
        animator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                sticker.setMatrix(matrix);
                sticker.updatePoints(matrix, originPointList);
                StickerView.this.invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // Resets the baseline so the next postScale call treats the animated end state as
                // scale 1.
                preScale = 1.0f;
            }
        });
        animator.start();
    }

    private Pair<Float, Float> getScaleP(List<PointF> points, PointF moveImaginaryPointXY) {
        Matrix curr = new Matrix();
        sticker.getMatrix().invert(curr);
        float[] dst = new float[6];
        float[] src = new float[]{
                points.get(1).y, points.get(2).x,
                points.get(2).y, points.get(3).x,
                moveImaginaryPointXY.x, moveImaginaryPointXY.y
        };
        curr.mapPoints(dst, src);
        float oldDistance = Math.abs(dst[3] - dst[1]);
        float newDistance = Math.abs(dst[0] - dst[2]);
        float scale = Math.abs(dst[4] - dst[3]);

        float leftS = Math.abs(dst[5] - dst[0]);
        Float scaleX = scale / oldDistance;
        Float scaleY = leftS / newDistance;
        return new Pair<>(scaleX, scaleY);
    }

    /**
     * Maps the finger and the down point into the sticker's untransformed space, swaps their y
     * values to form the other two corners of that axis-aligned rectangle, then maps those corners
     * back to view coordinates.
     */
    private PointF[] getScalePoint(PointF moveImaginaryPointXY, PointF downPoint) {

        Matrix curr = new Matrix();
        sticker.getMatrix().invert(curr);
        float[] dst = new float[4];
        float[] src = new float[]{
                moveImaginaryPointXY.x, moveImaginaryPointXY.y,
                downPoint.x, downPoint.y,
        };

        curr.mapPoints(dst, src);
        PointF p1 = new PointF();
        p1.x = dst[0];
        p1.y = dst[3];
        PointF p2 = new PointF();
        p2.x = dst[2];
        p2.y = dst[1];
        dst = new float[4];
        sticker.getMatrix().mapPoints(dst, new float[]{p1.x, p1.y, p2.x, p2.y});
        PointF a = new PointF();
        a.x = dst[0];
        a.y = dst[1];
        PointF b = new PointF();
        b.x = dst[2];
        b.y = dst[3];
        return new PointF[]{a, b};
    }

    /**
     * Returns the first point in list order whose hit square contains the touch, so where squares
     * overlap the lower index wins; null or empty gives -1.
     */
    private int obtainCurrentPointIndex(List<PointF> list, float x, float y) {
        if (null != list && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                PointF p = list.get(i);
                if (isPointRange(p.x, p.y, x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public PointF getCurrentPoint(PointF p) {
        float[] dst = new float[2];
        sticker.getMatrix().mapPoints(dst, new float[]{p.x, p.y});
        return new PointF(dst[0], dst[1]);
    }

    /**
     * If the matrix cannot be inverted, Matrix.invert leaves curr as the identity, so the point
     * comes back unchanged.
     */
    public PointF getInvertPoint(PointF point) {
        Matrix curr = new Matrix();
        sticker.getMatrix().invert(curr);
        float[] dst = new float[2];
        curr.mapPoints(dst, new float[]{point.x, point.y});
        return new PointF(dst[0], dst[1]);
    }

    /**
     * The scale argument is cumulative since the last baseline, and only the ratio to preScale is
     * applied. Example: preScale 1.5 and scale 2.0 applies 1.333, for a total of 2.0. preScale
     * must not be 0.
     */
    public void postScale(float scale, PointF p) {
        sticker.getMatrix().postScale(scale / preScale, scale / preScale, p.x, p.y);
        mMatrix.reset();
        mMatrix.postScale(scale / preScale, scale / preScale, p.x, p.y);
        sticker.updatePoints(mMatrix);
        invalidate();
        preScale = scale;
    }

    public void setOnStickerActionListener(OnStickerActionListener listener) {
        this.listener = listener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        sticker.setEdit(edit);
        postInvalidate();
    }

    /**
     * Applies the same shift to the matrix and to the point list so both keep describing the same
     * shape.
     */
    public void postTranslate(float dx, float dy) {
        sticker.getMatrix().postTranslate(dx, dy);
        mMatrix.reset();
        mMatrix.postTranslate(dx, dy);
        sticker.updatePoints(mMatrix);
        invalidate();
    }

    /**
     * Sends onLaserMapPoints only for type 3 areas in edit mode, with a non-zero viewManagerId and
     * a React context. The payload holds the current point list and the type.
     */
    private void sendPointToRN() {
        if (context instanceof ThemedReactContext) {
            if (type == 3 && isEdit) {
                MapPointsData mapPointsData = new MapPointsData();
                mapPointsData.setData(getPointInfo());
                mapPointsData.setType(type);
                WritableMap data = RNComponentUtil.parseToWritableMap(mapPointsData);
                if (viewManagerId != 0) {
                    ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onLaserMapPoints", data);
                }
            }
        }

    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setRenameEnable(boolean renameEnable) {
        this.renameEnable = renameEnable;
    }


    /**
     * The point list is refreshed whatever the result, but a redraw is requested only for code 0;
     * the code is always forwarded to JavaScript.
     */
    public int removeSelectedPoint() {
        int code = sticker.removeSelectedPoint();
        sticker.updatePointList(sticker.getCurrentPointList());
        if (code == 0) {
            postInvalidate();
        }
        notifyRemoveSelectedPoint(code);
        return code;
    }

    /**
     * Writes the current points into the stored MapAreaData before returning it, so the caller
     * gets the same object that this view keeps.
     */
    public MapAreaData getMapAreaData() {
        mapAreaData.setPoints(getPointInfo());
        return mapAreaData;
    }

    /**
     * The list is new, but ArrayList.addAll copies references, so the PointF objects are the
     * sticker's own and editing them moves the shape.
     */
    public List<PointF> getPointInfo() {
        List<PointF> points = new ArrayList<>();
        points.addAll(sticker.getCurrentPointList());
        return points;
    }

    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        StickerUtils.buildAreaView(mapAreaData, this);
        postInvalidate();
    }

    public void setAreaName(String areaName) {
        sticker.setContent(areaName);
        postInvalidate();
    }

    public ActionIcon getCenterIcon() {
        return centerIcon;
    }

    public void setCenterIcon(ActionIcon centerIcon) {
        this.centerIcon = centerIcon;
    }

    public boolean isRenameEnable() {
        return renameEnable;
    }

    public void setState(int state) {
        if (null != sticker) {
            sticker.setState(state);
            postInvalidate();
        }
    }

    /**
     * Applies only to this view's map, and a view whose mapId is null ignores every update.
     */
    @Override
    public void onPolygonStateListener(String mapId, int state) {
        if (this.mapId != null && this.mapId.equals(mapId)) {
            if (null != sticker) {
                sticker.setState(state);
                postInvalidate();
            }
        }
    }

    /**
     * Can only clear isEdit, never set it; edit mode is turned back on through setEdit or the
     * builder.
     */
    @Override
    public void onStateChanged(String mapId, int state) {
        if (this.mapId != null && this.mapId.equals(mapId)) {
            if (state == 0) {
                isEdit = false;
            } else if (!SweeperMapStateManager.getInstance().isEdit(mapId)) {
                isEdit = false;
            }
            postInvalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Reports focus to every caller whether or not the view actually holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public boolean isEdit() {
        return isEdit;
    }


    public interface OnLongClickCenterListener {
        void onCenterClick(StickerView stickerView);
    }

    public void setOnLongClickCenterListener(OnLongClickCenterListener onLongClickCenterListener) {
        this.onLongClickCenterListener = onLongClickCenterListener;
    }


    /**
     * Maps through an identity matrix, so the check is just whether point 2 lies strictly right of
     * and below point 0; any other position counts as changed.
     */
    private boolean isRectChanged(List<PointF> matchPoints) {
        Matrix curr = new Matrix();
        float[] dst = new float[4];
        float[] src = new float[]{
                matchPoints.get(0).x, matchPoints.get(0).y,
                matchPoints.get(2).x, matchPoints.get(2).y
        };
        curr.mapPoints(dst, src);
        if (dst[2] > dst[0] && dst[3] > dst[1]) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 获取水平方向的缩放值
     * @param matrix
     */
    public float getScaleX(Matrix matrix) {
        if (matrix == null) {
            return 1;
        }

        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    //得到垂直方向的缩放比例
    public float getScaleY(Matrix matrix) {
        if (matrix == null) {
            return 1;
        }

        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }
}
