/*
 * Shows each MultiPlatformDevice as a draggable row with its name, a preview image and an operate
 * button. For devices of online type 1, the preview URL arrives later through a callback from
 * YRWebrtcController. Other devices use their icon URL at once. In both cases the name and the
 * round background serve as a placeholder and are visible only when the URL is empty. A tap on the
 * operate button is passed to the listener set by setRemoveItemListener. The adapter never changes
 * its own data.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.appcore.utils.ImageLoaderUtil;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.helper.YRWebrtcController;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiveAddSortAdapter extends BaseQuickAdapter<MultiPlatformDevice, BaseViewHolder> implements DraggableModule {

    /**
     * Stays null until setRemoveItemListener is called, and taps on the operate button are ignored
     * while it is null.
     */
    private IRemoveItemListener iRemoveItemListener;

    public LiveAddSortAdapter(int layoutResId, @Nullable List<MultiPlatformDevice> data) {
        super(R.layout.item_multi_live_sort, data);
    }

    public void setRemoveItemListener(IRemoveItemListener itemListener) {
        this.iRemoveItemListener = itemListener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MultiPlatformDevice device) {
        TextView tvName = helper.getView(R.id.tvName);
        RoundedImageView ivPreview = helper.getView(R.id.ivPreview);
        RoundedImageView vRoundBg = helper.getView(R.id.vRoundBg);
        ImageView ivOperate = helper.getView(R.id.ivOperate);
        tvName.setText(device.getName());

        int deviceOnlineType = YRMultiHelper.INSTANCE.parseParamForDeviceOnlineType(device);
        // online type 1: the preview picture is fetched through the WebRTC controller
        if(deviceOnlineType == 1) {
            // The callback can run after this holder has been rebound to another device, and it
            // updates the views captured here. An empty or null URL shows the name and background,
            // and a non-empty one hides them.
            YRWebrtcController.INSTANCE.getPreviewPicture(device.getUuid(), (String url)-> {
                tvName.setVisibility(TextUtils.isEmpty(url)? View.VISIBLE : View.INVISIBLE);
                vRoundBg.setVisibility(TextUtils.isEmpty(url)? View.VISIBLE : View.INVISIBLE);
                ImageLoaderUtil.loadImage(getContext(), url, ivPreview, 10);
                return (Unit) null;
            });

        } else {
            String iconUrl = device.getIconUrl();
            tvName.setVisibility(TextUtils.isEmpty(iconUrl)? View.VISIBLE : View.INVISIBLE);
            vRoundBg.setVisibility(TextUtils.isEmpty(iconUrl)? View.VISIBLE : View.INVISIBLE);
            ImageLoaderUtil.loadImage(getContext(), iconUrl, ivPreview, 10);
        }


        // The position is looked up when the button is tapped rather than when the row is bound,
        // so it still holds after a drag reorders the list. indexOf returns -1 if the device is no
        // longer in the data, and it returns the first equal item if there are duplicates.
        ivOperate.setOnClickListener(v -> {
            if (iRemoveItemListener != null) {
                int pos = getData().indexOf(device);
                iRemoveItemListener.onItemRemove(device, pos);
            }
        });

    }


    public interface IRemoveItemListener {
        void onItemRemove(MultiPlatformDevice item, int pos);
    }
}
