package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * The cloud's list of the categories and countries whose devices keep their health data locally.
 */
public class LocalCategoryBean {
    public List<String> categoryList;
    public List<String> countryList;
}
