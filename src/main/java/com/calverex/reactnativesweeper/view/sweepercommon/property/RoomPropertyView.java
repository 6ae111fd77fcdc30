/*
 * Draws a label over each room of a sweeper map: a rounded pill that may hold an order badge, then
 * text and icon properties, placed above the room's location after that location is mapped into
 * screen space. onDraw chooses one of two layouts on every frame. If any room has the "foldable"
 * style, supportHiddenDraw uses each room's own colors and adds a triangle and the room name below
 * the pill. Otherwise noSupportHiddenDraw draws shadowed white pills tinted by each room's
 * selection state. Both layouts draw nothing until the model has rooms and has loaded its icons,
 * and the state manager has room info for mapId; matrix and origin callbacks and refresh cause
 * redraws, and state events for this map ask the model to reload.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.property;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.util.SizeUtils;
import com.calverex.reactnativesweeper.util.StatUtils;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperSelectCleanListener;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as a listener for the map state manager, the laser map and room selection, and as the
 * IPropView that the model constructed in init is handed.
 */
public class RoomPropertyView extends View implements SweeperMapStateManager.SweeperStateListener, IPropView, LaserMapStateListener, ISweeperSelectCleanListener {

    /**
     * These defaults are static, so all instances share them; each init replaces them with pixel
     * sizes for that context's density, and the most recently constructed view's values apply to
     * every instance.
     */
    private static int defaultPropHeight = 60;
    private static int defaultTriangleHeight = 20;
    private static int roomPropertyPadding = 5;
    /**
     * Holds the room list, the loaded property icons and the map bitmaps that both draw paths
     * read.
     */
    private RoomPropertyModel roomPropertyModel;
    /**
     * Key for the state manager's room colors and the filter for onStateChanged; it stays null
     * until setMapId is called.
     */
    private String mapId;
    /**
     * Only onMatrixChanged sets this, and it is applied to a room's location only when that room
     * carries its own matrix.
     */
    private Matrix currentMatrix;
    private  static final String FOLDABLESTYLE = "foldable";
    /**
     * Nanosecond start time for the one render-time log; pushSweeperLog sets it to 0 so that the
     * log is attempted at most once.
     */
    private long initTime = 0L;


    public RoomPropertyView(Context context) {
        this(context, null);
    }

    public RoomPropertyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPropertyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so sizes, the model and the listener registration are set
        // up however the view is inflated.
        init(context);
    }

    /**
     * Converts the pill height (20dp), triangle size (5dp) and padding (2dp) to pixels, registers
     * with the singleton state manager so onStateChanged receives events, and starts the render
     * timer.
     */
    private void init(Context context) {
        roomPropertyModel = new RoomPropertyModel(getContext(), this);
        defaultPropHeight = (int) SizeUtils.dip2px(context, 20);
        defaultTriangleHeight = (int)SizeUtils.dip2px(context, 5);
        roomPropertyPadding = (int)SizeUtils.dip2px(context,2);
        SweeperMapStateManager.getInstance().registerStateListener(this);
        initTime = System.nanoTime();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout is chosen again on each draw, so a change in any room's style switches every
        // room's rendering at the next invalidate.
        if (isSupportFoldable()) {
            supportHiddenDraw(canvas);

        } else {
            noSupportHiddenDraw(canvas);
        }
    }


    /**
     * Returns true at the first room whose style equals "foldable", and false for an empty or null
     * list.
     */
    private boolean isSupportFoldable () {
        if (CollectionUtils.isEmpty(roomPropertyModel.getRoomPropertyBeanList())) {
            return false;
        }
        for (RoomPropertyInfo roomPropertyInfo : roomPropertyModel.getRoomPropertyBeanList()) {
            if (TextUtils.equals(FOLDABLESTYLE, roomPropertyInfo.getRoomPropertyStyle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 有折叠项的时候绘制，房间名和三角箭头显示在属性下方
     * @param canvas
     */
    private void  supportHiddenDraw (Canvas canvas) {
        if (CollectionUtils.isEmpty(roomPropertyModel.getRoomPropertyBeanList())) {
            return;
        }
        // Icon bitmaps feed both the width calculation and the "uri" drawing, so drawing is held
        // back until the model reports them loaded.
        if (!roomPropertyModel.isLoadIconCompleted()) {
            return;
        }
        HashMap<String,RoomColorInfo> roomColorInfo = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        if (roomColorInfo==null) {
            return;
        }

        // Reached only when all three preconditions pass, so the model is marked inited only once
        // a frame can actually be drawn.
        roomPropertyModel.setInited();
        int propHeight = defaultPropHeight;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // A stroke as thick as the pill height with round caps turns each drawLine into a pill
        // whose semicircular ends extend propHeight/2 beyond each endpoint.
        linePaint.setStrokeWidth(propHeight);
        textPaint.setTextSize(SizeUtils.dip2px(getContext(), 12));
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        for (RoomPropertyInfo roomPropertyInfo : roomPropertyModel.getRoomPropertyBeanList()) {
            List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyBeanList = roomPropertyInfo.getRoomProperty();
            PointF roomLocation = roomPropertyInfo.getLocation();
            Matrix converMatrix = roomPropertyInfo.getMatrix();
            // The location is stored in the space of the room's own matrix: the inverse maps it
            // back to base map coordinates, and currentMatrix then applies the current zoom and
            // pan; without a room matrix the raw location is used.
            float[] floats = new float[]{roomLocation.x, roomLocation.y};
            if (converMatrix != null) {
                Matrix m = new Matrix();
                converMatrix.invert(m);
                m.mapPoints(floats);
                currentMatrix.mapPoints(floats);
            }
            // 属性条绘制在房间位置上方，不超出顶部
            floats[1] -= propHeight;
            // For example, a room at y=15 with a 20px pill gives -5, which is clamped to 0 so the
            // pill stays on screen.
            if (floats[1] < 0) {
                floats[1] = 0;
            }
            // Rooms missing from the manager's color map are skipped, although their position has
            // already been computed.
            if (!roomColorInfo.containsKey(roomPropertyInfo.getRoomId())) {
                continue;
            }
            // The property text color also tints the icons and fills the badge circle, so one
            // value styles the whole pill content.
            int textColor = Color.parseColor(roomPropertyInfo.getRoomPropertyTextColor());
            Rect rect = new Rect();
            if (roomPropertyInfo.isFoldable()) {
                bitmapPaint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP));

                float y = floats[1];
                // Offsetting by (|ascent| - descent)/2 centers the text on the pill's center line;
                // with ascent -11 and descent 3 the baseline falls at y+4.
                float baseLineY = y + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
                int propertyWidth = calculateRoomPropertyWidth(roomPropertyInfo, propHeight, textPaint);
                int defaultOrder = roomPropertyInfo.getDefaultOrder();
                linePaint.setColor(Color.parseColor(roomPropertyInfo.getRoomPropertyBgColor()));
                if (!CollectionUtils.isEmpty(roomPropertyBeanList)) {
                    float startX;
                    // With a badge, the endpoints sit at center ± (width/2 + propHeight/4), and
                    // the badge circle is centered on the left endpoint with radius (propHeight -
                    // 2*padding)/2, for example (20-4)/2 = 8.
                    if (defaultOrder > 0) {
                        canvas.drawLine(floats[0] - propertyWidth / 2 - propHeight / 4, floats[1], floats[0] + propertyWidth / 2 + propHeight / 4, floats[1], linePaint);
                        circlePaint.setColor(textColor);
                        canvas.drawCircle(floats[0] - propertyWidth / 2 - propHeight / 4, floats[1], (propHeight - roomPropertyPadding * 2) / 2, circlePaint);
                        textPaint.setColor(Color.parseColor(roomPropertyInfo.getRoomPropertyBgColor()));
                        String defaultContext = String.valueOf(defaultOrder);
                        float defaultTextWidth = textPaint.measureText(defaultContext);
                        canvas.drawText(defaultContext, floats[0] - propertyWidth / 2 - defaultTextWidth / 2 - propHeight / 4, baseLineY, textPaint);

                        // Text starts just right of the badge: the left endpoint plus propHeight/2
                        // plus padding.
                        startX = floats[0] - propertyWidth / 2 + propHeight / 4 + roomPropertyPadding;
                    } else {
                        // Without a badge, the endpoints widen to ± (width/2 + propHeight/2), so
                        // the round caps add another propHeight of length.
                        canvas.drawLine(floats[0] - propertyWidth / 2 - propHeight / 2, floats[1], floats[0] + propertyWidth / 2 + propHeight / 2, floats[1], linePaint);
                        startX = floats[0] - propertyWidth / 2 - propHeight / 2 + roomPropertyPadding;
                    }
                    textPaint.setColor(Color.parseColor(roomPropertyInfo.getRoomPropertyTextColor()));
                    for (RoomPropertyPanelBean.RoomPropertyBean roomPropertyBean : roomPropertyBeanList) {
                        String type = roomPropertyBean.getPropertyType();
                        // Each text item advances the cursor by its bounds width plus two
                        // paddings, which matches the separator used in
                        // calculateRoomPropertyWidth.
                        if (TextUtils.equals(type, "text")) {
                            textPaint.getTextBounds(roomPropertyBean.getValue(), 0, roomPropertyBean.getValue().length(),rect);
                            int width = rect.width();
                            canvas.drawText(roomPropertyBean.getValue(), startX, baseLineY, textPaint);
                            startX += width + roomPropertyPadding * 2;
                        } else if (TextUtils.equals(type, "uri")) {
                            String iconName = roomPropertyBean.getValue();
                            // An icon is drawn only if the model has loaded it, vertically
                            // centered on the pill and tinted through the color filter on
                            // bitmapPaint.
                            if (roomPropertyModel.propertyIconManager.iconMap.containsKey(iconName)) {
                                Bitmap iconBitmap = roomPropertyModel.propertyIconManager.iconMap.get(iconName);
                                canvas.drawBitmap(iconBitmap, startX, floats[1] - iconBitmap.getHeight() / 2, bitmapPaint);
                                startX += iconBitmap.getWidth() + roomPropertyPadding * 2;
                            }
                        }
                    }
                }
            }
            // The triangle hangs from the pill's bottom edge (y + propHeight/2) for every room
            // with properties; it points up for non-foldable rooms and down for foldable ones.
            if (!CollectionUtils.isEmpty(roomPropertyBeanList)) {
                drawTriangle(floats[0], floats[1] + defaultPropHeight / 2, Color.parseColor(roomPropertyInfo.getRoomPropertyBgColor()), !roomPropertyInfo.isFoldable(), canvas);
            }
            String roomName = roomPropertyInfo.getName();
            if (!TextUtils.isEmpty(roomName)) {
                textPaint.setColor(Color.parseColor(roomPropertyInfo.getRoomNameTextColor()));
                textPaint.getTextBounds(roomName, 0, roomName.length(), rect);
                // The name is centered on the room's x, and its baseline sits below the pill
                // bottom by the text height, the triangle height and 5px, so it clears the arrow.
                canvas.drawText(roomName, floats[0] - rect.width() / 2, floats[1] + defaultPropHeight / 2 + rect.height() + defaultTriangleHeight + 5.0f, textPaint);
            }
        }
        // Called after every frame, but pushSweeperLog acts only on the first one.
        pushSweeperLog();
    }
    /**
     * 无折叠项的时候绘制
     * @param canvas
     */
    private void  noSupportHiddenDraw (Canvas canvas) {
        if (CollectionUtils.isEmpty(roomPropertyModel.getRoomPropertyBeanList())) {
            return;
        }
        if (!roomPropertyModel.isLoadIconCompleted()) {
            return;
        }
        HashMap<String,RoomColorInfo> roomColorInfo = SweeperMapStateManager.getInstance().getRoomInfo(mapId);
        if (roomColorInfo==null) {
            return;
        }

        roomPropertyModel.setInited();
        int propHeight = defaultPropHeight;
        Paint textPaint = new Paint();
        Paint bitmapPaint = new Paint();
        Paint linePaint = new Paint();
        Paint shadowPaint = new Paint();
        Paint circlePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(propHeight);
        shadowPaint.setColor(Color.parseColor("#CCCCCC"));
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setStrokeWidth(propHeight + SizeUtils.dip2px(getContext(), 2));
        textPaint.setTextSize(SizeUtils.dip2px(getContext(), 12));
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        for (RoomPropertyInfo roomPropertyInfo : roomPropertyModel.getRoomPropertyBeanList()) {
            List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyBeanList = roomPropertyInfo.getRoomProperty();
            // Rooms with no properties are skipped entirely here, so unlike the foldable layout no
            // name is drawn for them.
            if (CollectionUtils.isEmpty(roomPropertyBeanList)) {
                continue;
            }
            PointF roomLocation = roomPropertyInfo.getLocation();
            Matrix converMatrix = roomPropertyInfo.getMatrix();
            float[] floats = new float[]{roomLocation.x, roomLocation.y};
            if (converMatrix != null) {
                Matrix m = new Matrix();
                converMatrix.invert(m);
                m.mapPoints(floats);
                currentMatrix.mapPoints(floats);
            }
            String roomId = roomPropertyInfo.getRoomId();
            if (!roomColorInfo.containsKey(roomId)) {
                continue;
            }
            RoomColorInfo info = roomColorInfo.get(roomId);
            // Both colors are required because the tint is chosen between them: highlight when the
            // room is selected by default, normal otherwise.
            if (TextUtils.isEmpty(info.getHighlightColor()) || TextUtils.isEmpty(info.getNormalColor())) {
                continue;
            }
            int colorInt = info.isDefaultSelected() ? Color.parseColor(info.getHighlightColor()) : Color.parseColor(info.getNormalColor());
            bitmapPaint.setColorFilter(new PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP));

            float y = floats[1];
            float baseLineY = y + (Math.abs(fontMetrics.ascent) - fontMetrics.descent) / 2;
            int propertyWidth = calculateRoomPropertyWidth(roomPropertyInfo, propHeight, textPaint);
            int defaultOrder = roomPropertyInfo.getDefaultOrder();
            Rect rect = new Rect();
            float startX;
            if (defaultOrder > 0) {
                // The gray shadow stroke is 2dp thicker and drawn first, leaving a 1dp gray rim
                // around the white pill drawn over it.
                canvas.drawLine(floats[0] - propertyWidth / 2 - propHeight / 4, floats[1], floats[0] + propertyWidth / 2 + propHeight / 4, floats[1], shadowPaint);
                canvas.drawLine(floats[0] - propertyWidth / 2 - propHeight / 4, floats[1], floats[0] + propertyWidth / 2 + propHeight / 4, floats[1], linePaint);
                circlePaint.setColor(colorInt);
                canvas.drawCircle(floats[0] - propertyWidth / 2 - propHeight / 4, floats[1], (propHeight - roomPropertyPadding * 2) / 2, circlePaint);
                // Here the badge number is white on a circle in the room's tint, whereas the
                // foldable layout uses the background color on the text color.
                textPaint.setColor(Color.WHITE);
                String defaultContext = String.valueOf(defaultOrder);
                float defaultTextWidth = textPaint.measureText(defaultContext);
                canvas.drawText(defaultContext, floats[0] - propertyWidth / 2 - defaultTextWidth / 2 - propHeight / 4, baseLineY, textPaint);

                startX = floats[0] - propertyWidth / 2 + propHeight / 4 + roomPropertyPadding;
            } else {
                canvas.drawLine(floats[0] - propertyWidth / 2 - propHeight / 2, floats[1], floats[0] + propertyWidth / 2 + propHeight / 2, floats[1], shadowPaint);
                canvas.drawLine(floats[0] - propertyWidth / 2 - propHeight / 2, floats[1], floats[0] +  propertyWidth / 2 + propHeight / 2, floats[1], linePaint);
                startX = floats[0] - propertyWidth / 2 - propHeight / 2 + roomPropertyPadding;
            }
            // Property text is always black in this layout, and only the icons carry the room's
            // tint.
            textPaint.setColor(Color.BLACK);
            for (RoomPropertyPanelBean.RoomPropertyBean roomPropertyBean : roomPropertyBeanList) {
                String type = roomPropertyBean.getPropertyType();
                if (TextUtils.equals(type, "text")) {

                    textPaint.getTextBounds(roomPropertyBean.getValue(), 0, roomPropertyBean.getValue().length(),rect);
                    int width = rect.width();
                    canvas.drawText(roomPropertyBean.getValue(), startX, baseLineY, textPaint);
                    startX += width + roomPropertyPadding * 2;
                } else if (TextUtils.equals(type, "uri")) {
                    String iconName = roomPropertyBean.getValue();
                    if (roomPropertyModel.propertyIconManager.iconMap.containsKey(iconName)) {
                        Bitmap iconBitmap = roomPropertyModel.propertyIconManager.iconMap.get(iconName);
                        canvas.drawBitmap(iconBitmap, startX, floats[1] - iconBitmap.getHeight() / 2, bitmapPaint);
                        startX += iconBitmap.getWidth() + roomPropertyPadding * 2;
                    }
                }
            }
        }
        pushSweeperLog();
    }

    /**
     * Width starts at one padding (plus propHeight when there is a badge), adds each item, adds
     * two paddings between items, then subtracts propHeight and adds a padding. With padding 2,
     * propHeight 20, text 30 and icon 16 and no badge: 2+30+4+16 = 52, 52-20+2 = 34; with a badge
     * the result is 54. A null or empty list gives 0.
     */
    private int calculateRoomPropertyWidth(RoomPropertyInfo roomPropertyInfo, int propHeight, Paint textPaint) {
        List<RoomPropertyPanelBean.RoomPropertyBean> roomPropertyBeanList = roomPropertyInfo.getRoomProperty();
        if (CollectionUtils.isEmpty(roomPropertyBeanList)) {
            return 0;
        }
        int width = 0;
        int defaultOrder = roomPropertyInfo.getDefaultOrder();
        if (defaultOrder > 0) {
            width += propHeight + roomPropertyPadding;
        } else {
            width += roomPropertyPadding;
        }
        for (int i = 0; i < roomPropertyBeanList.size(); i++) {
            RoomPropertyPanelBean.RoomPropertyBean roomPropertyBean = roomPropertyBeanList.get(i);
            String type = roomPropertyBean.getPropertyType();
            // "number" items reserve propHeight minus one padding, while empty text and missing or
            // recycled icons add nothing but still get a separator.
            if (TextUtils.equals(type, "number")) {
                width += propHeight - roomPropertyPadding;
            } else if (TextUtils.equals(type, "text")) {
                String textContent = roomPropertyBean.getValue();
                if (!TextUtils.isEmpty(textContent)) {
                    float textWidth = textPaint.measureText(textContent);
                    width += (int) textWidth;
                }
            } else if (TextUtils.equals(type, "uri")) {
                String iconName = roomPropertyBean.getValue();
                Bitmap iconBitmap = roomPropertyModel.propertyIconManager.iconMap.get(iconName);
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    width += iconBitmap.getWidth();
                }
            }
            if (i != roomPropertyBeanList.size() - 1) {
                width += roomPropertyPadding * 2;
            }
        }
        width = width - propHeight + roomPropertyPadding;
        return width;
    }

    /**
     * Follows the getBaseContext chain through ContextWrapper layers until an Activity turns up;
     * it returns null for a null view or when the chain ends first.
     */
    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Reads "devId" from the hosting activity's launch intent; it gives "" when there is no
     * activity and null when the extra is absent.
     */
    private String getDeviceID () {
        Activity activity = getActivityFromView(this);
        if (activity == null) {
            return "";
        }
        Intent intent  = activity.getIntent();
        return intent.getStringExtra("devId");
    }

    /**
     * Logs once per view: if the model's bitmap length is 0 the timer is dropped without logging;
     * otherwise the elapsed time is sent when a device id exists, and the timer is cleared either
     * way so later frames skip this.
     */
    private void pushSweeperLog () {
        if (initTime > 0) {
            if (roomPropertyModel.getBitmapLength() == 0L) {
                initTime = 0L;
                return;
            }
            String devId = getDeviceID();
            if (!TextUtils.isEmpty(devId)) {
                String eventCode = "thing_sweeper_render_consumption";
                // Elapsed nanoseconds are divided by 1,000,000 to give milliseconds, for example
                // 250,000,000 ns gives 250.
                HashMap<String, Object> logMap = StatUtils.buildParams(devId, eventCode, roomPropertyModel.getBitmapLength(), Long.valueOf((System.nanoTime() - initTime) / (1000 * 1000)),1);
                String logKey = "thing_nfxi2fhn45i8cc0rpct0jvhw47zkw3ha";
                StatUtils.pushSweeperLog(logKey, logMap);
            }
            initTime = 0L;
        }
    }


    /**
     * Builds an isosceles triangle 2*defaultTriangleHeight wide and defaultTriangleHeight tall:
     * pointing up, the apex is at (x, y) and the base lies below; pointing down, the flat top is
     * at y and the apex lies below.
     */
    private void drawTriangle(float x, float y, int color, boolean isUp, Canvas canvas) {
        Path trianglePath = new Path();
        Paint paint = new Paint();
        paint.setColor(color);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (isUp) { // 向上箭头
            trianglePath.moveTo(x, y); // 尖顶
            trianglePath.lineTo(x + defaultTriangleHeight, y + defaultTriangleHeight); // 右下方
            trianglePath.lineTo(x - defaultTriangleHeight, y + defaultTriangleHeight); // 左下方
        } else { // 向下箭头
            trianglePath.moveTo(x - defaultTriangleHeight, y); // 左上
            trianglePath.lineTo(x + defaultTriangleHeight, y); // 右上
            trianglePath.lineTo(x, y + defaultTriangleHeight); // 下尖顶
        }
        trianglePath.close(); // 关闭路径
        canvas.drawPath(trianglePath, paint);
    }

    /**
     * 返回房间的名字和color信息
     */
    public HashMap<String, RoomColorInfo> getRoomInfo() {
        // Delegates to the model, so the map returned is whatever the model currently holds.
        return roomPropertyModel.getCurrentRoomInfo();
    }

    /**
     * app事件回调
     */
    @Override
    public void onStateChanged(String mapId, int state) {
        // Events before setMapId or for another map are ignored, as is state 6; every other state
        // makes the model update its room property info.
        if (this.mapId != null && this.mapId.equals(mapId)) {
            if (state == 6) {
                return;
            }
            roomPropertyModel.updateRoomPropertyInfo();
        }
    }

    @Override
    public void refresh() {
        // postInvalidate can be called off the UI thread and schedules onDraw, so the model can
        // request redraws from any thread.
        postInvalidate();
    }

    public void setMapOriginalBitmap(Bitmap mapOriginalBitmap) {
        // The model keeps the bitmaps; this view does not draw them itself.
        roomPropertyModel.setOriginalBitmap(mapOriginalBitmap);
    }

    public void setMapBitmap(Bitmap mapBitmap) {
        roomPropertyModel.setBitMap(mapBitmap);
    }

    // 设备底图的mapId
    public void setMapId(String mapId) {
        // Stored here for color lookup and event filtering, and in the model for its own loading.
        this.mapId = mapId;
        roomPropertyModel.setMapId(mapId);
    }


    /**
     * 地图缩放模式的matrix
     */
    @Override
    public void onMatrixChanged(Matrix currentMatrix, Matrix baseMatrix) {
        // Keeps the caller's matrix and redraws so that room locations are remapped to the new
        // zoom and pan.
        this.currentMatrix = currentMatrix;
        refresh();
    }

    @Override
    public void onOriginPointChanged(PointF originPointF) {
        // No position is stored here; the redraw alone picks up the change.
        refresh();
    }

    @Override
    public void onClick(String roomId) {
        // The clicked room's id is passed straight to the model, which handles the order editing.
        roomPropertyModel.clickSplitEditOrder(roomId);
    }
}
