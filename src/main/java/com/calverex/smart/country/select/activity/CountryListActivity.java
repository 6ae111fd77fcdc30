/*
 * Rows come from the shown list, which only updateView replaces, and always on the UI thread;
 * CountryPresenter is built in onCreate from the caller's countryCode extra, loads the data,
 * handles taps and is released in onDestroy. Search edits leave the page as events and come back
 * as a new list through updateView. A letter header appears wherever a row's letter differs from
 * the previous row's, so the list reads as grouped only when it arrives in letter order.
 */
package com.calverex.smart.country.select.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.country.select.CountrySelectManager;
import com.calverex.smart.country.select.R;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.event.EventDefineOfCountryEventsManager;
import com.calverex.smart.country.select.event.CountrySelectEventModel;
import com.calverex.smart.country.select.presenter.CountryPresenter;
import com.calverex.smart.country.select.view.ICountryView;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The country picker (route country_list): the cloud's countries, a search box that filters them (the
 * presenter takes the text through the SDK's event bus) and a tap that returns the country to the caller and posts
 * it on the country events' bus.
 */
public class CountryListActivity extends BaseActivity implements ICountryView {

    private CountryPresenter presenter;
    /**
     * Rows currently displayed; read by the adapter and replaced as a whole by updateView.
     */
    private final List<CountryData> shown = new ArrayList<>();
    private final RecyclerView.Adapter<RowHolder> adapter = new RecyclerView.Adapter<RowHolder>() {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.login_country_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            CountryData data = shown.get(position);
            String section = section(data);
            holder.section.setText(section);
            // Header shows on the first row and wherever the letter changes; for example Albania,
            // Algeria, Belgium give A, hidden, B.
            holder.section.setVisibility(position > 0 && section.equals(section(shown.get(position - 1))) ? View.GONE : View.VISIBLE);
            holder.name.setText(data.getCountryName());
            holder.code.setText("+" + data.getCountryCode());
            // Read on every bind, so a change through CountrySelectManager shows only when rows
            // are bound again.
            holder.code.setVisibility(CountrySelectManager.isCountryCodeShow() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // the pick goes to the service's callers (gotoCountryListPage) as well as back as the page's result
                CountryRespBean picked = new CountryRespBean();
                // Only code and name are set; abbreviation and spelling stay null in the bean the
                // bus listeners receive.
                picked.setC(data.getCountryCode());
                picked.setN(data.getCountryName());
                // Sent before the presenter handles the tap, so bus listeners get the pick first.
                ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().send(picked);
                presenter.onItemClick(data);
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    };

    private static String section(CountryData data) {
        // The pinyin is used when present, else the name; its first character uppercased is the
        // section, so pinyin zhongguo gives Z, and an empty or null key gives an empty header.
        String key = data.getPinyin() == null || data.getPinyin().isEmpty() ? data.getCountryName() : data.getPinyin();
        return key == null || key.isEmpty() ? "" : key.substring(0, 1).toUpperCase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_list_activity);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.login_title_region_select));

        RecyclerView list = findViewById(R.id.country_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setContentDescription(getString(R.string.auto_test_area_list));
        list.setAdapter(adapter);

        EditText search = findViewById(R.id.country_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit posts the whole current text, not the change; the filtered list
                // returns through updateView.
                ThingSmartSdk.getEventBus().post(new CountrySelectEventModel(s.toString()));
            }
        });

        // Created after the list and search box are wired, so its first updateView finds the
        // adapter in place; the countryCode extra is null when the caller set none.
        presenter = new CountryPresenter(this, this, getIntent().getStringExtra("countryCode"));
        presenter.getData();
    }

    @Override
    public void updateView(List<CountryData> data) {
        // The presenter may call from another thread, so clearing, filling and notifying all run
        // on the UI thread together.
        runOnUiThread(() -> {
            shown.clear();
            shown.addAll(data);
            // Whole-list refresh: a row's header depends on the row before it, so updating single
            // items could leave stale headers.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is assigned only late in onCreate.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "CountryListActivity";
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView section;
        final TextView name;
        final TextView code;

        RowHolder(View itemView) {
            super(itemView);
            section = itemView.findViewById(R.id.sectionTextView);
            name = itemView.findViewById(R.id.nameView);
            code = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
