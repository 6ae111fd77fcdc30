/*
 * Pages a camera list through a ViewPager, where each page is a GridRecyclerView showing `channel`
 * cameras, and keeps the pages cached by position so they can be reused. Only the page at
 * curPagerIndex plays: whenever the page or the channel count changes, the old page is released
 * and the new one fetched. Before that release, autoCheckDestroy tags any cameras that appear on
 * both the old and new pages with a shared no-release index. The focused camera is kept in
 * CameraCacheManager and decides which page setCameraList opens on.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CameraMultiPagerAdapter extends PagerAdapter {
    public static final String TAG = CameraMultiPagerAdapter.class.getSimpleName();
    private final Context mContext;
    /**
     * -1 means no page is focused yet; pauseActivity and resumeActivity do nothing in that state.
     */
    private int curPagerIndex = -1; //当前界面

    private List<MultiCameraBean> mMultiCameraList; //所有摄像机

    private OnCameraItemListener mItemListener;

    /**
     * Keyed by page position. Entries are never removed, even in destroyItem, so a page's
     * GridRecyclerView is reused when it comes back.
     */
    private ArrayMap<Integer, GridRecyclerView> mArrayMap; //缓存列表
    private int channel; //图像通道
    private int screenWidth, screenHeight;
    private final CameraCacheManager mCacheManager;

    public CameraMultiPagerAdapter(Context context, OnCameraItemListener listener) {

        mItemListener = listener;

        mContext = context;
        mArrayMap = new ArrayMap<>();
        mCacheManager = CameraCacheManager.getInstance();
    }

    /**
     * 检测当前Activity列表中需要销毁的用户
     *
     * @param cameraList   需要显示的列表
     * @param oldPageIndex 旧的Pager页面
     * @param oldChannel   旧的通道数
     * @param newPageIndex 新的Pager页面
     * @param newChannel   新的通道数
     */
    public void autoCheckDestroy(List<MultiCameraBean> cameraList, int oldPageIndex, int oldChannel, int newPageIndex, int newChannel) {
        //自动设置当前界面不销毁
        int noReleaseIndex = MultiCameraBean.autoSetNoReleaseIndex();

        // On the first call curPagerIndex is -1, so the old start index is negative. If
        // ListUtil.subList gives null for either range, nothing is tagged.
        int oldStartIndex = oldPageIndex * oldChannel;
        int newStartIndex = newPageIndex * newChannel;

        List<MultiCameraBean> oldList = ListUtil.subList(cameraList, oldStartIndex, oldStartIndex + oldChannel);
        if (oldList == null) return;

        List<MultiCameraBean> newList = ListUtil.subList(cameraList, newStartIndex, newStartIndex + newChannel);
        if (newList == null) return;

        // Overlap is tested by reference (==), not equals. For example, the old page 1 with 4
        // channels covers indices 4..7 and the new page 0 with 9 channels covers 0..8, so the
        // beans at 4..7 get the index.
        for (MultiCameraBean newBean : newList) {
            for (MultiCameraBean oldBean : oldList) {
                if (newBean == oldBean) {
                    //不销毁
                    newBean.setNoReleaseIndex(noReleaseIndex);
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Guards the division below while no channel count has been set.
        if (channel == 0) {
            return 0;
        }
        int size = mMultiCameraList != null ? mMultiCameraList.size() : 0;

        // Rounds up: 10 cameras at 4 per page give 2 full pages plus a remainder of 2, so 3 pages.
        if (size % channel == 0) {
            return size / channel;
        }

        return (size / channel) + 1;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GridRecyclerView pagerRecyclerView = mArrayMap.get(position);
        if (pagerRecyclerView == null) {
            pagerRecyclerView = new GridRecyclerView(mContext);
            // A new page is added to the container here, then removed and added again below.
            // Either way the view ends up in `container` exactly once.
            container.addView(pagerRecyclerView, new ViewGroup.LayoutParams(-1, -1));
            mArrayMap.put(position, pagerRecyclerView);
        }
        pagerRecyclerView.setCameraVideoViewList(mMultiCameraList, channel, position, mItemListener);
        pagerRecyclerView.updateWidgetSize(screenWidth, screenHeight);

        ViewParent parent = pagerRecyclerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(pagerRecyclerView);
        }

        // Only the focused page starts its cameras; other pages are bound but left idle.
        if (position == curPagerIndex) {
            pagerRecyclerView.fetchData();
        }
        L.i(TAG, "instantiateItem: position: " + position + " curPagerIndex: " + curPagerIndex);
        container.addView(pagerRecyclerView);

        return pagerRecyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on each
        // notifyDataSetChanged, so a new list or channel count rebinds all visible pages.
        return POSITION_NONE;
    }

    public void pauseActivity() {
        if (curPagerIndex == -1) return;
        //自动设置当前界面释放
        MultiCameraBean.autoSetNoReleaseIndex();
        GridRecyclerView pagerRecyclerView = mArrayMap.get(curPagerIndex);
        if (pagerRecyclerView != null) {
            pagerRecyclerView.release();
        }
    }

    public void resumeActivity() {
        if (curPagerIndex == -1) return;

        GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
        if (gridRecyclerView != null) {
            gridRecyclerView.fetchData();
        }
        // This rebuilds the pages, and instantiateItem calls fetchData again for the current page.
        notifyDataSetChanged();
    }

    /**
     * 设置摄像机列表
     *
     * @param cameraList 摄像机列表
     * @param pager      viewpager
     * @param channel    图像通道数量
     * @param jump       是否保持聚焦
     */
    public void setCameraList(List<MultiCameraBean> cameraList, ViewPager pager, int channel, boolean jump) {
        L.i(TAG, "setCameraList: channel: " + channel + " isKeepFocus: " + jump + " cameraList: " + (cameraList == null ? null : cameraList.size()));
        if (cameraList != null) {
            mMultiCameraList = new ArrayList<>(cameraList);
        } else {
            mMultiCameraList = null;
        }

        // The focus camera is looked up in the new list. With 4 channels, a focused camera at
        // index 9 opens page 2; if it is not found, the pager opens page 0. The division runs only
        // when the camera is found, so channel must be non-zero then.
        int index = ListUtil.getIndexObject(cameraList, mCacheManager.getFocusCameraBean());
        int curIndex = index == -1 ? 0 : index / channel;

        // This runs before this.channel is overwritten, so the old page range uses the old channel
        // count.
        autoCheckDestroy(mMultiCameraList, curPagerIndex, this.channel, curIndex, channel);

        if (curPagerIndex != -1) {
            GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
            if (gridRecyclerView != null) {
                gridRecyclerView.release();
            }
        }

        this.channel = channel;
        L.i(TAG, "setCameraList: curPagerIndex: " + curPagerIndex + " index: " + index + " curIndex: " + curIndex);
        this.curPagerIndex = curIndex;

        // The page count is refreshed before setCurrentItem, so the target page exists in the
        // pager.
        notifyDataSetChanged();
        pager.setCurrentItem(curIndex, false);
        // When focus is not kept, or the old focus camera is missing, focus moves to the first
        // camera of the chosen page.
        if (jump && index != -1) {
            mCacheManager.setFocusCameraBean(ListUtil.getListObject(cameraList, index));
        } else {
            mCacheManager.setFocusCameraBean(ListUtil.getListObject(mMultiCameraList, this.curPagerIndex * channel));
        }
    }

    /**
     * 设置当前聚焦界面
     *
     * @param pagerIndex pager界面的pageIndex
     */
    public void setCurPagerIndex(int pagerIndex) {
        L.i(TAG, "setCurPagerIndex: pagerIndex: " + pagerIndex);
        if (mMultiCameraList == null) return;
        autoCheckDestroy(mMultiCameraList, curPagerIndex, channel, pagerIndex, channel);

        if (curPagerIndex != -1) {
            GridRecyclerView gridRecyclerView = mArrayMap.get(curPagerIndex);
            if (gridRecyclerView != null) {
                gridRecyclerView.release();
            }
        }
        this.curPagerIndex = pagerIndex;
        // Focus moves to the first camera of the new page; pagerIndex must be a valid page, or the
        // get throws.
        mCacheManager.setFocusCameraBean(this.mMultiCameraList.get(curPagerIndex * channel));
        GridRecyclerView gridRecyclerView1 = mArrayMap.get(this.curPagerIndex);
        if (gridRecyclerView1 != null) {
            gridRecyclerView1.fetchData();
        }
    }

    /**
     * 更改控件的宽高大小
     * 旋转刷新widget的大小
     *
     * @param width  控件宽
     * @param height 控件高
     */
    public void updateWidgetSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        // This also reaches cached pages that are off screen; the stored size is applied to pages
        // created later in instantiateItem.
        for (Map.Entry<Integer, GridRecyclerView> entry : mArrayMap.entrySet()) {
            GridRecyclerView value = entry.getValue();
            value.updateWidgetSize(screenWidth, screenHeight);
        }
        notifyDataSetChanged();
    }

    public Set<MultiCameraBean> getUserList() {
        // Returns every bean in the cache manager's view map, which may include cameras that are
        // not in this adapter's current list.
        Map<MultiCameraBean, MultiCameraView> cameraViewMap = mCacheManager.getCameraViewMap();
        return cameraViewMap.keySet();
    }
}
