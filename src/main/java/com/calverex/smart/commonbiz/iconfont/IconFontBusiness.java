package com.calverex.smart.commonbiz.iconfont;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.iconfont.bean.CssTtfBean;

/** What the icon font service asks the cloud: the icon font's version and its file. */
public class IconFontBusiness extends Business {
    private static final String API_ICONFONT_VERSION = "smartlife.m.iconfont.version.get";
    private static final String API_ICONFONT_TTF = "smartlife.m.iconfont.ttf.get";

    public void getIconfontVersion(ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_ICONFONT_VERSION, "1.0");
        asyncRequest(params, String.class, listener);
    }

    /** The icon font file's place and check values; [type] names which of the app's fonts. */
    public void getTTF(String type, ResultListener<CssTtfBean> listener) {
        ApiParams params = new ApiParams(API_ICONFONT_TTF, "1.0");
        params.putPostData("type", type);
        asyncRequest(params, CssTtfBean.class, listener);
    }
}
