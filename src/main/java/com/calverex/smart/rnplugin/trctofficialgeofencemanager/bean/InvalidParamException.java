package com.calverex.smart.rnplugin.trctofficialgeofencemanager.bean;

/** A fence the bundle sent without what registering or unregistering it needs. */
public class InvalidParamException extends Exception {
    public InvalidParamException(String message) {
        super(message);
    }
}
