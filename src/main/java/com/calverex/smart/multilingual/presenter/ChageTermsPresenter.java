/*
 * Presenter for the list of languages that have updated string resources. The constructor builds a
 * ChageTermsMode on this presenter's handler and immediately requests the resources; a message
 * with what 6002 carries a map from language code to that language's key/value map, which is
 * turned into one MenuBean per language and given to the view. Tapping an item routes to
 * "specific_lang_resource" with the language name, entry count and code in a Bundle. onDestroy
 * also destroys the mode.
 */
package com.calverex.smart.multilingual.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.multilingual.bean.LanguageBean;
import com.calverex.smart.multilingual.model.ChageTermsMode;
import com.calverex.smart.multilingual.model.IChageTermsMode;
import com.calverex.smart.multilingual.model.IChageTermsView;
import com.calverex.smart.multilingual.utils.Constant;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class ChageTermsPresenter extends BasePresenter {
  private Context mContext;
  private IChageTermsMode chageTermsMode;
  private IChageTermsView chageTermsView;

  public ChageTermsPresenter(Context context, IChageTermsView iChageTermsView) {
    this.mContext = context;
    this.chageTermsView = iChageTermsView;
    this.chageTermsMode = new ChageTermsMode(mContext, mHandler);
    // Loading starts in the constructor, so the mode must be assigned on the line above first.
    loadUpdateResource();
  }

  public void loadUpdateResource() {
    chageTermsMode.loadUpdateResource();
  }

  private void destroy() {
    chageTermsMode.onDestroy();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroy();
  }

  public void onMenuItemClick(MenuBean menuBean) {
    if (menuBean == null) {
      return;
    }
    menuBean.getUri();

    Bundle bundle = new Bundle();
    // The subtitle holds the entry count as text, so "language_num" is that count as a string.
    bundle.putString("language_type", menuBean.getTitle());
    bundle.putString(
        "language_num", menuBean.getSubTitle().toString());
    bundle.putString("language_code", menuBean.getTag());

    UrlRouter.execute(
        UrlRouter.makeBuilder(mContext, "specific_lang_resource")
            .putExtras(bundle));
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 6002:
        Result result = (Result) msg.obj;
        // Assumes the Result payload is the code-to-entries map; any other type fails this cast.
        updaResourceItems((Map<String, Map<String, String>>) result.obj);
        break;
    }
    return super.handleMessage(msg);
  }

  private void updaResourceItems(Map<String, Map<String, String>> resultMap) {
    ArrayList<MenuBean> pageItems = convertMenuBean(resultMap);
    chageTermsView.updaResourceItems(pageItems);
  }

  private ArrayList<MenuBean> convertMenuBean(Map<String, Map<String, String>> map) {
    ArrayList<MenuBean> pageItems = new ArrayList<>();
    if (map != null) {

      // Items appear in the map's key iteration order.
      String[] languageCodes = map.keySet().toArray(new String[map.keySet().size()]);

      for (int i = 0; i < languageCodes.length; i++) {
        String code = languageCodes[i];
        Map<String, String> languageItems = map.get(code);

        MenuBean menuBean = new MenuBean();
        // The title is the language name from Constant, or empty when the code is not found.
        LanguageBean languageBean = Constant.searchSpecificLanguage(code);
        if (languageBean != null) {
          menuBean.setTitle(languageBean.getType());
        } else {
          menuBean.setTitle("");
        }

        menuBean.setTag(code);
        // For {"en": {a, b}} the subtitle is "2"; a null inner map gives "0".
        menuBean.setSubTitle(
            new SpannableString(languageItems != null ? Integer.toString(languageItems.size()) : "0")
        );

        // Must run before setClick below, because makeMockData is what sets the data object that
        // getData() returns.
        makeMockData(menuBean);

        menuBean.setUri("specific_lang_resource");

        menuBean.getData().setClick("1");

        pageItems.add(menuBean);
      }
    }
    return pageItems;
  }

  private void makeMockData(MenuBean item) {
    // Copies tag, title and subtitle text into the item's data object.
    IMenuBean mock = new IMenuBean();
    mock.setTag(item.getTag());
    mock.setTitle(item.getTitle());
    mock.setSubTitle(item.getSubTitle() != null ? item.getSubTitle().toString() : "");
    item.setData(mock);
  }
}
