/*
 * Models a four-cornered region whose corners are stored as left-top, right-top, right-bottom,
 * left-bottom, and draws it as a filled path with a dashed border and a centred, wrapped text
 * label. Every corner update (setPointList, updatePointList, postTranslate, updatePoints) rebuilds
 * the closed path that draw and getBound read, so path and point list stay in step. Only
 * setPointList also checks whether the corners are rotated; if so, it seeds mMatrix with a
 * rotation about the diagonal midpoint, which getCenterPoint applies. The other helpers measure
 * side lengths and pointer distances for gesture handling.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.sticker;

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
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class Sticker {

    private final String TAG = "Sticker";

    /**
     *  多边形坐标List,左上右上右下左下
     */
    private List<PointF> mPointList;

    /**
     *  路径
     */
    private Path mPath;

    /**
     * 边框画笔
     */
    private Paint mBorderPaint;

    /**
     * 背景颜色画笔
     */
    private Paint mBgPaint;

    /**
     * 记录变换
     */
    private Matrix mMatrix = new Matrix();

    private Paint mContentPaint;

    /**
     *  图形角度原始角度, 没旋转时候为0
     */
    private float originAngle;

    private String content;

    /**
     * Gap in pixels added after every line by getAllTextHeight.
     */
    private static int TEXT_HEIGHT_SPACE = 10;

    private Path mNamePath;

    public Sticker() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10.0f, 5.0f, 10.0f, 5.0f}, 0.0f);// 最后一个0.0f 起点
        mBorderPaint.setPathEffect(dashPathEffect);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        mContentPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns null for empty content and a single line if the whole text fits. Otherwise it keeps
     * an 80-pixel margin and grows each line one character at a time, cutting once the measured
     * width plus 80 exceeds width.
     */
    private String[] autoSplit(String content, Paint paint, float width) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int length = content.length();
        float textWidth = paint.measureText(content);
        if(textWidth <= width){
            return new String[]{content};
        }
        int start = 0, end = 1, i = 0;
        float charWidth = paint.measureText(content.charAt(0) + "");
        float availLineWidth = width -  80;
        // The usable width is floored at one character's width so the line count below stays
        // finite.
        availLineWidth = availLineWidth > charWidth ? availLineWidth : charWidth;
        int line = (int) Math.ceil(textWidth / availLineWidth);
        if (line <= 0) {
            return null;
        }
        String[] lines = new String[line];
        while (start < length) {
            if (paint.measureText(content, start, end) + 80 > width) {
                lines[i] = (String) content.subSequence(start, end);

                start = end;
                i++;
            }
            if (end == length){
                if(start < length)
                    lines[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lines;
    }

    /**
     * Despite the name, it drops null and empty entries, keeping order and repeats. A null array
     * gives an empty one, so the caller always gets an array back.
     */
    private String[] clearDuplicateContent(String[] contentArray){
        List<String> lists = new ArrayList<>();
        if(contentArray!= null) {
            for (String s : contentArray) {
                if (!TextUtils.isEmpty(s))
                    lists.add(s);
            }
        }

        return lists.toArray(new String[lists.size()]);
    }

    // 在区域中心逐行绘制名称
    private void drawAreaName(Canvas canvas) {
        Paint.FontMetrics fm = mContentPaint.getFontMetrics();
        // One line's height is the full top-to-bottom font box, used as the line pitch below.
        float textHeight =  fm.bottom - fm.top;//计算文字高度


        RectF roomPointRect = this.getBound();
        float areaWidth = roomPointRect.right - roomPointRect.left;
        // newAutoSplit wraps at a fixed 120dp whatever the area width. Its unfilled trailing slots
        // are null and are removed here.
        String[] longestLines =  clearDuplicateContent(newAutoSplit(content, mContentPaint, areaWidth));

        if(longestLines == null)
            return;
        // Centres the block of lines on the bound's centre. For 3 lines the offset is 0.5, so
        // baselines sit at centerY - 0.5h, +0.5h and +1.5h. For 1 line it is -0.5, putting the
        // baseline at centerY + 0.5h.
        float lineNumOffset = longestLines.length *1.0f/2 -1;


        float offsetY = lineNumOffset *  textHeight;
        for(String line: longestLines ){
            if(!TextUtils.isEmpty(line)) {
                canvas.drawText(line, roomPointRect.centerX(), roomPointRect.centerY() - offsetY, mContentPaint);
                offsetY = offsetY - textHeight;
            }

        }


    }

    public void draw(Canvas canvas) {
        // Nothing is drawn until a non-empty point list has built mPath.
        if (mPath == null)
            return;

        Path newPath = new Path();
        newPath.addPath(mPath);

        // The border is stroked before the fill, so the fill covers the inner half of the 1dp
        // dashed stroke.
        canvas.drawPath(newPath, mBorderPaint);
        canvas.drawPath(newPath, mBgPaint);

        if (!TextUtils.isEmpty(content)) {
            drawAreaName(canvas);
        }
    }

    /**
     * 获取所有内容的高度
     *
     * @return 所有文字+间隔的高度
     */
    public int getAllTextHeight(String[] lines) {
        if (lines == null || lines.length == 0) {
            return 0;
        }
        // Height comes from the first character of the first line only, times the line count plus
        // spacing. Three lines with a 20-pixel glyph give 3 * (20 + 10) = 90.
        int textHeight = getSingleLineTextHeight(lines[0], mContentPaint);

        return lines.length * (textHeight + TEXT_HEIGHT_SPACE);
    }

    /**
     * 获取区域高度
     */
    public int getAreaHeight() {
        PointF p1 = getLeftTopPoint();
        PointF p2 = getLeftBottomPoint();
        // Both points are on the left edge, so this is the vertical extent of that edge, the
        // height of the area when unrotated.
        return (int) Math.abs(p1.y - p2.y);
    }


    /**
     *  获取区域宽度
     */
    public int getAreaWidth() {
        PointF p1 = getLeftTopPoint();
        PointF p2 = getRightTopPoint();
        // This is the horizontal span of the top edge, not its length. It shrinks as the area
        // rotates and is 0 at 90 degrees.
        return (int) Math.abs(p1.x - p2.x);
    }

    public RectF getBound() {
        // Exact (computeBounds with true) axis-aligned bounds of the current path. It needs a path
        // built from a non-empty point list.
        Path path = new Path();
        path.addPath(mPath);
        RectF roomPointRect = new RectF();
        path.computeBounds(roomPointRect, true);
        return roomPointRect;
    }

    public PointF getCenterPoint(PointF p1, PointF p2) {
        PointF point = new PointF();
        point.x = (p1.x + p2.x) /2.0f;
        point.y = (p1.y + p2.y) /2.0f ;
        return point;
    }

    public String getContent() {
        return content;
    }

    public List<PointF> getCurrentPointList() {
        return mPointList;
    }

    public float getDistance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    public PointF getLeftBottomPoint() {
        return mPointList.get(3);
    }

    public PointF getLeftTopPoint() {
        return mPointList.get(0);
    }

    public Matrix getMatrix() {
        return mMatrix;
    }


    /**
     * Needs at least two pointers in the event; it averages the first two.
     */
    public PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    public float getMultiTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public PointF getRightBottomPoint() {
        return mPointList.get(2);
    }

    public PointF getRightTopPoint() {
        return mPointList.get(1);
    }

    public int getSingleLineTextHeight(String str, Paint paint) {
        Rect rect = new Rect();
        // Only the first character is measured, so str must be non-empty; the height is that
        // glyph's ink height.
        paint.getTextBounds(str, 0, 1, rect);
        return rect.bottom - rect.top;
    }

    public float getSingleTouchDistance(MotionEvent event, PointF point) {
        float x = event.getX(0) - point.x;
        float y = event.getY(0) - point.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    public float getSingleTouchDistanceX(MotionEvent event, PointF point) {
        return event.getX(0) - point.x;
    }

    public float getSingleTouchDistanceY(MotionEvent event, PointF point) {
        return event.getY(0) - point.y;
    }

    /**
     * Width is the length of the left-top to right-top edge and height that of right-top to
     * right-bottom, both from the stored points. They stay correct when the region is rotated.
     */
    public Pair<Float, Float> getWidthAndHeight(Matrix matrix) {
        PointF leftTop = mPointList.get(0);
        PointF rightTop = mPointList.get(1);
        PointF rightBottom = mPointList.get(2);

        float width = (float) Math.sqrt(Math.pow(leftTop.x - rightTop.x, 2) + Math.pow(leftTop.y - rightTop.y, 2));
        float height = (float) Math.sqrt(Math.pow(rightTop.x - rightBottom.x, 2) + Math.pow(rightTop.y - rightBottom.y, 2));
        return Pair.create(width, height);
    }

    public Pair<Float, Float> getWidthAndHeight(List<PointF> pointList) {
        PointF leftTop = pointList.get(0);
        PointF rightTop = pointList.get(1);
        PointF rightBottom = pointList.get(2);

        float width = (float) Math.sqrt(Math.pow(leftTop.x - rightTop.x, 2) + Math.pow(leftTop.y - rightTop.y, 2));
        float height = (float) Math.sqrt(Math.pow(rightTop.x - rightBottom.x, 2) + Math.pow(rightTop.y - rightBottom.y, 2));
        return Pair.create(width, height);
    }

    public void postTranslate(float dx, float dy) {
        // The copy holds the same PointF objects, so the points are shifted in place and any list
        // shared with the caller moves too. The path is then rebuilt from them.
        List<PointF> copy = new ArrayList<>();

        copy.addAll(mPointList);
        for (PointF point : copy) {
            point.x += dx;
            point.y += dy;
        }
        updatePointList(copy);
    }

    public void setBoxColor(String bgColor, String borderColor) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
        mBgPaint.setColor(Color.parseColor(bgColor));
        mBorderPaint.setColor(Color.parseColor(borderColor));
    }

    public void setContent(String content, String textColor, int textSize) {
        this.content = content;
        // textSize is taken in sp and converted to pixels.
        mContentPaint.setTextSize(PixelUtil.toPixelFromSP(textSize));
        mContentPaint.setColor(Color.parseColor(textColor));
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        mContentPaint.setColor(Color.parseColor(color));
    }


    public void setMatrix(Matrix matrix){
        // Stores the caller's matrix itself, so later changes to it affect getCenterPoint.
        this.mMatrix = matrix;
    }



    public void setPointList(List<PointF> points) {
        // The list is kept by reference. A null or empty list is stored but leaves the previous
        // path in place.
        this.mPointList = points;
        if (CollectionUtils.isEmpty(points)) {
            return;
        }

        mPath = new android.graphics.Path();
        for( int i=0;i<mPointList.size();i++){
            if( i ==0)
                mPath.setLastPoint(mPointList.get(i).x,mPointList.get(i).y);
            else
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
        }
        mPath.close();

        // Rotation is detected only here, so later moves through updatePointList never re-seed
        // mMatrix.
        if (isRotated(mPointList))
            initRotateRect();
    }

    public void updatePointList(List<PointF> points) {
        this.mPointList = points;
        if (CollectionUtils.isEmpty(points)) {
            return;
        }

        mPath = new android.graphics.Path();
        for( int i=0;i<mPointList.size();i++){
            if( i ==0)
                mPath.setLastPoint(mPointList.get(i).x,mPointList.get(i).y);
            else
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
        }
        mPath.close();
    }


    public void updatePoints(Matrix matrix) {
        List<PointF> points = new ArrayList<>();
        float[] dst = new float[8];
        // The four corners are mapped through the matrix into new PointF objects, leaving the old
        // ones untouched, unlike postTranslate.
        matrix.mapPoints(dst, new float[]{
                mPointList.get(0).x,
                mPointList.get(0).y,
                mPointList.get(1).x,
                mPointList.get(1).y,
                mPointList.get(2).x,
                mPointList.get(2).y,
                mPointList.get(3).x,
                mPointList.get(3).y,
        });
        PointF leftTop = new PointF(dst[0], dst[1]);
        PointF rightTop = new PointF(dst[2], dst[3]);
        PointF rightBottom = new PointF(dst[4], dst[5]);
        PointF leftBottom = new PointF(dst[6], dst[7]);

        points.add(leftTop);
        points.add(rightTop);
        points.add(rightBottom);
        points.add(leftBottom);
        updatePointList(points);
    }


    public void updatePoints(Matrix matrix, List<PointF> stickPointList) {
        // A null list leaves the sticker unchanged; otherwise the given corners, not the stored
        // ones, are mapped and become the new corners.
        if(stickPointList == null)
            return;
        List<PointF> points = new ArrayList<>();
        float[] dst = new float[8];
        matrix.mapPoints(dst, new float[]{
                stickPointList.get(0).x,
                stickPointList.get(0).y,
                stickPointList.get(1).x,
                stickPointList.get(1).y,
                stickPointList.get(2).x,
                stickPointList.get(2).y,
                stickPointList.get(3).x,
                stickPointList.get(3).y,
        });
        PointF leftTop = new PointF(dst[0], dst[1]);
        PointF rightTop = new PointF(dst[2], dst[3]);
        PointF rightBottom = new PointF(dst[4], dst[5]);
        PointF leftBottom = new PointF(dst[6], dst[7]);

        points.add(leftTop);
        points.add(rightTop);
        points.add(rightBottom);
        points.add(leftBottom);
        updatePointList(points);
    }

    /**
     *  判断图形是否旋转过
     * @param pointList
     * @return
     */
    private boolean isRotated(List<PointF> pointList) {
        // A sloped top edge counts as rotated. So does left-top lying below and right of
        // right-bottom, which catches a half turn whose top edge is still level. For example,
        // (100,50),(0,50),(0,0),(100,0) has equal top y values but is rotated.
        return pointList.get(1).y - pointList.get(0).y != 0|| (pointList.get(0).x>pointList.get(2).x && pointList.get(0).y>pointList.get(2).y);
    }

    private void initRotateRect() {
        PointF pointF = getUnRotatedLeftTopPoint();
        L.d(TAG, "origin left:" + pointF.x + " y:" + pointF.y + "  now left x:" + mPointList.get(0).x +
                " y:" + mPointList.get(0).y);
        // The angle is the turn about the diagonal midpoint from the rebuilt unrotated left-top to
        // the actual left-top. setRotate then replaces whatever mMatrix held.
        originAngle = calRotateAngle(getOriginCenterPoint(), pointF, mPointList.get(0));
        L.d(TAG, "orgin angle:" + originAngle);
        mMatrix.setRotate(originAngle,getOriginCenterPoint().x,getOriginCenterPoint().y);
    }

    private PointF getOriginCenterPoint() {
        // This is the midpoint of the left-top to right-bottom diagonal, which is the rectangle's
        // centre whatever the rotation.
        return new PointF((mPointList.get(0).x + mPointList.get(2).x) / 2, (mPointList.get(0).y + mPointList.get(2).y) / 2);
    }

    private PointF getUnRotatedLeftTopPoint() {
        // 由相邻两边的长度得到未旋转时矩形的左上角
        int a = (int) getDistance(mPointList.get(0), mPointList.get(1));
        int b = (int) getDistance(mPointList.get(1), mPointList.get(2));
        PointF center = getOriginCenterPoint();
        L.d(TAG, "acrossSide:" + a + " verticalSide:" + b);
        L.d(TAG, "center:" + center.x + " y:" + center.y);
        // a and b are ints, so the halves truncate: a side of 101 gives 50.
        return new PointF((center.x - a / 2), (center.y - b / 2));
    }

    public PointF getCenterPoint() {
        // Maps both ends of the diagonal through mMatrix and averages them. A rotation about the
        // diagonal midpoint therefore returns that same midpoint.
        float[] dst = new float[4];
        PointF leftTop = mPointList.get(0);
        PointF rightBottom = mPointList.get(2);
        mMatrix.mapPoints(dst, new float[]{
                leftTop.x,
                leftTop.y,
                rightBottom.x,
                rightBottom.y
        });
        return new PointF((dst[0] + dst[2]) / 2, (dst[1] + dst[3]) / 2);
    }

    public void setRotate(int i) {

    }

    private String[] newAutoSplit(String content, Paint paint, float width) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        int length = content.length();
        float textWidth = paint.measureText(content);



        int start = 0, end = 1, i = 0;
        float availLineWidth = PixelUtil.toPixelFromDIP(120);
        // The line count is the text width over 120dp, rounded up. Each cut keeps the character
        // that overflowed. With 50-pixel characters and a 120-pixel limit, "abcde" gives 3 slots
        // filled as "abc", "de", null.
        int line = (int) Math.ceil(textWidth / availLineWidth);
        if (line <= 0) {
            return null;
        }

        String[] lines = new String[line];
        while (start < length) {
            if (paint.measureText(content, start, end)  > availLineWidth) {
                lines[i] = (String) content.subSequence(start, end);

                start = end;
                i++;
            }
            if (end == length){
                if(start < length)
                    lines[i] = (String) content.subSequence(start, end);
                break;
            }
            end += 1;
        }
        return lines;
    }

    /**
     * 计算矩形相对于原点的旋转角度
     *
     * @param centroid：    旋转的中心点
     * @param first：       初始位置的第一个点
     * @param second：      初始位置的第二个点
     */
    public float calRotateAngle(PointF centroid, PointF first, PointF second) {
        // These are squared side lengths of the triangle formed by centre, first and second.
        float l1 = (float) Math.pow(centroid.x - first.x, 2) + (float) Math.pow(centroid.y - first.y, 2);
        float l2 = (float) Math.pow(centroid.x - second.x, 2) + (float) Math.pow(centroid.y - second.y, 2);
        float l3 = (float) Math.pow(first.x - second.x, 2) + (float) Math.pow(first.y - second.y, 2);
        //计算弧度
        double cosValue = (l1 + l2 - l3) / (Math.sqrt(l1) * 2 * Math.sqrt(l2));
        if (cosValue > 1) cosValue = 1;
        if (cosValue < -1) cosValue = -1;
        double arc = Math.acos(cosValue);
        //叉积的符号决定旋转方向
        float crossValue = (first.x - centroid.x) * (second.y - centroid.y) - (first.y - centroid.y) * (second.x - centroid.x);
        return (float) (crossValue > 0 ? Math.toDegrees(arc) : -Math.toDegrees(arc));
    }
}
