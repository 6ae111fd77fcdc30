/*
 * Shows one tile per device in a RecyclerView, each with a live player, cover image, name and, for
 * some devices, a battery icon and play button. onBindViewHolder fills the tile's static content
 * from MultiPlatformDevice. Playback follows the view lifecycle: when a tile attaches, its device
 * is looked up through YRMultiHelper and startPlay runs unless the uuid is in the remove list;
 * when it detaches, stopPlay stops the player and shows the cover again. Devices that isLpDevice
 * picks out do not stream on attach; they show the cover and a play button, whose click is
 * forwarded to OnVideoPlayerListener. setRemoveData and removeItem work together: ids in the
 * remove list are skipped on attach, and a tile that detaches after removal is still stopped by
 * the uuid stored in its player tag.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dorbevo.sdk.bean.IpcType;
import com.dorbevo.sdk.listener.OnActionResultListener;
import com.dorbevo.sdk.listener.OnPlayerListener;
import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.appcore.base.AppCoreManager;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.R2;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.util.MultiEventTrack;

import java.util.ArrayList;
import java.util.List;

public class DorbevoMultiLiveAdapter extends RecyclerView.Adapter<DorbevoMultiLiveAdapter.LiveDeviceViewHolder> {
    private final String TAG = DorbevoMultiLiveAdapter.class.getSimpleName();
    private List<Integer> mNeedPlayList = new ArrayList<>();
    private List<MultiPlatformDevice> mDeviceList = new ArrayList<>();
    /**
     * Device uuids currently being removed; read by the attach and detach callbacks.
     */
    private List<String> mRemoveList = new ArrayList<>();
    private OnVideoPlayerListener mVideoPlayerListener;
    private Activity mActivity;
    /**
     * Handed to each player in onBindViewHolder; stays null until setPlayerListener is called.
     */
    private OnPlayerListener mPlayerListener = null;

    public DorbevoMultiLiveAdapter(Activity activity) {
        mActivity = activity;
    }

    public DorbevoMultiLiveAdapter(Activity activity, List<MultiPlatformDevice> deviceList) {
        mActivity = activity;
        // Kept by reference, so setData, clearData and removeItem change the caller's list.
        mDeviceList = deviceList;
    }

    public void clearData() {
        if (mDeviceList != null) {
            mDeviceList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public LiveDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the application context from AppCoreManager rather than mActivity.
        View itemView = LayoutInflater.from(AppCoreManager.INSTANCE.getApplication())
                .inflate(R.layout.item_dorbevo_multi_live, viewGroup, false);

        return new LiveDeviceViewHolder(itemView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull LiveDeviceViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // Rejects NO_POSITION (-1) and positions past the end, which can occur while removals are
        // in progress.
        if (mDeviceList == null || holder.getBindingAdapterPosition() >= mDeviceList.size() || holder.getBindingAdapterPosition() < 0) return;

        MultiPlatformDevice multiPlatformDevice = mDeviceList.get(holder.getBindingAdapterPosition());
        if (multiPlatformDevice == null) return;

        YRMultiHelper helper = YRMultiHelper.INSTANCE;
        // If no bind device is found for the uuid, the tile stays as bound and nothing starts.
        final BindDevice dev = helper.getBindDevice(multiPlatformDevice.getUuid());
        if (dev != null) {
            // A device being removed must not start streaming just because its tile reattaches
            // during the removal animation.
            if (mRemoveList.contains(multiPlatformDevice.getUuid())) return;
            holder.startPlay(dev);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull LiveDeviceViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // A removed tile detaches with no binding position; its player's tag still names its device.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION && mRemoveList.contains(holder.player.getTag())) {
            // The tag was set to the device uuid in onBindViewHolder, so the cast to String holds
            // for tiles this adapter bound.
            BindDevice removed = YRMultiHelper.INSTANCE.getBindDevice((String) holder.player.getTag());
            if (removed != null) holder.stopPlay(removed);
            return;
        }
        // Same position guard as on attach; a tile with no position that is not in the remove list
        // ends up here and is left alone.
        if (mDeviceList == null || holder.getBindingAdapterPosition() >= mDeviceList.size() || holder.getBindingAdapterPosition() < 0) return;

        MultiPlatformDevice multiPlatformDevice = mDeviceList.get(holder.getBindingAdapterPosition());
        if (multiPlatformDevice == null) return;

        YRMultiHelper helper = YRMultiHelper.INSTANCE;
        final BindDevice dev = helper.getBindDevice(multiPlatformDevice.getUuid());

        if (dev != null) {
            // A device put in the remove list after its tile started playing is stopped too.
            holder.stopPlay(dev);
        }
    }

    /**
     * Removes every tile whose uuid matches one of the ids, ignoring case, and sends one
     * notifyItemRemoved per removal so each tile animates out. For example, with devices [A, B, C]
     * and ids ["b"], the match is at j = 1, so B is removed, position 1 is notified, and the loop
     * ends because the size is now 2. The detached holder of a removed tile has no binding
     * position, which is the first case in onViewDetachedFromWindow.
     */
    public void removeItem(List<String> deviceIds) {
        if (CollectionUtil.isEmpty(deviceIds)) {
            return;
        }
        DorbevoLog.debugCaller("--->>> begin notifyItemRemoved size " + mDeviceList.size());
        List<MultiPlatformDevice> itemList = mDeviceList;
        for (String deviceId: deviceIds) {
            // itemList is the same list as mDeviceList, and its size is read again on each pass,
            // so the bound shrinks as items are removed.
            for (int j = 0; j < CollectionUtil.nullToEmptyList(itemList).size(); j++) {
                MultiPlatformDevice multiPlatformDevice = itemList.get(j);
                if (deviceId.equalsIgnoreCase(multiPlatformDevice.getUuid())) {
                    DorbevoLog.infoCaller("--->>> notifyItemRemoved deviceId " + deviceId + " position " + j);
                    mDeviceList.remove(j);
                    notifyItemRemoved(j);
                }
            }
        }
        DorbevoLog.debugCaller("--->>> end notifyItemRemoved size " + mDeviceList.size());
    }

    @Override
    public void onBindViewHolder(@NonNull LiveDeviceViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Assumes position is in range, which RecyclerView ensures for positions within
        // getItemCount.
        final MultiPlatformDevice deviceInfo = mDeviceList.get(position);

        if (deviceInfo == null) return;

        // The cast assumes the player's parent in item_dorbevo_multi_live is a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.player.getLayoutParams();

        // Doorbell products get a 4:3 player and all others 16:9.
        if (YRMultiHelper.INSTANCE.isDoorbell(deviceInfo.getProductId())) {
            layoutParams.dimensionRatio = "4:3";
        } else {
            layoutParams.dimensionRatio = "16:9";
        }

        holder.player.setPlayerListener(mPlayerListener);
        // The uuid tag is what onViewDetachedFromWindow reads back once the tile has lost its
        // position.
        holder.player.setTag(deviceInfo.getUuid());
        holder.root.setTag(position);

        YRMultiHelper helper = YRMultiHelper.INSTANCE;
        boolean isLpDevice = helper.isLpDevice(deviceInfo.getProductId());
        // For other devices the battery icon stays INVISIBLE so it keeps its space, while the play
        // button is GONE and takes no space.
        holder.ivBattery.setVisibility(isLpDevice ? View.VISIBLE : View.INVISIBLE);
        holder.ivPlay.setVisibility(isLpDevice ? View.VISIBLE : View.GONE);

        holder.tvName.setText(deviceInfo.getName());

        String previewFile = helper.getDevicePreviewFile(deviceInfo.getUuid());

        // Center-crop with 1 dp rounded corners, decoded as RGB_565 (2 bytes per pixel instead of
        // 4), with no disk cache so the preview file is read afresh on each load.
        RequestOptions options = new RequestOptions()
                .dontTransform()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 1f))))
                .placeholder(R.drawable.default_preview)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(AppCoreManager.INSTANCE.getApplication())
                .load(previewFile)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivCover)
        ;

        // The battery icon depends on the product id, the battery level and the online state.
        if (isLpDevice) {
            holder.ivBattery.setImageResource(helper.getBatteryIcon(deviceInfo.getProductId(), helper.getBatteryLevel(deviceInfo), deviceInfo.getOnline()));
        }

        // The click reports the position captured at bind time, which can differ from the current
        // one after removals until the tile is bound again.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the play button do nothing.
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onNeedPlay(holder, position, deviceInfo);
                }
            }
        });
    }

    /**
     * Replaces the ids, treating null as empty; it does not notify, so it takes effect on the next
     * attach or detach.
     */
    public void setRemoveData(List<String> removeList) {
        if (mRemoveList != null) {
            mRemoveList.clear();
            mRemoveList.addAll(CollectionUtil.nullToEmptyList(removeList));
        }
    }

    public void setData(List<MultiPlatformDevice> deviceList) {
        // Clears and refills the existing list, so a list passed to the constructor is emptied
        // too, then every tile is rebound.
        mDeviceList.clear();
        mDeviceList.addAll(CollectionUtil.nullToEmptyList(deviceList));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDeviceList == null ? 0 : mDeviceList.size();
    }

    public void setOnVideoPlayerListener(OnVideoPlayerListener listener) {
        mVideoPlayerListener = listener;
    }

    /**
     * Only tiles bound after this call receive the new listener.
     */
    public void setPlayerListener(OnPlayerListener listener) {
        mPlayerListener = listener;
    }

    public static class LiveDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.container)
        ConstraintLayout root;
        @BindView(R2.id.player)
        public DorbevoMediaPlayer player;
        @BindView(R2.id.ivMantle)
        public ImageView flCover;
        @BindView(R2.id.ivCover)
        public ImageView ivCover;
        @BindView(R2.id.ivBattery)
        ImageView ivBattery;
        @BindView(R2.id.ivPlay)
        public ImageView ivPlay;
        @BindView(R2.id.tvName)
        TextView tvName;
        /**
         * The whole item view, kept alongside the bound children.
         */
        View container;

        public LiveDeviceViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            container = view;
        }

        /**
         * Reloads the device's preview file into the cover with the same options used in
         * onBindViewHolder.
         */
        private void refreshCoverImg(String deviceId, ImageView ivCover) {
            String previewFile = YRMultiHelper.INSTANCE.getDevicePreviewFile(deviceId);
            RequestOptions options = new RequestOptions()
                    .dontTransform()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), 1f))))
                    .placeholder(R.drawable.default_preview)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(AppCoreManager.INSTANCE.getApplication())
                    .load(previewFile)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivCover)
            ;
        }

        /**
         * Here isLpDevice is decided from the bind device's type, while onBindViewHolder uses the
         * product id. Such devices get a refreshed cover and the play button instead of a stream;
         * all other devices hide the covers, show the player and start a live session.
         */
        public void startPlay(final BindDevice bindDevice) {
            IpcType ipcType = IpcType.getIpcType(bindDevice.getType());

            YRMultiHelper helper = YRMultiHelper.INSTANCE;
            boolean isLpDevice = helper.isLpDevice(bindDevice.getType());
            if (isLpDevice) {
                refreshCoverImg(bindDevice.getUuid(), ivCover);
                ivPlay.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.VISIBLE);
                flCover.setVisibility(View.VISIBLE);
            } else {
                ivPlay.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                flCover.setVisibility(View.GONE);
                player.setVisibility(View.VISIBLE);
                // The model type mapping depends on whether isOsaioApp is true.
                int modelType = helper.isOsaioApp() ? helper.getModelType(ipcType, ipcType.getType()) :
                        helper.convertDorbevoModel(ipcType.getType());
                int playIndex = helper.getPlayIndex(bindDevice.getUuid(), bindDevice.getUuid());
                // The start time and event are recorded before the live request, so they are
                // logged even if it fails.
                MultiEventTrack.INSTANCE.setStartLiveTime(bindDevice.getUuid());
                MultiEventTrack.INSTANCE.addEvent(bindDevice.getUuid(), bindDevice.getType(), bindDevice.getVersion());
                player.startDorbevoLive(bindDevice.getUuid(), playIndex, modelType, 0, new OnActionResultListener() {
                    @Override
                    public void onResult(int code) {
                        // The result code is only logged; a failure leaves the player shown and
                        // does not restore the cover.
                        DorbevoLog.debugCaller("-->> debug startDorbevoLive code " + code + " deviceId " + bindDevice.getUuid() + " playIndex " + playIndex);
                    }
                });
            }
        }

        /**
         * Stops the stream and brings back the cover with a fresh preview; the player is INVISIBLE
         * rather than GONE, so the tile keeps its size. bindDevice supplies only the uuid here.
         */
        public void stopPlay(BindDevice bindDevice) {
            player.stop();
            player.setVisibility(View.INVISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            flCover.setVisibility(View.VISIBLE);
            refreshCoverImg(bindDevice.getUuid(), ivCover);
        }
    }

    /**
     * Called from a tile's play button with the holder, its bind-time position and its device.
     */
    public interface OnVideoPlayerListener {
        void onNeedPlay(LiveDeviceViewHolder holder, int position, MultiPlatformDevice deviceInfo);
    }
}
