/*
 * Describes one error tip together with the UI that displays it: the title, tip text and button
 * labels, the IErrorUI that draws it, a showing flag and a listener for when it goes away.
 * IErrorUI.show receives this same bean, so the UI reads its texts from the object it is attached
 * to. The setters store values without checks, so fields stay null, 0 or false until set.
 */
package com.calverex.smart.network.error.handler.bean;

import com.calverex.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.calverex.smart.network.error.handler.view.IErrorUI;

/** One error tip: its type (-1 for an error of no general type), texts, the UI that shows it, and whether it shows. */
public class ErrorTipBean {
    private int type;
    private String title;
    private String tip;
    private String confirmContent;
    private String cancelContent;
    private IErrorUI errorUI;
    /**
     * Nothing in this class changes the flag on its own; whoever shows or dismisses the tip has to
     * set it.
     */
    private boolean showing;
    /**
     * Null until setOnDismissListener is called, so anyone calling onDismiss must allow for no
     * listener.
     */
    private OnErrorTipDismissListener dismissListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getConfirmContent() {
        return confirmContent;
    }

    public void setConfirmContent(String confirmContent) {
        this.confirmContent = confirmContent;
    }

    public String getCancelContent() {
        return cancelContent;
    }

    public void setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
    }

    public IErrorUI getErrorUI() {
        return errorUI;
    }

    public void setErrorUI(IErrorUI errorUI) {
        this.errorUI = errorUI;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public OnErrorTipDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setOnDismissListener(OnErrorTipDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
