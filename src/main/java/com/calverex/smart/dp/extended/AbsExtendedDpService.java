package com.calverex.smart.dp.extended;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;

import java.util.ArrayList;

/** The extended data points service: the cloud's rules that translate a data point's value for display. */
public abstract class AbsExtendedDpService extends MicroService {
    public abstract void addObserver(RuleChangeCallback callback);

    public abstract void removeObserver(RuleChangeCallback callback);

    /** Fetches the rules of the data point codes of a resource (device or group); observers hear onComplete(bizId). */
    public abstract void queryCapability(ArrayList<String> dps, String bizId, String bizType, long relationId);

    public abstract DpTranslateRule getRuleById(String id, String dpCode);

    /** Every rule kept. */
    public abstract java.util.Collection<DpTranslateRule> getAllRules();

    /** A rule for a Matter colour temperature DP (mireds shown as Kelvin), from the DP's range; null when none applies. */
    public abstract DpTranslateRule getMatterPercentDpTranslateRule(String id, String dpCode, int dpValmin, int dpValmax);
}
