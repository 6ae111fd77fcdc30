/*
 * Shows one page of cameras as a grid in a RecyclerView, sizing each cell to a fraction of the
 * widget and filling it with a camera view taken from the shared CameraCacheManager, keyed by
 * bean. Binding attaches the cached view to the item container, sizes the view for the channel
 * count, then sizes the cell itself. fetchData and release set a flag and start or stop every
 * cached view on the page, and later binds check that flag to start newly bound cells. setChannel
 * and updateWidgetSize must both run before the first bind, because the cell size divides by the
 * spans and uses the stored widget size.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CameraMultiListAdapter extends RecyclerView.Adapter<CameraMultiListAdapter.GridViewVH> {

    private static final String TAG = CameraMultiListAdapter.class.getSimpleName();

    private final List<MultiCameraBean> mData = new ArrayList<>();
    private final Context mContext;
    /**
     * Shared map from CameraCacheManager, so views started or released here are the same objects
     * other pages and adapters see.
     */
    private Map<MultiCameraBean, MultiCameraView> cameraViewMap;
    private OnCameraItemListener mItemGestureListener;
    private int widgetWidth, widgetHeight;
    private int pageIndex;
    private boolean isFetchData;
    private int itemMargin;
    /**
     * Cameras per page; used both for view sizing and to turn a page-local position into a
     * list-wide index.
     */
    private int channel;
    public static final int VIEW_TYPE_PORTRAIT = 0;
    public static final int VIEW_TYPE_LANDSCAPE = 1;
    private int spanRow;
    private int spanColumn;

    public CameraMultiListAdapter(List<MultiCameraBean> data, Context context) {
        if (data != null && data.size() > 0) {
            this.mData.addAll(data);
        }
        cameraViewMap = CameraCacheManager.getInstance().getCameraViewMap();
        mContext = context;
        // Half the 1dp dimension in pixels, but at least 1: a value of 1 px gives 0 after halving
        // and is raised back to 1, and 3 px gives 1.
        itemMargin = (int) mContext.getResources().getDimension(R.dimen.thing_dp_1);
        itemMargin = Math.max(1, itemMargin / 2);
    }

    @NotNull
    @Override
    public GridViewVH onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RelativeLayout itemRelativeLayout = new RelativeLayout(mContext);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemRelativeLayout.setLayoutParams(layoutParams);
        itemRelativeLayout.setClipChildren(false);
        itemRelativeLayout.setClipToPadding(false);
        return new GridViewVH(itemRelativeLayout);
    }

    /**
     * The cell width is the widget width divided by spanRow and the height is the widget height
     * divided by spanColumn, both with integer division; for a 1080 x 720 widget with spans 2 and
     * 2 each cell is 540 x 360. A span of 0 throws ArithmeticException.
     */
    private void countSize(@NonNull GridViewVH holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = widgetWidth / spanRow;
        layoutParams.height = widgetHeight / spanColumn;

        holder.itemView.setLayoutParams(layoutParams);
    }

    public void fetchData() {
        L.d(TAG, "fetchData: pageIndex: " + pageIndex + " mData.size: " + mData.size() + " cameraViewMap.size: " + cameraViewMap.size());
        // Set before the loop so that cells bound later, while this page is active, also start in
        // onBindViewHolder.
        isFetchData = true;
        for (MultiCameraBean multiCameraBean : mData) {
            MultiCameraView multiCameraView = cameraViewMap.get(multiCameraBean);
            L.d(TAG, "fetchData: multiCameraView: " + multiCameraView + " name: " + multiCameraBean.getDeviceBean().getName());
            if (multiCameraView != null) {
                multiCameraView.fetchData();
            }
        }
    }

    /**
     * 释放摄像机播放
     */
    public void release() {
        // Cleared first so rebinds after this point do not restart playback.
        isFetchData = false;
        for (MultiCameraBean bean : mData) {
            MultiCameraView view = cameraViewMap.get(bean);
            if (view != null) {
                view.release();
            }
        }
    }

    /**
     * Only stores the values; already bound cells keep their old size until the next rebind, such
     * as the one updateWidgetSize triggers.
     */
    public void setChannel(int channel, int spanRow, int spanColumn) {
        this.channel = channel;
        this.spanRow = spanRow;
        this.spanColumn = spanColumn;
    }

    /**
     * 更新数据源
     *
     * @param cameraDeviceList 摄像机数据
     * @param pageIndex        pager的页数
     */
    public void updateCameraDevice(List<MultiCameraBean> cameraDeviceList, int pageIndex) {
        // No notify call here; the new beans appear on screen only after the next
        // notifyDataSetChanged, for example from updateWidgetSize.
        mData.clear();
        mData.addAll(cameraDeviceList);
        this.pageIndex = pageIndex;
    }

    /**
     * 设置列表的宽高
     *
     * @param widgetWidth  列表宽
     * @param widgetHeight 列表高
     */
    public void updateWidgetSize(int widgetWidth, int widgetHeight) {
        L.d(TAG, "updateWidgetSize: widgetWidth: " + widgetWidth + " widgetHeight: " + widgetHeight);
        this.widgetWidth = widgetWidth;
        this.widgetHeight = widgetHeight;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewVH holder, int position) {
        final MultiCameraBean cameraDeviceBean = mData.get(position);
        // Each bean records which pager page it was last bound on.
        cameraDeviceBean.setPageIndex(pageIndex);
        holder.setCameraBean(cameraDeviceBean, position);
        holder.setChannel(channel);
        countSize(holder);
        // The order matters: the camera view must be fetched from the cache before setChannel can
        // size it, and fetchData at the end acts on that same view.
        holder.itemView.setTag(position);
        L.i(TAG, "onBindViewHolder: position: " + position + " name: " + cameraDeviceBean.getDeviceBean().getName());
        if (isFetchData) {
            holder.fetchData();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class GridViewVH extends RecyclerView.ViewHolder {

        /**
         * All three fields are replaced on each bind, so the click listeners always act on the
         * bean and view currently bound to this recycled holder.
         */
        private MultiCameraBean mMultiCameraBean;
        private MultiCameraView mCameraView;
        private int position;

        public GridViewVH(View itemView) {
            super(itemView);
            initClick(itemView);
        }

        private void initClick(View itemView) {
            // One anonymous listener per holder, so lastTapTime tracks taps on this cell only.
            itemView.setOnClickListener(new View.OnClickListener() {

                public static final int DOUBLE_TAP_DIF_TIME = 500;
                private long lastTapTime;

                @Override
                public void onClick(View v) {
                    if (mItemGestureListener == null || !mItemGestureListener.isLayoutClickable()) {
                        return;
                    }
                    if (mCameraView != null) {
                        long currentTime = SystemClock.elapsedRealtime();
                        // Taps at 1000 ms and 1400 ms are 400 ms apart, which is within 500, so
                        // the second tap is a double tap. Resetting lastTapTime to 0 makes a third
                        // tap at 1600 ms count as single again. The first tap of any pair has
                        // already fired onItemClick.
                        if (currentTime - lastTapTime <= DOUBLE_TAP_DIF_TIME) {
                            lastTapTime = 0;
                            L.d(TAG, " onDoubleTap -------------------");
                            // The index is taken across the whole list: position 2 on page 1 with
                            // 4 channels gives 6.
                            mItemGestureListener.onDoubleClick(mCameraView, position + pageIndex * channel);
                        } else {
                            L.d(TAG, " onSingleTapConfirmed ---------------");
                            lastTapTime = currentTime;
                            mItemGestureListener.onItemClick(mCameraView);
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemGestureListener == null || !mItemGestureListener.isLayoutClickable()) {
                        // Returning true even when ignored consumes the long press, so no click
                        // follows it.
                        return true;
                    }
                    if (mMultiCameraBean != null) {
                        L.d(TAG, " onLongPress ---------------");
                        mItemGestureListener.onLongItemClick(mMultiCameraBean);
                    }
                    return true;
                }
            });
        }

        public void fetchData() {
            if (mCameraView != null) {
                mCameraView.fetchData();
            }
        }

        public void setCameraBean(MultiCameraBean cameraDeviceBean, int position) {
            mMultiCameraBean = cameraDeviceBean;
            mMultiCameraBean.setExitKeepConnect(false);
            this.position = position;
            // The cache returns the view for this bean, placing it inside this holder's container
            // with the given margin and channel.
            mCameraView = CameraCacheManager.getInstance().getCameraView(cameraDeviceBean, (ViewGroup) itemView, mContext, itemMargin, channel);
        }

        public void setChannel(int channel) {
            if (mCameraView != null) {
                mCameraView.setViewSize(channel);
            }
        }
    }

    public void setItemGestureListener(OnCameraItemListener mItemGestureListener) {
        this.mItemGestureListener = mItemGestureListener;
    }
}
