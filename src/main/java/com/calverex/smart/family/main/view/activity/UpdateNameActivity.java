/*
 * Provides a screen for entering a name. Depending on the type extra, it adds a room to a family
 * or adds an "other" room, and it shows recommended room names in a grid sized to each name's
 * text. onCreate builds the views, reads the type, sets up the toolbar, reads the other extras and
 * creates UpdateNamePresenter, then wires the save button. A text watcher keeps mInputName
 * current, and save passes it to the presenter. The presenter answers through the IUpdateNameView
 * callbacks, and each success callback puts the name in a result Intent before leaving through
 * ActivityUtils.back.
 */
package com.calverex.smart.family.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.base.utils.SizeUtils;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.presenter.UpdateNamePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.adapter.RoomRecommendListAdapter;
import com.calverex.smart.family.main.view.api.view.IUpdateNameView;
import com.calverex.smart.family.utils.StatUtil;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Update name page
 */
public class UpdateNameActivity extends BaseActivity implements IUpdateNameView {

    private static final String TAG = "UpdateNameActivity";
    public static final String TYPE = "type";
    public static final String KEY_TIP = "update_name";
    public static final String KEY_NAME = "update_value";
    public static final String TITLE = "_title_";
    /**
     * Add room
     */
    public static final String TYPE_ADD_ROOM = "add_room";
    /**
     * Add other room
     */
    public static final String TYPE_ADD_OTHER_ROOM = "add_other_room";
    /**
     * Update family name
     */
    public static final String TYPE_UPDATE_FAMILY_NAME = "update_family_name";
    /**
     * Update room name
     */
    public static final String TYPE_UPDATE_ROOM_NAME = "update_room_name";

    public static final int RESULT_ADD_ROOM_NAME = 1002;
    public static final int RESULT_UPDATE_FAMILY_NAME = 1003;
    public static final int RESULT_UPDATE_ROOM_NAME = 1004;

    public static final String INTENT_DATA_ADD_ROOM_NAME = "addRoomName";
    public static final String INTENT_DATA_ADD_ROOM_ID = "addRoomId";
    public static final String INTENT_DATA_UPDATE_FAMILY_NAME = "updateName";
    public static final String INTENT_DATA_UPDATE_ROOM_NAME = "roomName";
    /**
     * The TYPE extra, compared with the TYPE_ constants to choose the toolbar style, the button
     * label, the save action and the value passed to ActivityUtils.back.
     */
    private String mType;
    /**
     * Starts from the KEY_NAME extra and is overwritten on every text change, so save and the
     * success callbacks use whatever was last typed or picked.
     */
    private String mInputName = "";
    private FamilyBean mFamilyBean;

    private CleanEditText mEditText;
    private TextView mTextViewPrefix;

    private UpdateNamePresenter mPresenter;
    private RoomRecommendListAdapter mRecommendListAdapter;

    /**
     * Set when a recommended name is tapped and never cleared afterwards; saveSuc reports it as
     * status "1" or "0".
     */
    private boolean isRecommendClick;

    /**
     * Sets the span count to the screen width in pixels, so one span equals one pixel and each
     * item's span size is its own width. For example, on a 1080 px screen, a name measuring 200 px
     * with 100 px of margins and padding takes 300 spans, so three such names share a row.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        int maxLength = DensityUtil.getScreenDispalyWidth(this);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, maxLength);
        final Paint textPaint = new Paint();
        textPaint.setTextSize(SizeUtils.sp2px(13f));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int orientationSpanCount = layoutManager.getSpanCount();
                View view = layoutManager.findViewByPosition(position);
                // Uses 68dp as the extra space while the item view is not laid out yet and
                // findViewByPosition returns null.
                int itemExtraSpace = SizeUtils.dp2px(68);
                if (view != null) {
                    itemExtraSpace = UpdateNameActivity.this.getItemExtraSpace(view);
                }
                int widthOfText = (int) (textPaint.measureText(
                    mRecommendListAdapter.getDataList().get(position)) + itemExtraSpace);
                // Caps the size at the full row, so a name wider than the screen takes the whole
                // row instead of breaking the grid.
                return Math.min(orientationSpanCount, widthOfText);
            }
        });
        return layoutManager;
    }

    /**
     * The item must be a ViewGroup. The extra space is the first child's start and end margins
     * plus its start and end padding, and it falls back to 68dp when there is no child.
     */
    private int getItemExtraSpace(View view) {
        View child = ((ViewGroup) view).getChildAt(0);
        if (child != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            return (lp.getMarginStart() + lp.getMarginEnd())
                        + (child.getPaddingStart() + child.getPaddingEnd());
        }
        return SizeUtils.dp2px(68);
    }

    /**
     * Must run after initView, because it writes the prefix tip into mTextViewPrefix.
     */
    private void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra(TYPE);
        String text = intent.getStringExtra(KEY_NAME);
        mInputName = text;
        String prefix = intent.getStringExtra(KEY_TIP);
        mTextViewPrefix.setText(prefix);
        mFamilyBean = (FamilyBean) intent.getSerializableExtra("familybean");
        String title = intent.getStringExtra(TITLE);
        L.d(TAG, "Get current title is: " + title);
        setTitle(title);
        mPresenter = new UpdateNamePresenter(this, this);
        // The TYPE extra must be present here. Recommended names are fetched only for the two add
        // flows and arrive later in updateRoomNames.
        if (mType.equals(TYPE_ADD_ROOM) || mType.equals(TYPE_ADD_OTHER_ROOM)) {
            mPresenter.getRoomNames();
        }
    }

    /**
     * Relies on mType already being set, because the save button's label depends on it. The
     * repeated-click guard keeps fast taps from sending duplicate save requests.
     */
    private void initMenu() {
        TextView textView = setDisplayRightRedSave(null);
        ViewUtil.preventRepeatedClick(textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (TYPE_ADD_ROOM.equals(mType)) {
            textView.setText(R.string.save);
        } else {
            textView.setText(R.string.family_action_confirm);
        }

        if (mToolBar != null) {
            for (int i = 0; i < mToolBar.getChildCount(); i++) {
                View view = mToolBar.getChildAt(i);
                if (view instanceof LinearLayoutCompat) {
                    ((LinearLayoutCompat) view).getChildAt(0);
                }
            }
        }
    }

    private void initView() {
        mEditText = (CleanEditText) findViewById(R.id.et_room_name);
        RecyclerView mRecyclerViewRecomendList =
            (RecyclerView) findViewById(R.id.rv_room_list);
        mTextViewPrefix = (TextView) findViewById(R.id.tv_prefix_tip);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates mInputName only for non-null text. The clear icon is shown only while
                // the field has content.
                if (s != null) {
                    mInputName = s.toString();
                }
                L.d(TAG, "need to show edit clear: " + !TextUtils.isEmpty(s));
                mEditText.showRight(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hides the clear icon at first. Clicking it empties the field, and the empty text reaches
        // the watcher, which also resets mInputName to "".
        mEditText.showRight(false);
        mEditText.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View view) {
                mEditText.setText("");
                mEditText.showRight(false);
            }
        });

        // Init recycler view
        mRecommendListAdapter = new RoomRecommendListAdapter(this);
        mRecyclerViewRecomendList.setLayoutManager(createLayoutManager());
        mRecyclerViewRecomendList.setAdapter(mRecommendListAdapter);
        mRecommendListAdapter.setOnRecommendRoomClickListener(new RoomRecommendListAdapter.OnRecommendRoomClickListener() {
            @Override
            public void onRoomSelected(String selectedRoom) {
                // Ignores empty picks. Setting the text goes through the watcher, so mInputName
                // becomes the picked name, and the cursor moves to its end.
                if (!TextUtils.isEmpty(selectedRoom)) {
                    mEditText.setText(selectedRoom);
                    mEditText.setSelection(selectedRoom.length());
                    isRecommendClick = true;
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Hides the keyboard through the edit field's window token, so mEditText must already be
     * bound.
     */
    @Override
    public void hideIMM() {
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void initSystemBarColor() {
        // The last argument is true when the theme background color is not dark.
        int color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
        CommonUtil.initSystemBarColor(this, color, true, !ThingTheme.INSTANCE.isDarkColor(color));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The add-room flow gets a cancel button that behaves like back, and other flows get an up
        // arrow. This is why onCreate reads mType before calling this method.
        if (TYPE_ADD_ROOM.equals(mType)) {
            setDisplayHomeAsCancel();
            if (mToolBar != null) {
                mToolBar.findViewById(R.id.tv_cancel)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
            }
        } else {
            setDisplayHomeAsUpEnabled();
        }

        hideTitleBarLine();
        getToolBar().setBackgroundColor(
                getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    @Override
    public void onBackPressed() {
        // Releases the presenter before leaving. onDestroy releases it again when the activity is
        // torn down.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_update_name);
        initView();
        // Reads the type before initToolbar because the toolbar style depends on it. initData
        // reads it again along with the other extras.
        mType = getIntent().getStringExtra(TYPE);
        initToolbar();
        initData();
        initMenu();
    }

    /**
     * Hides the keyboard first. Only the two add types send a request here, and each shows a toast
     * instead when the name is empty. Adding a room needs the family's home id from the familybean
     * extra.
     */
    public void save() {
        hideIMM();
        switch (mType) {
            case TYPE_ADD_ROOM:
                if (TextUtils.isEmpty(mInputName)) {
                    ToastUtil.shortToast(this, R.string.room_name_not_empty);
                } else {
                    mPresenter.save(mFamilyBean.getHomeId(), mInputName);
                }
                break;

            case TYPE_ADD_OTHER_ROOM:
                if (TextUtils.isEmpty(mInputName)) {
                    ToastUtil.shortToast(this, R.string.room_name_not_empty);
                } else {
                    mPresenter.addOtherRoom(mInputName);
                }
                break;
        }
    }

    /**
     * Returns the typed name without an id under RESULT_ADD_ROOM_NAME.
     */
    @Override
    public void saveOtherSuc() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_ADD_ROOM_NAME, mInputName);
        setResult(RESULT_ADD_ROOM_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

    /**
     * Returns the name and id the presenter supplies rather than the typed text, so the caller
     * sees the stored values.
     */
    @Override
    public void saveSuc(TRoomBean roomBean) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_ADD_ROOM_NAME, roomBean.getName());
        intent.putExtra(INTENT_DATA_ADD_ROOM_ID, roomBean.getRoomId());
        setResult(RESULT_ADD_ROOM_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);

        // Records a stats event with the new room id and whether a recommendation was tapped.
        Map<String, String> map = new HashMap<>();
        map.put("roomId", roomBean.getRoomId() + "");
        map.put("status", isRecommendClick ? "1" : "0");
        StatUtil.setStatEvent("thing_67ep9g3qd5hwkbtb8kkuy8zvxciasuv6", map);
    }

    @Override
    public void showKeyBord() {
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    /**
     * Passes the error code and message to the shared network error handler to show a tip.
     */
    @Override
    public void updateFail(String code, String error) {
        NetworkErrorHandler.showErrorTip(this, code, error);
    }

    /**
     * Replaces the recommendation grid's data. Span sizes are measured from this list.
     */
    @Override
    public void updateRoomNames(List<String> roomNames) {
        mRecommendListAdapter.notifyDataSetChanged(roomNames);
    }

    /**
     * Returns the edited room name under RESULT_UPDATE_ROOM_NAME.
     */
    @Override
    public void updateRoomSuc() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_UPDATE_ROOM_NAME, mInputName);
        setResult(RESULT_UPDATE_ROOM_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

    /**
     * Returns the edited family name under RESULT_UPDATE_FAMILY_NAME.
     */
    @Override
    public void updateSuc() {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_UPDATE_FAMILY_NAME, mInputName);
        setResult(RESULT_UPDATE_FAMILY_NAME, intent);
        ActivityUtils.back(this, TYPE_ADD_ROOM.equals(mType) ? 4 : 1);
    }

}
