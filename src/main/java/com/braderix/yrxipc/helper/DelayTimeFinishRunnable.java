/*
 * A Runnable that calls the listener in its public field when run, so that field must be set
 * first.
 */
package com.braderix.yrxipc.helper;

class DelayTimeFinishRunnable implements Runnable {

    public CommonUtil.OnDelayTimeFinishListener finishListener;

    @Override
    public void run() {
        finishListener.onFinish();
    }

}
