package com.calverex.smart.multilingual.model;

import com.calverex.smart.multilingual.bean.LanguageBean;

import java.util.List;

/** The language page: its rows and its loading veil. */
public interface ILanguageDebugView {
    void updateItems(List<LanguageBean> items);

    void showLoading();

    void hideLoading();
}
