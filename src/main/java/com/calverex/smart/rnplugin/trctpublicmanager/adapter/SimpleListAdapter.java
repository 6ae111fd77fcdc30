/*
 * Supplies rows inflated from dialog_bottom_list_item for a list of strings and marks the selected
 * entry. setData stores the items and the selected value. getView shows the check image only on
 * the row whose text equals the selected string, and hides the divider on the last row.
 */
package com.calverex.smart.rnplugin.trctpublicmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.rnplugin.trctpublicmanager.R;
import com.calverex.smart.uispecs.component.viewHolder.ViewHolder;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {

    private static final String TAG = "SimpleListAdapter";

    protected final Context mContext;

    protected final LayoutInflater mInflater;

    protected ArrayList<Object> mItems;

    protected String mSelectedItem;

    public SimpleListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        if (mItems == null) {
            return 0;
        } else {
            return mItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mItems == null) {
            return null;
        } else {
            return mItems.get(position);
        }
    }

    /**
     * Ids are positions, so an item's id changes when the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dialog_bottom_list_item, null);
        }

        ImageView selected = ViewHolder.get(convertView, R.id.selected);
        TextView text = ViewHolder.get(convertView, R.id.text);
        View line = ViewHolder.get(convertView, R.id.line);

        // Only String items are bound; rows for other types are returned without being updated.
        Object object = mItems.get(position);

        if (object instanceof String) {
            String content = (String) object;
            text.setText(content);
            // For items [A, B, C] with "B" selected, only row 1 shows the check, and the divider
            // shows under rows 0 and 1 but not row 2. A null selection checks no row.
            selected.setVisibility(TextUtils.equals(content, mSelectedItem) ? View.VISIBLE : View.GONE);
            line.setVisibility(position != mItems.size() - 1 ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    /**
     * Stores the references only and does not notify; a list already showing this adapter redraws
     * after notifyDataSetChanged.
     */
    public void setData(ArrayList<Object> items, String selected) {
        mItems = items;
        mSelectedItem = selected;
    }
}
