/*
 * Feeds a RecyclerView with cloud motion time ranges, capped at nine rows, plus a trailing "more"
 * footer once the cap is reached. updateData stores the decryption key and copies at most nine
 * beans, but it does not notify the adapter, so the caller has to refresh it. Each normal row
 * shows the start time, with an AM/PM label unless the clock is in 24-hour mode. It also shows a
 * snapshot loaded through FlipUtils with the current flip mode and postprocessor, decrypted with
 * the stored key for version-2 beans. Row taps and footer taps both go to the listener set through
 * setmOnItemClickListener.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudMotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CameraCloudMotionAdapter";
    private Context mContext;
    private List<TimeRangeBean> mMotionMessageList;
    private LayoutInflater mInflater;
    /**
     * These two values only tell the row kinds apart in getItemViewType and onCreateViewHolder.
     */
    private static final int NORMAL_VIEW_ITEM = 10000;
    private static final int FOOTER_VIEW_ITEM = 10001;
    /**
     * Both the most beans kept by updateData and the size at which the footer appears.
     */
    private static final int MAX_SHOW_ITEM = 9;
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    /**
     * Its mirror setting is kept in step with flipType by setFlipType, and it is passed to
     * FlipUtils for every snapshot.
     */
    private CameraPostprocessor postprocessor = new CameraPostprocessor();
    /**
     * Key string stored by updateData and turned into bytes for version-2 snapshots.
     */
    private String mCloudKey;
    private String mDevId;

    public interface OnItemClickListener {
        void onClick(TimeRangeBean cameraMessageBean, int pos);
    }

    public CameraCloudMotionAdapter(Context context, String devId) {
        mContext = context;
        mMotionMessageList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mDevId = devId;
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraCloudMotionAdapter.ViewHolder) {
            ViewHolder viewHolder = (CameraCloudMotionAdapter.ViewHolder) holder;
            viewHolder.update(mMotionMessageList.get(position), position);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).update();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer reports a new empty TimeRangeBean and the last index, for example
                    // 9 when nine rows are shown, so the listener can tell it apart from a real
                    // row.
                    mOnItemClickListener.onClick(new TimeRangeBean(), getItemCount() - 1);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_ITEM) {
            return new FooterViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_more_item, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_timerange_recycle_item, parent, false));
    }

    public void setFlipType(CameraFlipMode flipType) {
        this.flipType = flipType;
        postprocessor.setMirror(flipType);
    }

    @Override
    public int getItemCount() {
        // updateData keeps at most nine beans, so the count is either the list size (0 to 8) or 10
        // including the footer; for example, 12 fetched beans become 9 kept beans and 10 items.
        return mMotionMessageList.size() >= MAX_SHOW_ITEM ? (mMotionMessageList.size() + 1) : mMotionMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In a ten-item list, position 9 is the footer; with fewer than nine beans no position
        // exceeds 8, so every row is normal.
        if (position > (MAX_SHOW_ITEM - 1) && position == (getItemCount() - 1)) {
            return FOOTER_VIEW_ITEM;
        } else {
            return NORMAL_VIEW_ITEM;
        }
    }

    /**
     * 0.75 * 16 / 9 = 4/3; nothing else in the adapter assigns it.
     */
    private float whRatio = 0.75f * 16 / 9;

    private static void resize(float whRatio, CameraFlipMode flipType, View mLinearLayout) {
        // Only 90 or 270 rotation triggers a resize; every other mode leaves the view's layout
        // params as they are.
        if (flipType == CameraFlipMode.ROTATE90 || flipType == CameraFlipMode.ROTATE270) {
            whRatio = 1 / whRatio;
            int calItemWidth;
            // With whRatio 4/3 the inverse is 0.75, so the 112 dp branch runs and height = width /
            // 0.75; at 3x density that is 336 px / 0.75 = 448 px.
            if (whRatio > 1) {
                calItemWidth = DensityUtil.dip2px(163);

            } else {
                calItemWidth = DensityUtil.dip2px(112);
            }
            int calItemHeight = (int) ((calItemWidth / whRatio));
            // The cast means the resized view must sit inside a RelativeLayout.
            RelativeLayout.LayoutParams spanceLP = (RelativeLayout.LayoutParams) mLinearLayout.getLayoutParams();
            spanceLP.width = calItemWidth;
            spanceLP.height = calItemHeight;
            mLinearLayout.setLayoutParams(spanceLP);
            L.d(TAG, "resize width=" + calItemWidth + ", height=" + calItemHeight + ", whRatio=" + whRatio);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public FooterViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.load_more);
        }

        public void update() {
            // Gives the footer's load_more view the same rotation resize as the snapshots.
            resize(CameraCloudMotionAdapter.this.whRatio, CameraCloudMotionAdapter.this.flipType, view);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private DecryptImageView mSnapshot;
        private TextView mTvStartTimeStage;
        private TextView mTvStartTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvStartTimeStage = itemView.findViewById(R.id.tv_cloud_time_start_time_stage);
            mTvStartTime = itemView.findViewById(R.id.tv_cloud_time_start_time);
            mSnapshot = itemView.findViewById(R.id.iv_cloud_time_snapshot);
        }

        public void update(final TimeRangeBean cameraMessageBean, final int pos) {
            if (cameraMessageBean == null) {
                return;
            }
            int startTime = cameraMessageBean.getStartTime();


            if (CameraTimeUtil.is24hoursModel()) {
                mTvStartTimeStage.setVisibility(View.GONE);
            } else {
                mTvStartTimeStage.setVisibility(View.VISIBLE);
                // Start times are in seconds; multiplying by 1000L converts them to milliseconds
                // in long arithmetic, which avoids the int overflow that about 1.7e9 * 1000 would
                // cause.
                mTvStartTimeStage.setText(CameraTimeUtil.timeAMPM(startTime * 1000L, mTvStartTimeStage.getContext(), CameraCloudMotionAdapter.this.mDevId));
            }
            mTvStartTime.setText(CameraTimeUtil.timeHMFormat(startTime * 1000L, CameraCloudMotionAdapter.this.mDevId));

            // Resizes the snapshot for rotated flip modes before the image is loaded into it.
            CameraCloudMotionAdapter.resize(CameraCloudMotionAdapter.this.whRatio, CameraCloudMotionAdapter.this.flipType, mSnapshot);

            byte[] key = null;
            // Only version-2 beans get a key. An empty stored key logs an error and leaves key
            // null, so the image is requested without one.
            if (cameraMessageBean.getV() == 2) {
                if (!TextUtils.isEmpty(mCloudKey)) {
                    key = mCloudKey.getBytes();
                } else {
                    L.e(TAG, "get encrypt Key err");
                }
            }

            FlipUtils.showImageWithFlip(mSnapshot, cameraMessageBean.getSnapshotUrl(), key, CameraCloudMotionAdapter.this.flipType, CameraCloudMotionAdapter.this.postprocessor);
            // The tag carries the bean, so code that holds only the view can get it back.
            itemView.setTag(cameraMessageBean);
            itemView.setContentDescription("thing_ipc_cloud_list_shortcut");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bean and the position captured when this row was bound.
                    mOnItemClickListener.onClick(cameraMessageBean, pos);
                }
            });
        }
    }

    public void updateData(String key, List<TimeRangeBean> messageBeanList) {
        mCloudKey = key;
        // A null list leaves the current rows in place, although the key has already been
        // replaced.
        if (messageBeanList != null) {
            List<TimeRangeBean> temp = messageBeanList;
            // Clears the old rows before copying, so old and new rows never mix.
            mMotionMessageList.clear();
            if (messageBeanList.size() >= CameraCloudMotionAdapter.MAX_SHOW_ITEM) {
                // subList is a view of the caller's list, and addAll copies its elements into the
                // adapter's own list; from 15 beans, indexes 0 to 8 are kept.
                temp = temp.subList(0, MAX_SHOW_ITEM);
            }
            mMotionMessageList.addAll(temp);

        }
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
