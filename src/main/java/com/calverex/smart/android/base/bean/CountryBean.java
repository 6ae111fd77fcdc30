package com.calverex.smart.android.base.bean;

/** A country as the app lists it: its abbreviation (ISO region) and its telephone country code. */
public class CountryBean {
    private String abbr;
    private String code;
    private String chinese;
    private String english;
    private String spell;

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The country's name (in the app's language). */
    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    /** The name's spelling the list searches (its pinyin for a Chinese name). */
    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    /** The country's English name. */
    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }
}
