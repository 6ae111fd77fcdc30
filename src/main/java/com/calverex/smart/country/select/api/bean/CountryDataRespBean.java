package com.calverex.smart.country.select.api.bean;

/** A country as the cloud's country list gives it: a abbreviation, n name, c telephone code, p spelling (pinyin). */
public class CountryDataRespBean {
    private String a;
    private String n;
    private String c;
    private String p;

    public String getA() { return a; }
    public void setA(String a) { this.a = a; }
    public String getN() { return n; }
    public void setN(String n) { this.n = n; }
    public String getC() { return c; }
    public void setC(String c) { this.c = c; }
    public String getP() { return p; }
    public void setP(String p) { this.p = p; }
}
