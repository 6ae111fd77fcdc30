/*
 * Shows devices in the same row layout as LiveAddSortAdapter, but with an add icon and without
 * drag support. The preview always comes from the device's icon URL, and the online type is never
 * checked. A tap on the operate button only reports the device and its position to the listener
 * set by setAddItemListener.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.appcore.utils.ImageLoaderUtil;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LiveRemoveSortAdapter extends BaseQuickAdapter<MultiPlatformDevice, BaseViewHolder> {

    private IAddItemListener iAddItemListener;

    public LiveRemoveSortAdapter(int layoutResId, @Nullable List<MultiPlatformDevice> data) {
        super(R.layout.item_multi_live_sort, data);
    }

    public void setAddItemListener(IAddItemListener itemListener) {
        this.iAddItemListener = itemListener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MultiPlatformDevice device) {
        TextView tvName = helper.getView(R.id.tvName);
        RoundedImageView ivPreview = helper.getView(R.id.ivPreview);
        RoundedImageView vRoundBg = helper.getView(R.id.vRoundBg);
        ImageView ivOperate = helper.getView(R.id.ivOperate);
        tvName.setText(device.getName());
        // The layout is shared with the remove list, so the operate icon is replaced here with the
        // add drawable.
        ivOperate.setImageResource(R.drawable.dorbevo_live_sort_add);
        String iconUrl = device.getIconUrl();
        // With an empty icon URL, the name and round background stay visible as a placeholder
        // under the image view.
        tvName.setVisibility(TextUtils.isEmpty(iconUrl)? View.VISIBLE : View.INVISIBLE);
        vRoundBg.setVisibility(TextUtils.isEmpty(iconUrl)? View.VISIBLE : View.INVISIBLE);
        ImageLoaderUtil.loadImage(getContext(), iconUrl, ivPreview, 10);

        // The position comes from indexOf when tapped, so it is -1 once the device has left this
        // adapter's data.
        ivOperate.setOnClickListener(v -> {
            if (iAddItemListener != null) {
                int pos = getData().indexOf(device);
                iAddItemListener.onItemAdd(device, pos);
            }
        });
    }

    public interface IAddItemListener {
        void onItemAdd(MultiPlatformDevice device, int pos);
    }
}
