/*
 * Keeps one editable polygon as a list of points and derives from it a closed path, the midpoint
 * of each edge, and a four-corner bounding box with its own path, then draws these with action
 * icons and a wrapped area name. setPointList or updatePointList must run before draw or getBound,
 * because both need the paths these methods build. The integer currentState chooses what draw
 * shows while isEdit is set: 1 shows vertex and midpoint handles; 2 to 5 show the box and one
 * icon. In state 2 the box is not re-fitted to the points; updatePoints maps it through the matrix
 * instead, so it turns with the polygon. The geometry helpers (segment intersection, angle-side
 * checks, point-in-polygon, scaling, translation, matrix mapping) serve the touch handling that
 * edits the points.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class Sticker {

    /**
     * Extra gap in raw pixels, not dp, that getAllTextHeight adds to every line.
     */
    private static int TEXT_HEIGHT_SPACE = 10;
    private final String TAG = "Sticker";
    /**
     * The four icons are built once in the constructor. draw shows at most one, chosen by
     * currentState: 3 scale at the right-bottom corner, and 2 rotate, 4 rename or 5 delete at the
     * right-top corner.
     */
    private ActionIcon deleteActionIcon;
    /**
     * 缩放和旋转的图标
     */
    private ActionIcon scaleActionIcon;
    private ActionIcon rotateActionIcon;
    private ActionIcon renameActionIcon;
    private Context mContext;
    /**
     * 实际的点的集合
     */
    private List<PointF> mPointList;
    /**
     * 中点集合
     */
    private List<PointF> mMiddlePointList;

    /**
     * Only getCenterPoint() and getMatrix read this. setMatrix swaps in the caller's object rather
     * than copying its values.
     */
    private Matrix mMatrix;

    /**
     * 连线的画笔
     */
    private Paint mBorderPaint;
    /**
     * Dashed outline of the bounding box. It takes the second colour of setBoxColor, while
     * mBorderPaint, the polygon outline, takes the first.
     */
    private Paint mBoxBorderPaint;
    /**
     * 小圆的画笔
     */
    private Paint mSmallCirclePaint;
    /**
     * 小圆的边框画笔
     */
    private Paint mSmallCircleBorderPaint;

    /**
     * Fill and grey rim of the square handles that drawAuxiliaryBox puts on each box corner.
     */
    private Paint mBoxPointPaint;
    private Paint mBoxBorderPointPaint;

    /**
     * 大圆的画笔
     */
    private Paint mBigCirclePaint;
    /**
     * 大圆的边框的画笔
     */
    private Paint mBigCircleBorderPaint;
    /**
     * 大圆的填充画笔
     */
    private Paint mBigFillCirclePaint;
    /**
     * 面积名字文字画笔
     */
    private Paint mContentPaint;
    /**
     * 操作框的背景画笔
     */
    private Paint mBgPaint;
    /**
     * 多边形 实际的路径
     */
    private Path mPath;
    /**
     * 操作框的路径
     */
    private Path mBoxPath;
    /**
     * 操作框的辅助点
     */
    private List<PointF> auxiliaryBoxPoints;
    /**
     * 是否选中
     */
    private boolean isEdit;
    /**
     * 当前选中多边形的点
     */
    private int selectedIndex = -1;
    /**
     * 当前状态
     */
    private int currentState = 0;

    /**
     * Area name drawn centred in the bounding box. Null or empty skips text drawing.
     */
    private String content;

    private float originAngle;

    /**
     * Paints get fixed defaults here. Stroke widths convert dp to pixels through PixelUtil, but
     * the dash intervals {10, 5} are raw pixels. setBoxColor and setContent later overwrite
     * colours and text size.
     */
    public Sticker(Context context){
        this.mContext = context;
        mMiddlePointList = new ArrayList<>();
        auxiliaryBoxPoints = new ArrayList<>();

        mMatrix = new Matrix();

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        //连线颜色
        mBorderPaint.setColor(Color.WHITE);
        //连线宽度
        mBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));
        //连线路径
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));


        mBoxBorderPaint = new Paint();
        mBoxBorderPaint.setAntiAlias(true);
        mBoxBorderPaint.setStyle(Paint.Style.STROKE);
        //连线颜色
        mBoxBorderPaint.setColor(Color.WHITE);
        //连线宽度
        mBoxBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));
        //连线路径
        mBoxBorderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5, 10, 5}, 0));

        mSmallCirclePaint = new Paint();
        mSmallCirclePaint.setAntiAlias(true);
        mSmallCirclePaint.setStyle(Paint.Style.FILL);
        //中点圆点颜色
        mSmallCirclePaint.setColor(Color.WHITE);

        //中点圆点边框颜色
        mSmallCircleBorderPaint = new Paint();
        mSmallCircleBorderPaint.setAntiAlias(true);
        //中点圆点边框连线
        mSmallCircleBorderPaint.setStyle(Paint.Style.STROKE);
        mSmallCircleBorderPaint.setColor(Color.parseColor("#777777"));
        mSmallCircleBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));

        mBoxPointPaint = new Paint();
        mBoxPointPaint.setAntiAlias(true);
        mBoxPointPaint.setColor(Color.WHITE);
        mBoxPointPaint.setStyle(Paint.Style.FILL);

        mBoxBorderPointPaint = new Paint();
        mBoxBorderPointPaint.setAntiAlias(true);
        mBoxBorderPointPaint.setColor(Color.parseColor("#777777"));
        mBoxBorderPointPaint.setStyle(Paint.Style.STROKE);
        mBoxBorderPointPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));

        mBigCirclePaint = new Paint();
        mBigCirclePaint.setAntiAlias(true);
        //大圆点圆点颜色设置
        mBigCirclePaint.setStyle(Paint.Style.FILL);
        mBigCirclePaint.setColor(Color.WHITE);

        mBigCircleBorderPaint = new Paint();
        mBigCircleBorderPaint.setAntiAlias(true);
        //大圆点圆点连线设置
        mBigCircleBorderPaint.setStyle(Paint.Style.STROKE);
        mBigCircleBorderPaint.setColor(Color.WHITE);
        mBigCircleBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(2));

        mBigFillCirclePaint = new Paint();
        mBigFillCirclePaint.setAntiAlias(true);
        //大圆点圆点连线设置
        mBigFillCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBigFillCirclePaint.setColor(Color.WHITE);
        mBigFillCirclePaint.setStrokeWidth(PixelUtil.toPixelFromDIP(2));

        // No colour is set here, so the polygon fill keeps the Paint default until setBoxColor
        // assigns one.
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        // Centre alignment makes the x given to drawText the middle of each line, which
        // drawAreaName relies on to centre text in the box.
        mContentPaint.setTextAlign(Paint.Align.CENTER);

        deleteActionIcon = new ActionIcon(mContext);
        deleteActionIcon.setSrcIcon(R.drawable.panel_polygon_remove);
        scaleActionIcon = new ActionIcon(mContext);
        scaleActionIcon.setSrcIcon(R.drawable.panel_polygon_resize);
        rotateActionIcon = new ActionIcon(mContext);
        rotateActionIcon.setSrcIcon(R.drawable.sweeper_polygon_rotate);
        renameActionIcon = new ActionIcon(mContext);
        renameActionIcon.setSrcIcon(R.drawable.sweeper_polygon_edit_name);
    }

    /**
     * 自动分割文本
     *
     * @param content 需要分割的文本
     * @param p       画笔
     * @param width   最大的宽
     * @return
     */
    private String[] autoSplit(String content, Paint p, float width) {
        // Null or empty text yields null, not an empty array.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int length = content.length();
        float textWidth = p.measureText(content);
        if (textWidth <= width) {
            return new String[]{content};
        }
        // Rows are counted against width minus an 80 px reserve, unless that is not wider than the
        // first character, in which case the first character's width is used. Example: width 300
        // and text width 700 give ceil(700 / 220) = 4 rows.
        String charStr = content.charAt(0) + "";
        float charW = p.measureText(charStr);
        float availableWidth = width - 80;
        if (availableWidth > charW) {
            charW = availableWidth;
        }
        int lineNum = (int) Math.ceil(textWidth / charW);
        int start = 0, end = 1;
        int index = 0;
        if (lineNum > 0) {
            String rows[] = new String[lineNum];

            // Grows the run [start, end) one character at a time. When its width plus the 80 px
            // reserve passes width, the row is cut with the overflowing character included, and
            // the next row starts after it.
            while (start < length) {
                float w = p.measureText(content, start, end);
                w += 80;
                if (w > width) {
                    rows[index] = (String) content.subSequence(start, end);
                    start = end;
                    index++;
                }
                // When end reaches the text length, whatever remains from start becomes the last
                // row and the loop stops.
                if (end == length && start < length) {
                    rows[index] = (String) content.subSequence(start, end);
                    break;
                }
                end += 1;
            }
            return rows;
        } else {
            return null;
        }
    }

    /**
     * Builds a new array of only the non-null, non-empty entries, in their order. Null input gives
     * an empty array, never null.
     */
    private String[] clearDuplicateContent(String[] contents) {
        List<String> contentTemps = new ArrayList<>();
        if (contents != null) {
            for (String content : contents) {
                if (!TextUtils.isEmpty(content)) {
                    contentTemps.add(content);
                }
            }
        }
        return contentTemps.toArray(new String[contentTemps.size()]);
    }

    /**
     * Draws the wrapped name as lines stacked around the vertical centre of the bounding box, one
     * font height (bottom minus top of the metrics) apart.
     */
    private void drawAreaName(Canvas canvas){
        Paint.FontMetrics fontMetrics = mContentPaint.getFontMetrics();
        //字体高度
        float fontHeight = fontMetrics.bottom - fontMetrics.top;

        // getBound copies mBoxPath, so the box must already have been built by a point-list
        // update.
        RectF bound = getBound();
        float maxWidth = bound.right - bound.left;
        String[] contentStrings = newAutoSplit(content, mContentPaint, maxWidth);
        contentStrings = clearDuplicateContent(contentStrings);
        if(contentStrings == null){
            return;
        }
        // Offsets the first baseline so the block sits around the centre. Example with three
        // lines: baseHeight = (1.5 - 1) * fh = 0.5 fh, so baselines fall at centerY - 0.5 fh, +
        // 0.5 fh and + 1.5 fh. With one line the baseline is centerY + 0.5 fh.
        float baseHeight = (contentStrings.length/2.f - 1) * fontHeight;

        for (String line : contentStrings) {
            if(!TextUtils.isEmpty(line)){
                // 画布居中
                canvas.drawText(line, bound.centerX(), bound.centerY() - baseHeight, mContentPaint);
                //进行换行
                baseHeight -= fontHeight;
            }
        }
    }

    /**
     * Returns early before any box exists. Otherwise strokes the box path, then draws a 6 dp
     * square (3 dp half side) at each corner, filled first and stroked second so the grey rim
     * stays visible.
     */
    private void drawAuxiliaryBox(Canvas canvas){
        if(auxiliaryBoxPoints == null || auxiliaryBoxPoints.size() == 0){
            return;
        }
        float box = PixelUtil.toPixelFromDIP(3);
        canvas.drawPath(mBoxPath, mBoxBorderPaint);
        for (PointF pointF : auxiliaryBoxPoints) {
            canvas.drawRect(pointF.x - box, pointF.y - box, pointF.x + box, pointF.y + box, mBoxPointPaint);
            canvas.drawRect(pointF.x - box, pointF.y - box, pointF.x + box, pointF.y + box, mBoxBorderPointPaint);
        }
    }

    /**
     * radias is in dp and converted on each call. Every point is drawn twice, fill then border, so
     * the border lies on top.
     */
    private void drawCircles(Canvas canvas, List<PointF> pointFs, int radias, Paint bgPaint, Paint borderPaint) {
        if (pointFs != null && pointFs.size() > 0) {
            for (PointF pointF : pointFs) {
                canvas.drawCircle(pointF.x, pointF.y, PixelUtil.toPixelFromDIP(radias), bgPaint);
                canvas.drawCircle(pointF.x, pointF.y, PixelUtil.toPixelFromDIP(radias), borderPaint);
            }
        }
    }

    /**
     * Returns the angle at o swept from p1 to p2 in degrees, in [0, 360). acos gives only 0 to
     * 180, and the sign of the 2D cross product picks the other half. Example: o (0,0), p1 (1,0),
     * p2 (0,1) gives a cross of 1 and stays 90. p2 (0,-1) gives a cross of -1, so 360 - 90 = 270.
     * If p1 or p2 equals o, the magnitudes multiply to zero.
     */
    public static double getAngleWith360(PointF o, PointF p1, PointF p2) {
        double dx1 = p1.x - o.x;
        double dy1 = p1.y - o.y;
        double dx2 = p2.x - o.x;
        double dy2 = p2.y - o.y;

        double magnitude1 = Math.sqrt(dx1 * dx1 + dy1 * dy1);
        double magnitude2 = Math.sqrt(dx2 * dx2 + dy2 * dy2);

        double dotProduct = dx1 * dx2 + dy1 * dy2;
        double cos = dotProduct / (magnitude1 * magnitude2);
        // 防止浮点误差超出 acos 的定义域
        if (cos < -1) {
            cos = -1;
        } else if (cos > 1) {
            cos = 1;
        }
        double angle = Math.acos(cos);
        angle = angle * 180 / Math.PI;
        PointF firPF = new PointF(p1.x - o.x, p1.y - o.y);
        PointF sePF = new PointF(p2.x - o.x, p2.y - o.y);
        // A negative cross product of (p1 - o) and (p2 - o) means the turn runs the other way, so
        // the angle is taken from 360.
        boolean v = (firPF.x * sePF.y - sePF.x * firPF.y) < 0;
        if (v) {
            angle = 360 - angle;
        }
        return angle;
    }

    /**
     * Unsigned angle at (x0, y0) between the rays to (x1, y1) and (x2, y2), from 0 to 180 degrees,
     * through the dot product over the product of lengths.
     */
    private float getDegree(float x0, float y0, float x1, float y1, float x2, float y2) {
        float cosfi = 0;
        double norm = 0;
        float dsx1 = x1 - x0;
        float dsx2 = x2 - x0;
        float dsy1 = y1 - y0;
        float dsy2 = y2 - y0;

        cosfi = dsx1 * dsx2 + dsy1 * dsy2;
        norm = Math.sqrt(dsx1 * dsx1 + dsy1 * dsy1) * Math.sqrt(dsx2 * dsx2 + dsy2 * dsy2);
        cosfi = (float) (cosfi / norm);

        return (float) Math.toDegrees(Math.acos(cosfi));
    }

    /**
     * Centre of the bounding box, taken as the middle of its left-top and right-bottom corners. It
     * needs the four-corner box to exist.
     */
    private PointF getOriginCenterPoint(){
        return new PointF((auxiliaryBoxPoints.get(0).x + auxiliaryBoxPoints.get(2).x)/2, (auxiliaryBoxPoints.get(0).y + auxiliaryBoxPoints.get(2).y)/2);
    }

    /**
     * Tests whether segment p1-p2 meets segment p3-p4. It returns false as soon as any test rules
     * a crossing out, and true only when every test passes.
     */
    private boolean intersection(double p1_x, double p1_y, double p2_x, double p2_y,
                                 double p3_x, double p3_y, double p4_x, double p4_y) {
        // Segments that share an endpoint never count as crossing. This lets checkPolygon test
        // edges that meet at a vertex without flagging them.
        if (p1_x == p3_x && p1_y == p3_y) {
            return false;
        }
        if (p1_x == p4_x && p1_y == p4_y) {
            return false;
        }
        if (p2_x == p3_x && p2_y == p3_y) {
            return false;
        }
        if (p2_x == p4_x && p2_y == p4_y) {
            return false;
        }
        // Fast rejection: if the two segments' bounding ranges do not overlap on x or on y, they
        // cannot meet.
        if (Math.max(p1_x, p2_x) < Math.min(p3_x, p4_x)
                || Math.max(p1_y, p2_y) < Math.min(p3_y, p4_y)
                || Math.max(p3_x, p4_x) < Math.min(p1_x, p2_x)
                || Math.max(p3_y, p4_y) < Math.min(p1_y, p2_y)) {
            return false;
        }

        // Straddle tests. Each product multiplies the cross products of both endpoints of one
        // segment against the line of the other. A positive product puts both endpoints on the
        // same side, so there is no crossing. Zero, meaning touching, still counts as a crossing.
        if (((p1_x - p3_x) * (p4_y - p3_y) - (p1_y - p3_y) * (p4_x - p3_x)) * ((p2_x - p3_x)
                * (p4_y - p3_y) - (p2_y - p3_y) * (p4_x - p3_x)) > 0) {
            return false;
        }

        if (((p3_x - p1_x) * (p2_y - p1_y) - (p3_y - p1_y) * (p2_x - p1_x)) * ((p4_x - p1_x)
                * (p2_y - p1_y) - (p4_y - p1_y) * (p2_x - p1_x)) > 0) {
            return false;
        }
        return true;
    }

    /**
     * Wraps text into rows at most a fixed 120 dp wide; the width argument does not enter the
     * computation. Null or empty text yields null. Example: at a density where 120 dp is 240 px,
     * text measuring 300 px gets ceil(300 / 240) = 2 rows.
     */
    private String[] newAutoSplit(String content, Paint p, float width){
        if(TextUtils.isEmpty(content)){
            return null;
        }
        int length = content.length();
        float textWidth = p.measureText(content);
        float charW = PixelUtil.toPixelFromDIP(120);
        int lineNum = (int)Math.ceil(textWidth/charW);
        int start = 0, end = 1;
        int index = 0;
        if (lineNum > 0) {
            String rows[] = new String[lineNum];

            // Grows the run one character at a time. Once its width passes 120 dp, the row is cut
            // with the overflowing character included. The tail left when end reaches the length
            // becomes the last row.
            while (start < length) {
                float w = p.measureText(content, start, end);
                if (w > charW) {
                    rows[index] = (String) content.subSequence(start, end);
                    start = end;
                    index++;
                }
                if (end == length && start < length) {
                    rows[index] = (String) content.subSequence(start, end);
                    break;
                }
                end += 1;
            }
            return rows;
        } else {
            return null;
        }
    }

    /**
     * Re-fits the box as an axis-aligned rectangle around all points. An empty or null point list
     * leaves the previous box in place.
     */
    private void updateAuxiliaryBoxPointsByPoints(){
        if(CollectionUtils.isEmpty(mPointList)){
            return;
        }
        // lastX and lastY track the minima, and topX and topY the maxima. In screen coordinates,
        // where y grows downward, (minX, minY) is the left-top corner.
        float lastX = mPointList.get(0).x;
        float lastY = mPointList.get(0).y;
        float topX = mPointList.get(0).x;
        float topY = mPointList.get(0).y;
        for (PointF pointF : mPointList) {
            if(pointF.x > topX){
                topX = pointF.x;
            }
            if(pointF.y > topY){
                topY = pointF.y;
            }
            if(pointF.x < lastX){
                lastX = pointF.x;
            }
            if(pointF.y < lastY){
                lastY = pointF.y;
            }
        }
        // Corners are stored as left-top, right-top, right-bottom, left-bottom, and the corner
        // getters rely on these indices. Example: points (10,20), (50,5), (30,40) give (10,5),
        // (50,5), (50,40), (10,40).
        auxiliaryBoxPoints.clear();
        //左上
        auxiliaryBoxPoints.add(new PointF(lastX, lastY));
        //右上
        auxiliaryBoxPoints.add(new PointF(topX, lastY));
        //右下
        auxiliaryBoxPoints.add(new PointF(topX, topY));
        //左下
        auxiliaryBoxPoints.add(new PointF(lastX, topY));
        //更新路径
        updateBoxPath();
    }

    /**
     * Signed angle in degrees that turns start into end about center. The law of cosines gives the
     * size, and the cross-product sign gives the direction. Example: center (0,0), start (1,0),
     * end (0,1) gives squared sides 1, 1 and 2, so cos 0 and 90; the cross of 1 is positive, so
     * +90.
     */
    public float calRotateAngle(PointF centerPointF, PointF startPointf, PointF endPointF){
        // 旋转角度
        float rotateAngle = 0;

        // These are squared side lengths. The formula takes square roots only of the two sides
        // that meet at center.
        float angleA = (float) Math.pow((centerPointF.x - startPointf.x), 2) + (float) Math.pow((centerPointF.y - startPointf.y), 2);
        float angleB = (float) Math.pow((centerPointF.x - endPointF.x), 2) + (float) Math.pow((centerPointF.y - endPointF.y), 2);
        float angleC = (float) Math.pow((startPointf.x - endPointF.x), 2) + (float) Math.pow((startPointf.y - endPointF.y), 2);

        double angle_cos = (angleA + angleB - angleC) / (2 * Math.sqrt(angleA) * Math.sqrt(angleB));
        if(angle_cos > 1){
            angle_cos = 1;
        }else if(angle_cos < -1){
            angle_cos = -1;
        }
        double angle_2 = Math.acos(angle_cos);
        // A positive cross of (start - center) and (end - center) gives a positive result. With y
        // pointing down on screen, that is a clockwise turn.
        boolean bol = ((startPointf.x - centerPointF.x) * (endPointF.y - centerPointF.y)
                - (startPointf.y - centerPointF.y) * (endPointF.x - centerPointF.x)) > 0;

        if(bol){
            rotateAngle = (float) Math.toDegrees(angle_2);
        }else{
            rotateAngle = -(float) Math.toDegrees(angle_2);
        }
        return rotateAngle;
    }

    /**
     * Checks that moving a vertex to (x, y) keeps it on the same side of the line through
     * neighbour i1 and i2. It compares the angle at i1 from i2 to the candidate with the angle at
     * i1 from i2 to the current vertex i3. Indices wrap once through getRealIndex.
     */
    public boolean checkAngle(int i1, int i2, int i3, float x, float y){
        PointF AE1 = mPointList.get(getRealIndex(i1));
        PointF AE2 = mPointList.get(getRealIndex(i2));
        PointF AE3 = mPointList.get(getRealIndex(i3));
        // 更新之后的角度
        float curAngle = (float) getAngleWith360(AE1, AE2, new PointF(x, y));
        // A candidate lying exactly on the ray from i1 through i2 gives 0 and is rejected.
        if(curAngle == 0){
            return false;
        }
        float beforeAngle = (float) getAngleWith360(AE1, AE2, AE3);

        // Rejected only when one angle is below 180 and the other above. If either is exactly 180
        // the product is zero and the move passes.
        return !((curAngle -180)*(beforeAngle-180) < 0);
    }

    /**
     * Returns true when the two edges that would join vertex index to (tX, tY) cross no other edge
     * of the polygon. Edges that share an endpoint with them are skipped by intersection itself.
     */
    public boolean checkPolygon(int index, float tX, float tY) {
        boolean result = true;
        // For the first vertex, the new edges run to points 1 and last. The loop tests edges i to
        // i+1 for i from 1 to size - 2. This leaves out the closing edge and edge 0-1, which are
        // the two being moved.
        if (index == 0) {
            PointF secondPoint = mPointList.get(1);
            PointF finalPoint = mPointList.get(mPointList.size() - 1);
            for (int i = 1; i < mPointList.size() - 1; i++) {
                PointF anotherStartPoint = mPointList.get(i);
                PointF anotherEndPoint = mPointList.get(i + 1);
                boolean intersectionRes1 = intersection(tX, tY, secondPoint.x, secondPoint.y, anotherStartPoint.x, anotherStartPoint.y, anotherEndPoint.x, anotherEndPoint.y);
                if (intersectionRes1) {
                    result = false;
                    break;
                }
                boolean intersectionRes2 = intersection(tX, tY, finalPoint.x, finalPoint.y, anotherStartPoint.x, anotherStartPoint.y, anotherEndPoint.x, anotherEndPoint.y);
                if (intersectionRes2) {
                    result = false;
                    break;
                }
            }
        } else if (index == mPointList.size() - 1) {
            // For the last vertex, the new edges run to points 0 and size - 2. The loop covers
            // edges 0-1 through (size-3)-(size-2), leaving out the two edges that touch the last
            // vertex.
            PointF firstPoint = mPointList.get(0);
            PointF secondPoint = mPointList.get(mPointList.size() - 2);

            for (int i = 0; i < mPointList.size() - 2; i++) {
                PointF anotherStartPoint = mPointList.get(i);
                PointF anotherEndPoint = mPointList.get(i + 1);
                boolean intersectionRes1 = intersection(tX, tY, firstPoint.x, firstPoint.y, anotherStartPoint.x, anotherStartPoint.y, anotherEndPoint.x, anotherEndPoint.y);
                if (intersectionRes1) {
                    result = false;
                    break;
                }
                boolean intersectionRes2 = intersection(tX, tY, secondPoint.x, secondPoint.y, anotherStartPoint.x, anotherStartPoint.y, anotherEndPoint.x, anotherEndPoint.y);
                if (intersectionRes2) {
                    result = false;
                    break;
                }
            }
        } else {
            // For an inner vertex, every edge i to i+1 is tested, with wrap-around so the closing
            // edge is included, except edges index-1 and index, which are the ones being replaced.
            PointF preStartPoint = mPointList.get(index - 1);
            PointF preEndPoint = mPointList.get(index + 1);
            for (int i = 0; i < mPointList.size(); i++) {
                if (i != index && i != index - 1) {
                    PointF anotherStartPoint = mPointList.get(i);
                    PointF anotherEndPoint = i == mPointList.size() - 1 ? mPointList.get(0) : mPointList.get(i + 1);
                    boolean intersectionResPre = intersection(tX, tY, preStartPoint.x, preStartPoint.y, anotherStartPoint.x, anotherStartPoint.y, anotherEndPoint.x, anotherEndPoint.y);
                    if (intersectionResPre) {
                        result = false;
                        break;
                    }
                    boolean intersectionResNext = intersection(tX, tY, preEndPoint.x, preEndPoint.y, anotherStartPoint.x, anotherStartPoint.y, anotherEndPoint.x, anotherEndPoint.y);
                    if (intersectionResNext) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Applies checkAngle on both sides of the moved vertex: the left neighbour against its other
     * neighbour index - 2, and the right neighbour against index + 2. Both must pass.
     */
    public boolean checkPolygonAngle(int index, float x, float y){
        boolean leftSuc = checkAngle(index - 1, index - 2, index, x, y);
        boolean rightSuc = checkAngle(index + 1, index + 2, index, x, y);

        return leftSuc && rightSuc;
    }

    /**
     * Nothing is drawn until a point list has built mPath.
     */
    public void draw(Canvas canvas) {
        if(mPath == null){
            return;
        }
        // Drawing uses a copy of the path.
        Path path = new Path();
        path.addPath(mPath);
        // 绘制连线
        canvas.drawPath(path, mBorderPaint);
        // The fill is drawn after the dashed outline, in mBgPaint's colour.
        canvas.drawPath(path, mBgPaint);

        // While editing, the bounding box appears in every icon state, 2 to 5.
        if(isEdit){
            if(currentState == 2 || currentState == 3 || currentState == 4 || currentState == 5){
                drawAuxiliaryBox(canvas);
            }
        }

        // In state 1, vertices are drawn as 5 dp circles and edge midpoints as 3 dp circles.
        if (currentState == 1 && isEdit) {
            // 绘制点 大点
            drawCircles(canvas, mPointList, 5, mBigCirclePaint, mBigCircleBorderPaint);
            // 绘制点 小点
            drawCircles(canvas, mMiddlePointList, 3, mSmallCirclePaint, mSmallCircleBorderPaint);
            // 绘制圆点
            if(mPointList != null && mPointList.size() > selectedIndex && selectedIndex > -1){
                // The selected vertex gets a filled 3 dp dot on top, only when selectedIndex lies
                // inside the list.
                canvas.drawCircle(mPointList.get(selectedIndex).x, mPointList.get(selectedIndex).y, PixelUtil.toPixelFromDIP(3), mBigFillCirclePaint);
            }
        }
        // Each icon is anchored at a box corner, read fresh from auxiliaryBoxPoints.
        if (currentState == 3 && isEdit) {
            scaleActionIcon.draw(canvas, getRightBottomPoint().x, getRightBottomPoint().y);
        }

        if (currentState == 2 && isEdit) {
            rotateActionIcon.draw(canvas, getRightTopPoint().x, getRightTopPoint().y);
        }

        if (currentState == 4 && isEdit) {
            renameActionIcon.draw(canvas, getRightTopPoint().x, getRightTopPoint().y);
        }

        if (currentState == 5 && isEdit) {
            deleteActionIcon.draw(canvas, getRightTopPoint().x, getRightTopPoint().y);
        }
        // The name is drawn last, over everything else, whether or not editing is on.
        if(!TextUtils.isEmpty(content)){
            drawAreaName(canvas);
        }
    }

    /**
     * 获取多行文本一共占用的高度
     *
     * @param strings
     * @return
     */
    public int getAllTextHeight(String[] strings) {
        // Estimates total text height as (height of the first character of the first line + 10)
        // times the line count. Example: a glyph 20 px tall over 3 lines gives 30 * 3 = 90.
        // strings[0] needs at least one character.
        if (strings == null || strings.length == 0) {
            return 0;
        }
        int hang = getSingleLineTextHeight(strings[0], mContentPaint) + TEXT_HEIGHT_SPACE;
        return hang * strings.length;
    }

    /**
     * 获取当前多边形的高度
     *
     * @return
     */
    public int getAreaHeight() {
        // Both area sizes come from the bounding box, not the polygon. They need the box to exist,
        // since the corner getters return null without it.
        PointF leftTopPoint = getLeftTopPoint();
        PointF leftBottomPoint = getLeftBottomPoint();

        // 获取高度
        return (int) Math.abs(leftTopPoint.y - leftBottomPoint.y);
    }

    /**
     * 获取多边形的宽度
     *
     * @return
     */
    public int getAreaWidth() {
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightTopPoint = getRightTopPoint();

        // 获取宽度
        return (int) Math.abs(leftTopPoint.x - rightTopPoint.x);
    }

    /**
     * Exact bounds of the box path. In state 2, when the box has turned, this is the upright
     * rectangle around it. mBoxPath must already have been built.
     */
    public RectF getBound(){
        Path tempPath = new Path();
        tempPath.addPath(mBoxPath);
        RectF rectF = new RectF();
        tempPath.computeBounds(rectF, true);
        return rectF;
    }

    /**
     * Midpoint of two points, like getMiddlePoint but without the null check.
     */
    public PointF getCenterPoint(PointF point, PointF point2) {
        PointF pointF = new PointF();
        pointF.x = (point.x + point2.x) / 2;
        pointF.y = (point.y + point2.y) / 2;
        return pointF;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself. Editing its points moves the sticker but leaves the path and
     * box stale until the next point-list update.
     */
    public List<PointF> getCurrentPointList() {
        return mPointList;
    }

    public int getCurrentState() {
        return currentState;
    }

    public float getDistance(PointF point, PointF point2) {
        return (float) Math.sqrt(Math.pow((point.x - point2.x), 2) + Math.pow((point.y - point2.y), 2));
    }

    /**
     * These four getters read the fixed corner order of auxiliaryBoxPoints (0 left-top, 1
     * right-top, 2 right-bottom, 3 left-bottom) and return null while no box exists.
     */
    public PointF getLeftBottomPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(3);
        } else {
            return null;
        }
    }

    public PointF getLeftTopPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(0);
        } else {
            return null;
        }
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * Reads pointers 0 and 1, so the event must carry at least two pointers. The same holds for
     * getMultiTouchDistance.
     */
    public PointF getMidPoint(MotionEvent event) {
        PointF pointF = new PointF();
        pointF.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
        return pointF;
    }

    public PointF getMiddlePoint(PointF startPoingF, PointF endPointF) {
        if (startPoingF == null || endPointF == null) {
            return null;
        }
        PointF pointF = new PointF();
        pointF.x = (startPoingF.x + endPointF.x) / 2;
        pointF.y = (startPoingF.y + endPointF.y) / 2;
        return pointF;
    }

    public List<PointF> getMiddlePointList() {
        return mMiddlePointList;
    }

    public float getMultiTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Wraps an index into the list by one length at most. Example with size 5: -1 becomes 4 and 6
     * becomes 1, but -6 becomes -1. Callers pass at most two past either end.
     */
    public int getRealIndex(int index) {
        if (index < 0) {
            index = index + mPointList.size();
        }
        if (index > mPointList.size() - 1) {
            index = index - mPointList.size();
        }
        return index;
    }

    public PointF getRightBottomPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(2);
        } else {
            return null;
        }
    }

    public PointF getRightTopPoint() {
        if (auxiliaryBoxPoints != null && auxiliaryBoxPoints.size() > 0) {
            return auxiliaryBoxPoints.get(1);
        } else {
            return null;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Measures the bounds of only the first character, so the result is that glyph's height, not
     * the whole line's.
     */
    public int getSingleLineTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        //        Rect getTextBound()--获取部分字符串的边框
        paint.getTextBounds(text, 0, 1, rect);
        return rect.bottom - rect.top;
    }

    public float getSingleTouchDistance(MotionEvent event, PointF pointF) {
        float x = event.getX(0) - pointF.x;
        float y = event.getY(0) - pointF.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    public float getSingleTouchDistanceX(MotionEvent event, PointF pointF) {
        return event.getX(0) - pointF.x;
    }

    public float getSingleTouchDistanceY(MotionEvent event, PointF pointF) {
        return event.getY(0) - pointF.y;
    }

    /**
     * Width is the distance from point 0 to 1, and height from 1 to 2, both taken from the current
     * point list. This needs at least three points.
     */
    public Pair<Float, Float> getWidthAndHeight(Matrix matrix) {
        PointF firstPointF = mPointList.get(0);
        PointF secondPointF = mPointList.get(1);
        PointF thirdPointF = mPointList.get(2);

        // 宽
        float width = (float) Math.sqrt(Math.pow((firstPointF.x - secondPointF.x), 2)
                + Math.pow((firstPointF.y - secondPointF.y), 2));
        // 高
        float height = (float) Math.sqrt(Math.pow((secondPointF.x - thirdPointF.x), 2)
                + Math.pow((secondPointF.y - thirdPointF.y), 2));

        return Pair.create(width, height);
    }

    /**
     * Even-odd ray casting: it counts the edges that cross a horizontal ray going right from
     * downPoint and toggles on each. An odd count means inside.
     */
    public boolean isPolygonContainsPoint(PointF downPoint) {
        boolean result = false;
        for (int i = 0, j = mPointList.size() - 1; i < mPointList.size(); i++) {
            PointF iPointF = mPointList.get(i);
            PointF jPointF = mPointList.get(j);
            // Horizontal edges are skipped. The half-open range (>= min, < max) counts a shared
            // vertex only once.
            if ((iPointF.y != jPointF.y) &&
                    (downPoint.y >= Math.min(iPointF.y, jPointF.y)) &&
                    (downPoint.y < Math.max(iPointF.y, jPointF.y))) {
                // x is where the edge crosses the point's y. Example: square (0,0)-(10,10) and
                // point (5,5): the edge at x = 10 toggles to true, and the edge at x = 0 lies left
                // and does not, so the point is inside.
                float x = (downPoint.y - iPointF.y) *
                        (jPointF.x - iPointF.x) / (jPointF.y - iPointF.y) + iPointF.x;
                if (x > downPoint.x) {
                    result = !result;
                }
            }
            // j trails i by one with wrap-around, so every pass tests the edge from point j to
            // point i.
            j++;
            j = j % mPointList.size();
        }

        return result;
    }

    /**
     * The new list holds the same PointF objects, so the stored points are shifted in place before
     * updatePointList rebuilds the path, midpoints and box.
     */
    public void postTranslate(float tX, float tY) {
        List<PointF> newPointList = new ArrayList<>();
        newPointList.addAll(mPointList);

        for (PointF pointF : newPointList) {
            pointF.x = pointF.x + tX;
            pointF.y = pointF.y + tY;
        }
        updatePointList(newPointList);
    }

    /**
     * Result codes: -2 when not editing or not in state 1, -1 when nothing is selected or there is
     * no list, -3 when fewer than four points remain, so no polygon drops below three, and 0 on
     * removal.
     */
    public int removeSelectedPoint() {
        if (!isEdit) {
            return -2;
        }
        if (currentState != 1) {
            return -2;
        }
        if (selectedIndex == -1) {
            return -1;
        }
        if (mPointList == null) {
            return -1;
        }
        if (mPointList.size() < 4) {
            return -3;
        } else {
            // Only the list changes here. The path, midpoints and box stay as they were until a
            // later point-list update, and the selection is cleared.
            mPointList.remove(selectedIndex);
            selectedIndex = -1;
        }
        return 0;
    }

    /**
     * Scales every point about the box's left-top corner so that the right-bottom corner lands on
     * pointF.
     */
    public void scalePoints(PointF pointF) {
        // 两个对角点，一定不动。并且获取距离
        PointF leftTopPoint = getLeftTopPoint();
        PointF rightBottomPoint = getRightBottomPoint();

        float leftTopAndrightBottomDisX = leftTopPoint.x - rightBottomPoint.x;
        float leftTopAndrightBottomDisY = leftTopPoint.y - rightBottomPoint.y;

        // 缩放后的距离
        float scleledDisX = leftTopPoint.x - pointF.x;
        float scleledDisY = leftTopPoint.y - pointF.y;

        if(leftTopAndrightBottomDisX == 0 || leftTopAndrightBottomDisY == 0){
            return;
        }

        // Example: box (0,0)-(100,50) dragged to (150,100) gives xPercent (0 - 150) / (0 - 100) =
        // 1.5 and yPercent 2. A drag past the left-top corner gives negative factors and mirrors
        // the shape. A box with zero width or height returns early.
        float xPercent = scleledDisX / leftTopAndrightBottomDisX;
        float yPercent = scleledDisY / leftTopAndrightBottomDisY;

        List<PointF> newPointFs = new ArrayList<>();
        for (PointF originPointF : mPointList) {
            PointF newPointf = new PointF();
            newPointf.x = leftTopPoint.x + (originPointF.x - leftTopPoint.x) * xPercent;
            newPointf.y = leftTopPoint.y + (originPointF.y - leftTopPoint.y) * yPercent;
            newPointFs.add(newPointf);
        }

        updatePointList(newPointFs);
    }

    /**
     * 设置边框的颜色
     *
     * @param boxColor
     * @param boxBorderColor
     */
    public void setBoxColor(String boxColor, String boxBorderColor) {
        // The first colour sets the fill, the dashed outline, the vertex rims and the selected
        // dot. The second sets only the box outline. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        mBgPaint.setColor(Color.parseColor(boxColor));
        mBorderPaint.setColor(Color.parseColor(boxColor));
        mBigCircleBorderPaint.setColor(Color.parseColor(boxColor));
        mBigFillCirclePaint.setColor(Color.parseColor(boxColor));
        mBoxBorderPaint.setColor(Color.parseColor(boxBorderColor));
    }

    /**
     * fontSize is in sp and converted to pixels. An unparsable fontcolor throws from
     * Color.parseColor.
     */
    public void setContent(String content, String fontcolor, int fontSize) {
        this.content = content;
        mContentPaint.setTextSize(PixelUtil.toPixelFromSP(fontSize));
        mContentPaint.setColor(Color.parseColor(fontcolor));
    }

    public void setContentColor(String contentColor) {
        if(TextUtils.isEmpty(contentColor)){
            return;
        }
        mContentPaint.setColor(Color.parseColor(contentColor));
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * The sticker keeps the caller's Matrix object, so later changes to it show up in
     * getCenterPoint().
     */
    public void setMatrix(Matrix mMatrix) {
        this.mMatrix = mMatrix;
    }

    /**
     * Stores the given list itself, not a copy. The box is re-fitted first, in every state, unlike
     * updatePointList. An empty list leaves the old path, midpoints and box in place.
     */
    public void setPointList(List<PointF> pointFList) {
        mPointList = pointFList;

        updateAuxiliaryBoxPointsByPoints();

        if (CollectionUtils.isEmpty(mPointList)) {
            return;
        } else {
            // 计算出中点位置
            mMiddlePointList.clear();
            mPath = new Path();
            for (int i = 0; i < mPointList.size(); i++) {
                if (i == 0) {
                    // setLastPoint on a fresh Path sets the start point. Midpoint 0 belongs to the
                    // closing edge from last to first, and midpoint i to the edge from i - 1 to i.
                    mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
                    mMiddlePointList.add(getMiddlePoint(mPointList.get(mPointList.size() - 1), mPointList.get(i)));
                } else {
                    mMiddlePointList.add(getMiddlePoint(mPointList.get(i - 1), mPointList.get(i)));
                    mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
                }
            }
            mPath.close();
        }

    }

    public void setRotate(int rotate){
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Entering state 2 keeps the current box so updatePoints can turn it with the matrix. Any
     * other state fits it back to the points, upright.
     */
    public void setState(int currentState) {
        this.currentState = currentState;

        if (currentState != 2) {
            updateAuxiliaryBoxPointsByPoints();
        }
    }

    /**
     * 手动更新包围盒的路劲
     */
    public void updateBoxPath() {
        // Rebuilds the closed box outline from the corners in their stored order. Call it after
        // any change to auxiliaryBoxPoints.
        mBoxPath = new Path();
        for (int i = 0; i < auxiliaryBoxPoints.size(); i++) {
            if (i == 0) {
                mBoxPath.setLastPoint(auxiliaryBoxPoints.get(i).x, auxiliaryBoxPoints.get(i).y);
            } else {
                mBoxPath.lineTo(auxiliaryBoxPoints.get(i).x, auxiliaryBoxPoints.get(i).y);
            }
        }
        mBoxPath.close();
    }

    /**
     * Like setPointList, but in state 2 it leaves the box alone. With an empty list it returns
     * before touching the path or midpoints.
     */
    public void updatePointList(List<PointF> pointFList) {
        this.mPointList = pointFList;
        if (CollectionUtils.isEmpty(mPointList)) {
            return;
        }

        if (getCurrentState() != 2) {
            updateAuxiliaryBoxPointsByPoints();
        }

        // 将之前的数据清理
        mPath = new Path();
        mMiddlePointList.clear();

        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
                mMiddlePointList.add(getMiddlePoint(mPointList.get(mPointList.size() - 1), mPointList.get(i)));
            } else {
                mMiddlePointList.add(getMiddlePoint(mPointList.get(i - 1), mPointList.get(i)));
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        mPath.close();
    }

    public void updatePoints(Matrix matrix) {
        if(mPointList == null || mPointList.size() == 0){
            return;
        }
        List<PointF> newPointF = new ArrayList<>();
        for (PointF pointF : mPointList) {
            float[] points = new float[] { pointF.x, pointF.y };
            // mapPoints(dst, src) writes the mapped coordinates into points. The stored PointF
            // objects are not changed; new ones are built.
            matrix.mapPoints(points, new float[] { pointF.x, pointF.y });
            newPointF.add(new PointF(points[0], points[1]));
        }

        // In state 2, the box corners go through the same matrix, so the box stays fixed to the
        // turning polygon instead of being re-fitted.
        if(getCurrentState() == 2){
            List<PointF> boxList = new ArrayList<>();
            for (PointF boxPoint : auxiliaryBoxPoints) {
                float[] points = new float[] { boxPoint.x, boxPoint.y };
                matrix.mapPoints(points, new float[] { boxPoint.x, boxPoint.y });
                boxList.add(new PointF(points[0], points[1]));
            }
            auxiliaryBoxPoints.clear();
            auxiliaryBoxPoints.addAll(boxList);
            updateBoxPath();
        }

        updatePointList(newPointF);
    }

    /**
     * Maps points 0 and 2 through mMatrix and returns their midpoint. For a four-point rectangle
     * listed around its edge, this is the mapped centre. It needs at least three points.
     */
    public PointF getCenterPoint(){
        float[] maps = new float[4];
        PointF leftTopPoint = mPointList.get(0);
        PointF rightBottomPoint = mPointList.get(2);
        mMatrix.mapPoints(maps, new float[]{
                leftTopPoint.x, leftTopPoint.y, rightBottomPoint.x, rightBottomPoint.y
        });
        // 获取中心点
        PointF centerPointF = new PointF();
        centerPointF.x = (maps[0] + maps[2]) / 2;
        centerPointF.y = (maps[1] + maps[3]) / 2;
        return centerPointF;
    }

    /**
     * Changes only the text. Font size and colour stay as set before.
     */
    public void setContent(String content){
        this.content = content;
    }

    /**
     * 获取宽和高
     * @param pointFList
     * @return
     */
    public Pair<Float, Float> getWidthAndHeight(List<PointF> pointFList) {
        // The same width and height rule as the matrix overload, but applied to the given list. It
        // needs at least three points.
        PointF firstPointF = pointFList.get(0);
        PointF secondPointF = pointFList.get(1);
        PointF thirdPointF = pointFList.get(2);

        // 宽
        float width = (float) Math.sqrt(Math.pow((firstPointF.x - secondPointF.x), 2)
                + Math.pow((firstPointF.y - secondPointF.y), 2));
        // 高
        float height = (float) Math.sqrt(Math.pow((secondPointF.x - thirdPointF.x), 2)
                + Math.pow((secondPointF.y - thirdPointF.y), 2));

        return Pair.create(width, height);
    }

    /**
     * Maps the given list through the matrix and makes it the polygon. A null list is ignored. An
     * empty one leaves the old path and box.
     */
    public void updatePoints(Matrix matrix, List<PointF> pointFList){
        if(pointFList == null){
            return;
        }
        List<PointF> newPointF = new ArrayList<>();
        for (PointF pointF : pointFList) {
            float[] points = new float[] { pointF.x, pointF.y };
            matrix.mapPoints(points, new float[] { pointF.x, pointF.y });
            newPointF.add(new PointF(points[0], points[1]));
        }

        // The box is re-fitted here even in state 2. updatePointList then rebuilds the path and
        // midpoints.
        mPointList = newPointF;
        updateAuxiliaryBoxPointsByPoints();
        updatePointList(newPointF);
    }
}
