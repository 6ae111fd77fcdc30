/*
 * Binds collection points into tappable rows that show each point's picture and name. The adapter
 * holds the list reference passed in and substitutes an empty list for null. A row tap forwards
 * that row's bean to the listener; taps that arrive before setOnItemClickListener is called are
 * ignored because of the null check. The picture goes to DecryptImageView with the bytes of the
 * "key" value from the point's encryption JSONObject when it is present, and as a plain URI
 * otherwise, with exceptions from plain loads printed.
 */
package com.calverex.smart.camera.blackpanel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraCloudPlatformPointAdapter extends RecyclerView.Adapter<CameraCloudPlatformPointAdapter.PointViewHolder> {

    private Context mContext;
    private List<CollectionPointBean> points;

    @SuppressLint("ThingJavaMethodName")
    public CameraCloudPlatformPointAdapter(Context context, List<CollectionPointBean> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0.
        points = list != null ? list : new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull PointViewHolder holder, int position) {
        CollectionPointBean cloudPlatformPointsBean = points.get(position);

        // A null entry is skipped without binding anything.
        if (cloudPlatformPointsBean == null) return;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up when the tap happens, so one set after binding still
                // receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(cloudPlatformPointsBean);
                }
            }
        });
        holder.collectionTxt.setText(cloudPlatformPointsBean.getName());

        // The cast expects getEncryption to return a fastjson JSONObject or null.
        JSONObject encryptionJSONObject = (JSONObject) cloudPlatformPointsBean.getEncryption();

        if (encryptionJSONObject != null) {
            String encryptionKey = null;
            if (encryptionJSONObject.get("key") != null) {
                // Uses the string form of the "key" value; a missing or null value leaves
                // encryptionKey null.
                encryptionKey = encryptionJSONObject.get("key").toString();
            }

            if (encryptionKey == null) {
                try {
                    // An exception from the plain load is printed, and binding ends normally.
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
    }


    @NonNull
    @Override
    public PointViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PointViewHolder(LayoutInflater.from(mContext).inflate(R.layout.camera_fragment_cloud_platform_collection_item, viewGroup, false));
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


        public PointViewHolder(View itemView) {
            super(itemView);
            collectionImg = itemView.findViewById(R.id.collection_iv);
            collectionTxt = itemView.findViewById(R.id.collection_tv);
        }
    }

    /**
     * Item的监听接口
     */
    public interface OnItemClickListener {

        /**
         * Receives only the bean; unlike the edit adapter, no position is passed.
         */
        void onItemClick(CollectionPointBean collectionPointBean);
    }
}
