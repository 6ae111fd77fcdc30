package com.calverex.android.universal.base;

/**
 * The host's answer channel of one plugin call: the plugin hands it its result as a JSON string.
 *
 * @param <T> the type of the result the JSON string holds
 */
public interface ITUNIChannelCallback<T> {

    void invoke(String result);
}
