/*
 * Lists alarm data points in a RecyclerView. Each row shows the point's name and, as its subtitle,
 * the label of its selected entry in the range values. Tapping a row starts OptionChooseActivity
 * for result with request code 4. It passes the options, the row position and the current index.
 * UpdateSelect writes a newly chosen index into the bean and that row's subtitle.
 */
package com.calverex.smart.timer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.timer.ui.R;
import com.calverex.smart.timer.ui.activity.OptionChooseActivity;
import com.calverex.smart.timer.ui.adapter.holder.TimerDpListViewHolder;
import com.calverex.smart.uispecs.component.AdaptiveItemView;
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter;
import com.calverex.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.calverex.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

public class TimerDpListAdapter extends BaseArrayAdapter<AlarmDpBean, TimerDpListViewHolder> {
    /**
     * Held so a row click can start an activity for result, which only works when this is an
     * Activity.
     */
    private Context context;

    public TimerDpListAdapter(Context context, int resource, List<AlarmDpBean> objects) {
        super(context, resource, objects);
        this.context = context;
    }

    /**
     * selectIndex must lie inside the bean's range values. The visible view is updated directly
     * without notifying the adapter, and the bean is changed so later rebinds show the same value.
     */
    public void UpdateSelect(int itemIndex, int selectIndex, View view) {
        AlarmDpBean dpBean = mData.get(itemIndex);
        AdaptiveItemView adaptiveItemView = (AdaptiveItemView) view.findViewById(R.id.tv_dpName);
        adaptiveItemView.setSubtitle(dpBean.getRangeValues().get(selectIndex));
        dpBean.setRealSelected(selectIndex);
    }

    @Override
    public void onBindViewHolder(final TimerDpListViewHolder holder, final int position) {
        AlarmDpBean dpBean = mData.get(position);
        holder.getDpNameView().setTitle(dpBean.getDpName());
        // The selected index picks the label: with range values low, mid, high and index 1, the
        // subtitle is mid.
        holder.getDpNameView().setSubtitle(dpBean.getRangeValues().get(dpBean.getRealSelected()));
    }

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            AlarmDpBean alarmDpBean = mData.get(position);
            // Clicks from an adapter built with a non-Activity context are ignored.
            if (context != null && context instanceof Activity) {
                Intent intent = new Intent(context, OptionChooseActivity.class);
                // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
                ArrayList<String> list = new ArrayList<>(alarmDpBean.getRangeValues());
                intent.putStringArrayListExtra("dataList", list);
                intent.putExtra("currentPosition", position);
                intent.putExtra("isSelected", alarmDpBean.getRealSelected());
                ((Activity)context).startActivityForResult(intent,4);
            }
        }
    };

    @Override
    public TimerDpListViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        // Inflating with a null parent drops the layout params set on the row's root element in
        // XML.
        View v = mInflater.inflate(mResource, null);
        return new TimerDpListViewHolder(v, mOnItemClickListener);
    }
}
