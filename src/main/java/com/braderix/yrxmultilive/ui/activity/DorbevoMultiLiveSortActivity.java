/*
 * Lets the user reorder the shown cameras and move cameras between the shown grid and the removed
 * grid, then saves both orders. onCreate fills the shown list from the intent's JSON. It fills the
 * removed list from the cached device list, filtered by the stored removed ids. Both adapters are
 * built on mAddDeviceList and mRemoveDeviceList: each move edits those lists first and then calls
 * refreshLists to redraw both grids. The confirm click turns each list into de-duplicated uuids,
 * joins them with YRMultiHelper, stores them in MultiLiveMMKV and returns them to the caller.
 */
package com.braderix.yrxmultilive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.appcore.utils.DashedLineView;
import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.bean.MultiPlatformDevice;
import com.braderix.yrxmultilive.helper.YRMultiHelper;
import com.braderix.yrxmultilive.ui.adapter.LiveAddSortAdapter;
import com.braderix.yrxmultilive.ui.adapter.LiveRemoveSortAdapter;
import com.braderix.yrxmultilive.util.MultiLiveMMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The older multi-live's sort screen: the cameras shown (upper grid, in their order) and the ones taken
 * off (lower grid). Opened with the shown cameras as JSON (PARAM_1) and the 4G flag (PARAM_2); the
 * confirm arrow stores both orders and hands them back as PARAM_2 (shown) and PARAM_3 (removed).
 */
public class DorbevoMultiLiveSortActivity extends BaseActivity {

    RecyclerView mRvcAdd;
    RecyclerView mRvcRemove;
    DashedLineView vLine;
    TextView tvTips;
    TextView tvTitle;

    /**
     * The shown cameras in display order; in this class they change only through the two move
     * listeners.
     */
    private final List<MultiPlatformDevice> mAddDeviceList = new ArrayList<>();
    private final List<MultiPlatformDevice> mRemoveDeviceList = new ArrayList<>();
    private LiveAddSortAdapter mAddAdapter;
    private LiveRemoveSortAdapter mRemoveAdapter;

    /**
     * The caller gets the saved orders in onActivityResult under requestCode with RESULT_OK, and
     * only when the confirm arrow was tapped.
     */
    public static void toDorbevoLiveSortActivity(Activity activity, String deviceListJsonStr, boolean isHave4gDevice, int requestCode) {
        Intent intent = new Intent(activity, DorbevoMultiLiveSortActivity.class);
        intent.putExtra("INTENT_KEY_DATA_PARAM_1", deviceListJsonStr);
        intent.putExtra("INTENT_KEY_DATA_PARAM_2", isHave4gDevice);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yr_multi_player_sort);
        ButterKnife.bind(this);
        tvTitle.setTextColor(getResources().getColor(R.color.theme_white));
        // The tip shows only when the 4G flag is true; a missing extra counts as false.
        tvTips.setVisibility(getIntent().getBooleanExtra("INTENT_KEY_DATA_PARAM_2", false) ? View.VISIBLE : View.GONE);
        // Gson gives null for a missing or empty string, so the shown list then stays empty.
        List<MultiPlatformDevice> devices = new Gson().fromJson(getIntent().getStringExtra("INTENT_KEY_DATA_PARAM_1"),
                new TypeToken<List<MultiPlatformDevice>>() {
                }.getType());
        if (devices != null) {
            mAddDeviceList.addAll(devices);
        }
        // The removed cameras come from the device list, as far as the stored removed ids name them.
        List<String> removedIds = YRMultiHelper.INSTANCE.convertSplitStrToList(orEmpty(MultiLiveMMKV.INSTANCE.getMultiLiveSortRemove()));
        List<MultiPlatformDevice> cached = YRMultiHelper.INSTANCE.getDeviceListCache();
        if (!removedIds.isEmpty() && cached != null) {
            for (MultiPlatformDevice device : cached) {
                // A camera lands in the removed grid only if its uuid is stored as removed, it is
                // online and its open-status check passes. A stored removed camera that fails
                // either check is in neither list, so the next confirm leaves it out of the stored
                // removed order.
                if (removedIds.contains(device.getUuid()) && device.getOnline() && YRMultiHelper.INSTANCE.parseParamForDeviceIsOpenStatus(device)) {
                    mRemoveDeviceList.add(device);
                }
            }
        }

        mAddAdapter = new LiveAddSortAdapter(0, mAddDeviceList);
        // Only the shown grid can be dragged; the removed grid can only move items back.
        mAddAdapter.getDraggableModule().setDragEnabled(true);
        mRvcAdd.setLayoutManager(new GridLayoutManager(this, 2));
        mRvcAdd.setAdapter(mAddAdapter);
        mAddAdapter.setRemoveItemListener((item, pos) -> {
            // The last shown camera stays.
            if (mAddDeviceList.size() <= 1 || pos < 0) {
                return;
            }
            // Moving by index and then appending keeps the removed grid in the order cameras were
            // taken off; taking off B and then D gives removed [B, D].
            mAddDeviceList.remove(pos);
            mRemoveDeviceList.add(item);
            refreshLists();
        });
        mRemoveAdapter = new LiveRemoveSortAdapter(0, mRemoveDeviceList);
        mRvcRemove.setLayoutManager(new GridLayoutManager(this, 2));
        mRvcRemove.setAdapter(mRemoveAdapter);
        mRemoveAdapter.setAddItemListener((device, pos) -> {
            // A restored camera is appended, so it shows last in the upper grid until it is
            // dragged.
            mRemoveDeviceList.remove(pos);
            mAddDeviceList.add(device);
            refreshLists();
        });
        // The first refresh hides the removed grid and the divider when nothing was stored as
        // removed.
        refreshLists();
    }

    private void refreshLists() {
        mAddAdapter.notifyDataSetChanged();
        mRemoveAdapter.notifyDataSetChanged();
        mRvcRemove.setVisibility(mRemoveDeviceList.isEmpty() ? View.GONE : View.VISIBLE);
        // The divider becomes INVISIBLE, so it keeps its space, while the empty grid becomes GONE.
        vLine.setVisibility(mRemoveDeviceList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The left arrow leaves with no result; the right arrow saves and returns both orders.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivLeftDrag) {
            finish();
        } else if (view.getId() == R.id.ivRightDrag) {
            String sortStr = YRMultiHelper.INSTANCE.convertListToSplitStr(uuids(mAddDeviceList));
            String removeStr = YRMultiHelper.INSTANCE.convertListToSplitStr(uuids(mRemoveDeviceList));
            // Both orders are stored before returning, so the next opening reads this removed
            // order again in onCreate.
            MultiLiveMMKV.INSTANCE.setMultiLiveSortAdd(sortStr);
            MultiLiveMMKV.INSTANCE.setMultiLiveSortRemove(removeStr);
            Intent data = new Intent();
            data.putExtra("INTENT_KEY_DATA_PARAM_2", sortStr);
            data.putExtra("INTENT_KEY_DATA_PARAM_3", removeStr);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Keeps each uuid's first position and skips empty and repeated uuids; devices A, B, A and one
     * with an empty uuid give [A, B].
     */
    private static List<String> uuids(List<MultiPlatformDevice> devices) {
        List<String> ids = new ArrayList<>();
        for (MultiPlatformDevice device : devices) {
            if (!device.getUuid().isEmpty() && !ids.contains(device.getUuid())) {
                ids.add(device.getUuid());
            }
        }
        return ids;
    }

    /**
     * Keeps a missing stored value from reaching the split helper as null.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
