/*
 * Fans out snapshot, record, talk and mute events to registered listeners. The listener list is
 * created on the first add, holds each non-null listener at most once, and is dropped entirely by
 * clearListenerList until the next add recreates it. Each do* method returns at once when no list
 * exists and otherwise iterates over a copy, so a listener may add or remove listeners from inside
 * its callback without disturbing the loop.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import java.util.ArrayList;
import java.util.List;

public class OnOperateCallBack {
    public static final int ACTION_START_SUC = 1;
    public static final int ACTION_START_FAIL = 2;
    public static final int ACTION_END_SUC = 3;
    public static final int ACTION_END_FAIL = 4;

    private List<OnOperateListener> onOperateListenerList;

    public void addOperateListener(OnOperateListener operateListener) {
        if (null == onOperateListenerList) {
            onOperateListenerList = new ArrayList<>();
        }
        if (null != operateListener && !onOperateListenerList.contains(operateListener)) {
            onOperateListenerList.add(operateListener);
        }
    }

    public void removeOperateListener(OnOperateListener operateListener) {
        if (null != onOperateListenerList && null != operateListener) {
            onOperateListenerList.remove(operateListener);
        }
    }

    public void clearListenerList() {
        onOperateListenerList = null;
    }

    public void doSnapshot(String path, boolean status) {
        if (null == onOperateListenerList) {
            return;
        }

        // Iterating a copy avoids a ConcurrentModificationException when a callback changes the
        // registrations.
        for (OnOperateListener onOperateListener : new ArrayList<>(onOperateListenerList)) {
            onOperateListener.onSnapshot(path, status);
        }
    }

    public void doRecord(String path, int action) {
        if (null == onOperateListenerList) {
            return;
        }

        for (OnOperateListener onOperateListener : new ArrayList<>(onOperateListenerList)) {
            onOperateListener.onRecord(path, action);
        }
    }

    public void doTalk(boolean isTalk) {
        if (null == onOperateListenerList) {
            return;
        }

        for (OnOperateListener onOperateListener : new ArrayList<>(onOperateListenerList)) {
            onOperateListener.onTalk(isTalk);
        }
    }

    public void doMuteView(int index, boolean isMute) {
        if (null == onOperateListenerList) {
            return;
        }

        for (OnOperateListener onOperateListener : new ArrayList<>(onOperateListenerList)) {
            onOperateListener.onMuteView(index, isMute);
        }
    }

    /**
     * A class with empty bodies rather than an interface, so a subclass overrides only the
     * callbacks it needs; onRecord receives doRecord's path argument as its first parameter.
     */
    public static class OnOperateListener {
        public void onSnapshot(String path, boolean status) {
        }

        public void onRecord(String devId, int action) {
        }

        public void onTalk(boolean isTalk) {
        }

        public void onMuteView(int index, boolean isMute) {
        }
    }
}
