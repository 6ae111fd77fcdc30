/*
 * Binds plain device-information rows in a RecyclerView list built with the AdapterDelegates
 * library. Each row shows "title: subtitle" and an optional operation label, which is chosen by
 * the row's target key. A row click goes to the custom-click listener or to the general listener.
 * When the matching listener is null, the click falls through to a tap counter on the device id
 * row. The counter fields live on the delegate, so taps on every bound device id row share one
 * count.
 */
package com.calverex.smart.device.info.delegate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.info.R;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.api.custom.CustomClickListener;
import com.calverex.smart.device.info.utils.CubeBizDynamicUtil;
import com.calverex.smart.device.info.view.OnOperationClickListener;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

public class DevInfoDelegate extends AdapterDelegate<List<IThingItem>> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final View.OnClickListener mListener;
    private final CustomClickListener mCustomClickListener;
    private final OnOperationClickListener mOperationClickListener;
    /**
     * Any listener except mOperationClickListener may be null; the operation label's click handler
     * calls that one directly.
     */
    public DevInfoDelegate(Context ctx, View.OnClickListener listener, CustomClickListener customListener, OnOperationClickListener mOperationClickListener) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mListener = listener;
        mCustomClickListener = customListener;
        this.mOperationClickListener = mOperationClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        L.e("DevInfoActivity", "onCreateViewHolder next invoke update");
        View v = mInflater.inflate(R.layout.dev_info_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public boolean isForViewType(@NonNull List<IThingItem> items, int position) {
        L.e("DevInfoActivity", "isForViewType next invoke update" + (items.get(position) instanceof BaseDeviceInfo));
        // Rows of other IThingItem types, or rows flagged isCustomUI, are left for the other
        // delegates in the same adapter manager.
        return items.get(position) instanceof BaseDeviceInfo && !items.get(position).isCustomUI;
    }

    @Override
    public void onBindViewHolder(@NonNull List<IThingItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        L.e("DevInfoActivity", "onBindViewHolder next invoke update");
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click handlers below capture position and read items again at click time, so they
        // act on whatever item sits at that index then.
        viewHolder.update((BaseDeviceInfo) items.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom-click rows prefer mCustomClickListener, and other rows prefer mListener.
                // mListener receives the item view, whose tag update set to the bound item. Either
                // branch falls back to the tap counter when its listener is null.
                if (items.get(position).customClick) {
                    if (mCustomClickListener != null) {
                        mCustomClickListener.onCustomClick(items.get(position));
                    } else {
                        cubeUsabilityTriggerLogic((BaseDeviceInfo) items.get(position));
                    }
                } else {
                    if (mListener != null) {
                        mListener.onClick(v);
                    } else {
                        //可用性
                        cubeUsabilityTriggerLogic((BaseDeviceInfo) items.get(position));
                    }
                }
            }
        });
        ((ViewHolder) holder).mOperationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOperationClickListener.onOperationClick((BaseDeviceInfo) items.get(position));
            }
        });
    }

    /**
     * Each tap must fall within this many milliseconds of the first tap of a run to count toward
     * the five.
     */
    private static final long MAX_INTERVAL = 1500L;
    private long firstClickTime = 0L;
    private int clickCount = 0;

    private void cubeUsabilityTriggerLogic(BaseDeviceInfo item) {
        // five clicks on the device id within the interval open the usability mini app
        if(TextUtils.equals(item.target,"virtual_dev_id")){
            String url = CubeBizDynamicUtil.getUsabilityMiniAppUrl();
            if (!CubeBizDynamicUtil.supportUsabilityMiniApp() || TextUtils.isEmpty(url)) {
                return;
            }
            long recordTime = System.currentTimeMillis();
            // A tap more than 1500 ms after the run's first tap starts a new run. Example: taps at
            // 0, 300, 700, 1100 and 1400 ms reach five. If the fifth tap came at 1600 ms, the
            // count would reset and that tap would become the first of a new run.
            if (recordTime - firstClickTime > MAX_INTERVAL) {
                clickCount = 0;
            }
            if (++clickCount == 1) {
                firstClickTime = recordTime;
            }
            if (clickCount == 5) {
                // Resetting before routing means a sixth quick tap starts a fresh run rather than
                // counting past five. The row's subtitle is appended to the mini app URL as a
                // devId query parameter.
                clickCount = 0;
                //跳转到cube
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "miniApp")
                        .putString("url", Uri.parse(url).buildUpon().appendQueryParameter("devId", item.getSubTitle()).toString()));
            }
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTitleView;
        private TextView mOperationView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.tv_info);
            mOperationView = itemView.findViewById(R.id.tv_list_operation);
        }

        public void update(BaseDeviceInfo dataInfo, int position) {
            if (dataInfo == null) {
                return;
            }
            // The tag lets a click listener recover the bound item from the clicked view.
            itemView.setTag(dataInfo);

            // The colon comes from a string resource, so its form follows the app's resources for
            // the current locale.
            String mColon = mTitleView.getContext().getResources().getString(R.string.thing_panel_dev_colon);
            mTitleView.setText(dataInfo.getTitle() + mColon + " " + dataInfo.getSubTitle());

            // The label is made visible on every bind because holders are recycled; the final else
            // hides it for targets that have no operation.
            mOperationView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(dataInfo.target, "virtual_dev_id")
                    || TextUtils.equals(dataInfo.target, "iccid")
                    || TextUtils.equals(dataInfo.target, "mac_address")) {
                mOperationView.setText(ThingSdk.getApplication().getString(com.calverex.smart.base.R.string.thing_copy));
            } else if (TextUtils.equals(dataInfo.target, "ip_address")) {
                mOperationView.setText(ThingSdk.getApplication().getString(R.string.device_info_show));
            } else if (TextUtils.equals(dataInfo.target, "signal_strength_desc")) {
                mOperationView.setText(ThingSdk.getApplication().getString(R.string.device_info_signal_strength_desc_title));
            } else if (TextUtils.equals(dataInfo.target, "zig_channel_communication")
                    && !TextUtils.isEmpty(dataInfo.getRawSubTitle())) {
                mOperationView.setText(dataInfo.getRawSubTitle());
            } else {
                mOperationView.setVisibility(View.GONE);
            }
        }
    }
}
