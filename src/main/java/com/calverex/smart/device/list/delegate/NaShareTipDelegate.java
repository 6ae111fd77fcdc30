/*
 * Shows a tip row for HomeUIShareTip items whose share icon forwards taps to the controller's
 * onShareDevManagerClick. All setup happens once in the holder constructor: the icon is tinted
 * with the N4 color of ThingTheme's B1 palette and given its click listener, while binding stays
 * the empty one from NaTipDelegate.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIShareTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.theme.ThingTheme;

public class NaShareTipDelegate extends NaTipDelegate {

    public NaShareTipDelegate(Context context){
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_share;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        // The holder captures the controller at creation; its listener does not depend on the
        // bound item, so rebinding never has to touch it.
        return new ViewHolder(itemView, getController());
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIShareTip.class;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivShare;

        public ViewHolder(View itemView, IDeviceListController controller) {
            super(itemView);
            ivShare = itemView.findViewById(R.id.iv_share);
            // SRC_IN uses the icon's shape as a mask and fills it with the tint color, so the
            // drawable's own colors do not show through.
            ImageViewCompat.setImageTintList(ivShare, ColorStateList.valueOf(ThingTheme.INSTANCE.B1().getN4()));
            ImageViewCompat.setImageTintMode(ivShare, PorterDuff.Mode.SRC_IN);
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.onShareDevManagerClick();
                }
            });
        }
    }
}
