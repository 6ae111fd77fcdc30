/*
 * Presenter listing the string entries of one language. loadResource asks SpecificLangResourceMode
 * for the update resources; a message with what 6003 carries a map from language code to key/value
 * map, from which only the entries under the code given to the constructor are kept, one MenuBean
 * per key with its value as subtitle, and the list is handed to the view. Unlike
 * ChageTermsPresenter, loading does not start in the constructor, so the caller must call
 * loadResource.
 */
package com.calverex.smart.multilingual.presenter;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.multilingual.model.ISpecificResourceMode;
import com.calverex.smart.multilingual.model.ISpecificResourceView;
import com.calverex.smart.multilingual.model.SpecificLangResourceMode;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class SpecificLangResourcePresenter extends BasePresenter {
  private Context mContext;
  private ISpecificResourceMode resourceMode;
  private ISpecificResourceView resourceView;
  private String languageCode;

  public SpecificLangResourcePresenter(
      Context context, ISpecificResourceView iSpecificResourceView, String code) {
    this.mContext = context;
    this.resourceView = iSpecificResourceView;
    // Fixed for the presenter's lifetime; it selects which inner map is shown.
    languageCode = code;
    resourceMode = new SpecificLangResourceMode(mContext, mHandler);
  }

  public void loadResource() {
    resourceMode.loadUpdateResource();
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 6003:
        Result result = (Result) msg.obj;
        updateResourceItem((Map<String, Map<String, String>>) result.obj);
        break;
    }
    return super.handleMessage(msg);
  }

  private void updateResourceItem(Map<String, Map<String, String>> resultMap) {
    ArrayList<MenuBean> pageItems = convertMenuBean(resultMap);
    resourceView.updateResourceItems(pageItems);
  }

  private ArrayList<MenuBean> convertMenuBean(Map<String, Map<String, String>> map) {
    ArrayList<MenuBean> pageItems = new ArrayList<>();
    if (map != null) {
      // A null map or an unknown code yields an empty list, and the view is still updated with it.
      Map<String, String> languageItems = map.get(languageCode);
      if (languageItems != null) {
        String[] languageKeys = languageItems.keySet().toArray(
            new String[languageItems.keySet().size()]
        );

        for (int i = 0; i < languageKeys.length; i++) {
          MenuBean menuBean = new MenuBean();
          menuBean.setTitle(languageKeys[i]);
          // For key "title" with value "Hello", the item's title is "title" and its subtitle is
          // "Hello".
          menuBean.setSubTitle(new SpannableString(languageItems.get(languageKeys[i])));
          makeMockData(menuBean);
          pageItems.add(menuBean);
        }
      }
    }
    return pageItems;
  }

  private void makeMockData(MenuBean item) {
    // Unlike ChageTermsPresenter, no tag is copied because none is set on these items.
    IMenuBean mock = new IMenuBean();
    mock.setTitle(item.getTitle());
    mock.setSubTitle(item.getSubTitle() != null ? item.getSubTitle().toString() : "");
    item.setData(mock);
  }
}
