/*
 * Shows a list of storage options, one row per StorageSupportBean, and marks the row whose bit
 * value equals the adapter's current value with a check image. Callers pick the current value at
 * construction and change it through updateCurrentValue, which redraws every row so only matching
 * rows keep the mark. A tap on a row hands its bean and position to the registered
 * ItemClickListener.
 */
package com.calverex.smart.ipc.station.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;

import java.util.List;

public class CameraNvrStorageSupportAdapter extends RecyclerView.Adapter<CameraNvrStorageSupportAdapter.ViewHolder> {

    private String TAG = "CameraNvrStorageSupportAdapter";

    private List<StorageSupportBean> supportBeans;

    /**
     * Value compared against each bean's bit value when binding; more than one row is marked if
     * several beans share it.
     */
    private int currentValue;

    private LayoutInflater mInflater;

    private ItemClickListener listener;

    public CameraNvrStorageSupportAdapter(Context context, List<StorageSupportBean> supportBeans, int currentValue){
        this.supportBeans = supportBeans;
        this.currentValue = currentValue;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Rebinds all rows at once so the old mark disappears and the new one appears in the same
     * pass.
     */
    public void updateCurrentValue(int currentValue){
        this.currentValue = currentValue;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindViewHolder(supportBeans.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_nvr_storage_support_item, parent, false));
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return supportBeans == null ? 0 : supportBeans.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        private TextView devName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            devName = itemView.findViewById(R.id.tv_dev_name);
            imageView = itemView.findViewById(R.id.iv_checked_sd);
        }

        public void bindViewHolder(StorageSupportBean bean, int position){
            devName.setText(bean.getDevName());
            L.d(TAG, "bindViewHolder bitValue="+ bean.getBitValue()+ " currentValue="+currentValue);
            // Example: with currentValue 2, a bean whose bit value is 2 shows the check image and
            // one with 4 hides it, taking up no space (GONE).
            if (bean.getBitValue() == currentValue){
                imageView.setVisibility(View.VISIBLE);
            }else{
                imageView.setVisibility(View.GONE);
            }

            // The listener is read when the row is tapped, not when it is bound, so a listener set
            // after binding still receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onClick(bean, position);
                    }
                }
            });
        }
    }


    public interface ItemClickListener{
        void onClick(StorageSupportBean supportBean, int position);
    }
}
