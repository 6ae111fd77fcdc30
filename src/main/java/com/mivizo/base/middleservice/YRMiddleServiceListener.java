package com.mivizo.base.middleservice;

/** Receives the answer of an asynchronous yrcx:// request or the events of a listening registration. */
public interface YRMiddleServiceListener {
    void onCall(YRMiddleServiceResponse response);
}
