package com.calverex.smart.multilingual.bean;

import java.util.List;

/** The language config of the app: the languages it offers. */
public class LanguageOuterBean {
    private List<LanguageBean> mult_language;

    public List<LanguageBean> getMult_language() {
        return mult_language;
    }

    public void setMult_language(List<LanguageBean> mult_language) {
        this.mult_language = mult_language;
    }
}
