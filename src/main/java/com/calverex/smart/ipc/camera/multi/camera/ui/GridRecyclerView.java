/*
 * Shows one page of camera beans in a grid whose column count follows the channel count.
 * setCameraVideoViewList slices the full list to the current page, sets the span count and the
 * recycled-view pool limits, then pushes the slice and the item listener to CameraMultiListAdapter
 * and refreshes it. fetchData, release and updateWidgetSize forward to the adapter.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.multi.adapter.CameraMultiListAdapter;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;

import java.util.List;

public class GridRecyclerView extends RecyclerView {
    private CameraMultiListAdapter mCameraListAdapter;
    private GridLayoutManager mGridLayoutManager;
    private List<MultiCameraBean> mMultiCameraList;
    public GridRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // mMultiCameraList is still null here because init runs from the constructor, so the
        // adapter starts empty until setCameraVideoViewList supplies a page.
        mCameraListAdapter = new CameraMultiListAdapter(mMultiCameraList, context);
        setAdapter(mCameraListAdapter);
    }

    public void fetchData() {
        if (mCameraListAdapter != null) {
            mCameraListAdapter.fetchData();
            mCameraListAdapter.notifyDataSetChanged();
        }
    }

    public void release() {
        if (mCameraListAdapter != null) {
            mCameraListAdapter.release();
        }
    }

    public void setCameraVideoViewList(List<MultiCameraBean> list,
                                       int channelCount, int curIndex, OnCameraItemListener listener) {
        if (null == list) {
            mMultiCameraList = null;
        } else {
            int size = list.size();
            // With 10 cameras, channelCount 4 and curIndex 2, start is 8 and end is min(10, 12) =
            // 10, giving two items; curIndex 3 gives start 12 at or past end 10 and a null page,
            // as does a channelCount of 0.
            int curStart = curIndex * channelCount;
            int curEnd = Math.min(size, curStart + channelCount);
            if(curStart >= curEnd){
                mMultiCameraList = null;
            }
            else{
                // subList is a view backed by the caller's list, so structural changes to that
                // list afterwards leave this page undefined.
                mMultiCameraList = list.subList(curStart, curEnd);
            }
        }
        setChannel(channelCount);
        // Keeps up to one page of recycled views for each of view types 0 and 1.
        getRecycledViewPool().setMaxRecycledViews(0, channelCount);
        getRecycledViewPool().setMaxRecycledViews(1, channelCount);
        mCameraListAdapter.updateCameraDevice(mMultiCameraList, curIndex);
        mCameraListAdapter.setItemGestureListener(listener);
        mCameraListAdapter.notifyDataSetChanged();
    }

    public void setChannel(int channel) {
        int spanCount;
        // Maps channel count to columns: 1 gives 1, 9 gives 3, 16 gives 4, and any other count,
        // such as 4, gives 2.
        switch (channel) {
            case 1:
                spanCount = 1;
                break;
            case 9:
                spanCount = 3;
                break;
            case 16:
                spanCount = 4;
                break;
            default:
                spanCount = 2;
                break;
        }
        // The layout manager is created once; later calls only change its span count.
        if (mGridLayoutManager == null) {
            mGridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            setLayoutManager(mGridLayoutManager);
        } else {
            mGridLayoutManager.setSpanCount(spanCount);
        }
        if (mCameraListAdapter != null) {
            // The span count is passed as both of the adapter's last two arguments.
            mCameraListAdapter.setChannel(channel, spanCount, spanCount);
        }
    }

    public void updateWidgetSize(int w, int h) {
        if (mCameraListAdapter != null) {
            mCameraListAdapter.updateWidgetSize(w, h);
        }
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public List<MultiCameraBean> getMultiCameraList() {
        return mMultiCameraList;
    }
}
