package com.calverex.smart.country.select.api.bean;

/** A country as the cloud's country list gives it. */
public class CountryDataRespBean {
    private String abbr;
    private String code;
    private String name;
    private String spell;

    public String getAbbr() { return abbr; }
    public void setAbbr(String abbr) { this.abbr = abbr; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSpell() { return spell; }
    public void setSpell(String spell) { this.spell = spell; }
}
