/*
 * Shows a searchable list of time zones and saves the one the user picks. The TimeZonePresenter
 * loads the zones and calls back updateItemList, which fills both the search view and the
 * RecyclerView. A tap in either calls the presenter's updateTimeZone with that zone id. On
 * updateTimeZoneSuccess the activity stores the id on the cached user, returns RESULT_OK and
 * closes, and onDestroy tears the presenter down.
 */
package com.calverex.smart.personal.timezone.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.base.R;
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy;
import com.calverex.smart.personal.core.bean.TimezoneBean;
import com.calverex.smart.personal.timezone.adapter.SpacesItemDecoration;
import com.calverex.smart.personal.timezone.bean.TimezoneSearchBean;
import com.calverex.smart.personal.timezone.model.ITimeZoneInter;
import com.calverex.smart.personal.timezone.presenter.TimeZonePresenter;
import com.calverex.smart.uispecs.component.SearchViewLayout;
import com.calverex.smart.uispecs.component.searchview.ISearchBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时区界面
 *
 */
public class ChooseTimeZoneActivity extends BaseActivity implements ITimeZoneInter.ITimeZoneView {

    private SearchViewLayout mSearchET;
    private TimeZonePresenter mPresenter;
    /**
     * Full list from the last load, refilled in place on each updateItemList.
     */
    private List<TimezoneBean> mTimeList = new ArrayList<>();
    /**
     * The same list object the adapter displays, so a clicked position indexes exactly the row
     * shown on screen.
     */
    private List<TimezoneBean> mSearchResultList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TimezoneAdapter mAdapter;

    @Override
    public String getPageName() {
        return "ChooseTimeZoneActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(com.calverex.smart.personal.setting.plug.R.layout.personal_activity_choose_time_zone);

        // Views are set up before the presenter requests data, so mSearchET and mAdapter exist by
        // the time updateItemList is called back; initTitle runs first so the toolbar is ready to
        // hand to the search view.
        initTitle();
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new TimeZonePresenter(this, this);
        mPresenter.requestTimeZone();
    }

    private void initTitle() {
        initToolbar();
        setTitle(R.string.thing_personalcenter_time_zone);
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mSearchET = findViewById(com.calverex.smart.uispecs.R.id.search_view_container);
        //Padding toolbar
        View toolbarView = this.findViewById(com.calverex.smart.uispecs.R.id.toolbar_top_view);
        View rootLayout = this.findViewById(com.calverex.smart.personal.setting.plug.R.id.multilingual_activity);
        // Pads the toolbar by the top system-bar inset and the root layout by the bottom inset,
        // keeping all other padding as it was; returning CONSUMED stops the insets from being
        // applied again further down the view tree.
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                toolbarView.setPadding(toolbarView.getPaddingLeft(), statusBars.top, toolbarView.getPaddingRight(),
                        toolbarView.getPaddingBottom());
                rootLayout.setPadding(rootLayout.getPaddingLeft(), rootLayout.getPaddingTop(), rootLayout.getPaddingRight(), statusBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }

        });
        mSearchET.handleToolbarAnimation(mToolBar);
        mSearchET.setSearchSelectListener(new SearchViewLayout.SearchSelectListener() {
            @Override
            public void onItemSelect(ISearchBean selectBean) {
                // Only TimezoneSearchBean selections carry a zone id; any other bean type is
                // ignored.
                if (selectBean instanceof TimezoneSearchBean) {
                    TimezoneSearchBean timezoneSearchBean = (TimezoneSearchBean)selectBean;
                    mPresenter.updateTimeZone(timezoneSearchBean.getTimezoneId());
                }
            }
        });

        mRecyclerView = findViewById(com.calverex.smart.personal.setting.plug.R.id.recycler_timezone);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SpacesItemDecoration dividerItem = new SpacesItemDecoration(this, 1);
        mRecyclerView.addItemDecoration(dividerItem);
        mAdapter = new TimezoneAdapter(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Indexes mSearchResultList, which the adapter holds by reference, so the position
                // matches the row that was tapped.
                mPresenter.updateTimeZone(mSearchResultList.get(position).getTimezoneId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Each row shows the bean's display text as its title and its zone id below it; the whole list
     * is replaced through setData.
     */
    public static class TimezoneAdapter extends RecyclerView.Adapter<TimezoneViewHolder> {
        private List<TimezoneBean> timeZoneBeanList = new ArrayList<>();
        private Context mContext;
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private TimezoneAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            return timeZoneBeanList.size();
        }

        public void setData(List<TimezoneBean> timeZoneBeanList) {
            // Keeps the caller's list rather than a copy, so changes made to that list later
            // appear after the next notify.
            this.timeZoneBeanList = timeZoneBeanList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull TimezoneViewHolder holder, int position) {
            holder.titleTv.setText(timeZoneBeanList.get(position).getDisplay());
            holder.timeTv.setText(timeZoneBeanList.get(position).getTimezoneId());

            // The listener must be set before rows are bound; a row bound earlier gets no click
            // handler until it is bound again.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at click time instead of capturing the bound one, so
                        // it stays right if rows shift after binding.
                        onItemClickListener.onItemClicked(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }
        }

        @NonNull
        @Override
        public TimezoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(com.calverex.smart.personal.setting.plug.R.layout.personal_recycle_item_item_timezone, parent, false);
            return new TimezoneViewHolder(itemView);
        }

    }

    public static class TimezoneViewHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView titleTv;

        private TimezoneViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(com.calverex.smart.personal.setting.plug.R.id.tv_time);
            titleTv = itemView.findViewById(com.calverex.smart.personal.setting.plug.R.id.tv_title);
            // The title line is forced visible, whatever the item layout declares.
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the activity being destroyed before initPresenter has run.
        if(mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * A null or empty list clears the search data and the lists. The adapter is given the refilled
     * result list, never null, so a null list shows as an empty list.
     */
    @Override
    public void updateItemList(List<TimezoneBean> itemList) {
        List<ISearchBean> searchBeans = new ArrayList<>();
        if(itemList != null && itemList.size() > 0) {
            for(TimezoneBean bean : itemList) {
                searchBeans.add(new TimezoneSearchBean(bean));
            }
        }
        mSearchET.setData(searchBeans);
        // Both lists are cleared and refilled in place rather than replaced, which keeps the
        // single reference that the adapter and the click handler share.
        mTimeList.clear();
        mSearchResultList.clear();
        if(itemList != null) {
            mTimeList.addAll(itemList);
            mSearchResultList.addAll(itemList);
        }
        mAdapter.setData(mSearchResultList);
    }

    @Override
    public void updateTimeZoneSuccess(String timezoneId) {
        // The caller learns of the change through RESULT_OK; the cached user gets the new id only
        // when both the user proxy instance and its user exist.
        setResult(RESULT_OK);
        IUser userInstance = UserProxy.getUserInstance();
        if (userInstance != null) {
            User user = userInstance.getUser();
            if (user != null) {
                user.setTimezoneId(timezoneId);
            }
        }
        finish();
    }
}
