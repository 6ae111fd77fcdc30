/*
 * A FrameLayout holding StickerView children, each an editable polygon area. They are grouped by
 * area type in mStateStickerArray and indexed by area id in mAreaViewMap. Areas enter through
 * addArea, addAreaList or addSticker. An area without points gets a default square near
 * currentPoint or the layout centre, stepped diagonally by offset for each new one. Map pan, zoom
 * and reset are passed on to every sticker. Within a type, redrawByIndex keeps at most one sticker
 * in edit mode. The getters rebuild area data per type from the live stickers. Manager callbacks
 * reset offset and track the polygon state for this map id.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calverex.reactnativesweeper.bean.MapAreaBoxBean;
import com.calverex.reactnativesweeper.bean.MapAreaContentBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.util.SizeUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerLayout extends FrameLayout implements MatrixView, SweeperMapStateManager.SweeperStateListener, SweeperMapStateManager.SweeperPolygonStateListener {
    /**
     * Side of the default square in dp, converted to pixels in generatePointList.
     */
    private static final int DEFAULT_SIZE = 140;
    private static final int POINT_COUNT = 4;
    private int viewManagerId = 0;
    //将要绘制的贴纸缓存
    private SparseArray<List<StickerView>> mStateStickerArray;
    private Context mContext;
    private String mapId;
    /**
     * Number of default squares placed since the last state change. Each one shifts the next
     * square 50 pixels right and down.
     */
    private int offset = 0;
    private PointF currentPoint;
    /**
     * Updated only for this layout's mapId, and passed to every sticker built afterwards.
     */
    private int polygonState = 0;
    /**
     * Holds only areas with a non-empty id, which is why updateAreaInfo cannot reach areas without
     * one.
     */
    private Map<String , StickerView> mAreaViewMap;

    public StickerLayout(Context context) {
        this(context, null);
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mStateStickerArray = new SparseArray<>();
        mAreaViewMap = new HashMap<>();
        SweeperMapStateManager.getInstance().registerStateListener(this);
        SweeperMapStateManager.getInstance().registerPolygonStateListener(this);
    }

    /**
     * Each layout request also triggers an immediate re-measure and re-layout through reLayout.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        reLayout();
    }

    /**
     * Re-measures at the current size with EXACTLY specs and lays the view out in place, so new
     * children get positioned without waiting for the parent. It is skipped while the view has no
     * size yet.
     */
    public void reLayout() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(getLeft(),
                getTop(),
                getWidth() + getLeft(),
                getHeight() + getTop());

    }

    /**
     * Removes every sticker of one type from the view and the id index, drops the type's list,
     * then relayouts.
     */
    public void removeAllSticker(int state) {
        List<StickerView> drawingStickerViews = mStateStickerArray.get(state);
        if (CollectionUtils.isEmpty(drawingStickerViews)) {
            return;
        }
        for (StickerView stickerView : drawingStickerViews) {
            removeView(stickerView);
            MapAreaData areaData = stickerView.getMapAreaData();
            if(areaData != null && !TextUtils.isEmpty(areaData.getId())){
                mAreaViewMap.remove(areaData.getId());
            }
        }
        mStateStickerArray.remove(state);
        requestLayout();
    }

    public void setCurrentPoint(PointF currentPoint) {
        this.currentPoint = currentPoint;
    }

    /**
     * Bulk adds pass edit = false, so no sticker is switched into edit mode and redraw is not
     * called.
     */
    public void addAreaList (List<MapAreaData> areaDataList, float preScale, boolean isDefault) {
        if (areaDataList == null || areaDataList.size() == 0) {
            return;
        }
        for (MapAreaData areaData: areaDataList) {
            addArea ( areaData,  preScale,  isDefault, false);
        }
    }

    /**
     * Single adds pass edit = true, making the new sticker the only editable one of its type.
     */
    public void addArea(MapAreaData areaData, float preScale, boolean isDefault) {
        addArea ( areaData,  preScale,  isDefault, true);
    }

    public void addArea(MapAreaData areaData, float preScale, boolean isDefault, boolean edit) {
        if (areaData == null) {
            return;
        }

        // An area without points gets a generated default square and the method runs again with
        // it. Generating the square also advances offset.
        if (CollectionUtils.isEmpty(areaData.getPoints())) {
            areaData.setPoints(generatePointList());
            addArea(areaData,preScale,isDefault,edit);
            return;
        }

        int state = areaData.getType();
        // Creates the type's list the first time an area of that type arrives, so addViewRedraw
        // always finds a list for it.
        if (mStateStickerArray.get(state) == null) {
            mStateStickerArray.put(areaData.getType(), new ArrayList<>());
        }
        final List<StickerView> drawingStickerViews = mStateStickerArray.get(state);
        // The manager's zoom factor is handed to each new sticker when it is built.
        HashMap<String, Object> zoomFactor = SweeperMapStateManager.getInstance().getZoomFactor();
        boolean isRenameEnable = false;
        if ( areaData.getContent() != null) {
            isRenameEnable = areaData.getContent().isRenameEnable();
        }
        StickerView stickerView = StickerView.newBuilder(mContext).data(areaData)
                .edit(edit)
                .state(polygonState)
                .isRenameEnable(isRenameEnable)
                .preScale(preScale)
                .mapId(mapId)
                .layoutParams(new LayoutParams(-1, -1))
                .viewManagerId(viewManagerId)
                .isDefault(isDefault)
                .points(areaData.getPoints())
                .type(state)
                .zoomFactor(zoomFactor)
                .build();

        if(!TextUtils.isEmpty(areaData.getId())){
            mAreaViewMap.put(areaData.getId(),stickerView);
        }

        stickerView.setOnStickerActionListener(new OnStickerActionListener() {
            @Override
            public void onFocus(StickerView stickerView) {
                // Focusing one sticker clears focusability on every other sticker, across all
                // types.
                for (int i = 0; i < mStateStickerArray.size(); i++) {
                    List<StickerView> stickerViews = mStateStickerArray.valueAt(i);
                    for (StickerView stickerView1 : stickerViews) {
                        if (stickerView1 == stickerView) {
                            continue;
                        }
                        stickerView1.setFocusable(false);
                        stickerView1.setFocusableInTouchMode(false);
                    }
                }
            }

            @Override
            public void onRightTopClick(StickerView stickerView) {
                // Deleting through the right-top action also steps offset back, so the next
                // default square lands one step closer to the base position.
                removeViewRedraw(stickerView, state);
                if (offset > 0) {
                    offset--;
                }
            }

            @Override
            public void onCenterClick(StickerView stickerView) {
                // Raises the tapped sticker above its siblings and makes it the only editable one
                // in its type.
                int index = drawingStickerViews.indexOf(stickerView);
                stickerView.bringToFront();
                redrawByIndex(index, state);
            }
        });

        stickerView.setOnLongClickCenterListener(new StickerView.OnLongClickCenterListener() {
            @Override
            public void onCenterClick(StickerView stickerView) {
                // A long press on the centre sends the rename dialog event only when the sticker
                // allows renaming.
                if (stickerView.isRenameEnable()) {
                    stickerView.sendDialogEventToRN(mContext);
                }
            }
        });
        addViewRedraw(stickerView, state, edit);
    }

    private void removeViewRedraw(StickerView stickerView, int state) {
        List<StickerView> drawingStickerViews = mStateStickerArray.get(state);
        if (!CollectionUtils.isEmpty(drawingStickerViews)) {
            drawingStickerViews.remove(stickerView);
        }
        removeView(stickerView);
        MapAreaData areaData = stickerView.getMapAreaData();
        if(areaData != null && !TextUtils.isEmpty(areaData.getId())){
            mAreaViewMap.remove(areaData.getId());
        }
    }

    private void addViewRedraw(StickerView stickerView, int state, boolean edit) {
        // The sticker is added as a child before it joins its type list, and it is made editable
        // only when edit is set.
        addView(stickerView);
        stickerView.requestLayout();
        List<StickerView> drawingStickerViews = mStateStickerArray.get(state);
        if (drawingStickerViews != null) {
            drawingStickerViews.add(stickerView);
        }
        if (edit) {
            redraw(state);
        }
    }

    private void redraw(int state) {
        List<StickerView> stickerViews = mStateStickerArray.get(state);
        if (CollectionUtils.isEmpty(stickerViews)) {
            return;
        }

        // The last list entry is the sticker just added, so it becomes the editable one.
        redrawByIndex(stickerViews.size() - 1, state);
    }

    private void redrawByIndex(int index, int state) {
        List<StickerView> stickerViews = mStateStickerArray.get(state);
        if (CollectionUtils.isEmpty(stickerViews)) {
            return;
        }
        int size = stickerViews.size();
        for (int i = 0; i < size; i++) {
            StickerView stickerView = stickerViews.get(i);
            // An index not in the list, such as -1 from indexOf, turns edit off for every sticker
            // of the type.
            if (index != i) {
                stickerView.setEdit(false);
            } else {
                stickerView.setEdit(true);
            }
        }
    }


    @Override
    public void onStateChanged(String id,int state) {
        // Any state change resets offset, so the next default square starts back at the base
        // position.
        this.offset = 0;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches handled by the layout itself leave edit mode on every sticker before the normal
        // handling runs.
        showPreview();
        return super.onTouchEvent(event);
    }

    private void showPreview() {
        for (int i = 0; i < mStateStickerArray.size(); i++) {
            List<StickerView> drawingStickerViews = mStateStickerArray.valueAt(i);
            for (StickerView drawingStickerView : drawingStickerViews) {
                drawingStickerView.setEdit(false);
            }
        }
    }

    /**
     * Example: currentPoint (500, 400), size 280 px and offset 0 give top-left (360, 260) and
     * bottom-right (640, 540); with offset 1 both shift by 50. Without currentPoint the square is
     * centred in the layout. Points run clockwise from top-left.
     */
    private List<PointF> generatePointList() {
        List<PointF> pointList = new ArrayList<>();
        if (currentPoint != null) {
            int size = (int) SizeUtils.dip2px(getContext(), DEFAULT_SIZE);
            float x = currentPoint.x + 50 * offset - size / 2;
            float y = currentPoint.y + 50 * offset - size / 2;
            pointList.add(new PointF(x, y));
            pointList.add(new PointF(x + size, y));
            pointList.add(new PointF(x + size, y + size));
            pointList.add(new PointF(x, y + size));

        } else {
            int size = (int) SizeUtils.dip2px(getContext(), DEFAULT_SIZE);
            int offsetX = (getWidth() - size) / 2;
            int offsetY = (getHeight() - size) / 2;
            float x = offsetX + 50 * offset;
            float y = offsetY + 50 * offset;
            pointList.add(new PointF(x, y));
            pointList.add(new PointF(x + size, y));
            pointList.add(new PointF(x + size, y + size));
            pointList.add(new PointF(x, y + size));
        }
        // Every call advances offset, including calls made from generateDefaultAreaData.
        offset++;
        return pointList;
    }


    public PointF getCurrentPoint() {
        return currentPoint;
    }


    @Override
    public void postTranslate(float dx, float dy) {
        // Pan and zoom are applied to each sticker separately. The layout holds no matrix of its
        // own.
        for (int i = 0; i < mStateStickerArray.size(); i++) {
            List<StickerView> drawingStickerViews = mStateStickerArray.valueAt(i);
            for (StickerView drawingStickerView : drawingStickerViews) {
                drawingStickerView.postTranslate(dx, dy);
            }
        }
    }

    @Override
    public void postScale(float scale, PointF focusPoint) {
        for (int i = 0; i < mStateStickerArray.size(); i++) {
            List<StickerView> drawingStickerViews = mStateStickerArray.valueAt(i);
            for (StickerView drawingStickerView : drawingStickerViews) {
                drawingStickerView.postScale(scale, focusPoint);

            }
        }
    }


    /**
     * Each sticker is given the same matrix to reset to.
     */
    public void reset(Matrix matrix) {
        for (int i = 0; i < mStateStickerArray.size(); i++) {
            List<StickerView> drawingStickerViews = mStateStickerArray.valueAt(i);
            for (StickerView drawingStickerView : drawingStickerViews) {
                drawingStickerView.reset(matrix);
            }
        }

    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /**
     * Returns a new list, empty when the type has no stickers.
     */
    public List<MapAreaData> getMapAreaDataList(int state) {
        List<MapAreaData> targetAreaDataList = new ArrayList<>();
        List<StickerView> stickerViewList = mStateStickerArray.get(state);
        if (stickerViewList != null && !stickerViewList.isEmpty()) {
            for (StickerView stickerView : stickerViewList) {
                targetAreaDataList.add(stickerView.getMapAreaData());
            }
        }
        return targetAreaDataList;

    }

    /**
     * Unlike the other getters, returns null rather than an empty list when the type has no
     * stickers.
     */
    public List<List<PointF>> getPointInfo(int state) {
        List<StickerView> stickerViewList = mStateStickerArray.get(state);
        if (stickerViewList == null || stickerViewList.isEmpty()) {
            return null;
        }
        List<List<PointF>> pointInfo = new ArrayList<>();
        for (StickerView stickerView : stickerViewList) {
            pointInfo.add(stickerView.getPointInfo());
        }
        return pointInfo;
    }

    /**
     * The result always carries the type, and data is set only when stickers exist. Points come
     * from the sticker's current geometry, and the text from the sticker's content rather than the
     * stored area data.
     */
    public MapTypeAreaBean getMapAreaInfo(int state) {
        MapTypeAreaBean mapTypeAreaBean = new MapTypeAreaBean();
        mapTypeAreaBean.setType(state);
        List<StickerView> stickerViewList = mStateStickerArray.get(state);
        if (stickerViewList == null || stickerViewList.isEmpty()) {
            return mapTypeAreaBean;
        }
        List<MapTypeAreaBean.DataBean> dataBeanList = new ArrayList<>();
        for (StickerView stickerView : stickerViewList) {
            MapAreaData mapAreaData = stickerView.getMapAreaData();
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setId(mapAreaData.getId());
            dataBean.setPoints(stickerView.getPointInfo());
            dataBean.setExtend(mapAreaData.getExtend());

            MapTypeAreaBean.ContentBean contentBean = new MapTypeAreaBean.ContentBean();
            contentBean.setText(stickerView.getSticker().getContent());

            dataBean.setContent(contentBean);
            dataBeanList.add(dataBean);
        }
        mapTypeAreaBean.setData(dataBeanList);
        return mapTypeAreaBean;
    }
    /**
     * The name becomes the box background colour. An empty name yields null data, which addArea
     * ignores.
     */
    public void addSticker(String name, int id, float preScale) {
        MapAreaData mapAreaData = generateDefaultAreaData(id, name);
        addArea(mapAreaData, preScale, true);
    }

    /**
     * Builds the area with its points already filled, so addArea skips its own point generation.
     * Offset is still advanced once here.
     */
    private MapAreaData generateDefaultAreaData(int type, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        MapAreaBoxBean boxBean = new MapAreaBoxBean();
        boxBean.setBgColor(name);
        boxBean.setBorderColor("#FFFFFF");
        MapAreaContentBean contentBean = new MapAreaContentBean();
        contentBean.setTextSize(18);
        contentBean.setTextColor("#DDDDDD");
        MapAreaData mapAreaData = new MapAreaData.Builder()
                .box(boxBean)
                .content(contentBean)
                .type(type)
                .points(generatePointList()).build();
        return mapAreaData;
    }

    /**
     * Clears the selected point on the stickers of types 2 and 3 only.
     */
    public void removeCurrentSelectedPoint() {
       removeCurrentSelectedPoint(2);
       removeCurrentSelectedPoint(3);
    }

    private void removeCurrentSelectedPoint(int state) {
        List<StickerView> stickerViewList = mStateStickerArray.get(state);
        if (CollectionUtils.isEmpty(stickerViewList)) {
            return;
        }
        for (StickerView stickerView : stickerViewList) {
            stickerView.removeSelectedPoint();
        }
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    @Override
    public void onPolygonStateListener(String mapId, int state) {
        // Updates are taken only for this layout's mapId; with no mapId set, every update is
        // ignored.
        if(this.mapId != null && this.mapId.equals(mapId)){
            this.polygonState = state;
        }
    }

    /**
     * Finds the sticker by id, merges the new fields into its existing data object, then passes
     * that same object back through setMapAreaData.
     */
    public void updateAreaInfo(MapAreaData data){
        if( null == data || TextUtils.isEmpty(data.getId())){
            return ;
        }
        StickerView stickerView = mAreaViewMap.get(data.getId());
        if( null == stickerView){
            return ;
        }
        updateAreaData(stickerView.getMapAreaData(),data);
        stickerView.setMapAreaData(stickerView.getMapAreaData());
    }

    private void updateAreaData(MapAreaData targetAreaData, MapAreaData originData){
        // Only non-empty text, non-empty colour and a non-zero size overwrite the target. A
        // target without content gets an empty one first.
        if( originData.getContent() != null ){
            // Box, points and extend are never merged here, and a source with no content leaves
            // the target unchanged.
            if( targetAreaData.getContent() == null ){
                targetAreaData.setContent(new MapAreaContentBean());
            }
            if( !TextUtils.isEmpty(originData.getContent().getText())){
                targetAreaData.getContent().setText(originData.getContent().getText());
            }
            if( !TextUtils.isEmpty(originData.getContent().getTextColor())){
                targetAreaData.getContent().setTextColor(originData.getContent().getTextColor());
            }

            if( 0 != originData.getContent().getTextSize() ){
                targetAreaData.getContent().setTextSize(originData.getContent().getTextSize());
            }
        }
    }
}
