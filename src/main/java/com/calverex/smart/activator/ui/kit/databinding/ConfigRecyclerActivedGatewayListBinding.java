/*
 * Binds the gateway list item, a RelativeLayout root whose six children become final public
 * fields: a choose icon, a SimpleDraweeView icon, an info LinearLayout and three TextViews for
 * name, room and status. Both inflate overloads call bind, which looks up every child by id in a
 * fixed order and only then calls the private constructor. A child that cannot be found stops
 * binding with a NullPointerException naming that id, so callers can rely on every field being
 * non-null.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.ui.kit.R;

/**
 * Binding class for the layout {@code config_recycler_actived_gateway_list.xml}.
 */
public final class ConfigRecyclerActivedGatewayListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDeviceGatewayChooseIcon;

    @NonNull
    public final SimpleDraweeView ivGatewayIcon;

    @NonNull
    public final LinearLayout llGatewayInfoView;

    @NonNull
    public final TextView tvGatewayName;

    @NonNull
    public final TextView tvGatewayRoom;

    @NonNull
    public final TextView tvGatewayStatus;

    private ConfigRecyclerActivedGatewayListBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivDeviceGatewayChooseIcon, @NonNull SimpleDraweeView ivGatewayIcon,
            @NonNull LinearLayout llGatewayInfoView, @NonNull TextView tvGatewayName,
            @NonNull TextView tvGatewayRoom, @NonNull TextView tvGatewayStatus) {
        this.rootView = rootView;
        this.ivDeviceGatewayChooseIcon = ivDeviceGatewayChooseIcon;
        this.ivGatewayIcon = ivGatewayIcon;
        this.llGatewayInfoView = llGatewayInfoView;
        this.tvGatewayName = tvGatewayName;
        this.tvGatewayRoom = tvGatewayRoom;
        this.tvGatewayStatus = tvGatewayStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach by delegating to the three-argument overload.
     */
    @NonNull
    public static ConfigRecyclerActivedGatewayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigRecyclerActivedGatewayListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater apply the parent's layout params
        // without adding the view. The addView below then runs only on request and needs parent to
        // be non-null.
        View root = inflater.inflate(R.layout.config_recycler_actived_gateway_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfigRecyclerActivedGatewayListBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups run in field order and stop at the first miss. For example, if the room TextView
        // is absent, the first four children are found, id is left at R.id.tv_gateway_room when
        // the break leaves the block, and the status view is never searched.
        missingId: {
            id = R.id.iv_device_gateway_choose_icon;
            ImageView ivDeviceGatewayChooseIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceGatewayChooseIcon == null) {
                break missingId;
            }

            id = R.id.iv_gateway_icon;
            SimpleDraweeView ivGatewayIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGatewayIcon == null) {
                break missingId;
            }

            id = R.id.ll_gateway_info_view;
            LinearLayout llGatewayInfoView = ViewBindings.findChildViewById(rootView, id);
            if (llGatewayInfoView == null) {
                break missingId;
            }

            id = R.id.tv_gateway_name;
            TextView tvGatewayName = ViewBindings.findChildViewById(rootView, id);
            if (tvGatewayName == null) {
                break missingId;
            }

            id = R.id.tv_gateway_room;
            TextView tvGatewayRoom = ViewBindings.findChildViewById(rootView, id);
            if (tvGatewayRoom == null) {
                break missingId;
            }

            id = R.id.tv_gateway_status;
            TextView tvGatewayStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvGatewayStatus == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; a different root type throws ClassCastException
            // rather than the missing-view error.
            return new ConfigRecyclerActivedGatewayListBinding((RelativeLayout) rootView,
                    ivDeviceGatewayChooseIcon, ivGatewayIcon, llGatewayInfoView, tvGatewayName,
                    tvGatewayRoom, tvGatewayStatus);
        }
        // Maps the id left by the failed lookup to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
