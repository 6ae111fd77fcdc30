/*
 * Shows one vertically scrolling RecyclerView page per room in a ViewPager, each page backed by a
 * per-room list adapter kept in mAdapterMap by room id. Callers set the rooms with
 * updateRoomUIData, then push every device bean through updateHomeUIBeanData, which splits them
 * per room with the subclass's filter, diffs them against a cached copy of the previous beans and
 * notifies each adapter. Pages are created lazily in instantiateItem, then kept in mDataViews by
 * position and reused. Subclasses supply the adapter factory, the room filter and cleanup, and may
 * turn off diffing or ask for layout resets.
 */
package com.calverex.stencil.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.bean.IDevUIBean;
import com.calverex.stencil.bean.RoomUIBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {
    private final LayoutInflater mLayoutInflater;
    protected Context mContext;
    /**
     * Read in the constructor for mContext and the inflater, and again for each new layout
     * manager.
     */
    private final WeakReference<Activity> mWeakActivity;

    private List<RoomUIBean> mRoomList;
    /**
     * Page views by pager position; index i shows the room at index i of mRoomList.
     */
    protected List<RecyclerView> mDataViews;

    /**
     * Copy of the device beans from the last updateHomeUIBeanData call, used as the old side of
     * each diff.
     */
    private List<T> mUIBeanList;
    /**
     * One list adapter per room id, created on first need and kept across updates, so a room keeps
     * its adapter when the room list changes.
     */
    protected Map<Long, RecyclerView.Adapter> mAdapterMap;

    private RecyclerView.OnScrollListener mOnScrollListener;

    public BaseRoomDevAdapter(Activity weakReference) {
        this.mWeakActivity = new WeakReference<>(weakReference);
        this.mContext = mWeakActivity.get();
        this.mLayoutInflater = LayoutInflater.from(mWeakActivity.get());
        this.mDataViews = new ArrayList<>();
        this.mRoomList = new ArrayList<>();
        this.mAdapterMap = new HashMap<>();
        this.mUIBeanList = new ArrayList<>();
    }

    /**
     * Each call installs a new layout manager, so the list's earlier layout state, such as its
     * scroll position, is dropped.
     */
    private void setRecyclerViewLayoutManager(RecyclerView currentListView) {
        currentListView.setLayoutManager(new CatchLinearLayoutManager(mWeakActivity.get()));
    }

    /**
     * Rebuilds cacheData in the order of dataList: a bean whose id matches a cached one updates
     * and reuses that cached object, any other bean is stored as a copy, and cached beans missing
     * from dataList are dropped. For example, cache [A1, B1] and data [B2, C2] leave [B1 updated
     * from B2, copy of C2].
     */
    private void updateHomeUIBeanCacheData(List<T> dataList, List<T> cacheData) {
        List<T> newList = new ArrayList<>();

        for (T bean : dataList) {
            boolean isContains = false;
            for (T sourceBean : cacheData) {
                if (sourceBean.getId().equals(bean.getId())) {
                    sourceBean.updateByOther(bean);
                    newList.add(sourceBean);
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                newList.add((T) bean.getCopy());
            }
        }
        // Cleared only after the loop, because the loop still reads cacheData.
        cacheData.clear();
        cacheData.addAll(newList);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the RecyclerView itself, as instantiateItem returns the view.
        return object == view;
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only logs: views stay in the container and in mDataViews, so instantiateItem can reuse
        // them.
        LogUtil.e("huohuo", "destroyItem " + " position " + position + " room " + mRoomList.size() + " mAdapterMap " + mAdapterMap.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes a pager notifyDataSetChanged treat every page as changed, so pages
        // are instantiated again and their adapters rebound.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    public boolean hasCurrentListOnTop(int currentPosition) {
        // Out-of-range positions, including a page not yet created, count as not at the top.
        if (currentPosition >= 0 && currentPosition < getCount() && currentPosition < mDataViews.size()) {
            RecyclerView currentListView = mDataViews.get(currentPosition);
            // An offset of 0 means the list is scrolled to its start.
            if (currentListView.computeVerticalScrollOffset() > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView currentListView;
        // A new page is appended to mDataViews, so its index matches position only when pages are
        // created in order from 0.
        if (position < mDataViews.size()) {
            currentListView = mDataViews.get(position);
        } else {
            currentListView = (RecyclerView) mLayoutInflater.inflate(R.layout.layout_family_home_dev_list, null);
            setRecyclerViewLayoutManager(currentListView);
            mDataViews.add(currentListView);
            container.addView(currentListView);
        }
        // The listener is removed before it is added, so a reused view holds it only once.
        if (mOnScrollListener != null) {
            currentListView.removeOnScrollListener(mOnScrollListener);
            currentListView.addOnScrollListener(mOnScrollListener);
        }
        // Change animations are turned off so change updates from the diff do not cross-fade rows;
        // the cast needs the item animator to be a SimpleItemAnimator, as the default one is.
        currentListView.setHasFixedSize(false);
        ((SimpleItemAnimator) currentListView.getItemAnimator()).setSupportsChangeAnimations(false);
        // When this room has no adapter yet, the page keeps whatever adapter it had until
        // updateHomeUIBeanData sets one.
        if (!mRoomList.isEmpty() && position < mRoomList.size()
                && mAdapterMap.containsKey(mRoomList.get(position).getId())) {
            currentListView.setAdapter(mAdapterMap.get(mRoomList.get(position).getId()));
        } else {
            LogUtil.e("huohuo", "can not found adapter " + "position " + position);
        }
        return currentListView;

    }

    public boolean isSlideToBottom(int position) {
        // position must be within mDataViews, else get throws; the list is at the bottom when
        // offset plus visible extent reaches the full range, e.g. 300 + 900 >= 1200.
        RecyclerView recyclerView = mDataViews.get(position);
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }


    /**
     * Moves every existing page from the old listener to the new one; pages made later get it in
     * instantiateItem.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        RecyclerView.OnScrollListener oldListener = mOnScrollListener;
        mOnScrollListener = onScrollListener;
        if (mDataViews != null) {
            for (RecyclerView recyclerView : mDataViews) {
                if (oldListener != null) {
                    recyclerView.removeOnScrollListener(oldListener);
                }
                recyclerView.addOnScrollListener(onScrollListener);
            }
        }
    }

    @Deprecated
    public void updateData(List<RoomUIBean> roomUIBeanList, List<T> devUIBeanList) {
        mRoomList.clear();
        mRoomList.addAll(roomUIBeanList);

        for (int i = 0; i < mRoomList.size(); i++) {
            RecyclerView.Adapter adapter;
            long roomId = mRoomList.get(i).getId();
            if (mAdapterMap.containsKey(roomId)) {
                adapter = mAdapterMap.get(roomId);
            } else {
                // The factory receives the total device count across all rooms, not this room's
                // count.
                adapter = generateListAdapter(devUIBeanList.size(), roomId);
                mAdapterMap.put(roomId, adapter);
            }
            if (adapter instanceof IDevListAdapter) {
                IDevListAdapter<T> iDevListAdapter = (IDevListAdapter<T>) adapter;
                List<T> filter = filter(devUIBeanList, mRoomList.get(i).getId());
                iDevListAdapter.setData(filter);
            }
        }
    }

    public void updateHomeUIBeanData(List<T> devUIBeanList) {

        // Asked once before any adapter is created or rebound; true gives switched pages a fresh
        // layout manager and makes this update use full refreshes instead of diffs.
        boolean isNeedUpdate = adapterTypePrepare(devUIBeanList.size());

        for (int i = 0; i < mRoomList.size(); i++) {
            RecyclerView.Adapter adapter;
            long roomId = mRoomList.get(i).getId();
            if (mAdapterMap.containsKey(roomId)) {
                adapter = mAdapterMap.get(roomId);
            } else {
                adapter = generateListAdapter(devUIBeanList.size(), roomId);
                mAdapterMap.put(roomId, adapter);
            }
            // When the adapter for a room differs from the one on its page, the page is switched.
            // If adapterTypePrepare said a reset is needed, a fresh layout manager is set first.
            // A page without an adapter yet also gets this room's adapter.
            if (i < mDataViews.size() && !adapter.equals(mDataViews.get(i).getAdapter())) {
                if (isNeedUpdate) {
                    setRecyclerViewLayoutManager(mDataViews.get(i));
                }
                mDataViews.get(i).setAdapter(adapter);
            }

            if (adapter instanceof IDevListAdapter) {
                IDevListAdapter<T> iDevListAdapter = (IDevListAdapter<T>) adapter;
                // Data is set before the diff is dispatched, so the adapter already holds the new
                // list when it is notified.
                iDevListAdapter.setData(filter(devUIBeanList, roomId));

                if (useDiffNotify() && !isNeedUpdate) {

                    // The cache is refreshed only after this loop, so every room compares against
                    // the snapshot from the previous call.
                    List<T> oldList = filter(mUIBeanList, roomId);
                    List<T> newList = filter(devUIBeanList, roomId);

                    // With either side empty a full refresh replaces the diff, e.g. a room going
                    // from 0 to 3 devices.
                    if (oldList.isEmpty() || newList.isEmpty()) {
                        adapter.notifyDataSetChanged();
                    } else {
                        DiffUtil.DiffResult diffResult = iDevListAdapter.calcDiffResult(oldList, newList);
                        // A null diff result sends no notification for this room.
                        if (null != diffResult) {
                            diffResult.dispatchUpdatesTo(adapter);
                        }
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Done last so the cache holds this call's beans as the old state for the next call.
        updateHomeUIBeanCacheData(devUIBeanList, mUIBeanList);
    }

    public boolean updateRoomUIData(List<RoomUIBean> roomUIBeanList) {
        // A change is a size difference or the first position whose rooms are not equal, so the
        // same rooms in a new order also count as a change.
        boolean isChange = mRoomList.size() != roomUIBeanList.size();
        if (!isChange) {
            for (int i = 0; i < mRoomList.size(); i++) {
                if (!roomUIBeanList.get(i).equals(mRoomList.get(i))) {
                    isChange = true;
                    break;
                }
            }
        }
        if (isChange) {
            mRoomList.clear();
            mRoomList.addAll(roomUIBeanList);
        }
        // Only the room list is replaced; adapters of rooms that are gone stay in mAdapterMap.
        return isChange;
    }

    /**
     * Default: no reset needed, so diffing stays available.
     */
    public boolean adapterTypePrepare(int devSize) {
        return false;
    }

    /**
     * Called once per room id not yet in mAdapterMap; devSize is the total device count.
     */
    public abstract RecyclerView.Adapter generateListAdapter(int devSize, long roomId);

    public abstract void onDestroy();

    /**
     * Returning false makes every update use notifyDataSetChanged.
     */
    public boolean useDiffNotify() {
        return true;
    }

    /**
     * Must return the beans of one room; it is called with both the new list and the cached
     * previous list.
     */
    public abstract List<T> filter(List<T> list, long roomId);
}
