/*
 * Backs a list view of menu entries: each row is inflated once, its title TextView is cached in a
 * ViewHolder stored as the row's tag, and the title text is resolved from the entry's string
 * resource id.
 */
package com.calverex.stencil.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.uiadapter.R;
import com.calverex.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

/**
 * The action sheet adapter.
 */
public class ActionSheetAdapter extends BaseAdapter {

    /**
     * The menu items shown in the sheet.
     */
    private ArrayList<PanelMenuBean> mMenus;
    /**
     * used to create the view of each menu item.
     */
    private LayoutInflater mInflater;
    /**
     * Used to resolve string resource ids in getView.
     */
    private Activity mActivity;

    public ActionSheetAdapter(ArrayList<PanelMenuBean> menu, Activity activity) {
        mMenus = menu;
        mActivity = activity;
        // Fetched once here and reused for every row inflated in getView.
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public PanelMenuBean getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated without attaching (the list adds it) and its
        // holder is stored as the tag; a recycled row reuses the holder from its tag and skips
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_item_action_sheet,
                    parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PanelMenuBean menu = getItem(position);

        // getStringId must return a valid string resource id, else getString throws
        // Resources.NotFoundException.
        holder.title.setText(mActivity.getResources().getString(menu.getStringId()));
        return convertView;
    }

    public class ViewHolder {

        TextView title;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.dialog_action_sheet_text);
        }
    }
}
