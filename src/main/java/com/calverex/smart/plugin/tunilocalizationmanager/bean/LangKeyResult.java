/*
 * Holds the language key, the payload of getLangKey's success.
 */
package com.calverex.smart.plugin.tunilocalizationmanager.bean;

public class LangKeyResult {
    public String langKey;
}
