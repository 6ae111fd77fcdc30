/*
 * Places editable four-corner area stickers over a map and groups them by integer area type in a
 * SparseArray. A second index maps area id to view so that later updates can find a sticker. Areas
 * enter through addArea, which fills in a default square when no points are given. It then builds
 * a StickerView with delete, resize, rename and optional rotate handles, and adds the view to both
 * the layout and its type list. Pan, zoom and matrix resets from the map are forwarded to every
 * sticker, and the getters rebuild point and content data per type from the live views.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calverex.react_sweeper_common.R;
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

public class StickerLayout extends FrameLayout implements MatrixView, SweeperMapStateManager.SweeperStateListener {

    /**
     * Areas must have exactly this many corner points; addArea silently drops any other count.
     */
    private static final int POINT_COUNT = 4;
    /**
     * Side of a generated default square in dp, converted to pixels in generatePointList.
     */
    private static final int DEFAULT_SIZE = 140;
    private Context mContext;
    private int viewManagerId = 0;
    private String mapId;

    /**
     * Maps area id to its view for updateAreaInfo; only areas with a non-empty id are entered, and
     * both removal paths take them out again.
     */
    private Map<String, StickerView> mAreaViewMap;
    /**
     * Stickers keyed by area type; each list keeps insertion order, and redraw treats the last
     * entry as the one to edit.
     */
    private SparseArray<List<StickerView>> mStateStickerArray;

    /**
     * Counts the default squares generated since the last state change, less deletions; each one
     * is shifted a further 50 px right and down so new stickers don't land exactly on top of each
     * other.
     */
    private int offset = 0;
    /**
     * Optional anchor for default squares; when null, the squares are centered in this layout
     * instead.
     */
    private PointF currentPoint;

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

    /**
     * Registers with the state manager singleton so that every map state change resets offset.
     */
    private void init(Context context) {
        mContext = context;
        mStateStickerArray = new SparseArray<>();
        mAreaViewMap = new HashMap<>();
        SweeperMapStateManager.getInstance().registerStateListener(this);
    }

    /**
     * Bulk-loaded areas are added as non-editable, so no sticker switches into edit mode because
     * of the load.
     */
    public void addAreaList(List<MapAreaData> mapAreaDataList, float preScale, boolean isDefault) {
        if (mapAreaDataList == null || mapAreaDataList.size() == 0) {
            return;
        }
        for (MapAreaData areaData : mapAreaDataList) {
            addArea(areaData, preScale, isDefault, false);
        }
    }
    /**
     * Single adds are editable, which makes the new sticker the only one of its type in edit mode.
     */
    public void addArea(MapAreaData areaData, float preScale, boolean isDefault) {
       addArea(areaData, preScale, isDefault, true);
    }

    public void addArea(MapAreaData areaData, float preScale, boolean isDefault, boolean isEditable) {
        if (areaData == null) {
            return;
        }

        // With no points, a default square is generated and the method recurses once; the
        // generated list always holds four points, so the recursion goes on to the builder.
        if (CollectionUtils.isEmpty(areaData.getPoints())) {
            areaData.setPoints(generatePointList());
            addArea(areaData, preScale, isDefault, isEditable);
            return;
        }

        // Any shape other than a quadrilateral is ignored and no view is created.
        if (areaData.getPoints().size() != POINT_COUNT) {
            return;
        }

        int type = areaData.getType();
        if (mStateStickerArray.get(type) == null) {
            mStateStickerArray.put(areaData.getType(), new ArrayList<StickerView>());
        }
        List<StickerView> stickerViewList = mStateStickerArray.get(type);
        // Copy of the type captured by the listeners below, so their actions work on this
        // sticker's type list.
        final int st = type;

        // Zoom factor from the shared state manager, handed to the sticker builder.
        HashMap<String, Object> zoomFactor = SweeperMapStateManager.getInstance().getZoomFactor();
        ActionIcon deleteIcon = new ActionIcon(getContext());
        deleteIcon.setSrcIcon(R.drawable.panel_sticker_remove);

        ActionIcon zoomIcon = new ActionIcon(getContext());
        zoomIcon.setSrcIcon(R.drawable.panel_sticker_resize);

        ActionIcon renameIcon = new ActionIcon(getContext());
        renameIcon.setSrcIcon(R.drawable.sweeper_edit_name);

        // only type 3 areas get a rotate handle, and only when rotation is enabled
        ActionIcon rotateIcon = null;
        if(type == 3 && SweeperMapStateManager.getInstance().isRotate()){
          rotateIcon = new ActionIcon(getContext());
          rotateIcon.setSrcIcon(R.drawable.sweeper_rotate);
        }

        boolean isRenameEnable = false;
        if(areaData.getContent() != null){
            isRenameEnable = areaData.getContent().isRenameEnable();
        }

        StickerView stickerView = StickerView.newBuilder(mContext)
                .data(areaData)
                .edit(isEditable)
                .isRenameEnable(isRenameEnable)
                .preScale(preScale)
                .mapId(mapId)
                .layoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .rightTopIcon(deleteIcon)
                .rightBottomIcon(zoomIcon)
                .leftTopIcon(rotateIcon)
                .leftBottomIcon(renameIcon)
                .viewManagerId(viewManagerId)
                .isDefault(isDefault)
                .points(areaData.getPoints())
                .type(type)
                .zoomFactor(zoomFactor)
                .build();
        // Areas without an id still show and belong to their type list, but updateAreaInfo cannot
        // reach them.
        if (!TextUtils.isEmpty(areaData.getId())) {
            mAreaViewMap.put(areaData.getId(), stickerView);
        }

        stickerView.setOnStickerActionListener(new OnStickerActionListener() {
            @Override
            public void onFocus(StickerView currentStickerView) {
                // Clears focusability on every other sticker across all types, leaving only the
                // touched one able to take focus.
                for(int index = 0 ; index < mStateStickerArray.size(); index++){
                    List<StickerView> stickerViews = mStateStickerArray.valueAt(index);
                    for(StickerView stickerView : stickerViews){
                        if(stickerView != currentStickerView){
                            stickerView.setFocusable(false);
                            stickerView.setFocusableInTouchMode(false);
                        }
                    }
                }
            }
            @Override
            public void onRightTopClick(StickerView stickerView) {
                // Delete handle removes the sticker from its type list, the layout and the id map,
                // then steps offset back by one (for example 3 to 2) so the next default square
                // takes the freed slot.
                removeViewRedraw(stickerView, st);
                if(offset > 0){
                    offset --;
                }
            }

            @Override
            public void onCenterClick(StickerView stickerView) {
                // Tapping the center raises the sticker to the top of the z-order and makes it the
                // only sticker of its type in edit mode.
                int currentIndex = stickerViewList.indexOf(stickerView);
                stickerView.bringToFront();
                redrawByIndex(currentIndex, st);
            }
        });
        stickerView.setOnLongClickCenterListener(new StickerView.OnLongClickCenterListener() {
            @Override
            public void onCenterClick(StickerView stickerView) {
                // A long press on the center asks React Native for a rename dialog, but only when
                // renaming was enabled in the area's content.
                if(stickerView.isRenameEnable()){
                    stickerView.sendDialogEventToRN(mContext);
                }
            }
        });

        // The view is added only after both listeners are attached.
        addViewRedraw(stickerView, st, isEditable);
    }

    /**
     * Builds the corners clockwise from the top-left: top-left, top-right, bottom-right,
     * bottom-left. At a density of 2, size is 280 px; with currentPoint (500, 400) and offset 1,
     * xmin = 500 + 50 - 140 = 410 and ymin = 400 + 50 - 140 = 310. That gives a square from (410,
     * 310) to (690, 590).
     */
    private List<PointF> generatePointList() {
        List<PointF> list = new ArrayList<>();
        if (currentPoint != null) {
            int size = (int) SizeUtils.dip2px(getContext(), DEFAULT_SIZE);
            float xmin = currentPoint.x + offset * 50 - size / 2;
            float ymin = currentPoint.y + offset * 50 - size / 2;
            list.add(new PointF(xmin, ymin));
            list.add(new PointF(xmin + size, ymin));
            list.add(new PointF(xmin + size, ymin + size));
            list.add(new PointF(xmin, ymin + size));
        } else {
            int size = (int) SizeUtils.dip2px(getContext(), DEFAULT_SIZE);
            int layoutWidth = getWidth();
            int layoutHeight = getHeight();
            // Integer division happens before the offset is added: width 1080 and size 280 give
            // (1080 - 280) / 2 = 400, plus 50 per offset step. Before layout, getWidth and
            // getHeight return 0, so xmin becomes -size / 2 plus the offset.
            float xmin = (layoutWidth - size) / 2 + offset * 50;
            float ymin = (layoutHeight - size) / 2 + offset * 50;
            list.add(new PointF(xmin, ymin));
            list.add(new PointF(xmin + size, ymin));
            list.add(new PointF(xmin + size, ymin + size));
            list.add(new PointF(xmin, ymin + size));
        }
        // Every generated square advances the offset, whether or not the area is finally added.
        offset++;
        return list;
    }

    /**
     * The requestLayout call below also runs reLayout through the override, measuring the new
     * child at once when this layout already has a size.
     */
    private void addViewRedraw(StickerView view, final int type, boolean isEditable) {
        addView(view);
        view.requestLayout();
        List<StickerView> stickerViewList = mStateStickerArray.get(type);
        if(stickerViewList != null){
            stickerViewList.add(view);
        }
        // Editable adds call redraw, which puts the newest sticker of this type in edit mode and
        // takes all others of the type out of it.
        if (isEditable) {
           redraw(type);
        }
    }

    /**
     * Leaves offset and the edit state of the remaining stickers alone; the delete handler adjusts
     * offset itself.
     */
    private void removeViewRedraw(StickerView view, int type) {
        List<StickerView> stickerViewList = mStateStickerArray.get(type);
        if(!CollectionUtils.isEmpty(stickerViewList)){
            stickerViewList.remove(view);
        }
        removeView(view);

        MapAreaData areaData = view.getMapAreaData();
        if(areaData != null && !TextUtils.isEmpty(areaData.getId())){
            mAreaViewMap.remove(areaData.getId());
        }
    }

    /**
     * Selects the last sticker in the type list as the one in edit mode.
     */
    private void redraw(int st) {
        List<StickerView> stickerViewList = mStateStickerArray.get(st);
        if (CollectionUtils.isEmpty(stickerViewList)) {
            return;
        }
        redrawByIndex(stickerViewList.size() - 1, st);
    }

    /**
     * Only the sticker at finalCurrent is put in edit mode. An index of -1, as indexOf returns for
     * an unlisted view, or one past the end leaves every sticker of the type out of edit mode.
     */
    private void redrawByIndex(int finalCurrent, int type) {
        List<StickerView> stickerViewList = mStateStickerArray.get(type);
        if (CollectionUtils.isEmpty(stickerViewList)) {
            return;
        }
        int count = stickerViewList.size();
        for (int i = 0; i < count; i++) {
            StickerView stickerView = stickerViewList.get(i);
            if (finalCurrent != i) {
                stickerView.setEdit(false);
            } else {
                stickerView.setEdit(true);
            }
        }
    }

    /**
     * A state change for any map restarts the stagger of default squares from zero.
     */
    @Override
    public void onStateChanged(String newMapId, int state) {
       offset = 0;
    }


    /**
     * Returns the area data objects held by the views of that type, in insertion order; the result
     * is an empty list, not null, when the type has no stickers.
     */
    public List<MapAreaData> getMapAreaDataList(int type){
        List<MapAreaData> list = new ArrayList<>();
        List<StickerView> stickerViewList = mStateStickerArray.get(type);
        if(stickerViewList == null || stickerViewList.isEmpty()){
            return list;
        }
        for(StickerView stickerView : stickerViewList){
            list.add(stickerView.getMapAreaData());
        }
        return list;
    }

    /**
     * Takes each sticker's current corner points rather than its stored area points, so moved or
     * resized stickers report their new shape. The type is always set, while data stays unset when
     * the type has no stickers.
     */
    public MapTypeAreaBean getMapAreaInfo(int type) {
        MapTypeAreaBean mapTypeAreaBean = new MapTypeAreaBean();
        mapTypeAreaBean.setType(type);
        List<StickerView> stickerViewList = mStateStickerArray.get(type);
        if(stickerViewList == null || stickerViewList.isEmpty()){
            return mapTypeAreaBean;
        }
        List<MapTypeAreaBean.DataBean> areaBeans = new ArrayList<>();
        for(StickerView stickerView : stickerViewList){
            MapAreaData mapAreaData = stickerView.getMapAreaData();

            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setId(mapAreaData.getId());
            dataBean.setPoints(stickerView.getPointInfo());
            dataBean.setExtend(mapAreaData.getExtend());
            MapTypeAreaBean.ContentBean contentBean = new MapTypeAreaBean.ContentBean();
            contentBean.setText(stickerView.getSticker().getContent());
            dataBean.setContent(contentBean);
            areaBeans.add(dataBean);
        }
        mapTypeAreaBean.setData(areaBeans);
        return mapTypeAreaBean;
    }

    /**
     * Unlike the other getters, returns null rather than an empty list when the type has no
     * stickers.
     */
    public List<List<PointF>> getPointInfo(int type) {
        List<StickerView> stickerViewList = mStateStickerArray.get(type);
        if(stickerViewList == null || stickerViewList.isEmpty()){
            return null;
        }
        List<List<PointF>> result = new ArrayList<>();
        for(StickerView stickerView : stickerViewList){
            List<PointF> pointFList = stickerView.getPointInfo();
            result.add(pointFList);
        }
        return result;
    }

    public PointF getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(PointF currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    /**
     * Applies the given matrix to every sticker of every type.
     */
    public void reset(Matrix matrix) {
        for(int index = 0 ; index < mStateStickerArray.size(); index++){
            List<StickerView> stickerViews = mStateStickerArray.valueAt(index);
            for(StickerView stickerView : stickerViews){
                stickerView.reset(matrix);
            }
        }
    }

    /**
     * Forwards the map's pan to every sticker so that all of them move with the map.
     */
    @Override
    public void postTranslate(float dx, float dy) {
        for(int index = 0 ; index < mStateStickerArray.size(); index++){
            List<StickerView> stickerViews = mStateStickerArray.valueAt(index);
            for(StickerView stickerView : stickerViews){
                stickerView.postTranslate(dx, dy);
            }
        }
    }

    /**
     * Forwards the zoom, with the touch point as pivot, to every sticker of every type.
     */
    @Override
    public void postScale(float scaleFactor, PointF touchPoint) {
        for(int index = 0 ; index < mStateStickerArray.size(); index++){
            List<StickerView> stickerViews = mStateStickerArray.valueAt(index);
            for(StickerView stickerView : stickerViews){
                stickerView.postScale(scaleFactor, touchPoint);
            }
        }
    }

    /**
     * Each layout request is followed by a synchronous measure and layout at the current size, so
     * child changes show without waiting for the next pass.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        reLayout();
    }

    /**
     * Skipped while the layout has no size yet; otherwise it remeasures with EXACTLY specs at the
     * current size and lays out at the current position, so its bounds stay the same.
     */
    public void reLayout() {
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            int widthSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
            measure(widthSpec, heightSpec);
            layout(getLeft(), getTop(),
                    getWidth() + getLeft(),
                    getHeight() + getTop());
        }
    }

    /**
     * A touch that reaches this layout's own handler takes every sticker out of edit mode before
     * the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
         showPreview();
        return super.onTouchEvent(event);
    }

    private void showPreview(){
        for(int index = 0 ; index < mStateStickerArray.size(); index++){
            List<StickerView> stickerViews = mStateStickerArray.valueAt(index);
            for(StickerView stickerView : stickerViews){
                stickerView.setEdit(false);
            }
        }
    }

    /**
     * Merges the content fields into the sticker's existing area data, then hands the same object
     * back to the view so it can refresh; ids with no known view are ignored.
     */
    public void updateAreaInfo(MapAreaData areaData){
        if(areaData == null || TextUtils.isEmpty(areaData.getId())){
            return;
        }
        StickerView stickerView = mAreaViewMap.get(areaData.getId());
        if(stickerView == null){
            return;
        }
        MapAreaData oldAreaData = stickerView.getMapAreaData();
        updateAreaData(oldAreaData, areaData);
        stickerView.setMapAreaData(stickerView.getMapAreaData());

    }

    /**
     * Returns null for an empty color, which addArea then ignores; the check runs before
     * generatePointList, so a rejected color does not advance offset.
     */
    private MapAreaData generateDefaultAreaData(int state, String bgColor){
        if(TextUtils.isEmpty(bgColor)){
            return null;
        }
        MapAreaBoxBean areaBoxBean = new MapAreaBoxBean();
        areaBoxBean.setBgColor(bgColor);
        // Default stickers get a fixed white border and light gray text at size 18.
        areaBoxBean.setBorderColor("#FFFFFF");

        MapAreaContentBean areaContentBean = new MapAreaContentBean();
        areaContentBean.setTextSize(18);
        areaContentBean.setTextColor("#DDDDDD");
        MapAreaData mapAreaData = new MapAreaData.Builder()
                .box(areaBoxBean)
                .content(areaContentBean)
                .type(state)
                .points(generatePointList())
                .build();
        return mapAreaData;
    }

    /**
     * Default stickers are added as editable and marked default, at the next staggered position.
     */
    public void addSticker(String bgColor, int mapState, float preScale) {
        MapAreaData mapAreaData = generateDefaultAreaData(mapState, bgColor);
        addArea(mapAreaData, preScale, true);
    }

    /**
     * Only non-empty text and color and a non-zero size overwrite old values, so a partial update
     * keeps the rest; an update with null content changes nothing.
     */
    private void updateAreaData(MapAreaData old, MapAreaData newData){
        MapAreaContentBean contentBean = newData.getContent();
        if(contentBean == null){
           return;
        }
        if(old.getContent() == null){
            old.setContent(new MapAreaContentBean());
        }
        if(!TextUtils.isEmpty(newData.getContent().getText())){
           old.getContent().setText( newData.getContent().getText());
        }
        if(!TextUtils.isEmpty(newData.getContent().getTextColor())){
            old.getContent().setTextColor(newData.getContent().getTextColor());
        }
        if(newData.getContent().getTextSize() != 0){
            old.getContent().setTextSize(newData.getContent().getTextSize());
        }
    }

    /**
     * Removes every sticker of one type from the layout and the id map, then drops the type's list
     * completely; offset is left unchanged.
     */
    public void removeAllSticker(int mapState) {
        List<StickerView> stickerViewList = mStateStickerArray.get(mapState);
        if(CollectionUtils.isEmpty(stickerViewList)){
            return;
        }
        for(StickerView stickerView : stickerViewList){
            removeView(stickerView);
            MapAreaData areaData = stickerView.getMapAreaData();
            if(areaData != null && !TextUtils.isEmpty(areaData.getId())){
                mAreaViewMap.remove(areaData.getId());
            }
        }
        mStateStickerArray.remove(mapState);
        // Through the override, this also remeasures and lays out at once after the removals.
        requestLayout();

    }
}
