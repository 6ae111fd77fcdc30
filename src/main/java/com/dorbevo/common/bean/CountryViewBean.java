package com.dorbevo.common.bean;

/**
 * A country as the country list shows it. The compiled code only holds it; its fields come in
 * with the country list screens.
 */
public class CountryViewBean {
}
