/*
 * MenuItem.get builds the role rows, and the adapter shows each as a full-width CheckedTextView,
 * checked for the current role. switchCustomOptions only flips a flag: the full list is kept, and
 * each count and bind filter out type 2 rows while the flag is off. A tap hands the adapter and
 * the row to the listener.
 */
package com.calverex.smart.family.familymember.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.main.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the role dialog: admin (type 0, for an editor of at least admin rank), ordinary member
 * (type 1) and the home's custom roles (type 2, one row each, shown while the custom options are on).
 */
public class FamilyRightAdapter extends RecyclerView.Adapter<FamilyRightAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(FamilyRightAdapter familyRightAdapter, MenuItem item);
    }

    /**
     * An immutable row: its type, its label, the custom role (set only for type 2 rows, otherwise
     * null) and whether it starts checked.
     */
    public static class MenuItem {
        public final int type;
        public final String name;
        @Nullable
        public final CustomRole customRole;
        public final boolean selected;

        MenuItem(int type, String name, @Nullable CustomRole customRole, boolean selected) {
            this.type = type;
            this.name = name;
            this.customRole = customRole;
            this.selected = selected;
        }

        /**
         * The rows an editor of role roleType may give; the row of selectedRole (for a custom role, the one
         * whose id is customRoleId) is marked.
         */
        public static List<MenuItem> get(Context context, int roleType, int selectedRole, @Nullable Long customRoleId,
                                         @Nullable List<CustomRole> customRoles) {
            List<MenuItem> items = new ArrayList<>();
            // An editor whose roleType is 0 or below gets no admin row; for example, roleType 1
            // yields admin, then ordinary member, then the custom roles, while roleType 0 starts
            // with ordinary member.
            if (roleType >= 1) {
                // The built-in rows map selectedRole crosswise: 1 checks the admin row (type 0),
                // and 0 checks the ordinary row (type 1).
                items.add(new MenuItem(0, context.getString(R.string.thing_manager), null, selectedRole == 1));
            }
            items.add(new MenuItem(1, context.getString(R.string.family_ordinary_member), null, selectedRole == 0));
            if (customRoles != null) {
                for (CustomRole role : customRoles) {
                    // A custom row is checked only when selectedRole is -1 and customRoleId is
                    // given and equals the row's id; a null customRoleId leaves every custom row
                    // unchecked.
                    boolean selected = selectedRole == -1 && customRoleId != null && customRoleId == role.getRoleId();
                    items.add(new MenuItem(2, role.getRoleName(), role, selected));
                }
            }
            return items;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }

    private final Context context;
    private final int adapterType;
    private final List<MenuItem> items;
    private final OnItemClickListener listener;
    /**
     * Starts true, so a new adapter shows every row until switchCustomOptions(false) is called.
     */
    private boolean customOptionsShown = true;

    public FamilyRightAdapter(Context context, int adapterType, List<MenuItem> items, OnItemClickListener listener) {
        this.context = context;
        this.adapterType = adapterType;
        this.items = items;
        this.listener = listener;
    }

    /** Shows or hides the custom-role rows. */
    public void switchCustomOptions(boolean show) {
        // Skips the redraw when the flag already has the requested value.
        if (customOptionsShown != show) {
            customOptionsShown = show;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the list itself when custom rows show, otherwise a new filtered list in the same
     * order. Both getItemCount and onBindViewHolder call it, so their positions match: with admin,
     * member and two custom rows hidden, the count is 2 and position 1 is member.
     */
    private List<MenuItem> shown() {
        if (customOptionsShown) {
            return items;
        }
        List<MenuItem> list = new ArrayList<>();
        for (MenuItem item : items) {
            if (item.type != 2) {
                list.add(item);
            }
        }
        return list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView text = new CheckedTextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MenuItem item = shown().get(position);
        holder.text.setText(item.name);
        holder.text.setChecked(item.selected);
        // The listener is set again on every bind, so a reused view reports the row it now shows,
        // and a null listener makes taps do nothing.
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(FamilyRightAdapter.this, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }
}
