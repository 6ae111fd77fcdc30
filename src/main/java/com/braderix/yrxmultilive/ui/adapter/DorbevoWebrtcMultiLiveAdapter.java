/*
 * Shows one row per device, with a name, a preview cover and a live WebRTC player, in a
 * RecyclerView. Binding a row stores the device uuid as a tag on the player container, fills in
 * the name and play-button visibility, and asynchronously loads a preview picture. When the row is
 * attached to the window, it adds a player view if the container is empty and starts playback.
 * When the row is detached, it reads the uuid tag back to stop playback and clear the player
 * views. Devices that isLpDevice accepts are not streamed on attach; they show a cover and a play
 * button that reports clicks to OnVideoPlayerListener.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivizo.logger.YRLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.entity.BindDevice;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.helper.YRWebrtcController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DorbevoWebrtcMultiLiveAdapter extends RecyclerView.Adapter<DorbevoWebrtcMultiLiveAdapter.LiveDeviceViewHolder> {
    private static final String TAG = DorbevoWebrtcMultiLiveAdapter.class.getSimpleName();
    private Activity mActivity;
    /**
     * With the two-argument constructor this is the caller's own list, so clearData, setData and
     * removeItem change that list in place.
     */
    private List<MultiPlatformDevice> mDeviceList;
    private List<Integer> mNeedPlayList = new ArrayList<>();
    private OnVideoPlayerListener mVideoPlayerListener;

    public DorbevoWebrtcMultiLiveAdapter(Activity activity) {
        this.mActivity = activity;
        this.mDeviceList = new ArrayList();
    }

    /**
     * The list is kept as given, not copied, and is read again on every getItemCount and bind.
     */
    public DorbevoWebrtcMultiLiveAdapter(Activity activity, List<MultiPlatformDevice> list) {
        this.mActivity = activity;
        this.mDeviceList = list;
    }

    /**
     * The list is emptied in place, and notifyDataSetChanged then makes every row go away.
     */
    public void clearData() {
        List<MultiPlatformDevice> list = this.mDeviceList;
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes rows whose uuid equals one of the given ids, ignoring case. Each removal is reported
     * with notifyItemRemoved at its current index, so only that row is animated out. A null or
     * empty id list returns before anything is logged or changed.
     */
    public void removeItem(List<String> list) {
        if (CollectionUtil.isEmpty((List<?>) list)) {
            return;
        }
        DorbevoLog.debugCaller("--->>> begin notifyItemRemoved size " + this.mDeviceList.size());
        List<MultiPlatformDevice> list2 = this.mDeviceList;
        for (String str : list) {
            for (int i = 0; i < CollectionUtil.nullToEmptyList((List<?>) list2).size(); i++) {
                if (str.equalsIgnoreCase(list2.get(i).getUuid())) {
                    DorbevoLog.infoCaller("--->>> notifyItemRemoved deviceId " + str + " position " + i);
                    this.mDeviceList.remove(i);
                    notifyItemRemoved(i);
                }
            }
        }
        DorbevoLog.debugCaller("--->>> end notifyItemRemoved size " + this.mDeviceList.size());
    }

    /**
     * Replaces the contents in place rather than swapping the list reference, so a list shared
     * through the constructor stays the same object. A null argument leaves the adapter empty.
     */
    public void setData(List<MultiPlatformDevice> list) {
        this.mDeviceList.clear();
        this.mDeviceList.addAll(CollectionUtil.nullToEmptyList((List<?>) list));
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public LiveDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with the application context and attachToRoot false, because
        // RecyclerView adds the row to its parent itself.
        return new LiveDeviceViewHolder(LayoutInflater.from(AppCoreManager.INSTANCE.getApplication()).inflate(R.layout.item_webrtc_multi_live, viewGroup, false));
    }

    /**
     * Playback is started here rather than in onBindViewHolder, so only rows actually on screen
     * hold a running stream.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(@NonNull final LiveDeviceViewHolder liveDeviceViewHolder) {
        MultiPlatformDevice multiPlatformDevice;
        LinearLayout.LayoutParams layoutParams;
        super.onViewAttachedToWindow(liveDeviceViewHolder);
        List<MultiPlatformDevice> list = this.mDeviceList;
        // getBindingAdapterPosition can be -1 or past the end for a holder whose item was just
        // removed, so such holders are ignored.
        if (list == null || liveDeviceViewHolder.getBindingAdapterPosition() >= this.mDeviceList.size() || liveDeviceViewHolder.getBindingAdapterPosition() < 0 || (multiPlatformDevice = this.mDeviceList.get(liveDeviceViewHolder.getBindingAdapterPosition())) == null) {
            return;
        }
        // A player view is created only when the container is empty. Detach removes the views only
        // when a BindDevice exists, so in other cases the old player view is reused.
        if (liveDeviceViewHolder.player.getChildCount() == 0) {
            View createPlayerView = YRWebrtcController.INSTANCE.createPlayerView(multiPlatformDevice.getProductId(), multiPlatformDevice.getUuid(),YRMultiHelper.INSTANCE.getVerControl(multiPlatformDevice));
            if (createPlayerView != null) {
                // addView throws if the view already has a parent, which can happen if the
                // controller hands back a view still sitting in another row. It is detached from
                // that parent first.
                if (createPlayerView.getParent() != null) {
                    ((ViewGroup) createPlayerView.getParent()).removeView(createPlayerView);
                }
                // -1 is MATCH_PARENT in both directions, so the player fills the container.
                layoutParams = new LinearLayout.LayoutParams(-1, -1);
                liveDeviceViewHolder.player.addView(createPlayerView, layoutParams);
            }
        }
        // Only devices known to YRMultiHelper as bound get startPlay; others keep the player view
        // without starting a stream.
        BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice(multiPlatformDevice.getUuid());
        if (bindDevice != null) {
            liveDeviceViewHolder.startPlay(bindDevice);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(@NonNull final LiveDeviceViewHolder liveDeviceViewHolder) {
        super.onViewDetachedFromWindow(liveDeviceViewHolder);
        // The device id recorded at bind time is used, since a removed row has no adapter position.
        Object tag = liveDeviceViewHolder.player.getTag();
        if (!(tag instanceof String)) {
            return;
        }
        BindDevice bindDevice = YRMultiHelper.INSTANCE.getBindDevice((String) tag);
        if (bindDevice != null) {
            // The player views are removed before stopping, so the next attach builds a fresh
            // player view.
            liveDeviceViewHolder.player.removeAllViews();
            liveDeviceViewHolder.stopPlay(bindDevice);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<MultiPlatformDevice> list = this.mDeviceList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull final LiveDeviceViewHolder liveDeviceViewHolder, @SuppressLint("RecyclerView") final int i) {

        // Position i comes straight from RecyclerView and is within 0 to getItemCount() - 1.
        final MultiPlatformDevice multiPlatformDevice = this.mDeviceList.get(i);
        if (multiPlatformDevice == null) {
            return;
        }
        //宽高像素比
        ((ConstraintLayout.LayoutParams) liveDeviceViewHolder.player.getLayoutParams()).dimensionRatio = "16:9";

        //记录设备id
        liveDeviceViewHolder.player.setTag(multiPlatformDevice.getUuid());
        // The root is tagged with the position this row was bound at.
        liveDeviceViewHolder.root.setTag(Integer.valueOf(i));

        boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(multiPlatformDevice.getProductId());
        // 4 is INVISIBLE, so the battery icon is hidden but keeps its space.
        liveDeviceViewHolder.ivBattery.setVisibility( 4);
        // 0 is VISIBLE and 8 is GONE: only devices that isLpDevice accepts show the play button.
        liveDeviceViewHolder.ivPlay.setVisibility(isLpDevice ?  0 : 8);

        liveDeviceViewHolder.tvName.setText(multiPlatformDevice.getName());

        //此时的file 就是文件地址了
        YRWebrtcController.INSTANCE.getPreviewPicture(multiPlatformDevice.getUuid(), new Function1<String, Unit>() {
            @Override
            public Unit invoke(String file) {
                YRLog.a.c(TAG,"---->>DorbevoWebrtcMultiLiveAdapter111 file=" + file);
                AppCoreManager appCoreManager = AppCoreManager.INSTANCE;
                // Centre-crops the picture with 1 dp rounded corners and decodes it as RGB_565.
                // Disk caching is off, so a preview file rewritten under the same path is read
                // again rather than taken from the cache.
                Glide.with(appCoreManager.getApplication()).load(file).apply((new RequestOptions().dontTransform()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(appCoreManager.getApplication(), 1.0f)))).placeholder(R.drawable.default_preview).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.NONE)).transition(DrawableTransitionOptions.withCrossFade()).into(liveDeviceViewHolder.ivCover);
                return null;
            }
        });

        // The click reports the position i and the device captured when this row was last bound.
        liveDeviceViewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (DorbevoWebrtcMultiLiveAdapter.this.mVideoPlayerListener != null) {
                    DorbevoWebrtcMultiLiveAdapter.this.mVideoPlayerListener.onNeedPlay(liveDeviceViewHolder, i, multiPlatformDevice);
                }
            }
        });

    }


    /**
     * Pass null to ignore play-button clicks.
     */
    public void setOnVideoPlayerListener(OnVideoPlayerListener onVideoPlayerListener) {
        this.mVideoPlayerListener = onVideoPlayerListener;
    }

    public interface OnVideoPlayerListener {
        void onNeedPlay(LiveDeviceViewHolder liveDeviceViewHolder, int i, MultiPlatformDevice multiPlatformDevice);
    }

    /**
     * The ButterKnife binding class fills in the annotated fields when the holder is constructed.
     * container keeps the row view itself.
     */
    public static class LiveDeviceViewHolder extends RecyclerView.ViewHolder {
        View container;
        @BindView(R2.id.ivMantle)
        public ImageView flCover;
        @BindView(R2.id.ivBattery)
        ImageView ivBattery;
        @BindView(R2.id.ivCover)
        public ImageView ivCover;
        @BindView(R2.id.ivPlay)
        public ImageView ivPlay;
        @BindView(R2.id.player)
        public LinearLayout player;
        @BindView(R2.id.container)
        ConstraintLayout root;
        @BindView(R2.id.tvName)
        TextView tvName;

        public LiveDeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.container = view;
        }

        //刷一遍封面
        private void refreshCoverImg(String str, ImageView imageView) {
            String devicePreviewFile = YRMultiHelper.INSTANCE.getDevicePreviewFile(str);
            AppCoreManager appCoreManager = AppCoreManager.INSTANCE;
            Glide.with(appCoreManager.getApplication()).load(devicePreviewFile).apply((new RequestOptions().dontTransform()).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(appCoreManager.getApplication(), 1.0f)))).placeholder(R.drawable.default_preview).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.NONE)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        }

        /**
         * For devices that isLpDevice accepts, it only shows the cover and the play button and
         * returns without streaming. For other devices it hides the overlays, shows the player,
         * starts the stream and begins play-time recording. The load result is only logged, so a
         * failed start leaves the player shown.
         */
        public void startPlay(BindDevice bindDevice) {
            boolean isLpDevice = YRMultiHelper.INSTANCE.isLpDevice(bindDevice.getType());
            if (isLpDevice) {
                refreshCoverImg(bindDevice.getUuid(), this.ivCover);
                this.ivPlay.setVisibility(0);
                this.ivCover.setVisibility(0);
                this.flCover.setVisibility(0);
                return;
            }
            this.ivPlay.setVisibility(8);
            this.ivCover.setVisibility(8);
            this.flCover.setVisibility(8);
            this.player.setVisibility(0);
            YRWebrtcController controller = YRWebrtcController.INSTANCE;
            controller.startPlayer(bindDevice.getUuid(), "", new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLoadSuccess) {
                    YRLog.a.c(TAG, "---->>DorbevoWebrtcMultiLiveAdapter startPlay result=" + isLoadSuccess);
                    return null;
                }
            });
            //开始记录播放时间
            controller.addPlayTimeEvent(bindDevice.getUuid());
        }

        /**
         * Undoes startPlay: it stops the stream and the play-time recording for the same uuid,
         * then puts the cover back with a freshly loaded preview. The player is made INVISIBLE
         * rather than GONE, so the row keeps its 16:9 size.
         */
        public void stopPlay(BindDevice bindDevice) {
            YRWebrtcController controller = YRWebrtcController.INSTANCE;
            controller.stopPlayer(bindDevice.getUuid(), "", new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isStopSuccess) {
                    YRLog.a.c(TAG, "---->>DorbevoWebrtcMultiLiveAdapter stopPlay result=" + isStopSuccess);
                    return null;
                }
            });
            //停止记录播放时间
            controller.removePlayTimeEvent(bindDevice.getUuid());
            this.player.setVisibility(4);
            this.ivCover.setVisibility(0);
            this.flCover.setVisibility(0);
            refreshCoverImg(bindDevice.getUuid(), this.ivCover);
        }

    }
}
