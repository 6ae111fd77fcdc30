/*
 * Renders a grid of colored points, a robot marker and a charging pile icon as four stacked bitmap
 * layers inside a zoomable image view. Points passed to drawPoints accumulate, and all of them are
 * redrawn together; each grid coordinate is multiplied by the cell step radius*2+space to get
 * pixels. setBitmap builds the layer bitmaps and the LayerDrawable, so any call that rebuilds them
 * (size or pile icon changes, clearData) erases what was drawn. Radius, space, point type and
 * stroke width take effect on the next drawPoints or refresh, while the marker and pile setters
 * redraw their own layer at once.
 */
package com.calverex.reactnativesweeper.view.pointMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.rnplugin.trctpointmap.R;

import java.util.ArrayList;
import java.util.List;

public class TRCTPointView extends RelativeLayout {
    private static final String TAG = "TRCTPointView";

    private PinchImageView ivPoint;
    private LayerDrawable la;
    private Paint paint = new Paint();
    private Paint stokePaint = new Paint();

    private Drawable bottom;
    private Drawable pile;
    private Drawable marker;
    private Canvas canvas;
    /**
     * Pixel size of the stroke, point and marker bitmaps; the pile bitmap is larger by the pile
     * icon's size.
     */
    private float bitmapWidth = 768;
    private float bitmapHeight = 768;


    private List<PointInfo> pointDatas = new ArrayList<>();
    private float scaleRatio = 1.0f;
    private int transX = 0;
    private int transY = 0;
    private int limitPointNum;

    private Bitmap strokeMap;
    private Bitmap pointMap;
    private Bitmap markerMap;
    private Bitmap pileMap;


    private float radius = 1f;
    private float space = 0f;
    private String pointType = "circle";//square
    private String pointColor;

    private String strokeColor;
    private float strokeWidth = 0;

    private Canvas strokeCanvas;


    /**
     * Set when the first zoom is applied; the shown code only ever sets it to true, so later scale
     * calls store their values without zooming again.
     */
    private boolean isScale = false;




    public TRCTPointView(Context context) {
        this(context, null);
    }

    public TRCTPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRCTPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);

        // 加载布局
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.panel_rl_point_map, this);
        ivPoint =  view.findViewById(R.id.iv_point_map);
        setBitmap();

    }


    /**
     * Round caps make each point a disc and square caps a square; any pointType other than
     * "circle" gives squares.
     */
    private Paint.Cap getStrokeCap(){
        if(pointType.equals("circle")){
            return Paint.Cap.ROUND;
        }else{
            return Paint.Cap.SQUARE;
        }
    }


    /**
     * 绘制区域点
     */
    private  void  drawPointsInternal(){

        if (pointDatas == null || pointDatas.size() == 0) {
            return;
        }
        // New canvases are needed because setBitmap may have replaced the bitmaps since the last
        // draw.
        canvas = new Canvas(pointMap);

        // The stroke width equals the point diameter plus 0.1, so one drawPoint fills one cell
        // and, with space 0, neighbouring points overlap slightly.
        paint.setStrokeWidth(radius * 2 + 0.1f);
        paint.setStrokeCap(getStrokeCap());


        strokeCanvas = new Canvas(strokeMap);

        if (strokeWidth > 0) {
            // The stroke paint is wider than the point by strokeWidth on each side, so on the
            // layer below it shows as a ring; e.g. radius 2 and strokeWidth 1 give 6.1 against
            // 4.1.
            stokePaint.setStrokeWidth(radius * 2 + 0.1f + strokeWidth * 2);
            stokePaint.setStrokeCap(getStrokeCap());
        }


        int xMin = pointDatas.get(0).getX();
        int xMax = pointDatas.get(0).getX();
        int yMin = pointDatas.get(0).getY();
        int yMax = pointDatas.get(0).getY();
        // Both layers are cleared first because every point held so far is redrawn on each call.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (PointInfo pointInfo : pointDatas) {
            if (xMin > pointInfo.getX()) {
                xMin = pointInfo.getX();
            }
            if (xMax < pointInfo.getX()) {
                xMax = pointInfo.getX();
            }

            if (yMin > pointInfo.getY()) {
                yMin = pointInfo.getY();
            }

            if (yMax < pointInfo.getY()) {
                yMax = pointInfo.getY();
            }

            // Grid to pixel: with radius 2 and space 1 the step is 5, so point (3,4) lands at
            // (15,20).
            float x = (radius * 2 + space ) * pointInfo.getX();
            float y = (radius * 2 + space )* pointInfo.getY();
            if ("transparent".equals(pointInfo.getColor())) {
                paint.setColor(Color.TRANSPARENT);
            } else {
                try {
                    // If the color string cannot be parsed, the paint keeps the previous point's
                    // color.
                    paint.setColor(Color.parseColor(pointInfo.getColor().trim()));
                } catch (Exception ee) {
                    L.e(TAG, "parseColor error,pointInfo.getColor():" + pointInfo.getColor());
                }
            }

            canvas.drawPoint(x,y, paint);
            if (!TextUtils.isEmpty(strokeColor) && strokeWidth > 0) {
                strokeCanvas.drawPoint(x, y, stokePaint);
            }
        }
        // The limit rectangle is the points' bounding box shrunk by 20% of its span on each side,
        // converted to pixels; e.g. x from 10 to 60 gives 20 to 50 cells, times the step.
        float xRegion = (xMax - xMin) * 0.2f;
        float yRegion = (yMax - yMin) * 0.2f;
        ivPoint.setLimitRectF((xMin + xRegion)* (radius * 2 + space ), (xMax - xRegion)* (radius * 2 + space ), (yMin + yRegion)* (radius * 2 + space ), (yMax - yRegion)* (radius * 2 + space ));


        fillPoint();




        // If the layer drawable is already shown it is only invalidated; after setBitmap has
        // cleared the image, it must be set again.
        if (ivPoint.getDrawable() == la) {
            ivPoint.invalidateDrawable(la);
        } else {
            ivPoint.setBackgroundColor(Color.TRANSPARENT);
            ivPoint.setImageDrawable(la);
        }
        // The marker and pile are redrawn after the points so that their layers use the current
        // step.
        scaleMap();
        drawMarker();
        drawPile();
    }

    private void fillPoint() {
    }

    /**
     * Drops all points and sets the marker and pile to negative positions, which their draw
     * methods skip, then rebuilds blank layers and shows them.
     */
    public void clearData() {
        L.i(TAG, "clearData is called ");
        pointDatas.clear();
        markerX = -1;
        markerY = -1;
        pileX = -1;
        pileY = -1;
        setBitmap();
        ivPoint.setImageDrawable(la);

    }

    /**
     * 画充电桩
     */
    public void drawPile() {
        if (pileMap == null) {
            return;
        }
        // The pile bitmap is cleared first so a moved pile leaves no old icon behind.
        canvas = new Canvas(pileMap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float cx = pileX * (radius * 2 + space );
        float cy = pileY * (radius * 2 + space );
        // A negative position, as after clearData, leaves the layer empty.
        if (cx < 0 || cy < 0) {
            return;
        }
        // The pile layer has no inset, so drawing the icon's top-left at the point's pixel centers
        // it on that point as seen in the inset layers.
        canvas.drawBitmap(pileIcon, cx, cy, null);
        pile.invalidateSelf();

    }


    /**
     * 画机器人位置
     */
    public void drawMarker() {

        if (markerMap == null) {
            return;
        }
        canvas = new Canvas(markerMap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The marker is centered on its point by subtracting half the icon size, using integer
        // division.
        float cx = markerX * (radius * 2 + space ) - markerIcon.getWidth() / 2;
        float cy = markerY * (radius * 2 + space ) - markerIcon.getHeight() / 2;
        L.d(TAG, "drawMarker  cx=" + cx + " cy=" + cy);

        if (markerX >= 0 && markerY >= 0) {
            canvas.drawBitmap(markerIcon, cx, cy, null);
        }
        marker.invalidateSelf();

    }


    /**
     * Appends the new points to those already held and redraws all of them; it does nothing before
     * the bitmaps exist or when the list is empty.
     */
    public void drawPoints(List<PointInfo> pointDatas) {

        if (pointMap == null || pointDatas.size() == 0) {
            return;
        }

        this.pointDatas.addAll(pointDatas);


        L.d(TAG, "drawPoints is called data=" + pointDatas.size());
        drawPointsInternal();


    }

    private void scaleMap() {
        // Zooms only once, after positive translation values are set and the layer drawable is
        // shown; a radius of exactly 1 skips the zoom.
        if (transX > 0 && transY > 0 && !isScale && ivPoint.getDrawable() == la) {
            if (radius == 1) {
                return;
            }
            L.i(TAG, "scale is  called transX=" + transX + " transY=" + transY + " scale=" + scaleRatio + "radius =" + radius);

            isScale = true;
            // scaleByPoint takes pixels, so the grid focus point is multiplied by the step.
            ivPoint.scaleByPoint(scaleRatio, transX * (radius * 2 + space ), transY * (radius * 2 + space ));
        }

    }

    /**
     * The field initializers give pileIcon and markerIcon 1x1 bitmaps before the constructor body
     * runs, so this works when called from the constructor.
     */
    private void setBitmap() {
        ivPoint.setImageDrawable(null);
        strokeMap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        pointMap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        // The pile bitmap is one icon larger in each direction so an icon drawn at the far edge is
        // not cut off.
        pileMap = Bitmap.createBitmap((int) bitmapWidth + pileIcon.getWidth(), (int) bitmapHeight + pileIcon.getHeight(), Bitmap.Config.ARGB_8888);
        markerMap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);


        Drawable backgroundAgainst = new BitmapDrawable(getContext().getResources(),strokeMap);


        bottom = new BitmapDrawable(getContext().getResources(), pointMap);
        pile = new BitmapDrawable(getContext().getResources(), pileMap);

        marker = new BitmapDrawable(getContext().getResources(), markerMap);
        Drawable multiple[] = new Drawable[4];
        //排列顺序由底到顶：strokeMap pointMap  pileMap markerMap
        multiple[0] = backgroundAgainst;
        multiple[1] = bottom;
        multiple[2] = pile;
        multiple[3] = marker;
        la = new LayerDrawable(multiple);
        // Every layer except the pile is inset by half the pile icon (a 20x20 icon shifts them by
        // 10 px), which keeps them aligned with the larger pile layer.
        for (int i = 0; i < 4; i++) {
            //画桩图标，不需要偏移
            if (i == 2) {
                continue;
            }
            la.setLayerInsetTop(i, pileIcon.getHeight() / 2);
            la.setLayerInsetLeft(i, pileIcon.getWidth() / 2);
        }

    }


    /**
     * Resizing rebuilds all layers, erasing the current drawing until the next draw.
     */
    public void setHeight(float bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
        setBitmap();
    }

    /**
     * Redraws the held points with the current radius, space, type and stroke settings.
     */
    public void refresh() {

        drawPointsInternal();

    }

    public void setWidth(float bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
        setBitmap();
    }

    /**
     * Values are in grid cells; they are stored even when scaleMap does not zoom, and a later draw
     * uses them.
     */
    public void scale(float scale, int transX, int transY) {
        this.scaleRatio = scale;
        this.transX = transX;
        this.transY = transY;


        L.d(TAG, "scale data  is called x=" + transX + " y=" + transY + " scale=" + scale);
        scaleMap();
    }

    public void setLimitPointNum(int pointNum) {
        limitPointNum = 0;

        L.i(TAG, "setLimitPointNum is called pointNum=" + pointNum);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        L.d(TAG, "setRadius radius = " + radius);
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public void setPointColor(String pointColor) {
        this.pointColor = pointColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
        // The color is parsed here, so an invalid string throws from this setter.
        if (!TextUtils.isEmpty(strokeColor)) stokePaint.setColor(Color.parseColor(strokeColor.trim()));
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        L.d(TAG, "setStrokeWidth width=" + width);
    }


    private int markerX = -1, markerY = -1;
    /**
     * A 1x1 placeholder icon lets drawing run before a real icon is set.
     */
    private Bitmap markerIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public void setMarkerIcon(Bitmap markerIcon) {
        this.markerIcon = markerIcon;
        drawMarker();
    }


    public void setMarkerPosition(int x, int y) {
        this.markerX = x;
        this.markerY = y;
        drawMarker();
    }

    /**
     * 充电桩图标
     */

    private Bitmap pileIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public void setPileIcon(Bitmap markerIcon) {
        this.pileIcon = markerIcon;
        // The pile icon's size sets the pile bitmap size and the layer insets, so all layers are
        // rebuilt, which erases the points and marker until the next draw.
        setBitmap();
        drawPile();
    }


    private int pileX = -1, pileY = -1;

    public void setPilePosition(int x, int y) {
        this.pileX = x;
        this.pileY = y;
        drawPile();
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public void setMaxScale(float maxScale){
        ivPoint.setMaxScale(maxScale);
    }
}
