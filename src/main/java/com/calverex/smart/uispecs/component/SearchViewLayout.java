/*
 * Builds a single-line EditText over a ListView that starts hidden, and reruns search after each
 * text change and after setData. search rebuilds mMatches and a list of display strings in the
 * same order, so a tapped position indexes straight into mMatches. handleToolbarAnimation sets the
 * input's only focus listener, so a later call replaces the toolbar it controls.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.uispecs.component.searchview.ISearchBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A search box over a list of entries: typing lists the entries whose text holds what was typed
 * (any case), a tap on one hands it to the listener. While the box has the focus the page's
 * toolbar is hidden.
 */
public class SearchViewLayout extends LinearLayout {

    public interface SearchSelectListener {
        void onItemSelect(ISearchBean selectBean);
    }

    private final EditText mInput;
    private final ListView mResults;
    /**
     * mData holds the caller's entries, copied in by setData. mMatches is the subset that fits the
     * current text, kept in mData's order.
     */
    private final List<ISearchBean> mData = new ArrayList<>();
    private final List<ISearchBean> mMatches = new ArrayList<>();
    private SearchSelectListener mListener;

    public SearchViewLayout(Context context) {
        this(context, null);
    }

    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mResults = new ListView(context);
        mResults.setVisibility(GONE);
        addView(mResults, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        mResults.setOnItemClickListener((parent, view, position, id) -> {
            // The position comes from the adapter built from the shown strings, whose entries line
            // up one to one with mMatches.
            if (mListener != null) mListener.onItemSelect(mMatches.get(position));
        });
    }

    public void setData(List<ISearchBean> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        // The current query is rerun so the results reflect the new entries at once. Null data
        // leaves the list empty.
        search(mInput.getText().toString());
    }

    public void setSearchSelectListener(SearchSelectListener listener) {
        mListener = listener;
    }

    /** Hides the toolbar while the search box has the focus. */
    public void handleToolbarAnimation(Toolbar toolbar) {
        mInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (toolbar != null) toolbar.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        });
    }

    private void search(String text) {
        mMatches.clear();
        List<String> shown = new ArrayList<>();
        // Empty or whitespace-only text matches nothing and hides the list. Case is folded in the
        // root locale on both sides, so typing " Lamp" finds "Desk LAMP".
        String key = text.trim().toLowerCase(Locale.ROOT);
        if (!key.isEmpty()) {
            for (ISearchBean bean : mData) {
                String searchText = bean.getSearchText();
                // Entries with null search text never match.
                if (searchText != null && searchText.toLowerCase(Locale.ROOT).contains(key)) {
                    mMatches.add(bean);
                    shown.add(searchText);
                }
            }
        }
        // Each search builds a new adapter. An empty one leaves the list with no rows, and the
        // list is then hidden.
        mResults.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown));
        mResults.setVisibility(mMatches.isEmpty() ? GONE : VISIBLE);
    }
}
