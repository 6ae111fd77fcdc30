package com.calverex.smart.country.select.api.bean;

/** A country as the country events carry it: abbreviation (a), name (n), telephone code (c), spelling (p). */
public class CountryRespBean {
    private String a;
    private String n;
    private String c;
    private String p;

    public String getA() { return a; }
    public String getN() { return n; }
    public void setN(String n) { this.n = n; }
    public String getC() { return c; }
    public void setC(String c) { this.c = c; }
    public String getP() { return p; }
}
