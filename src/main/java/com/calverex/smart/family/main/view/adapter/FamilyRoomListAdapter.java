/*
 * Backs a RecyclerView for a home-setup screen: a spacer, a header for the home name and location,
 * a section title, one checkable row per RoomCheckBean, an add-other-room footer and a closing
 * spacer. getItemViewType maps positions to these types by fixed offsets from the list size, so
 * the header sits at 1, rooms start at 3 and the footer follows the last room. Bind methods write
 * edits back into the adapter's own state (the typed name, each room's sel flag) and forward them
 * through four optional listener interfaces. Callers push data in with setData and
 * notifyHeaderSetChanged, which trigger rebinds.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.base.utils.SizeUtils;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.utils.RoomUtils;
import com.calverex.smart.map.utils.ThingMapUtils;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

import java.util.ArrayList;
import java.util.List;

public class FamilyRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; TYPE_EMPTY_SPACE serves both the top spacer at position 0 and the bottom
     * spacer after the footer, so both use the same gray background holder.
     */
    private static final int TYPE_EMPTY_SPACE = 10;   // top space
    private static final int TYPE_HEADER = 11;
    private static final int TYPE_TITLE = 13;
    private static final int TYPE_LIST = 14;
    private static final int TYPE_FOOTER = 15;

    private Context mContext;

    /**
     * Room rows in display order; setData replaces this reference outright, and row clicks flip
     * sel on these same objects.
     */
    private List<RoomCheckBean> mDataList = new ArrayList<>();
    /**
     * Last non-empty location passed to notifyHeaderSetChanged; empty input never overwrites it,
     * so the header keeps showing the previous location.
     */
    private String mLocation = "";
    /**
     * Kept in step with the name field by its text watcher and clear button, so a rebind of the
     * header restores what the user typed.
     */
    private String mFamilyName = "";

    /**
     * When true, the header's name input and location text get wider left margins (11dp and 20dp);
     * it is set only in the constructor, so every bind applies the same margins.
     */
    private boolean mForComplete;

    private OnHomeNameChangeListener mHomeNameChangeListener;
    private OnLocationHeaderClickListener mLocationHeaderClickListener;
    private OnRoomListStateChangeListener mRoomListStateChangeListener;
    private OnAddOtherRoomClickListener mAddOtherRoomClickListener;

    public FamilyRoomListAdapter(Context context, boolean forComplete) {
        mContext = context;
        mForComplete = forComplete;
    }

    /**
     * Counts the non-room rows; with room support these are the five rows getItemViewType places
     * around the room list.
     */
    private int getExtraItemCount() {
        if (RoomUtils.isSupportRoom(mContext)) {
            return 5;   // top space, header, title, footer and bottom space
        } else {
            return 2;
        }
    }

    private int getHeaderPosition() {
        return 1;   // the header follows the top space
    }

    private int getFooterPosition() {
        // Rooms fill positions 3 to size+2, so the footer lands at size+3; for 4 rooms the footer
        // is at 7 and the bottom spacer at 8.
        return mDataList.size() + 2 + 1; // below of the header and title
    }

    @Override
    public int getItemCount() {
        // A null list yields only the extra rows; with 4 rooms and room support the count is 9,
        // covering positions 0 to 8.
        return mDataList == null ? getExtraItemCount() : mDataList.size() + getExtraItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 are fixed; past them only the footer and the row after it are special,
        // and every other position is treated as a room.
        if (position <= 2) {
            if (position == 0) {
                return TYPE_EMPTY_SPACE;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == 2) {
                return TYPE_TITLE;
            }
        } else {
            if (position == getFooterPosition()) {   // the footer item then
                return TYPE_FOOTER;
            } else if (position == getFooterPosition() + 1) {
                return TYPE_EMPTY_SPACE;
            }
        }

        return TYPE_LIST;
    }

    /**
     * Updates header state and rebinds only position 1. An empty locationText leaves the stored
     * location unchanged, while name is stored as given, so an empty or null name clears the field
     * on rebind.
     */
    public void notifyHeaderSetChanged(String locationText, String name) {
        if (!TextUtils.isEmpty(locationText)) {
            mLocation = locationText;
        }

        mFamilyName = name;
        notifyItemChanged(getHeaderPosition());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the same type mapping used at creation; spacer rows have nothing to bind,
        // so they fall to default.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder);
                break;
            case TYPE_TITLE:
                onBindSectionTitleViewHolder(holder);
                break;
            case TYPE_LIST:
                onBindRoomTileViewHolder(holder);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // Layouts are inflated with a null root; an unknown type falls back to the same spacer
        // holder as TYPE_EMPTY_SPACE.
        switch (viewType) {

            case TYPE_EMPTY_SPACE:
                view = View.inflate(mContext, R.layout.family_recycle_item_gray_bg, null);
                viewHolder = new RoomDragTouchAdapter.GrayBgViewHolder(view);
                break;

            case TYPE_HEADER:
                view = View.inflate(mContext, R.layout.family_recycle_item_create_header, null);
                viewHolder = new HomeHeaderViewHolder(view);
                break;

            case TYPE_TITLE:
                view = View.inflate(mContext, R.layout.family_recycle_item_section_title, null);
                viewHolder = new HomeSectionTitleViewHolder(view);
                break;

            case TYPE_LIST:
                view = View.inflate(mContext, R.layout.family_recycle_item_room_choose, null);
                viewHolder = new SimpleRoomViewHolder(view);
                break;

            case TYPE_FOOTER:
                view = View.inflate(mContext, R.layout.family_recycle_item_other_footer, null);
                viewHolder = new HomeAddOtherRoomVH(view);
                break;
            default:
                view = View.inflate(mContext, R.layout.family_recycle_item_gray_bg, null);
                viewHolder = new RoomDragTouchAdapter.GrayBgViewHolder(view);
                break;
        }

        return viewHolder;
    }

    /**
     * Redraws everything; the caller's list is kept rather than copied, so its later changes show
     * up on the next bind.
     */
    public void setData(List<RoomCheckBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        final HomeHeaderViewHolder headerVH = (HomeHeaderViewHolder) holder;
        final CleanEditText nameInput = headerVH.editText;

        if (mForComplete) {
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) headerVH.inputContainer.getLayoutParams();
            lps.leftMargin = SizeUtils.dp2px(11);
            headerVH.inputContainer.setLayoutParams(lps);

        }
        // A non-empty stored name is shown with the clear icon; otherwise the field is emptied and
        // shows the input hint.
        if (!TextUtils.isEmpty(mFamilyName)) {
            nameInput.setText(mFamilyName);
            nameInput.showRight(true);
        } else {
            nameInput.setText("");
            nameInput.setHint(mContext.getString(R.string.input_family_name));
            nameInput.showRight(false);
        }

        // The holder keeps its watcher so it can be removed before a new one is added; without
        // this, a recycled header would stack watchers and report each keystroke several times.
        if (null != headerVH.nameWatcher) {
            nameInput.removeTextChangedListener(headerVH.nameWatcher);
        }
        headerVH.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reports every change, including text set in code, and shows the clear icon only
                // while the field has text.
                if (null != mHomeNameChangeListener) {
                    mHomeNameChangeListener.onNameChanged(charSequence);
                }

                nameInput.showRight(!TextUtils.isEmpty(charSequence));

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the field into mFamilyName so the next bind of the header restores the
                // typed name.
                if (!TextUtils.isEmpty(nameInput.getText().toString())) {
                    mFamilyName = nameInput.getText().toString();
                } else {
                    mFamilyName = "";
                }
            }
        };
        nameInput.addTextChangedListener(headerVH.nameWatcher);

        nameInput.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View view) {
                // Clearing resets the stored name and reports an empty name; the setText below
                // fires the watcher too, so the listener hears the empty name a second time.
                mFamilyName = "";
                if (null != mHomeNameChangeListener) {
                    mHomeNameChangeListener.onNameChanged("");
                }
                nameInput.setText("");
                nameInput.showRight(false);
            }
        });

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining or losing focus the cursor moves to the end of the current text.
                Editable text = nameInput.getText();
                if (null != text) {
                    Selection.setSelection(text, nameInput.getText().length());
                }
            }
        });

        L.d("FamilyRoomListAdapter", "show map entrance: " + ThingMapUtils.checkIfHasMap());
        // Without a map the location row and its divider are hidden and the name row takes the
        // fully rounded background so it stands alone.
        if (!ThingMapUtils.checkIfHasMap()) {      // map entrance
            headerVH.itemLocation.setVisibility(View.GONE);
            headerVH.itemName.setBackgroundResource(R.drawable.family_bg_all_rounded);
            headerVH.dividerFamily.setVisibility(View.GONE);
        }

        if (mForComplete) {
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) headerVH.tvLocation.getLayoutParams();
            lps.leftMargin = SizeUtils.dp2px(20);
            headerVH.tvLocation.setLayoutParams(lps);

        }

        // An empty location shows the set-location hint; otherwise the stored text is shown.
        if (TextUtils.isEmpty(mLocation)) {
            headerVH.tvLocation.setHint(mContext.getString(R.string.set_location));
        } else {
            headerVH.tvLocation.setText(mLocation);
        }

        // The location text and its arrow both fire the same location callback.
        headerVH.tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mLocationHeaderClickListener) {
                    mLocationHeaderClickListener.onLocationClick();
                }
            }
        });

        headerVH.ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLocationHeaderClickListener) {
                    mLocationHeaderClickListener.onLocationClick();
                }
            }
        });

    }

    private void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        HomeAddOtherRoomVH roomFooterVH = (HomeAddOtherRoomVH) holder;
        // Only the text view takes the tap; with no listener set it does nothing.
        roomFooterVH.tvAddOtherRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mAddOtherRoomClickListener) {
                    mAddOtherRoomClickListener.onAddOtherRoom();
                }
            }
        });

    }

    private void onBindSectionTitleViewHolder(RecyclerView.ViewHolder holder) {
        HomeSectionTitleViewHolder titleVH = (HomeSectionTitleViewHolder) holder;
        // Title text and theme background are fixed; padding is 16dp start, 18dp top, 0 end and
        // 12dp bottom, the value named endPadding going to the bottom edge.
        titleVH.tvTitle.setText(mContext.getText(R.string.which_room_has_device));
        titleVH.tvTitle.setBackgroundColor(ContextCompat.getColor(mContext,
                com.calverex.smart.theme.R.color.thing_theme_color_b1));

        int startPadding = SizeUtils.dp2px(16);
        int topPadding = SizeUtils.dp2px(18);
        int endPadding = SizeUtils.dp2px(12);

        titleVH.tvTitle.setPadding(startPadding, topPadding, 0, endPadding);
    }

    private void onBindRoomTileViewHolder(RecyclerView.ViewHolder viewHolder) {
        SimpleRoomViewHolder roomVH = (SimpleRoomViewHolder) viewHolder;
        // Uses the holder's adapter position; subtracting the spacer, header and title (3 rows)
        // gives the list index, so position 3 is room 0.
        int pos = viewHolder.getAdapterPosition();

        // real position in data list
        int listPos = pos - 2 - 1;  // below of the header and title

        // Backgrounds join the rows into one rounded card: the first room is top-rounded, or
        // all-rounded if the footer follows it, the last is bottom-rounded and middle rows get the
        // holder's original background. With 3 rooms at positions 3 to 5, position 3 is
        // top-rounded, 4 default and 5 bottom-rounded since 6 is the footer.
        if (listPos == 0) {
            viewHolder.itemView.setBackgroundResource(getItemViewType(pos + 1) == TYPE_FOOTER
                    ? R.drawable.family_bg_all_rounded : R.drawable.family_bg_top_rounded);
        } else {
            if (getItemViewType(pos + 1) == TYPE_FOOTER) {
                viewHolder.itemView.setBackgroundResource(R.drawable.family_bg_bottom_rounded);
            } else {
                viewHolder.itemView.setBackground(roomVH.defaultBg);
            }
        }


        roomVH.tvRoomName.setText(mDataList.get(listPos).name);
        // The check mark reflects the room's sel flag through the theme helper.
        ThemeAdaptUtils.adaptCheckBox(roomVH.ivRight, mDataList.get(listPos).sel);

        roomVH.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listPos is captured at bind time; the flip changes the shared bean, the row is
                // rebound to redraw its check mark, and the listener receives the whole list
                // rather than just this room.
                mDataList.get(listPos).sel = !mDataList.get(listPos).sel;
                notifyItemChanged(roomVH.getAdapterPosition());

                if (null != mRoomListStateChangeListener) {
                    mRoomListStateChangeListener.onListStateChanged(mDataList);
                }

            }
        });
    }

    /**
     * Each setter keeps a single listener, replacing any earlier one; passing null turns the
     * callback off since every call site null-checks it.
     */
    public void setOnHomeNameChangedListener(OnHomeNameChangeListener listener) {
        mHomeNameChangeListener = listener;
    }

    public void setOnLocationClickListener(OnLocationHeaderClickListener listener) {
        mLocationHeaderClickListener = listener;
    }

    public void setOnRoomListStateChangeListener(OnRoomListStateChangeListener listener) {
        mRoomListStateChangeListener = listener;
    }

    public void setOnAddOtherRoomClickListener(OnAddOtherRoomClickListener listener) {
        mAddOtherRoomClickListener = listener;
    }

    /**
     * Receives the name text after each change, and an empty string when the clear icon is used.
     */
    public interface OnHomeNameChangeListener {
        void onNameChanged(CharSequence charSequence);
    }

    public interface OnLocationHeaderClickListener {
        void onLocationClick();
    }

    /**
     * Receives the adapter's own list after a room's sel flag flips.
     */
    public interface OnRoomListStateChangeListener {
        void onListStateChanged(List<RoomCheckBean> data);
    }

    public interface OnAddOtherRoomClickListener {
        void onAddOtherRoom();
    }

    /**
     * Caches the header's views; nameWatcher lets a rebind detach the watcher added by the
     * previous bind.
     */
    public static class HomeHeaderViewHolder extends RecyclerView.ViewHolder {
        CleanEditText editText;
        FrameLayout inputContainer;
        TextView tvLocation;
        ImageView ivRightArrow;
        RelativeLayout itemLocation, itemName;
        View dividerFamily;
        TextWatcher nameWatcher;

        public HomeHeaderViewHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.et_home_name);
            inputContainer = itemView.findViewById(R.id.name_input_container);
            // The clear icon starts hidden until a bind finds a stored name.
            editText.showRight(false);
            tvLocation = itemView.findViewById(R.id.tv_location);
            ivRightArrow = itemView.findViewById(R.id.iv_location_arrow);
            itemName = itemView.findViewById(R.id.family_creation_name_item);
            itemLocation = itemView.findViewById(R.id.family_creation_location_item);
            dividerFamily = itemView.findViewById(R.id.divider_family_create);
        }
    }

    public static class HomeSectionTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HomeSectionTitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv);
        }
    }

    public static class HomeAddOtherRoomVH extends RecyclerView.ViewHolder {

        TextView tvAddOtherRoom;

        public HomeAddOtherRoomVH(@NonNull View itemView) {
            super(itemView);
            tvAddOtherRoom = itemView.findViewById(R.id.tv_add_other_room);
        }
    }

    public static class SimpleRoomViewHolder extends RecyclerView.ViewHolder {

        TextView tvRoomName;
        ImageView ivRight;
        Drawable defaultBg;

        public SimpleRoomViewHolder(View itemView) {
            super(itemView);
            // Captured before any bind replaces it, so middle rows can be restored to the layout's
            // own background after recycling.
            defaultBg = itemView.getBackground();
            tvRoomName = itemView.findViewById(R.id.tv_room);
            ivRight = itemView.findViewById(R.id.iv_check);
        }
    }
}
