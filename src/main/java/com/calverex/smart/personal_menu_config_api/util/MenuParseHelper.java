/*
 * Converts MenuConfigBean entries into stencil MenuBean cards or list-UI item beans chosen by UI
 * type, and reads a JSON asset into MenuParseBean descriptors. getMenuList chains
 * readJsonFileToString, which loads the asset through the application's AssetManager, into
 * jsonParse, which selects the array named by the menu type. convertBean also builds the nested
 * IMenuBean data and derives a URI from the tag. All members are static and no state is shared
 * between calls.
 */
package com.calverex.smart.personal_menu_config_api.util;

import android.content.res.AssetManager;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.personal_menu_config_api.bean.MenuConfigBean;
import com.calverex.smart.personal_menu_config_api.bean.MenuParseBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;
import com.calverex.smart.uispec.list.plug.text.icontitle.IconTitleBean;
import com.calverex.smart.uispec.list.plug.text.subheading.SubHeadingTextBean;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MenuParseHelper {


    /**
     * Null input returns null. UI types other than normal-subtitle, switch and normal-icon get
     * only title, tag, nested data and URI. An open switch maps to mode 1 and a closed one to mode
     * 2.
     */
    public static MenuBean convertBean(MenuConfigBean menuConfigBean){
        if (menuConfigBean == null)
            return null;

        MenuBean menuBean = new MenuBean();
        switch (menuConfigBean.getUiType()) {
            case TYPE_NORMAL_SUBTITLE:
                // The subtitle is parsed as HTML, so markup in the config becomes styled text.
                menuBean.setSubTitle(Html.fromHtml(menuConfigBean.getSubTitle()));
            break;
            case TYPE_SWITCH:
                menuBean.setSwitchMode(menuConfigBean.isSwitchOpen() ? 1 : 2);
                break;
            case TYPE_NORMAL_ICON:
                menuBean.setBigIcon(menuConfigBean.getIcon());
                break;
        }
        menuBean.setTitle(menuConfigBean.getTitle());
        menuBean.setTag(menuConfigBean.getTag());
        // Must run after title and tag are set, because makeMockData copies them into the nested
        // IMenuBean; it also sets the data object that the setClick call below reads through
        // getData().
        makeMockData(menuBean);
        menuBean.setUri(SchemeUtil.getUri(menuConfigBean.getTag()));
        //去除不可点击
        menuBean.getData().setClick("1");
        return menuBean;
    }


    /**
     * Unlike convertBean there is no null check, so a null bean throws on getUiType(). UI types
     * without a case here return null.
     */
    public static IUIItemBean convertUIBean(MenuConfigBean menuConfigBean){
        IUIItemBean itemBean = null;
        switch (menuConfigBean.getUiType()) {
            case TYPE_NORMAL_ICON:
                IconTitleBean iconTitleBean = new IconTitleBean();
                iconTitleBean.setIconUrl(menuConfigBean.getIcon());
                iconTitleBean.setText(menuConfigBean.getTitle());
                iconTitleBean.setTag(menuConfigBean.getTag());
                itemBean =iconTitleBean;
                break;
            case TYPE_LABEL:
                SubHeadingTextBean subHeadingTextBean = new SubHeadingTextBean();
                subHeadingTextBean.setText(menuConfigBean.getTitle());
                subHeadingTextBean.setTag(menuConfigBean.getTag());
                itemBean = subHeadingTextBean;
                break;
            case TYPE_NORMAL:
                TextBean textBean = new ClickableTextBean();
                textBean.setText(menuConfigBean.getTitle());
                textBean.setTag(menuConfigBean.getTag());
                itemBean = textBean;
                break;
            case TYPE_NORMAL_SUBTITLE:
                SubTitleClickableBean textSubTitleBean = new SubTitleClickableBean();
                textSubTitleBean.setText(menuConfigBean.getTitle());
                String subTitle = menuConfigBean.getSubTitle();
                // A null or empty subtitle leaves the bean's own default subtitle in place.
                if (!TextUtils.isEmpty(subTitle)) {
                    textSubTitleBean.setSubTitle(subTitle);
                }
                textSubTitleBean.setTag(menuConfigBean.getTag());
                itemBean = textSubTitleBean;
                break;
            case TYPE_SWITCH:
                SwitchTextBean switchTextBean = new SwitchTextBean();
                switchTextBean.setText(menuConfigBean.getTitle());
                switchTextBean.setOpen(menuConfigBean.isSwitchOpen());
                switchTextBean.setTag(menuConfigBean.getTag());
                itemBean = switchTextBean;
                break;
        }
        return itemBean;
    }

    /**
     * get menu list
     */
    public static ArrayList<MenuParseBean> getMenuList(String path, MenuTypeEnum menuType) {
        // readJsonFileToString returns null on an IO failure; jsonParse treats that like empty
        // input and returns an empty list.
        String str = readJsonFileToString(path);
        return jsonParse(str, menuType);
    }

    /**
     * Json parse
     * @param jsonData    json data
     * @return menu list
     */
    public static ArrayList<MenuParseBean> jsonParse(String jsonData, MenuTypeEnum menuType){
        // Results differ by case: an empty list for null or empty input, null when the menu type's
        // array is missing or empty, and a list holding only the items added so far if parsing
        // throws partway, since the outer catch keeps them.
        ArrayList<MenuParseBean> list = new ArrayList<MenuParseBean>();
        if (TextUtils.isEmpty(jsonData)) {
            return list;
        }
        try {
            JSONObject result = JSON.parseObject(jsonData);
            // The top-level key is the menu type's string value; each array element's "type" field
            // becomes the bean's tag.
            JSONArray jsonArray = result.getJSONArray(menuType.getMenuType());
            if (jsonArray == null || jsonArray.size() == 0) {
                return null;
            }
            for (int i = 0; i < jsonArray.size(); i++) {
                MenuParseBean bean = new MenuParseBean();
                JSONObject itemObject = jsonArray.getJSONObject(i);
                bean.setTag(itemObject.getString("type"));

                try {
                    // Height is read in its own try, so a failure here is only logged and the item
                    // is still added to the list.
                    bean.setHeight(itemObject.getIntValue("height"));
                } catch (Exception e) {
                    L.d("MenuParseHelper", "Exception e = " + e);
                }

                JSONArray binds = itemObject.getJSONArray("bindTypes");
                // Bind types are copied into a String array only when the field is present and
                // non-empty; otherwise the bean's bind types stay unset.
                if (null != binds && binds.size() > 0) {
                    String[] bindString = new String[binds.size()];
                    for (int j = 0; j < binds.size(); j++) {
                        bindString[j] = binds.getString(j);
                    }

                    bean.setBindTypes(bindString);
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds the nested IMenuBean from the card's own tag, title and subtitle; the Spanned
     * subtitle is flattened to plain text by toString, and a null subtitle becomes an empty
     * string.
     */
    private static void makeMockData(MenuBean b) {
        IMenuBean bean = new IMenuBean();
        bean.setTag(b.getTag());
        bean.setTitle(b.getTitle());
        bean.setSubTitle(b.getSubTitle() != null ? b.getSubTitle().toString() : "");
        b.setData(bean);
    }

    /**
     * Lines are appended without separators, so line breaks are dropped, which JSON whitespace
     * tolerates. Any IOException, including a missing asset, yields null rather than an empty
     * string.
     */
    public static String readJsonFileToString(String filePath) {
        String json = "";
        StringBuilder result = new StringBuilder();
        try {
            AssetManager assetManager = MicroContext.getApplication().getAssets();
            // try-with-resources closes the reader and the asset stream even when a read fails.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open(filePath)))) {//BufferedReader用于实现对缓冲区的操作
                String line;
                while((line = br.readLine())!= null){//用于逐行读取文件内容
                    result.append(line);
                }
            }
            json = result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
}
