/*
 * Backs an Android auto-complete dropdown. getView shows each entry of items with a delete icon,
 * and the ArrayFilter from getFilter narrows that list as the user types. Every filter pass
 * searches the master list allItems, which is copied from items on the first pass, and
 * publishResults swaps items for the matching subset. Deleting an entry removes it from both lists
 * and reports through the delete and result listeners. The fields are public and set from outside,
 * and lock must be non-null before the first filter pass because both lists are copied inside
 * synchronized blocks.
 */
package com.braderix.appcore.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.braderix.appcore.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends android.widget.BaseAdapter implements Filterable {

    public LayoutInflater inflater;
    /**
     * Rows currently displayed. Each published filter result replaces this list wholesale, so it
     * may hold a filtered subset rather than the full list.
     */
    public List items;
    /**
     * Full list that every filter pass searches. If it is null when filtering starts, it becomes a
     * copy of items.
     */
    public ArrayList allItems;
    public Object lock;
    public ArrayFilter filter;
    public char separator;
    /**
     * Upper bound on matches per pass. Zero or less means no cap.
     */
    public int maxResults;
    /**
     * Bit set whose values are listed in performFiltering. When bit 1 is set, the other bits have
     * no effect.
     */
    public int filterMode;
    public boolean separatorEnabled;

    public OnSimpleItemDeletedListener deleteListener;
    public OnFilterResultsListener resultsListener;

    /**
     * Shared by every instance; filtering keeps its own per-item starts-with result and does not
     * read or write this field.
     */
    public static boolean prefixMatched = false;

    public interface OnSimpleItemDeletedListener {

        void onItemDeleted(String deletedItem);
    }

    public interface OnFilterResultsListener {

        void onResultsFiltered(int resultCount);
    }

    public static class ViewHolder {

        public ImageView imageView;
        public TextView textView;

        private ViewHolder() {}
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            // Built once with whatever resultsListener holds at this moment. Later changes to
            // resultsListener reach only the delete path, not this filter.
            filter = new ArrayFilter(resultsListener);
        }

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup container) {

        View view;
        final ViewHolder holder;
        // On first use of a row, inflate it and cache its two views in a ViewHolder tag, so
        // recycled rows skip findViewById.
        if (v == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_auto_complete, null);
            holder.textView = view.findViewById(R.id.tv_simple_item);
            holder.imageView = view.findViewById(R.id.iv_simple_item);
            view.setTag(holder);
        } else {
            view = v;
            holder = (ViewHolder) view.getTag();
        }

        holder.textView.setText((CharSequence) items.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Uses the position captured when this row was last bound and removes that entry
                // from the displayed list. allItems is then pruned by value, which drops the first
                // equal string.
                String item = (String) items.remove(position);
                if (deleteListener != null) {
                    deleteListener.onItemDeleted(item);
                }

                if (resultsListener != null) {
                    resultsListener.onResultsFiltered(items.size());
                }

                allItems.remove(item);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public class ArrayFilter extends Filter {

        public OnFilterResultsListener listener;

        public ArrayFilter(OnFilterResultsListener listener) {
            this.listener = listener;
        }

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults result = new FilterResults();

            if (allItems == null) {
                synchronized (lock) {
                    // A snapshot of the starting items becomes the master list. Later passes keep
                    // searching it even after items has been replaced by a subset.
                    allItems = new ArrayList<>(items);
                }
            }

            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    // Empty input restores the whole master list as a fresh copy.
                    ArrayList<String> list = new ArrayList<>(allItems);
                    result.values = list;
                    result.count = list.size();
                }
            } else {

                if (separatorEnabled) {
                    // If a separator is enabled, get the prefix after the first separator
                    int index = prefix.toString().indexOf(String.valueOf(separator));
                    // With separator ';', the input "red;gre" searches for "gre". Input without
                    // the separator is searched as typed.
                    if (index != -1) {
                        prefix = prefix.toString().substring(index + 1);
                    }
                }

                String searchStrLowerCase = prefix.toString().toLowerCase();
                int count = allItems.size();
                final ArrayList<String> matchingValues = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    String temp = (String) allItems.get(i);
                    String tempLowerCase = temp.toLowerCase();
                    boolean prefixMatched = false;

                    // Mode bits: 1 = contains, 2 = starts with, 4 = any word starts with
                    if ((filterMode & 1) != 0) {
                        // Contains mode wins: when bit 1 is set, the starts-with and word checks
                        // are never reached.
                        if (tempLowerCase.contains(searchStrLowerCase)) {
                            // Add item if it contains the search string
                            matchingValues.add(temp);
                        }
                    } else {
                        if ((filterMode & 2) != 0) {
                            if (tempLowerCase.startsWith(searchStrLowerCase)) {
                                // Add if item starting with given string
                                matchingValues.add(temp);
                                prefixMatched = true;
                            }
                        }

                        // The local flag stops an item from being added twice when it matches both
                        // the starts-with and the word check.
                        if (!prefixMatched) {
                            if ((filterMode & 4) != 0) {
                                // Words are split on commas, dots and whitespace. With mode 4 and
                                // input "ap", "Green apple" matches through "apple".
                                String[] words = tempLowerCase.split("[,.\\s]+");
                                for (String word : words) {
                                    if (word.startsWith(searchStrLowerCase)) {
                                        matchingValues.add(temp);
                                        break;
                                    }
                                }
                            }
                        }

                        if (prefixMatched) {
                            prefixMatched = false;
                        }
                    }

                    if (maxResults > 0) {
                        // Stops once the list holds maxResults items. With maxResults 5, the loop
                        // ends right after the fifth match.
                        if (matchingValues.size() > maxResults - 1) {
                            break;
                        }
                    }
                }

                result.values = matchingValues;
                result.count = matchingValues.size();
            }

            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<String>) results.values;

            // With no matches, the dataset is invalidated and the listener is skipped, so a count
            // of zero is never reported from here.
            if (results.count > 0) {
                if (listener != null) {
                    listener.onResultsFiltered(results.count);
                }
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
