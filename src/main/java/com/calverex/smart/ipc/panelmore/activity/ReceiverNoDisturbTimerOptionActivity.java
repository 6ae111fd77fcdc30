/*
 * Lets the user pick the weekdays on which a do-not-disturb timer repeats and returns the choice
 * as a string of '1' and '0' characters. The caller's string arrives in the EXTRA_CHOOSE_DAY extra
 * and is parsed into checkBoolean, which feeds a multi-check adapter. Each tap updates the array
 * and rebuilds mItemOption from it. Pressing back sets RESULT_OK with the current string under the
 * same extra key, so the caller sees it only if it started this screen for a result.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.adapter.CameraReceiverNoDisturbMultiCheckAdapter;

/**
 * do not disturb timer option
 */
public class ReceiverNoDisturbTimerOptionActivity extends BaseCameraActivity {

    private static final String TAG = ReceiverNoDisturbTimerOptionActivity.class.getSimpleName();

    public static final String EXTRA_CHOOSE_DAY = "extra_choose_day";

    /**
     * One character per day in sWeekDay order, starting with Sunday, where '1' means the day is
     * selected. For example, "1000001" means Sunday and Saturday. The all-days default is replaced
     * in initData.
     */
    private String mItemOption = "1111111";

    /**
     * Shared by the parser and the tap handler, so index i always matches sWeekDay[i] and the
     * array holds the latest selection.
     */
    boolean[] checkBoolean = new boolean[7];

    private Context context;

    // Do not disturb mode effective date control Start
    private static final int[] sWeekDay = new int[]{R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday};

    CameraReceiverNoDisturbMultiCheckAdapter adapter;

    /**
     * A tap at position 2 with isSelect true sets checkBoolean[2] and rebuilds the string, so
     * "1000000" becomes "1010000".
     */
    CameraReceiverNoDisturbMultiCheckAdapter.OnItemClickListener onItemClickListener = (mView, mPosition, isSelect) -> {
        checkBoolean[mPosition] = isSelect;
        booleanArrayToString(checkBoolean);

    };

    CameraReceiverNoDisturbMultiCheckAdapter.OnOnlyOneCheckListener oneCheckListener = new CameraReceiverNoDisturbMultiCheckAdapter.OnOnlyOneCheckListener() {
        @Override
        public void onOnlyOneClick(int position, boolean isSelect) {
            CameraToastUtil.shortToast(context, R.string.scene_no_repeat_selected);
        }
    };

    /**
     * Rebuilds mItemOption from scratch with one character per array element, so its length always
     * equals the array length of seven.
     */
    private void booleanArrayToString(boolean[] arrays) {
        mItemOption = "";
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i]) {
                mItemOption += "1";
            } else {
                mItemOption += "0";
            }
        }
    }

    private String[] getWeekDays() {
        String [] universal = new String[sWeekDay.length];
        for (int i = 0; i < sWeekDay.length; i++) {
            universal[i] = getString(sWeekDay[i]);
        }
        return universal;
    }

    private void initData() {
        // The extra replaces the all-days default.
        mItemOption = getIntent().getStringExtra(EXTRA_CHOOSE_DAY);
        getWeekDays();
    }

    private void initViews() {
        RecyclerView mListView = findViewById(R.id.lv_choose_clock_day);
        adapter = new CameraReceiverNoDisturbMultiCheckAdapter(getWeekDays(),
                itemStringToBoolean(mItemOption), context);
        mListView.setAdapter(adapter);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Reads as many positions as the string has characters, so "0111110" checks Monday to Friday.
     * Positions past the string's end keep their earlier values. It returns the shared
     * checkBoolean field itself, not a new array.
     */
    private boolean[] itemStringToBoolean(String stringsItems) {
        for (int i = 0; i < stringsItems.length(); i++) {
            if (stringsItems.charAt(i) == '1') {
                checkBoolean[i] = true;
            } else {
                checkBoolean[i] = false;
            }
        }
        return checkBoolean;
    }
    // Do not disturb mode effective date control end

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(null);
        setTitle(R.string.repeat);
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before super.onBackPressed finishes the activity, so the current
        // selection is what the caller receives.
        intent.putExtra(EXTRA_CHOOSE_DAY, mItemOption);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_receiver_nodisturb_timer_option);
        // context must be assigned before initViews, which passes it to the adapter and the layout
        // manager.
        context = this;
        initToolbar();
        initData();
        initViews();
    }
}
