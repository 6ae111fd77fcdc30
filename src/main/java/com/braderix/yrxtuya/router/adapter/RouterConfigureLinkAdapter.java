/*
 * Shows a list of RouterConfigureLink items as underlined, clickable titles and passes clicks to
 * the listener. onCreateViewHolder inflates item_router_configure_link, and Butter Knife binds its
 * container and text view in the holder. onBindViewHolder sets the title, underline and
 * anti-aliasing, and it attaches a click handler to the container.
 */
package com.braderix.yrxtuya.router.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braderix.yrxtuya.R;
import com.braderix.yrxtuya.bean.RouterConfigureLink;
import com.braderix.yrxtuya.router.adapter.listener.RouterConfigureLinkListener;

public class RouterConfigureLinkAdapter extends BaseAdapter<RouterConfigureLink, RouterConfigureLinkListener, RouterConfigureLinkAdapter.RouterConfigureLinkVH> {

    @Override
    public RouterConfigureLinkVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RouterConfigureLinkVH(createVHView(R.layout.item_router_configure_link, parent));
    }

    @Override
    public void onBindViewHolder(RouterConfigureLinkVH holder, int position) {
        // Declared final so the click handler captures the item bound at this position.
        final RouterConfigureLink routerConfigureLink = mDatasList.get(position);
        holder.tvRouterLink.setText(routerConfigureLink.getTitle());
        // setFlags replaces every paint flag with underline alone, so anti-aliasing must be
        // switched back on after it. Swapping these two lines would drop anti-aliasing.
        holder.tvRouterLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tvRouterLink.getPaint().setAntiAlias(true);
        // The handler is reattached on each bind, so a recycled holder reports the item it now
        // shows. mListener is read at click time, so a listener set after binding is still used.
        holder.vRouterLinkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(routerConfigureLink);
                }
            }
        });
    }

    public static class RouterConfigureLinkVH extends RecyclerView.ViewHolder {
        @BindView(R.id.vRouterLinkContainer)
        View vRouterLinkContainer;
        @BindView(R.id.tvRouterLink)
        TextView tvRouterLink;

        public RouterConfigureLinkVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
