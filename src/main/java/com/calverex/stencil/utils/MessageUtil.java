package com.calverex.stencil.utils;

import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;

/**
 * Makes the messages screens' presenters send to their handlers.
 */
public class MessageUtil {

    public static Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message getMessage(int what, Object obj) {
        Message message = getMessage(what);
        message.obj = obj;
        return message;
    }

    public static Message getMessage(int what, int arg1) {
        Message message = getMessage(what);
        message.arg1 = arg1;
        return message;
    }

    public static Message getMessage(int what, int arg1, Object obj) {
        Message message = getMessage(what, arg1);
        message.obj = obj;
        return message;
    }

    /** A failed call's message: obj is a Result with the cloud's error code and text. */
    public static Message getCallFailMessage(int what, String errorCode, String errorMsg) {
        return getMessage(what, new Result(errorCode, errorMsg));
    }
}
