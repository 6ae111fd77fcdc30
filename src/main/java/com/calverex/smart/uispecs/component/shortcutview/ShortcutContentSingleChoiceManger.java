/*
 * A single-choice page whose rows are rebuilt from a ChoiceAdapter each time the adapter reports a
 * change. The constructor registers an observer that calls bind, so every notifyDataSetChanged,
 * from a click or from setData, throws away the rows and makes new ones with the current check. A
 * click also stores the index on the bean and reports it through onChange.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/** A single-choice page: a row per item, the chosen one checked; choosing a row tells the listener its index (onChange). */
public class ShortcutContentSingleChoiceManger extends IShortcutContentManager {
    protected final ContentTypeSingleChooseBean bean;
    protected final ChoiceAdapter adapter;

    public ShortcutContentSingleChoiceManger(Context context, ContentTypeSingleChooseBean bean, IDialogListener listener) {
        super(context, 0, column(context));
        this.bean = bean;
        LinearLayout root = (LinearLayout) mContentView;
        FamilyDialogUtils.ConfirmReturnListener returnListener = returnListener(listener);
        adapter = new ChoiceAdapter(bean.getItems(), bean.getChooseItem());
        // Registered before the first bind; the column and the listener are captured so every
        // later rebuild fills the same column with the same click handling.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                bind(root, returnListener);
            }
        });
        bind(root, returnListener);
    }

    private void bind(LinearLayout root, FamilyDialogUtils.ConfirmReturnListener listener) {
        root.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            // No view is offered for reuse, so each bind creates fresh CheckedTextView rows.
            View row = adapter.getView(i, null, root);
            row.setOnClickListener(v -> {
                // The bean is updated before the rebuild and before the listener, so both see the
                // new choice on it.
                bean.setChooseItem(index);
                bean.setCurrentObject(index);
                adapter.setCheckItem(index);
                // This rebuilds the whole column, removing the clicked row itself, and only then
                // is the listener told.
                adapter.notifyDataSetChanged();
                if (listener != null) listener.onChange(bean.getPosition(), index);
            });
            root.addView(row);
        }
    }

    /** Shows the item at the index {@code data} as chosen. */
    @Override
    public void setData(Object data, IDpParser<?> dpParseBean) {
        if (data instanceof Integer) {
            // Only the adapter's mark changes here; the bean keeps the choice it had.
            adapter.setCheckItem((Integer) data);
            adapter.notifyDataSetChanged();
        }
    }

    /** The page's rows: the items, the checked one marked. */
    public static class ChoiceAdapter extends BaseAdapter {
        private final String[] items;
        private int checkItem;

        public ChoiceAdapter(String[] items, int checkItem) {
            // A null item array becomes empty, so the page shows no rows instead of failing in
            // getCount.
            this.items = items == null ? new String[0] : items;
            // Not checked against the items: an index such as -1 or past the end leaves every row
            // unchecked.
            this.checkItem = checkItem;
        }

        public void setCheckItem(int checkItem) {
            this.checkItem = checkItem;
        }

        public int getCheckItem() {
            return checkItem;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position throws, as any array access does.
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                    : new CheckedTextView(parent.getContext());
            view.setText(items[position]);
            view.setChecked(position == checkItem);
            return view;
        }
    }
}
