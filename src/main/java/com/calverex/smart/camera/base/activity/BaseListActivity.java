/*
 * Sets up the list page that camera settings screens extend. onCreate builds the toolbar and a
 * RecyclerView whose adapter picks each row's layout from a fixed set of delegates, starting with
 * an empty list. updateSettingList then replaces the whole list on the UI thread, so presenters
 * may call it from any thread. Subclasses supply the title and override the row callbacks they
 * use; the slider and third-party link callbacks do nothing here.
 */
package com.calverex.smart.camera.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.delegate.ButtonItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.CheckItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickStatusItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickTitleAndTipItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.TextItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SeekBarItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ButtonMessageDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.GridListAdapterDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickTitleAndIconWithRedDotDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ProgressBarItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SeekBarWithTitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SpaceItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SwitchItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SwitchWithSubTitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.TitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera settings page: a toolbar titled by the page and a list of setting rows (switch, check, click,
 * slider ...). The page's presenter fills the list through {@link #updateSettingList}; each row tells the
 * page what the user did through {@link OnItemOperateListener}.
 */
public abstract class BaseListActivity extends BaseCameraActivity implements IBaseListView, OnItemOperateListener {

    /**
     * One second passes between delayToFinish and the page closing.
     */
    private static final long FINISH_DELAY_MS = 1000;

    protected RecyclerView mRecyclerView;
    protected ListDelegationAdapter<List<IDisplayableItem>> mAdapter;

    public abstract String getActivityTitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_base_list);
        initToolbar();
        setDisplayHomeAsUpEnabled(null);
        TextView title = findViewById(R.id.toolbar_title);
        // Without a title view in the layout the title is simply not shown.
        if (title != null) {
            title.setText(getActivityTitle());
        }
        mRecyclerView = findViewById(R.id.rv_common_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Delegates are built once per page; each gets the page as context and, all but the space
        // and title rows, also as the row listener.
        mAdapter = new ListDelegationAdapter<>(delegates());
        // The list starts empty until the first updateSettingList.
        mAdapter.setItems(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
    }

    /** The row kinds a settings list shows. */
    @SuppressWarnings("unchecked")
    private AdapterDelegate<List<IDisplayableItem>>[] delegates() {
        // The adapter asks the delegates in this order and uses the first that accepts an item, so
        // order decides between two delegates that would take the same item.
        return new AdapterDelegate[]{
                new SpaceItemDelegate(this),
                new TitleItemDelegate(this),
                new SwitchItemDelegate(this, this),
                new CheckItemDelegate(this, this),
                new ClickStatusItemDelegate(this, this),
                new SeekBarWithTitleItemDelegate(this, this),
                new ButtonItemDelegate(this, this),
                new ProgressBarItemDelegate(this, this),
                new SwitchWithSubTitleItemDelegate(this, this),
                new ClickTitleAndTipItemDelegate(this, this),
                new TextItemDelegate(this, this),
                new SeekBarItemDelegate(this, this),
                new ButtonMessageDelegate(this, this),
                new GridListAdapterDelegate(this, this),
                new ClickTitleAndIconWithRedDotDelegate(this, this),
        };
    }

    @Override
    public String getPageName() {
        // The runtime class names the page, so each subclass reports its own name.
        return getClass().getSimpleName();
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        // The list is copied before posting, so a caller changing its own list afterwards does not
        // change what the adapter shows; null becomes an empty list.
        final List<IDisplayableItem> items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        runOnUiThread(() -> {
            // Updates that arrive while no adapter exists yet, before onCreate, are skipped.
            if (mAdapter == null) return;
            mAdapter.setItems(items);
            // The whole list is redrawn, not single rows.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void delayToFinish(Handler handler) {
        // The caller's handler runs the finish, so clearing that handler's messages within the
        // second keeps the page open.
        handler.postDelayed(this::finish, FINISH_DELAY_MS);
    }

    /** A slider row moved; the pages with sliders act on it. */
    @Override
    public void onProgressChanged(String id, int progress) {
    }

    /** A third party's row links to its page: the pages that show one open it. */
    @Override
    public void onThirdSupportClick(String url) {
    }
}
