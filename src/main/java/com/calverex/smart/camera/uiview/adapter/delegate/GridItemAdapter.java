/*
 * Plain RecyclerView adapter that shows a list of ThirdControlBean entries as tiles, each with a
 * Fresco image and a title. GridListAdapterDelegate creates it and nests it inside one row of the
 * outer list. Binding loads the bean's icon, sets the remark as the title, and wires a tap to
 * report the bean's URL through OnItemOperateListener.onThirdSupportClick.
 */
package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

public class GridItemAdapter extends RecyclerView.Adapter<GridItemAdapter.ViewHolder> {
    /**
     * The list given to the constructor is held directly, not copied, and it drives getItemCount
     * and binding.
     */
    private List<ThirdControlBean> dataList;
    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;
    private int curThemeId;
    private Context mContext;

    public GridItemAdapter(Context context, List<ThirdControlBean> list
            , OnItemOperateListener onItemOperateListener, int currentTheme) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        dataList = list;
        mOnItemOperateListener = onItemOperateListener;
        curThemeId = currentTheme;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is passed on every bind so the holder's click handler is rebuilt for the
        // current bean.
        holder.update(mContext, dataList.get(position), mOnItemOperateListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_newui_recycle_item_grid_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no tiles are created.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }

        public void update(Context context, ThirdControlBean itemBean, OnItemOperateListener operateListener) {
            // A null bean leaves the tile's views and click listener as they were last bound.
            if (itemBean == null) {
                return;
            }
            Uri imageUri = null;
            // Parse failures are swallowed and leave imageUri null, so the image view's
            // controller is cleared.
            try {
                imageUri = Uri.parse(itemBean.getIcon());
            } catch (Exception e) {
            }
            if (imageUri != null) {
                // Animated images start playing as soon as they load.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setUri(imageUri)
                        .setAutoPlayAnimations(true)
                        .build();
                imageView.setController(draweeController);
            } else {
                imageView.setController(null);
            }
            title.setText(itemBean.getRemark());
            // The lambda is replaced on each bind and captures this bean and listener, so a tap
            // reports the URL of the bean currently shown.
            itemView.setOnClickListener(v -> {
                if (operateListener != null) {
                    operateListener.onThirdSupportClick(itemBean.getUrl());
                }
            });
        }
    }
}
