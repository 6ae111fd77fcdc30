/*
 * Binds saved collection points into editable rows, each showing the point's picture and name with
 * delete and edit buttons. The adapter keeps the list reference it was given, so changes the
 * caller makes to that list appear after a notify. Pictures load through DecryptImageView: the
 * bytes of the "key" entry from the point's encryption JSONObject are passed when that entry
 * exists, and the plain URI is used otherwise. Delete taps hand the bean to the listener, and edit
 * taps also hand over the row's position at the moment of the tap.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudPlatformCollectionEditAdapter extends RecyclerView.Adapter<CameraCloudPlatformCollectionEditAdapter.PointViewHolder> {

    private Context mContext;
    private List<CollectionPointBean> points;

    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformCollectionEditAdapter(Context context, List<CollectionPointBean> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0.
        points = list != null ? list : new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull PointViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CollectionPointBean cloudPlatformPointsBean = points.get(position);

        // A null entry is skipped without binding anything.
        if (cloudPlatformPointsBean == null) return;

        JSONObject encryptionJSONObject = (JSONObject) cloudPlatformPointsBean.getEncryption();

        if (encryptionJSONObject != null) {
            String encryptionKey = null;
            // The key is the string form of whatever value sits under "key"; a missing or null
            // value leaves encryptionKey null.
            if (encryptionJSONObject.get("key") != null) {
                encryptionKey = encryptionJSONObject.get("key").toString();
            }

            if (encryptionKey == null) {
                // The plain load is wrapped so that an exception from setImageURI is printed and
                // binding still sets the name and listeners.
                try {
                    holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // getBytes() uses the platform default charset to turn the key string into bytes
                // for decryption.
                holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic(), encryptionKey.getBytes());
            }
        } else {
            try {
                holder.collectionImg.setImageURI(cloudPlatformPointsBean.getPic());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.collectionTxt.setText(cloudPlatformPointsBean.getName());

        holder.collectionDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the bean captured when the row was bound.
                onItemClickListener.deleteClick(cloudPlatformPointsBean);
            }
        });


        holder.collectionEditImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at tap time because the bound position can be stale after
                // items move or are removed; a tap is dropped when the result is NO_POSITION, for
                // example while the row is being removed.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) return;
                onItemClickListener.editClick(cloudPlatformPointsBean, currentPosition);
            }
        });
    }


    @NonNull
    @Override
    public PointViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PointViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_fragment_collection_edit_item, viewGroup, false));
    }


    @Override
    public int getItemCount() {
        return points.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class PointViewHolder extends RecyclerView.ViewHolder {
        DecryptImageView collectionImg;
        TextView collectionTxt;
        ImageView collectionDeleteImg;
        ImageView collectionEditImg;

        public PointViewHolder(View itemView) {
            super(itemView);
            collectionImg = itemView.findViewById(R.id.iv_collection_snapshot);
            collectionDeleteImg = itemView.findViewById(R.id.iv_collection_delete);
            collectionEditImg = itemView.findViewById(R.id.iv_collection_edit);
            collectionTxt = itemView.findViewById(R.id.tv_collection_name);
        }
    }

    /**
     * Item的监听接口
     */
    public interface OnItemClickListener {

        void deleteClick(CollectionPointBean collectionPointBean);

        /**
         * The position is the adapter position at the moment of the tap, not the one from binding.
         */
        void editClick(CollectionPointBean collectionPointBean, int position);
    }
}
