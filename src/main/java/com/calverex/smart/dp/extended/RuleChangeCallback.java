package com.calverex.smart.dp.extended;

import com.calverex.smart.dp.extended.bean.DpTranslateRule;

/** Told when the translate rules of a resource were fetched, and when one of them changed. */
public interface RuleChangeCallback {
    void onComplete(String id);

    void onRuleChanged(String id, DpTranslateRule newRule, DpTranslateRule oldRule);
}
