/*
 * Fills a ListView with MenuBean rows through BaseAdapter. Each row sets its red dot and is then a
 * divider, an image menu entry, or a normal entry with a title, an optional icon and either a
 * subtitle or a switch on the right. getView reuses or inflates the row, finds its children
 * through the ViewHolder.get cache stored in the row's tag, hides every optional part, and then
 * shows what the bean needs. The isDividerOpen flag carries over from one getView call to the
 * next, so which divider lines appear depends on the order in which rows are bound. Switch changes
 * go to the single listener set with setSwitchCheckedChangeListener, and each switch's tag holds
 * its bean's tag string.
 */
package com.calverex.stencil.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {
    private final static String TAG = "MenuListAdapter";

    private final Context mContext;
    /**
     * The constructor replaces this with the caller's list when one is given, so that list is
     * shared: later edits to it show on the next redraw, and setData writes into it.
     */
    private List<MenuBean> menuBeans = new ArrayList<MenuBean>();
    private final LayoutInflater mInflater;
    /**
     * Carried across getView calls: a divider row toggles it, a normal row sets it true when it is
     * false, and an image menu row sets it false.
     */
    private boolean isDividerOpen = false;
    // 是否第一个dividerLayout显示
    private boolean firstDividerShow = true;
    /**
     * -1 means no override; any other value is used as a color int for every title, over both the
     * bean's color and the theme color.
     */
    private int mTitleColor = -1;

    private CompoundButton.OnCheckedChangeListener mSwitchListener = null;

    public MenuListAdapter(Context context) {
        this(context, null);
    }

    public MenuListAdapter(Context context, ArrayList<MenuBean> items) {
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (items != null) {
            menuBeans = items;
        }
        isDividerOpen = false;
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    @Override
    public MenuBean getItem(int i) {
        return menuBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so an id does not stay with its bean when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View oldView, ViewGroup viewGroup) {
        View v = oldView;
        // A recycled row keeps its SparseArray tag, so ViewHolder.get finds its children without
        // searching the view tree again.
        if (oldView == null)
            v = mInflater.inflate(com.calverex.smart.uiadapter.R.layout.menu_list_item, viewGroup, false);

        View dividerLayout = ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.menu_list_divider_layout);
        View lineStart = ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.menu_list_divider_start);
        View lineMid = ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.menu_list_divider_mid);
        View lineEnd = ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.menu_list_divider_end);
        View itemViewLayout = ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.menu_list_layout);
        TextView titleView = (TextView) ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.menu_list_title);
        TextView subTitleView = (TextView) ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.menu_list_sub_title);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.iv_menu_list_item_image);
        SwitchButton sSb = (SwitchButton) ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.sb_subtitle);

        // Every optional part is hidden first because a recycled row may still show parts of the
        // row it last displayed.
        lineStart.setVisibility(View.GONE);
        lineMid.setVisibility(View.GONE);
        lineEnd.setVisibility(View.GONE);
        dividerLayout.setVisibility(View.GONE);
        itemViewLayout.setVisibility(View.GONE);
        simpleDraweeView.setVisibility(View.GONE);
        sSb.setVisibility(View.GONE);

        ImageView ivRedDot = ViewHolder.get(v, com.calverex.smart.uiadapter.R.id.iv_red_dot);
        final MenuBean item = getItem(i);

        // red dot
        ivRedDot.setVisibility(item.isNeedShowRedDot() ? View.VISIBLE : View.GONE);

        itemViewLayout.setContentDescription(item.getItemContentDesc());
        subTitleView.setContentDescription(item.getSubTitleContentDesc());
        sSb.setContentDescription(item.getSwitchBtnContentDesc());

        // Example with the flag false at the start and rows A, divider, B: A sets the flag true,
        // the divider shows its end line and turns the flag false, and B sets it true again.
        if (item.isDivider()) {
            dividerLayout.setVisibility(View.VISIBLE);
            if (isDividerOpen) {
                lineEnd.setVisibility(View.VISIBLE);
            }

            isDividerOpen = !isDividerOpen;
        } else {
            // 未开启或首项需要显示divider时，重设isDividerOpen为true
            if (!isDividerOpen || (firstDividerShow && i == 0)) {
                // With firstDividerShow, position 0 takes this branch even when the flag is still
                // true from earlier getView calls.
                isDividerOpen = true;
                L.d(TAG, "isDividerOpen " + i);
                lineStart.setVisibility(View.GONE);
            } else {
                if (i == getCount() - 1) {
                    lineMid.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.GONE);
                    lineEnd.setVisibility(View.GONE);
                } else {
                    lineMid.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.GONE);
                    lineEnd.setVisibility(View.GONE);
                }
            }

            // An image menu row shows only the start line and its item layout stays hidden;
            // clearing the flag makes the next normal row take the branch that sets it true again.
            if (item.getData() != null && !TextUtils.isEmpty(item.getData().getImageMenu())) {
                lineStart.setVisibility(View.VISIBLE);
                lineMid.setVisibility(View.GONE);

                isDividerOpen = false;
            } else {
                itemViewLayout.setVisibility(View.VISIBLE);
                // mTitleColor is applied first and again after the titleColor branch below, so it
                // takes precedence when set. One of the two setTextColor calls always runs.
                if (mTitleColor != -1) {
                    titleView.setTextColor(mTitleColor);
                }
                titleView.setText(item.getTitle());
                if (0 != item.getTitleSize()) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
                } else {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MicroContext.getApplication().getResources().getDimension(R.dimen.ts_16));
                }

                if (0 != item.getTitleColor()) {
                    // A nonzero title color is a color resource id resolved against the
                    // application context; 0 reads list_primary_color from the application's
                    // theme, or black if the attribute is missing.
                    titleView.setTextColor(ContextCompat.getColor(MicroContext.getApplication(), item.getTitleColor()));
                } else {
                    int[] themeAttrs = {R.attr.list_primary_color};
                    TypedArray typedArray = MicroContext.getApplication().obtainStyledAttributes(themeAttrs);
                    int typedColor = typedArray.getColor(0, Color.BLACK);
                    // The TypedArray is recycled as soon as its one color has been read.
                    typedArray.recycle();
                    titleView.setTextColor(typedColor);
                }
                if (mTitleColor != -1) {
                    titleView.setTextColor(mTitleColor);
                }

                // A remote http or https icon takes precedence over a resource id.
                if (!TextUtils.isEmpty(item.getIcon()) && (item.getIcon().startsWith("https://") || item.getIcon().startsWith("http://"))) {
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    simpleDraweeView.setImageURI(Uri.parse(item.getIcon()));
                } else if (0 != item.getIconResId()) {
                    simpleDraweeView.setVisibility(View.VISIBLE);
                    simpleDraweeView.setImageResource(item.getIconResId());
                    simpleDraweeView.setBackgroundResource(item.getIconResId());
                } else {
                    simpleDraweeView.setVisibility(View.GONE);
                }

                // Mode 0 shows the subtitle, 17 and 18 show a locked switch that is on or off, and
                // any other value shows a live switch that is on only for mode 1, so mode 2, for
                // example, gives a live switch that is off.
                if (item.getSwitchMode() == 0) {
                    subtitleShowOperate(subTitleView, item);
                } else if (item.getSwitchMode() == 17) {
                    // 展示switch开启禁用状态样式
                    subTitleView.setVisibility(View.GONE);
                    sSb.setVisibility(View.VISIBLE);
                    sSb.setTag(item.getTag());
                    // The listener is set after setChecked, so binding a row does not trigger a
                    // callback.
                    sSb.setOnCheckedChangeListener(null);
                    sSb.setChecked(true);
                    sSb.setOnCheckedChangeListener(mSwitchListener);
                    sSb.setClickable(false);
                    sSb.setAlpha(0.2f);
                } else if (item.getSwitchMode() == 18) {
                    // 展示switch关闭禁用状态样式
                    subTitleView.setVisibility(View.GONE);
                    sSb.setVisibility(View.VISIBLE);
                    sSb.setTag(item.getTag());
                    sSb.setOnCheckedChangeListener(null);
                    sSb.setChecked(false);
                    sSb.setOnCheckedChangeListener(mSwitchListener);
                    sSb.setClickable(false);
                    // Both locked modes use 0.2 alpha here; the live-switch branch restores alpha
                    // and clickable on recycled rows.
                    sSb.setAlpha(0.2f);
                } else {
                    // 其他模式为switch显示到右侧箭头部分
                    subTitleView.setVisibility(View.GONE);
                    sSb.setVisibility(View.VISIBLE);
                    sSb.setTag(item.getTag());
                    sSb.setOnCheckedChangeListener(null);
                    sSb.setChecked(item.getSwitchMode() == 1);
                    sSb.setOnCheckedChangeListener(mSwitchListener);
                    sSb.setClickable(true);
                    sSb.setAlpha(1f);
                }

            }

        }

        return v;
    }

    /**
     * Always shows the subtitle view, with empty text when there is no subtitle. A non-empty uri
     * adds a right arrow, plus a left badge when the tag is hot, new or free; an unknown or null
     * tag gives only the arrow. Without a uri all compound drawables are cleared, even if a tag is
     * set. Example: tag new with a uri shows icon_new on the left and the arrow on the right.
     */
    private void subtitleShowOperate(TextView subTitleView, MenuBean item) {

        subTitleView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.getSubTitle())) {
            subTitleView.setText(item.getSubTitle());
        } else {
            subTitleView.setText("");
        }

        if (!TextUtils.isEmpty(item.getUri())) {
            final String tag = item.getTag();
            int resId = -1;

            if (tag != null) {
                switch (tag) {
                    case "hot":
                        resId = R.drawable.icon_hot;
                        break;
                    case "new":
                        resId = R.drawable.icon_new;
                        break;
                    case "free":
                        resId = R.drawable.icon_free;
                        break;
                }
            }

            if (resId == -1) {
                subTitleView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        mContext.getResources().getDrawable(R.drawable.arrow_more),
                        null);

            } else {
                subTitleView.setCompoundDrawablesWithIntrinsicBounds(
                        mContext.getResources().getDrawable(resId),
                        null,
                        mContext.getResources().getDrawable(R.drawable.arrow_more),
                        null);
            }
        } else {

            subTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
            );
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<MenuBean> trustMenuItems) {
        // The copy comes first because menuBeans may be the very list passed in, and clearing it
        // before copying would lose the data. A null argument throws NullPointerException from the
        // ArrayList constructor, and no change notification is sent, so the caller must call
        // notifyDataSetChanged to redraw.
        List<MenuBean> items = new ArrayList<MenuBean>(trustMenuItems);
        menuBeans.clear();
        menuBeans.addAll(items);
    }

    /**
     * Overrides the divider flag that getView carries between rows; the next getView call starts
     * from this value.
     */
    public void setDividerOpen(boolean isDividerOpen) {
        this.isDividerOpen = isDividerOpen;
    }

    /**
     * With true, a normal row at position 0 always sets the divider flag, whatever earlier calls
     * left in it.
     */
    public void setFirstDividerShow(boolean firstDividerShow) {
        this.firstDividerShow = firstDividerShow;
    }

    public void setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.mSwitchListener = listener;
    }

    public void setTitleColor(int color) {
        this.mTitleColor = color;
    }

    /**
     * Caches child views per row in a SparseArray kept as the row's tag, so each id found once is
     * not searched again for that row. The row's tag belongs to this cache, and any other object
     * stored there would fail the SparseArray cast with a ClassCastException.
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
