/*
 * An editable map-area overlay for a React Native sweeper map. A Sticker holds the area's four
 * corner points and its transform matrix, and this ImageView draws it along with its corner action
 * icons and a width-by-height size label. Touches are handled only while SweeperMapStateManager
 * reports edit mode for mapId and a state equal to the area's type. An ACTION_DOWN then chooses
 * one of these: a top-right callback, scaling from the bottom-right handle, moving the body,
 * rotating from the top-left handle, or renaming on release. Each move keeps the sticker matrix
 * and its stored points in step, and postTranslate, postScale and reset do the same for outside
 * pan and zoom. Views are assembled through Builder, and for type 3 the corners go to JavaScript
 * as onLaserMapPoints events after a gesture ends.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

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

public class StickerView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener {
    private static final String TAG = "StickerView";
    /**
     * 滑行的阈值 超过该值，判断为滑动
     */
    private static final int CENTER_CLICK_THRESHOLD = 0;

    /**
     * Static, so the value from SweeperMapStateManager.getMinAreaWidth() in init replaces this
     * minimum for every StickerView in the process, not only this one; checkWidthHeightLimit(List)
     * uses MIN_WIDTH for both sides.
     */
    private static float MIN_WIDTH = 10f;
    private static float MIN_HEIGHT = 10f;
    /**
     * Minimum side in real units (map distance times factor), checked only while useDefaultMin is
     * true and factor is positive; with factor 0.05 a side must span more than 4 map units.
     */
    private static float REAL_MIN_WIDTH = 0.2f;
    private Context context;
    private OnStickerActionListener listener;
    private Sticker sticker;
    private ActionIcon leftTopIcon;
    private ActionIcon leftBottomIcon;
    private ActionIcon rightTopIcon;
    private ActionIcon rightBottomIcon;
    private ActionIcon centerIcon;


    /**
     * Last handled touch position; the move branch advances it on every ACTION_MOVE, so each step
     * translates by the delta since the previous event, and the long-press cancel test also
     * compares against it.
     */
    private float downX;
    private float downY;

    //0:无 1:移动 2:缩放 3:旋转 4:重命名
    private int mode;
    private boolean isEdit;

    /**
     * 一次踩下的移动点更新所需的矩阵
     */
    private Matrix downMatrix = new Matrix();
    private Matrix moveMatrix = new Matrix();
    private Matrix mMatrix = new Matrix();

    /**
     * Reference touch point for rotation, advanced only when a move yields a nonzero angle step.
     */
    private float oldMoveLocationX;
    private float oldMoveLocationY;

    /**
     * Anchor corner for bottom-right scaling, captured at ACTION_DOWN and set to null on release.
     */
    private PointF leftTopPoint = new PointF();

    /**
     * Rotation accumulated since ACTION_DOWN, in the units calRotateAngle returns, wrapped once
     * per move to stay within -360..360.
     */
    private int angle;

    /**
     * Truncated per-move rotation step; a step of 0 leaves the sticker and the reference point
     * untouched.
     */
    private int initAngle;

    private OnLongClickCenterListener onLongClickCenterListener;

    /**
     * List given to Builder.points; reset refuses to run while it is null.
     */
    private List<PointF> pointFList;

    private String mapId;

    /**
     * Copied from zoomFactor only inside drawText, so until the size label has been drawn once it
     * stays 0 and checkWidthHeightLimit uses its map-unit branch.
     */
    private float factor;

    private Path mPath;

    private boolean renameEnable = false;

    private Paint areaSizePaint;

    /**
     * Values from JavaScript; "factor" and "font" are read with a (double) cast, so they must hold
     * Double values, and "color" must be a colour string.
     */
    private HashMap<String, Object> zoomFactor;

    private MapAreaData mapAreaData;

    /**
     * Compared with the manager state to decide whether the size label shows; 3 also enables point
     * sync to JavaScript.
     */
    private int type;

    /**
     * Posted on a down inside the body and removed on any movement, up or cancel, so it fires only
     * for a press held still.
     */
    private Runnable longClickRunnable;
    /**
     * React view tag used as the event target; sendPointToRN sends nothing while it is 0.
     */
    private int viewManagerId;
    /**
     * Reset at the start of every handled event and set only by a down on the body, so
     * onCenterClick fires once for such a down.
     */
    private boolean downInSticker;

    /**
     * Stays true until the manager supplies a positive minimum; it selects the branch of
     * checkWidthHeightLimit(List).
     */
    private boolean useDefaultMin = true;

    //为true时，首次绘制后向RN同步一次点数据
    private boolean isDefault;

    private boolean isMainMap = true;


    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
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
     * Reports focus unconditionally, whatever the real focus state.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * drawText relies on this before it reads factor and builds the label paint, both of which
     * dereference zoomFactor.
     */
    public boolean hasZoom() {
        return zoomFactor != null && zoomFactor.containsKey("factor") && (double) zoomFactor.get("factor") > 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        sticker.draw(canvas);

        PointF rightTop = sticker.getRightTopPoint();
        PointF rightBottom = sticker.getRightBottomPoint();
        PointF leftTop = sticker.getLeftTopPoint();
        PointF leftBottom = sticker.getLeftBottomPoint();

        if (isEdit) {
            if (rightTopIcon != null) {
                rightTopIcon.draw(canvas, rightTop.x, rightTop.y);
            }

            if (rightBottomIcon != null) {
                rightBottomIcon.draw(canvas, rightBottom.x, rightBottom.y);
            }

            if (leftTopIcon != null) {
                leftTopIcon.draw(canvas, leftTop.x, leftTop.y);
            }

            // The bottom-left icon is drawn only when renaming is allowed, but onTouchEvent
            // hit-tests it whenever it is set.
            if (leftBottomIcon != null && renameEnable) {
                leftBottomIcon.draw(canvas, leftBottom.x, leftBottom.y);
            }
        }
        drawText(canvas);
        //给RN同步点数据
        if(isDefault && type == 3)
        {
            // Cleared before sending, so this first-draw sync runs at most once, even when
            // sendPointToRN returns early because editing is off.
            isDefault = false;
            sendPointToRN();
        }
    }

    /**
     * 画尺寸标识
     */
    private void drawText(Canvas canvas) {

        //画尺寸标识
        if (SweeperMapStateManager.getInstance().getState(mapId) == type && hasZoom()
                && SweeperMapStateManager.getInstance().isEdit(mapId)) {
            // Refreshed on every label draw; checkWidthHeightLimit reads this same field during
            // scaling.
            factor = new BigDecimal((double) zoomFactor.get("factor")).floatValue();
            mPath.reset();
            // Width is the top edge and height the right edge, each measured in map coordinates
            // and multiplied by factor; map lengths 46 and 30 with factor 0.05 give "2.3m x 1.5m".
            String width = getRealSize(getDistanceInMap(sticker.getLeftTopPoint(), sticker.getRightTopPoint()));
            String height = getRealSize(getDistanceInMap(sticker.getRightTopPoint(), sticker.getRightBottomPoint()));
            String length = width + "m x " + height + "m";
            PointF middlePoint = new PointF((sticker.getLeftBottomPoint().x + sticker.getRightBottomPoint().x) / 2, (sticker.getLeftBottomPoint().y + sticker.getRightBottomPoint().y) / 2);
            int degree = 0;
            canvas.save();
            // The label follows the bottom edge. Its slope gives the angle through atan, which
            // stays within -90..90, so an upside-down rectangle gets the same angle as an upright
            // one. Bottom corners (0,100) and (100,100) give slope 0 and degree 0. A vertical edge
            // has no slope and takes 90 or 270 instead.
            if (sticker.getLeftBottomPoint().x != sticker.getRightBottomPoint().x) {
                float ang = (sticker.getLeftBottomPoint().y - sticker.getRightBottomPoint().y) / (sticker.getLeftBottomPoint().x - sticker.getRightBottomPoint().x);
                degree = (int) Math.toDegrees(Math.atan(ang));
            } else {
                degree = sticker.getLeftBottomPoint().y > sticker.getRightBottomPoint().y ? 90 : 270;
            }
            degree = degree%360;
            canvas.translate(middlePoint.x, middlePoint.y);
            canvas.rotate(degree);
            // Because atan returns one angle for both edge directions, the sign of the 40-unit
            // offset along the rotated y axis is taken from which way the bottom edge runs.
            if (sticker.getLeftBottomPoint().x >= sticker.getRightBottomPoint().x) {
                canvas.translate(0, -40);
            } else {
                canvas.translate(0, 40);
            }
            // With centre alignment, x 0 puts the label's midpoint on the bottom edge's midpoint,
            // shifted by the offset above.
            canvas.drawText(length, 0, 0, getAreaSizePaint());
            canvas.restore();

        }
    }

    /**
     * Built once and cached, so colour and font are read only on the first label draw. "font" is
     * truncated to whole dp before conversion to pixels, while the fallback size 18 is in raw
     * pixels. Color.parseColor throws IllegalArgumentException for an unknown colour string.
     */
    private Paint getAreaSizePaint() {
        if (areaSizePaint != null) {
            return areaSizePaint;
        }
        areaSizePaint = new Paint();
        if (zoomFactor.containsKey("color")) {
            areaSizePaint.setColor(Color.parseColor((String) zoomFactor.get("color")));
        } else {
            areaSizePaint.setColor(Color.WHITE);
        }
        if (zoomFactor.containsKey("font")) {
            double font = (double) zoomFactor.get("font");
            areaSizePaint.setTextSize(SweeperUtil.dip2px(context, (int) font));
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        } else {
            areaSizePaint.setTextSize(18);
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        }
        areaSizePaint.setStrokeWidth(3);
        return areaSizePaint;
    }

    /**
     * Midpoint of the top-left to bottom-right diagonal, which is the centre of any parallelogram;
     * rotation pivots here.
     */
    private PointF getCenterPoint() {
        float cx = (sticker.getLeftTopPoint().x + sticker.getRightBottomPoint().x) / 2;
        float cy = (sticker.getLeftTopPoint().y + sticker.getRightBottomPoint().y) / 2;
        return new PointF(cx, cy);
    }

    /**
     * Runs from every constructor, so each view registers with the manager singleton and reads its
     * minimum area width at creation time.
     */
    private void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
        this.sticker = new Sticker();
        SweeperMapStateManager.getInstance().registerStateListener(this);
        mPath = new Path();
        // A positive manager minimum switches checkWidthHeightLimit(List) to compare map distances
        // against it.
        if(SweeperMapStateManager.getInstance().getMinAreaWidth() > 0){
            MIN_WIDTH = MIN_HEIGHT = SweeperMapStateManager.getInstance().getMinAreaWidth();
            useDefaultMin = false;
        }
        longClickRunnable = new Runnable() {
            @Override
            public void run() {
                if(onLongClickCenterListener != null){
                    onLongClickCenterListener.onCenterClick(StickerView.this);
                }
            }
        };
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //首先判断当前是否是编辑模式,不是编辑模式不让移动
        if (!SweeperMapStateManager.getInstance().isEdit(mapId)) {
            return false;
        }
        //其次，当前编辑状态与区域类型不一致时不允许编辑
        if (SweeperMapStateManager.getInstance().getState(mapId) != mapAreaData.getType()) {
            return false;
        }
        downInSticker = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (sticker == null) {
                    return false;
                }
                // Hit tests run in a fixed order: top-right icon, bottom-right icon, body,
                // top-left icon, bottom-left icon. Where an icon overlaps the body, only the two
                // right-hand icons take precedence over a move.
                if (rightTopIcon != null && rightTopIcon.isInActionCheck(event) && isEdit) {
                    if (listener != null) {
                        listener.onRightTopClick(this);
                    }
                    // The top-right action fires immediately on down, and mode 0 makes the
                    // following moves do nothing.
                    mode = 0;
                } else if (rightBottomIcon != null && rightBottomIcon.isInActionCheck(event) && isEdit) {
                    mode = 2;
                    downMatrix.set(sticker.getMatrix());
                    // The top-left corner stays fixed while the bottom-right follows the finger.
                    leftTopPoint = sticker.getLeftTopPoint();

                } else if (isInStickerArea(sticker, event)) {
                    downInSticker = true;
                    mode = 1;
                    downMatrix.set(sticker.getMatrix());

                    // listener is called without a null check, so it must be set before the body
                    // can be touched; the long press fires after the system timeout plus 500 ms.
                    listener.onFocus(this);
                    postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout() + 500);
                } else if (leftTopIcon != null && leftTopIcon.isInActionCheck(event) && isEdit) {
                    mode = 3;
                    downMatrix.set(sticker.getMatrix());
                    oldMoveLocationX = event.getX();
                    oldMoveLocationY = event.getY();
                    // angle restarts at 0 for each rotation gesture, since the matrix is rebuilt
                    // from downMatrix.
                    angle = 0;
                } else if (leftBottomIcon != null && leftBottomIcon.isInActionCheck(event) && isEdit) {
                    mode = 4;
                } else {
                    // A down that hits nothing returns false, so this view receives no further
                    // events of that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float touchX = event.getX();
                float touchY = event.getY();
                // With a threshold of 0, any change in position counts as a drag and
                // cancels the pending long press. touchX and touchY keep their fractions, like
                // downX and downY.
                if (Math.abs(touchX - downX) > CENTER_CLICK_THRESHOLD || Math.abs(touchY - downY) > CENTER_CLICK_THRESHOLD) {
                    removeCallbacks(longClickRunnable);
                }
                // Scaling rebuilds all four corners from the anchor and the finger on each move
                // instead of applying a delta.
                if (mode == 2) {
                    moveMatrix.set(downMatrix);
                    PointF[] pointFS = getScalePoint(leftTopPoint, new PointF(event.getX(), event.getY()));
                    PointF start = pointFS[0];
                    PointF end = pointFS[1];
                    // Corners go in the order top-left, top-right, bottom-right, bottom-left, the
                    // same order getPointInfo uses; the size check reads entries 0–1 as width and
                    // 1–2 as height.
                    List<PointF> pointFS1 = new ArrayList<>();
                    pointFS1.add(leftTopPoint);
                    pointFS1.add(end);
                    pointFS1.add(new PointF(event.getX(), event.getY()));
                    pointFS1.add(start);

                    //校验要移动的宽高是否超过了最小值，并校验缩放后是否出现坍塌现象
                    if (checkWidthHeightLimit(pointFS1) && !isRectChanged(pointFS1)) {
                        //sticker移动
                        sticker.updatePointList(pointFS1);
                        invalidate();
                    }
                } else if (mode == 1) {
                    // The step is applied to the matrix and, as a separate delta matrix, to the
                    // stored points, which keeps them in step; resetting downX and downY
                    // afterwards makes the next move a fresh delta.
                    moveMatrix.set(sticker.getMatrix());
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    mMatrix.reset();
                    mMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    sticker.getMatrix().set(moveMatrix);
                    sticker.updatePoints(mMatrix);
                    invalidate();
                    downX = event.getX();
                    downY = event.getY();
                } else if (mode == 3) {
                    // The matrix is rebuilt from the down snapshot with the total angle, but the
                    // points turn only by this step's increment, since they already carry the
                    // earlier steps.
                    moveMatrix.set(downMatrix);
                    // Coordinates are truncated to whole pixels for the angle calculation.
                    PointF mCurrentLocation = new PointF((int) event.getX(), (int) event.getY());
                    PointF pointFCenter = getCenterPoint();
                    PointF oldPoint = new PointF(oldMoveLocationX, oldMoveLocationY);
                    initAngle = (int) sticker.calRotateAngle(pointFCenter, oldPoint, mCurrentLocation);
                    angle = angle + initAngle;
                    L.d(TAG, "angle:" + angle + "  initAngle:" + initAngle);
                    // Wrapping changes the stored number but not the resulting rotation.
                    if (angle > 360) {
                        angle = angle - 360;
                    } else if (angle < -360) {
                        angle = angle + 360;
                    }
                    // When the truncated step is 0 the old reference point is kept, so slow
                    // movements add up until they produce a nonzero step.
                    if (initAngle != 0) {
                        moveMatrix.postRotate(angle, pointFCenter.x, pointFCenter.y);
                        sticker.getMatrix().set(moveMatrix);
                        mMatrix.reset();
                        mMatrix.setRotate(initAngle, pointFCenter.x, pointFCenter.y);
                        sticker.updatePoints(mMatrix);
                        sticker.setRotate(initAngle);
                        invalidate();
                        oldMoveLocationX = event.getX();
                        oldMoveLocationY = event.getY();
                    }
                }
                break;
            // POINTER_UP also ends the gesture, so lifting a second finger finishes the edit and
            // triggers a point sync.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Rename fires on release, and only when the down hit the bottom-left icon.
                if (mode == 4) {
                    //修改名称
                    if(onLongClickCenterListener != null){
                        onLongClickCenterListener.onCenterClick(this);
                    }
                }
                mode = 0;
                removeCallbacks(longClickRunnable);
                leftTopPoint = null;
                // Sent after every release, including taps that changed nothing; sendPointToRN
                // filters by context, type and editing.
                sendPointToRN();
                break;
            // Cancel ends the gesture without syncing points.
            case MotionEvent.ACTION_CANCEL:
                mode = 0;
                removeCallbacks(longClickRunnable);
                break;
            default:
                break;
        }
        // Runs after the switch, so for a down on the body it follows onFocus and the long-press
        // posting.
        if (downInSticker) {
            if (listener != null) {
                listener.onCenterClick(this);
            }
        }
        // Every event that passes the gates is consumed, including moves in mode 0.
        return true;
    }

    /**
     * 校验矩阵变换后的宽高是否都大于最小值
     */
    private boolean checkWidthHeightLimit(Matrix matrix) {
        // Strict comparison against the pixel minimums, using the sticker's own width and height
        // for the matrix; the Pair is raw, so the values need casts.
        Pair widthAndHeight = sticker.getWidthAndHeight(matrix);
        return (Float) widthAndHeight.first > MIN_WIDTH && (Float) widthAndHeight.second > MIN_HEIGHT;
    }

    private boolean checkWidthHeightLimit(List<PointF> pointFS1) {
        // Real-unit branch: with factor 0.05, sides of 3 and 10 map units give 0.15 and 0.5, and
        // 0.15 fails the 0.2 minimum.
        if(useDefaultMin && factor > 0){
            float width = getRealFloatSize(getDistanceInMap(pointFS1.get(0), pointFS1.get(1)));
            float height = getRealFloatSize(getDistanceInMap(pointFS1.get(1), pointFS1.get(2)));
            return width > REAL_MIN_WIDTH && height > REAL_MIN_WIDTH;
        }else{
            // Map-unit branch, used when the manager set a minimum or factor is still 0; here a
            // side equal to MIN_WIDTH passes, unlike the strict comparisons elsewhere.
            float width = getDistanceInMap(pointFS1.get(0), pointFS1.get(1));
            float height = getDistanceInMap(pointFS1.get(1), pointFS1.get(2));
            L.i("StickerViewTag","MIN_WIDTH:" + MIN_WIDTH + ",factor:" + factor + "side1:" + width + "----side2:" + height);
            return width >= MIN_WIDTH && height >= MIN_WIDTH;
        }

    }

    private boolean isInStickerArea(Sticker sticker, MotionEvent event) {
        // Hit test against the bound Sticker reports, in view coordinates.
        return sticker.getBound().contains(event.getX(), event.getY());
    }

    /**
     * Last absolute scale passed to postScale. Each call divides by it to get the relative step,
     * and the end of a reset animation sets it back to 1, so it must not be 0.
     */
    float preScale = 1;

    /**
     * @param pointList    矩形的4个点
     * @param currentPoint 缩放后的右下角点
     * @return 缩放后x、y方向的比例
     */
    private Pair<Float, Float> getScaleP(List<PointF> pointList, PointF currentPoint) {
        Matrix inverse = new Matrix();
        Matrix originMatrix = sticker.getMatrix();
        originMatrix.invert(inverse);
        float[] pointFS = new float[6];
        float[] xy = new float[]{pointList.get(1).y, pointList.get(2).x, pointList.get(2).y, pointList.get(3).x, currentPoint.x, currentPoint.y};
        inverse.mapPoints(pointFS, xy);
        float width = Math.abs(pointFS[3] - pointFS[1]);
        float height = Math.abs(pointFS[0] - pointFS[2]);

        float targetWidth = Math.abs(pointFS[4] - pointFS[3]);
        float targetHeight = Math.abs(pointFS[5] - pointFS[0]);


        Float rightBottomPointX = targetWidth / width;
        Float rightBottomPointY = targetHeight / height;
        return new Pair<>(rightBottomPointX, rightBottomPointY);
    }

    /**
     * @param pointFS 4个矩形点
     * @return boolean 是否坍塌
     */
    private boolean isRectChanged(List<PointF> pointFS) {
        Matrix inverse = new Matrix();
        Matrix originMatrix = sticker.getMatrix();
        originMatrix.invert(inverse);
        float[] xy = new float[]{pointFS.get(0).x, pointFS.get(0).y, pointFS.get(2).x, pointFS.get(2).y};
        float[] pointFS1 = new float[4];
        inverse.mapPoints(pointFS1, xy);
        return !(pointFS1[2] > pointFS1[0] && pointFS1[3] > pointFS1[1]);
    }

    /**
     * Both points go through the manager's conversion for mapId before the Euclidean distance, so
     * the result is in map units.
     */
    private float getDistanceInMap(PointF pointF1, PointF pointF2) {
        PointF pointF11 = SweeperMapStateManager.getInstance().getXYInMap(mapId, pointF1);
        PointF pointF22 = SweeperMapStateManager.getInstance().getXYInMap(mapId, pointF2);
        return (float) Math.sqrt(Math.pow((pointF11.x - pointF22.x), 2) + Math.pow((pointF11.y - pointF22.y), 2));
    }

    /**
     * Signed difference in map y, first point minus second, not an absolute length.
     */
    private float getHeightInMap(PointF pointF1, PointF pointF2) {
        PointF pointF11 = SweeperMapStateManager.getInstance().getXYInMap(mapId, pointF1);
        PointF pointF22 = SweeperMapStateManager.getInstance().getXYInMap(mapId, pointF2);
        return pointF11.y - pointF22.y;
    }

    /**
     * Rounds to one decimal, half-up. A DecimalFormat built from a pattern uses the default
     * locale's symbols, so the decimal separator may be a comma.
     */
    private String getRealSize(float sizeInMap) {
        DecimalFormat df = new DecimalFormat("0.0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(sizeInMap * factor);
    }

    private float getRealFloatSize(float sizeInMap) {
        return sizeInMap * factor;
    }

    /**
     * @param leftBottomP 缩放时固定不动的左上角点
     * @param rightP      缩放后的右下角点坐标
     * @return 缩放后矩形的另外两个角点
     */
    private PointF[] getScalePoint(PointF leftBottomP, PointF rightP) {
        Matrix inverse = new Matrix();
        Matrix originMatrix = sticker.getMatrix();
        originMatrix.invert(inverse);
        float[] pointFS = new float[4];
        inverse.mapPoints(pointFS, new float[]{leftBottomP.x, leftBottomP.y, rightP.x, rightP.y});
        PointF a = new PointF();
        a.x = pointFS[0];
        a.y = pointFS[3];
        PointF b = new PointF();
        b.x = pointFS[2];
        b.y = pointFS[1];
        //pointFS为缩放前左上右下
        float[] result = new float[4];
        originMatrix.mapPoints(result, new float[]{a.x, a.y, b.x, b.y});
        PointF start = new PointF();
        start.x = result[0];
        start.y = result[1];
        PointF end = new PointF();
        end.x = result[2];
        end.y = result[3];
        return new PointF[]{start, end};
    }


    public Sticker getSticker() {
        return sticker;
    }

    public void setOnStickerActionListener(OnStickerActionListener listener) {
        this.listener = listener;
    }

    public void setLeftBottomIcon(ActionIcon leftBottomIcon) {
        this.leftBottomIcon = leftBottomIcon;
    }

    public void setRightBottomIcon(ActionIcon rightBottomIcon) {
        this.rightBottomIcon = rightBottomIcon;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        postInvalidate();
    }

    public void setRightTopIcon(ActionIcon rightTopIcon) {
        this.rightTopIcon = rightTopIcon;
    }

    public void setCenterIcon(ActionIcon centerIcon) {
        this.centerIcon = centerIcon;
    }


    /**
     * Needs pointFList from Builder.points. Each current corner is taken back to the untransformed
     * frame once, and every animation frame re-maps those originals with the interpolated matrix,
     * so the points follow the matrix exactly. The target is the current matrix followed by the
     * given one.
     */
    public void reset(final Matrix matrix) {
        if (pointFList == null) {
            L.e(TAG, "data error");
            return;
        }
        List<PointF> originPointList = new ArrayList<>();
        for (PointF point : sticker.getCurrentPointList()) {
            originPointList.add(getInvertPoint(point));
        }
        Matrix matrix2 = new Matrix();
        matrix2.set(sticker.getMatrix());
        matrix2.postConcat(matrix);
        MatrixAnimator matrixAnimator = new MatrixAnimator(sticker.getMatrix(), matrix2);
        matrixAnimator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix1) {
                sticker.setMatrix(matrix1);
                sticker.updatePoints(matrix1, originPointList);
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // After a reset, the next postScale treats its argument as relative to 1 again.
                preScale = 1;
            }
        });
        matrixAnimator.start();
    }

    /**
     * When the matrix cannot be inverted, Matrix.invert leaves inverse as identity and the point
     * comes back unchanged.
     */
    public PointF getInvertPoint(PointF point) {
        Matrix inverse = new Matrix();
        Matrix originMatrix = sticker.getMatrix();
        originMatrix.invert(inverse);
        float[] result = new float[2];
        inverse.mapPoints(result, new float[]{point.x, point.y});
        return new PointF(result[0], result[1]);
    }


    /**
     * Raw MSCALE_X entry; once the matrix carries a rotation this is scale times the cosine of the
     * angle, not the pure scale. A null matrix gives 1.
     */
    public float getScaleX(Matrix matrix) {
        if (matrix == null) return 1f;
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getScaleY(Matrix matrix) {
        if (matrix == null) return 1f;
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_Y];
    }

    /**
     * Moves the matrix and the stored points by the same delta, as the move branch of onTouchEvent
     * does.
     */
    public void postTranslate(float transX, float transY) {
        sticker.getMatrix().postTranslate(transX, transY);
        mMatrix.reset();
        mMatrix.postTranslate(transX, transY);
        sticker.updatePoints(mMatrix);
        invalidate();
    }

    /**
     * scaleXY is cumulative: from preScale 1, calls with 1.2 and then 1.5 apply steps of 1.2 and
     * 1.25, for a total of 1.5 about each call's zoomCenter.
     */
    public void postScale(float scaleXY, PointF zoomCenter) {
        sticker.getMatrix().postScale(scaleXY / preScale, scaleXY / preScale, zoomCenter.x, zoomCenter.y);
        mMatrix.reset();
        mMatrix.postScale(scaleXY / preScale, scaleXY / preScale, zoomCenter.x, zoomCenter.y);
        sticker.updatePoints(mMatrix);
        invalidate();
        preScale = scaleXY;
    }

    public boolean isRenameEnable() {
        return renameEnable;
    }

    public void setRenameEnable(boolean renameEnable) {
        this.renameEnable = renameEnable;
    }

    public void setAreaName(String name) {
        sticker.setContent(name);
        postInvalidate();
    }

    /**
     * Only ever turns editing off; turning it on is left to setEdit or Builder.edit. Any state
     * change for this map triggers a redraw, since the size label depends on the state.
     */
    @Override
    public void onStateChanged(String id, int state) {
        if (mapId != null && mapId.equals(id)) {
            if(state == 0){
                isEdit = false;
            }else if(!SweeperMapStateManager.getInstance().isEdit(id)){
                isEdit = false;
            }
            postInvalidate();
        }
    }


    public void setOnLongClickCenterListener(OnLongClickCenterListener onLongClickCenterListener){
        this.onLongClickCenterListener = onLongClickCenterListener;
    }

    public interface OnLongClickCenterListener{
        void onCenterClick(StickerView stickerView);
    }


    public ActionIcon getCenterIcon(){
        return centerIcon;
    }

    /**
     * Maps a point from the untransformed frame to view coordinates, the reverse of
     * getInvertPoint.
     */
    public PointF getCurrentPoint(PointF point) {
        float[] xy = new float[2];
        sticker.getMatrix().mapPoints(xy, new float[]{point.x, point.y});
        return new PointF(xy[0], xy[1]);
    }


    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Writes straight into a fresh view. points must be called for reset to work, and data runs
     * StickerUtils.buildAreaView with whichever fields have been set before it.
     */
    public static class Builder {
        private StickerView stickerView;

        private Builder(Context context) {
            this.stickerView = new StickerView(context);
        }

        public Builder type(int type) {
            stickerView.type = type;
            return this;
        }

        /**
         * The same list reference goes to the sticker and to pointFList.
         */
        public Builder points(List<PointF> points) {
            stickerView.sticker.setPointList(points);
            stickerView.pointFList = points;
            return this;
        }

        public Builder mapId(String mapId) {
            stickerView.mapId = mapId;
            return this;
        }

        public Builder zoomFactor(HashMap<String, Object> zoomFactor) {
            stickerView.zoomFactor = zoomFactor;
            return this;
        }

        public Builder preScale(float preScale) {
            stickerView.preScale = preScale;
            return this;
        }

        public Builder isRenameEnable(boolean renameEnable) {
            stickerView.renameEnable = renameEnable;
            return this;
        }

        public Builder edit(boolean edit) {
            stickerView.isEdit = edit;
            return this;
        }

        public Builder color(String colorString) {
            stickerView.sticker.setContentColor(colorString);
            return this;
        }

        public Builder leftBottomIcon(ActionIcon icon) {
            stickerView.leftBottomIcon = icon;
            return this;
        }

        public Builder rightBottomIcon(ActionIcon icon) {
            stickerView.rightBottomIcon = icon;
            return this;
        }

        public Builder leftTopIcon(ActionIcon icon) {
            stickerView.leftTopIcon = icon;
            return this;
        }

        public Builder rightTopIcon(ActionIcon icon) {
            stickerView.rightTopIcon = icon;
            return this;
        }

        public Builder layoutParams(FrameLayout.LayoutParams layoutParams) {
            stickerView.setLayoutParams(layoutParams);
            return this;
        }

        public Builder data(MapAreaData mapAreaData) {
            stickerView.setMapAreaData(mapAreaData);
            return this;
        }

        public Builder isDefault(boolean isDefault) {
            stickerView.isDefault = isDefault;
            return this;
        }
        public Builder isMainMap(boolean isMainMap) {
            stickerView.isMainMap = isMainMap;
            return this;
        }

        public Builder viewManagerId(int viewManagerId){
            stickerView.viewManagerId = viewManagerId;
            return this;
        }


        public StickerView build() {
            return stickerView;
        }
    }

    /**
     * Writes the current four corners into the stored MapAreaData before returning it, so the
     * caller gets the shape as it stands now.
     */
    public MapAreaData getMapAreaData() {
        List<PointF> sendPoint = getPointInfo();
        mapAreaData.setPoints(sendPoint);
        return mapAreaData;
    }

    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        StickerUtils.buildAreaView(mapAreaData,this);
        postInvalidate();
    }

    public void setViewManagerId(int viewManagerId){
        this.viewManagerId = viewManagerId;
    }

    //只有雷达(3)需要给RN发送地图点数据
    private void sendPointToRN(){
        // Sends only with a ThemedReactContext, type 3, editing on and a nonzero view tag.
        if(this.context instanceof ThemedReactContext && type == 3){
            if(!isEdit){
                return;
            }

            MapPointsData<List<PointF>> mapPointsData = new MapPointsData<>();
            List<PointF> sendPoint = getPointInfo();
            mapPointsData.setData(sendPoint);
            mapPointsData.setType(this.type);
            WritableMap writableMap = RNComponentUtil.parseToWritableMap(mapPointsData);
            if(this.viewManagerId != 0){
                ((ThemedReactContext) this.context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId,"onLaserMapPoints", writableMap);
            }
        }
    }

    /**
     * Order is top-left, top-right, bottom-right, bottom-left.
     */
    public List<PointF> getPointInfo() {
        List<PointF> sendPoint = new ArrayList<>();
        sendPoint.add(sticker.getLeftTopPoint());
        sendPoint.add(sticker.getRightTopPoint());
        sendPoint.add(sticker.getRightBottomPoint());
        sendPoint.add(sticker.getLeftBottomPoint());
        return sendPoint;
    }

    /**
     * 携带区域id向RN发送onLongPressInAreaView事件
     * @param context
     */
    public void sendDialogEventToRN(Context context){
        if(context instanceof ThemedReactContext){
            Map<String,Object> map = new HashMap<>();
            map.put("id", mapAreaData.getId());
            WritableMap writableMap = RNComponentUtil.parseToWritableMap(map);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(this.viewManagerId,"onLongPressInAreaView", writableMap);
            L.d(TAG,"sendDialogEventToRN id:"+mapAreaData.getId());
        }
    }
}
