package com.zenlanex.smart.gzlminiapp.open.callback;

/** Hands back what the mini-app container made (a widget's dialog, ...); null when it made none. */
public interface IMiniAppResultCallback<T> {
    void result(T t);
}
