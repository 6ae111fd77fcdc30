/*
 * Renders the row that toggles the hidden-device section of the home list, bound to HomeUIHideTip
 * items. A full bind draws both parts: layout1 with a hint and arrow reflecting whether the
 * section is open, and layout2 with a device-manager link shown only when all devices are hidden
 * and the section is closed. Partial binds read Bundle payload keys "openHide" and "allHide" and
 * redraw from those. Taps pass through ViewUtil.preventRepeatedClick to the controller, which gets
 * the tip item and, for the manager link, the gridStyle flag given at construction.
 */
package com.calverex.smart.device.list.delegate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.uibizcomponents.ViewUtil;

import java.util.HashSet;
import java.util.List;

public class NaHideDevGroupTipDelegate extends NaTipDelegate {

    /**
     * Forwarded unchanged to onHideAllDevGoDevManager when the manager link is tapped.
     */
    private boolean gridStyle;

    public NaHideDevGroupTipDelegate(Context context, boolean gridStyle){
        super(context);
        this.gridStyle = gridStyle;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.homepage_item_hidetip;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = getLayoutInflater().inflate(getLayoutResId(), parent, false);
        return new ViewHolder(itemView, getController());
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> provideDataType() {
        return HomeUIHideTip.class;
    }

    @Override
    public void onBindViewHolder(@NonNull List<? extends IHomeUIItem> list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder holder1 = (ViewHolder) holder;
        HomeUIHideTip hideTip = (HomeUIHideTip) list.get(position);
        // Keys from every Bundle payload are merged into a set, so each key is handled once even
        // when several updates arrive together; non-Bundle payloads are ignored, and if none are
        // Bundles nothing is redrawn.
        if (payloads != null && payloads.size() > 0) {
            L.d("NaHideDevGroupTipDelegate"," payloads change:" + payloads.size());
            HashSet<String> keys = new HashSet<>();
            for (Object object : payloads) {
                if (object instanceof Bundle) {
                    keys.addAll(((Bundle) object).keySet());
                }
            }
            for (String key : keys) {
                // Unknown keys fall to the empty default and change nothing. Either key redraws
                // both parts, because layout2's visibility depends on isOpen as well as isAllHide.
                switch (key) {
                    case "openHide":
                        setOpenHideStatus(holder1, hideTip);
                        setAllHideStatus(holder1, hideTip);
                        break;
                    case "allHide":
                        setAllHideStatus(holder1, hideTip);
                        setOpenHideStatus(holder1, hideTip);
                        setAllHideStatus(holder1, hideTip);
                        break;
                    default:
                }
            }
        } else {
            // No payloads means a full bind, so both parts are drawn from the item's current
            // state.
            setOpenHideStatus(holder1, hideTip);
            setAllHideStatus(holder1, hideTip);
        }
    }

    private void setOpenHideStatus(ViewHolder holder, HomeUIHideTip tipItem) {
        L.d("NaHideDevGroupTipDelegate","setOpenHideStatus:" + tipItem.isOpen());
        // layout1 is only ever shown here, never hidden.
        if (holder.layout1.getVisibility() == View.GONE) {
            holder.layout1.setVisibility(View.VISIBLE);
        }
        // Open section: the hint offers to close and the arrow points up; closed: the hint offers
        // to open and the arrow points down.
        if (tipItem.isOpen()) {
            holder.mtvHint.setText(getContext().getString(R.string.home_adv_close_device_hint));
            holder.mImvIcon.setImageResource(R.drawable.ics_home_adv_arrow_up_new);
        } else {
            holder.mtvHint.setText(getContext().getString(R.string.home_adv_open_device_hint));
            holder.mImvIcon.setImageResource(R.drawable.ics_home_adv_arrow_down_new);
        }

        // A new listener is set on every bind so a tap reports the item bound now rather than one
        // captured at an earlier bind.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mPresenter.onShowOrHideDevTag(tipItem);
            }
        };
        ViewUtil.preventRepeatedClick(holder.mtvHint, listener);
        ViewUtil.preventRepeatedClick(holder.mImvIcon, listener);
    }

    private void setAllHideStatus(ViewHolder holder, HomeUIHideTip tipItem) {
        L.d("NaHideDevGroupTipDelegate","setAllHideStatus:" + tipItem.isAllHide());
        // Example: isAllHide true with isOpen false shows layout2 and its link; isAllHide true
        // with isOpen true hides it, as does isAllHide false.
        if (tipItem.isAllHide() && !tipItem.isOpen()) {
            if (holder.layout2.getVisibility() == View.GONE) {
                holder.layout2.setVisibility(View.VISIBLE);
            }
            ViewUtil.preventRepeatedClick(holder.mtvGoDevManager, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.mPresenter.onHideAllDevGoDevManager(gridStyle, tipItem);
                }
            });
        } else {
            if (holder.layout2.getVisibility() == View.VISIBLE) {
                holder.layout2.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        IDeviceListController mPresenter;
        LinearLayout layout1;
        LinearLayout layout2;
        TextView mtvHint;
        ImageView mImvIcon;
        TextView mtvGoDevManager;

        public ViewHolder(View itemView, IDeviceListController presenter) {
            super(itemView);
            mPresenter = presenter;
            layout1 = itemView.findViewById(R.id.layout1);
            layout2 = itemView.findViewById(R.id.layout2);
            mtvHint = itemView.findViewById(R.id.hint);
            mImvIcon = itemView.findViewById(R.id.icon);
            mtvGoDevManager = itemView.findViewById(R.id.suffixView);
        }
    }
}
