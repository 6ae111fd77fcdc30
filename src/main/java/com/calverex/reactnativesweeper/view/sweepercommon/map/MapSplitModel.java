package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Pair;

import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapSplitEnum;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.SelectAreaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The room split and merge editing of a room map. The room bitmap holds each room in its own
 * colour (map pixels); the view's matrix places it. A tap picks a room by the colour under it:
 * one room to split, up to two to merge, or up to TYPE_SPILIT_CLEAN_AREA_NUM rooms to clean (each
 * marked with its number). The split line runs between two points the user drags, kept in view
 * coordinates under the matrix they were placed with.
 */
public class MapSplitModel {

    /** How many rooms the cleaning selection takes at most. */
    public static final int TYPE_SPILIT_CLEAN_AREA_NUM = 32;

    private static final int MERGE_ROOMS = 2;

    public PointF whitePoint1;
    public PointF whitePoint2;
    public Matrix whitePointMatrix;
    public Matrix splitListMatrix;

    private final Context context;
    private final IMapSplitView view;
    private ISweeperMapUpdateListener listener;
    private String mapId;
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private MapSplitEnum splitType = MapSplitEnum.NORMAL;

    /** The colours of the rooms chosen, in the order they were chosen. */
    private final List<Integer> selectedColors = new ArrayList<>();
    private final List<PointF> splitList = new ArrayList<>();
    private final List<MergeInfoBean> iconInfoList = new ArrayList<>();

    public MapSplitModel(Context context, IMapSplitView view) {
        this.context = context;
        this.view = view;
    }

    public void registerMapUpdateListener(ISweeperMapUpdateListener listener) {
        this.listener = listener;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public void setBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public List<PointF> getSplitList() {
        return splitList;
    }

    public List<MergeInfoBean> getIconInfoList() {
        return iconInfoList;
    }

    /** The bitmap pixel under a view point; null outside the bitmap. */
    private int[] toPixel(PointF viewPoint, Matrix viewMatrix) {
        if (bitmap == null || viewPoint == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        viewMatrix.invert(inverse);
        float[] xy = new float[]{viewPoint.x, viewPoint.y};
        inverse.mapPoints(xy);
        int x = (int) Math.floor(xy[0]);
        int y = (int) Math.floor(xy[1]);
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return null;
        }
        return new int[]{x, y};
    }

    /** The room colour under a view point, -1 where no room is. */
    public int selectColor(PointF viewPoint) {
        int[] pixel = toPixel(viewPoint, matrix);
        if (pixel == null) {
            return -1;
        }
        int color = bitmap.getPixel(pixel[0], pixel[1]);
        return Color.alpha(color) == 0 ? -1 : color | 0xFF000000;
    }

    /** Picks the room under the point for splitting (one room) or merging (two); true while one is picked. */
    public boolean selectArea(PointF viewPoint, MapSplitEnum type, Matrix viewMatrix) {
        splitType = type;
        int[] pixel = toPixel(viewPoint, viewMatrix);
        int color = pixel == null ? -1 : bitmap.getPixel(pixel[0], pixel[1]);
        if (pixel == null || Color.alpha(color) == 0) {
            return !selectedColors.isEmpty();
        }
        color |= 0xFF000000;
        if (type == MapSplitEnum.MERGE) {
            if (!selectedColors.remove(Integer.valueOf(color))) {
                selectedColors.add(color);
                if (selectedColors.size() > MERGE_ROOMS) {
                    selectedColors.remove(0);
                }
            }
        } else {
            selectedColors.clear();
            selectedColors.add(color);
        }
        return !selectedColors.isEmpty();
    }

    /**
     * The cleaning selection's tap: the room under the point joins the rooms to clean (numbered
     * in order) or leaves it. Returns how many rooms are chosen.
     */
    public int selectCleanAreaMode(int max, PointF viewPoint, Matrix viewMatrix) {
        int color = selectColor(viewPoint);
        if (color == -1) {
            return selectedColors.size();
        }
        if (!selectedColors.remove(Integer.valueOf(color)) && selectedColors.size() < max) {
            selectedColors.add(color);
        }
        rebuildIcons(viewMatrix);
        return selectedColors.size();
    }

    /** One marker for each chosen room, at its centre, with its number. */
    private void rebuildIcons(Matrix viewMatrix) {
        iconInfoList.clear();
        for (int i = 0; i < selectedColors.size(); i++) {
            int color = selectedColors.get(i);
            Rect box = bounds(color);
            if (box == null) {
                continue;
            }
            Pair<String, RoomColorInfo> room = SelectAreaUtil.getRoomIdByColor(color,
                    SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            float[] centre = new float[]{box.exactCenterX(), box.exactCenterY()};
            viewMatrix.mapPoints(centre);
            MergeInfoBean info = new MergeInfoBean();
            info.setId(room == null ? String.valueOf(color) : room.first);
            info.setExtend(room == null || room.second == null ? null : room.second.getExtend());
            info.setLocation(new PointF(centre[0], centre[1]));
            info.setMatrix(new Matrix(viewMatrix));
            info.setBitmap(numberIcon(i + 1, color));
            info.setShowing(true);
            iconInfoList.add(info);
        }
    }

    /** A round marker in the room's colour with its number in white. */
    private Bitmap numberIcon(int number, int color) {
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(number), size / 2f, size * 0.72f, paint);
        return icon;
    }

    /** The bounds of the room's pixels on the bitmap; null when it has none. */
    private Rect bounds(int color) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Rect box = null;
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) != 0 && (pixels[i] | 0xFF000000) == color) {
                int x = i % width;
                int y = i / width;
                if (box == null) {
                    box = new Rect(x, y, x + 1, y + 1);
                } else {
                    box.union(x, y, x + 1, y + 1);
                }
            }
        }
        return box;
    }

    /** The split line's first place: across the middle of the chosen room. */
    public void genLineInArea() {
        if (selectedColors.isEmpty()) {
            return;
        }
        Rect box = bounds(selectedColors.get(0));
        if (box == null) {
            return;
        }
        float[] line = new float[]{box.left, box.exactCenterY(), box.right, box.exactCenterY()};
        matrix.mapPoints(line);
        whitePoint1 = new PointF(line[0], line[1]);
        whitePoint2 = new PointF(line[2], line[3]);
        whitePointMatrix = new Matrix(matrix);
        areaSplit(line[0], line[1], line[2], line[3]);
    }

    /** The split line the user drew, in view coordinates. */
    public void areaSplit(float startX, float startY, float endX, float endY) {
        splitList.clear();
        splitList.add(new PointF(startX, startY));
        splitList.add(new PointF(endX, endY));
        splitListMatrix = new Matrix(matrix);
        view.updateLocation(startX, startY, endX, endY);
    }

    public void clearSelect() {
        splitList.clear();
        splitListMatrix = null;
    }

    /** Drops the chosen rooms and their markers; true when there were any. */
    public boolean cleanSelectedInfo() {
        boolean had = !selectedColors.isEmpty() || !iconInfoList.isEmpty();
        selectedColors.clear();
        iconInfoList.clear();
        return had;
    }

    public void clear() {
        cleanSelectedInfo();
        clearSelect();
        whitePoint1 = null;
        whitePoint2 = null;
        whitePointMatrix = null;
    }

    /**
     * Draws the room layer for the state: in split and merge editing (5) and cleaning selection
     * (6) the rooms not chosen are dimmed while any is chosen.
     */
    public void refreshMap(int state) {
        if (bitmap == null) {
            return;
        }
        Bitmap layer = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if ((state == 5 || state == 6) && !selectedColors.isEmpty()) {
            int width = layer.getWidth();
            int height = layer.getHeight();
            int[] pixels = new int[width * height];
            layer.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                if (Color.alpha(pixels[i]) != 0 && !selectedColors.contains(pixels[i] | 0xFF000000)) {
                    pixels[i] = (pixels[i] & 0x00FFFFFF) | 0x66000000;
                }
            }
            layer.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        if (listener != null) {
            listener.onMapUpdate(layer, layer.getWidth(), layer.getHeight());
        }
        view.refresh();
    }

    /** The split or merge the user set up: the chosen rooms and the split line in map pixels. */
    public MapSplitData getMapPointsData() {
        MapSplitData data = new MapSplitData();
        data.setType(splitType.ordinal());
        List<String> pixels = new ArrayList<>();
        for (int color : selectedColors) {
            Pair<String, RoomColorInfo> room = SelectAreaUtil.getRoomIdByColor(color,
                    SweeperMapStateManager.getInstance().getRoomInfo(mapId));
            pixels.add(room == null ? String.valueOf(color) : room.first);
        }
        data.setPixels(pixels);
        List<PointF> points = new ArrayList<>();
        if (splitListMatrix != null) {
            Matrix inverse = new Matrix();
            splitListMatrix.invert(inverse);
            for (PointF point : splitList) {
                float[] xy = new float[]{point.x, point.y};
                inverse.mapPoints(xy);
                points.add(new PointF(xy[0], xy[1]));
            }
        }
        data.setPoints(points);
        return data;
    }
}
