/*
 * Holds the virtual wall views of a map as full-size children and keeps them in a list that
 * matches the children. Walls come from map data (addVirtualWall, addVirtualWallList) or from a
 * named placement in the middle of the view (addVirtualWallVisible). Both paths refuse a new wall
 * while any existing wall has a draw mode other than 4. Only one wall is kept in edit mode:
 * editing one turns the others off, and touching the layout itself turns them all off. Scale,
 * translate and reset calls are forwarded to every wall, and the wall list is read back as area
 * data or as point pairs.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VirtualWallLayout extends FrameLayout implements MatrixView {

    private static final String TAG = "VirtualWallLayout";

    /**
     * Wall views in the order they were added, kept alongside the child views.
     */
    private List<VirtualWallView> virtualWallViewList;

    /**
     * A data wall gets its start and end points only when its point list has exactly this many
     * entries.
     */
    private static final int WALL_POINT_COUNT =  2;
    /**
     * Given to each wall as it is created; changing it later does not update existing walls.
     */
    private int viewManagerId = 0;

    /**
     * Copied into each wall when it is created, so it must be set before walls are added.
     */
    private String mapId;

    /**
     * Counts walls added by addVirtualWallVisible and sets the spacing for the next one; onDelete
     * lowers it, never below 0.
     */
    private int offset = 0;
    public VirtualWallLayout(@NonNull Context context) {
        this(context, null);
    }

    public VirtualWallLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        virtualWallViewList = new ArrayList<>();
    }

    public void addVirtualWall(MapAreaData mapAreaData, float preScale, boolean isEdit){
        if (haveNotFinishWall()){
            L.w(TAG, "haveNotFinishWall  so do nothing");
            return;
        }

        VirtualWallView virtualWallView = createVirtualWall(preScale);
        virtualWallView.setMapId(mapId);
        // With any other point count the wall is still added, but without start and end points or
        // edit state.
        if (mapAreaData.getPoints() != null && mapAreaData.getPoints().size() == WALL_POINT_COUNT) {
            virtualWallView.setStartAndEnd(mapAreaData.getPoints().get(0), mapAreaData.getPoints().get(1));
            virtualWallView.setEdit(isEdit,false);
            // The new wall is not in the list yet, so this loop only clears edit mode on the
            // existing walls.
            if (isEdit){
                for(VirtualWallView view : virtualWallViewList){
                    view.setEdit(false, true);
                }
             }
        }

        virtualWallView.setMapAreaData(mapAreaData);
        virtualWallViewList.add(virtualWallView);
        addView(virtualWallView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestLayout();
    }

    public void addVirtualWallList(List<MapAreaData> mapAreaDataList, float preScale){
        if (mapAreaDataList == null || mapAreaDataList.size() == 0){
            return;
        }

        for (MapAreaData mapAreaData : mapAreaDataList){
            // Each entry passes the same unfinished-wall check, so entries are skipped while any
            // wall has a draw mode other than 4.
            addVirtualWall(mapAreaData, preScale, false);
        }
    }

    public void addVirtualWallVisible(String name, float preScale){
        // Every earlier placed wall moves the next one 50 px right and down. Example: width 900,
        // height 600, offset 2 gives shift 100, start (400, 400) and end (700, 400).
        int shift = offset > 0 ? 50 * offset : 0;
        int thirdWidth = getWidth() / 3;
        // getHeight() / 2 is integer division before the shift is added.
        float positionY = getHeight() / 2 + shift;
        PointF startPoint = new PointF(thirdWidth + shift, positionY);
        PointF endPoint = new PointF(thirdWidth * 2 + shift, positionY);
        int sizeBefore = virtualWallViewList.size();
        addVirtualWall(name, startPoint, endPoint, preScale);
        // offset grows only if a wall was actually added, not when the unfinished check or the
        // empty name stopped it.
        if (virtualWallViewList.size() > sizeBefore) {
            offset++;
        }
    }

    public void removeAllWall( ) {
        // An empty list returns early, so children are not removed and no layout is requested.
        if (virtualWallViewList.isEmpty()) return;
        virtualWallViewList.clear();
        removeAllViews();
        requestLayout();
    }

    private boolean haveNotFinishWall(){
        if(virtualWallViewList.isEmpty()){
            return false;
        }

        boolean haveNotFinish = false;
        for(VirtualWallView virtualWallView : virtualWallViewList){
            // A wall counts as finished only when its draw mode is 4; the loop goes on after a
            // match but the result stays true.
            if (virtualWallView.getDrawMode() != 4){
                haveNotFinish = true;
            }
        }

        return haveNotFinish;
    }

    private void addVirtualWall(String name, PointF startPoint, PointF endPoint, float preScale ){
        if (haveNotFinishWall()){
            L.w(TAG, "haveNotFinishWall  so do nothing");
            return;
        }

        // An empty or null name adds nothing, and addVirtualWallVisible then leaves offset
        // unchanged.
        if (TextUtils.isEmpty(name)){
            return;
        }

        VirtualWallView virtualWallView = createVirtualWall(preScale);
        virtualWallView.setMapId(mapId);
        if (startPoint != null && endPoint != null ){
            virtualWallView.setStartAndEnd(startPoint,endPoint);
            // A wall placed this way starts in edit mode, but existing walls are not taken out of
            // edit mode here.
            virtualWallView.setEdit(true,false);
        }

        virtualWallView.setColor(name);
        virtualWallViewList.add(virtualWallView);
        addView(virtualWallView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestLayout();

        // send msg to RN
        virtualWallView.sendPointsToRN();
    }

    private VirtualWallView createVirtualWall(float preScale){
        VirtualWallView virtualWallView = new VirtualWallView(getContext());
        virtualWallView.setPreScale(preScale);
        virtualWallView.setViewManagerId(viewManagerId);
        // The zoom factor is read from the shared state manager once, when the wall is created.
        virtualWallView.setZoomFactor(SweeperMapStateManager.getInstance().getZoomFactor());
        virtualWallView.setOnActionListener(new OnVirtualActionListener() {

            @Override
            public void onEdit(VirtualWallView virtualWall) {
                // If the wall is not in the list, index is -1 and every listed wall is taken out
                // of edit mode.
                int index = virtualWallViewList.indexOf(virtualWall);
                virtualWall.setEdit(true,true);
                // bringToFront puts the edited wall above the other children.
                virtualWall.bringToFront();
                for(int i = 0; i < virtualWallViewList.size(); i++){
                    VirtualWallView view = virtualWallViewList.get(i);
                    if (view == null){
                        continue;
                    }

                    if (index != i){
                        view.setEdit(false, true);
                    }
                }
            }

            @Override
            public void onDelete() {
                if (offset > 0){
                    offset--;
                }
                // The listener holds the wall it was created with, so it removes exactly that view
                // from the list and from the children.
                virtualWallViewList.remove(virtualWallView);

                removeView(virtualWallView);

                requestLayout();
            }
        });

        return virtualWallView;
    }

    public MapTypeAreaBean getVirtualWallInfo(){
        MapTypeAreaBean areaBean = new MapTypeAreaBean();
        // Type 4 marks the entries as virtual walls, the same number used as the finished draw
        // mode.
        areaBean.setType(4);
        List<MapTypeAreaBean.DataBean> list = new ArrayList<>();
        for (VirtualWallView view : virtualWallViewList){
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setId(view.getMapAreaData().getId());
            dataBean.setExtend(view.getMapAreaData().getExtend());
            dataBean.setPoints(view.getMapAreaData().getPoints());
            list.add(dataBean);
        }
        areaBean.setData(list);
        return areaBean;
    }

    public List<List<PointF>> getPointInfo(){
        List<List<PointF>> list = new ArrayList<>();
        for (VirtualWallView view : virtualWallViewList){
            // One start and end pair per wall, in list order.
            list.add(view.getStartAndEndPoint());
        }
        return list;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when no child wall took the touch, so a tap on empty map area ends edit
        // mode on all walls.
        for(VirtualWallView wallView : virtualWallViewList){
            wallView.setEdit(false, true);
        }
        return super.onTouchEvent(event);
    }

    public void setMapId(String mapId){
        this.mapId = mapId;
    }
    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // Measures at the current size with EXACTLY, then lays out at the current bounds, so
            // children added at run time are sized without waiting for a layout pass from the
            // parent.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
    @Override
    public void requestLayout() {
        super.requestLayout();
        // measure and lay out again on the next pass
        post(measureAndLayout);
    }


    @Override
    public void postScale(float scale, PointF pivot) {
        for(VirtualWallView view : virtualWallViewList){
            // Each wall applies the scale and pivot itself; the layout keeps no matrix of its own.
            view.scale(scale, pivot);
        }
    }

    @Override
    public void postTranslate(float transX, float transY) {
        for(VirtualWallView view : virtualWallViewList){
            view.tran(transX, transY);
        }
    }

    public void reset(Matrix matrix) {
        for (VirtualWallView view : virtualWallViewList){
            // Every wall gets the same matrix to reset to.
            view.reset(matrix);
        }
    }
}
