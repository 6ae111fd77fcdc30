/*
 * Presenter for the country picker screen. It registers on the SDK event bus when constructed and
 * unregisters in onDestroy. getData loads the whole list through CountryManager into countryData
 * and shows it. Each search event filters countryData into filterList and shows that instead. A
 * tapped item becomes the host Activity's result, and the screen is finished.
 */
package com.calverex.smart.country.select.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.event.CountrySelectEvent;
import com.calverex.smart.country.select.event.CountrySelectEventModel;
import com.calverex.smart.country.select.model.CountryManager;
import com.calverex.smart.country.select.view.ICountryView;

import java.util.ArrayList;
import java.util.List;

public class CountryPresenter extends BasePresenter implements CountrySelectEvent {

    private final Context mContext;
    private final ICountryView mView;
    /**
     * Full unfiltered list that searches run against; until getData succeeds, every search shows
     * an empty result.
     */
    final List<CountryData> countryData = new ArrayList<>();
    /**
     * Reused for every search: it is cleared and refilled, and the same list instance is handed to
     * the view each time.
     */
    private List<CountryData> filterList = new ArrayList<>();
    private String countryCode;

    public CountryPresenter(Context context, ICountryView view, String countryCode) {
        mContext = context;
        mView = view;
        ThingSmartSdk.getEventBus().register(this);
        this.countryCode = countryCode;
    }

    public void getData() {
        CountryManager manager = new CountryManager();
        // Cleared before the request so that a repeated call does not append a second copy of the
        // list.
        countryData.clear();
        manager.getCountryListByCloud(countryCode, new IGetCountryListCallback() {
            @Override
            public void onSuccess(ArrayList<CountryBean> countryList) {
                for (CountryBean bean : countryList) {
                    // The Chinese name is used as the display and search name whatever the locale,
                    // and the third constructor argument is left empty.
                    countryData.add(new CountryData(bean.getChinese(), bean.getCode(), "", bean.getSpell()));
                }
                mView.updateView(countryData);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
    }


    @Override
    public void onEvent(CountrySelectEventModel eventModel) {
        // Matching is a case-insensitive substring test. Example: typing "chi" becomes "CHI",
        // which matches a name "China" upper-cased to "CHINA".
        String checkKey = eventModel.getText();
        checkKey = checkKey.toUpperCase();
        // Pinyin is consulted only in a Chinese locale; the country code is tried last in both
        // locales.
        boolean isChinese = ThingUtil.isZh(mContext);
        filterList.clear();
        // The if/else chain adds each entry at most once, even when name, pinyin and code all
        // match.
        for (CountryData data : countryData) {
            String cnName = data.getCountryName();
            cnName = cnName.toUpperCase();
            if (cnName.contains(checkKey)) {
                filterList.add(data);
            } else {
                if (isChinese) {
                    String fullChPinying = data.getPinyin();
                    fullChPinying = fullChPinying.toUpperCase();
                    if (fullChPinying.contains(checkKey)) {
                        filterList.add(data);
                    } else if (data.getCountryCode().toUpperCase().contains(checkKey)) {
                        filterList.add(data);
                    }
                } else if (data.getCountryCode().toUpperCase().contains(checkKey)) {
                    filterList.add(data);
                }
            }
        }
        mView.updateView(filterList);
    }

    /**
     * A null item cancels the result instead of returning one. mContext must be an Activity, or
     * the cast throws ClassCastException.
     */
    public void onItemClick(CountryData data) {
        if (data != null) {
            Intent intent = new Intent();
            // These extra keys are what the launching screen reads back from the result Intent.
            intent.putExtra("PHONE_CODE", data.getCountryCode());
            intent.putExtra("COUNTRY_NAME", data.getCountryName());
            intent.putExtra("flag_url", data.getCountryFlagUrl());
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        } else {
            ((Activity) mContext).setResult(Activity.RESULT_CANCELED);
        }
        mView.finishActivity();
    }
}
