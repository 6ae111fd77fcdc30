/*
 * One language entry as three strings with a no-argument constructor and setters, so it can be
 * filled field by field. An entry built with the empty constructor has all three fields null until
 * set. Nothing here checks or normalises the values.
 */
package com.calverex.smart.multilingual.bean;

/** A language the app offers: its name as shown, its code and its region. */
public class LanguageBean {
    private String type;
    private String code;
    private String region;

    public LanguageBean() {
    }

    public LanguageBean(String type, String code, String region) {
        this.type = type;
        this.code = code;
        this.region = region;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
