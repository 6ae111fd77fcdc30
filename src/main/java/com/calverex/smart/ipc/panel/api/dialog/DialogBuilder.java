/*
 * Collects a dialog's texts, colours and click listeners through chained setters, then wraps a
 * platform dialog with buildDialog or passes a progress dialog through buildProgressDialog. The
 * on* methods route a confirm, cancel, item or input click to the listener set for it. Each
 * answers true when no listener is set, so a missing listener lets the dialog close. When
 * dismissOnPause is set and the context is a LifecycleOwner, the first build ties the dialog to
 * that lifecycle, so a pause dismisses it.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * What a camera dialog shows (title, content, buttons and their colours, input hint) and what its clicks do.
 * A dialog built with dismissOnPause closes when its screen pauses.
 */
public class DialogBuilder<T> {

    /**
     * The kind of dialog to build; this class only stores it for getType.
     */
    public enum TYPE {
        TYPE_CONFIRM_CANCEL, TYPE_CONFIRM, TYPE_INPUT_EDIT, TYPE_LOADING, TYPE_PROGRESS, TYPE_LIST
    }

    /**
     * The click kind handed to listeners. The on* methods here pass TYPE_CONFIRM, TYPE_CANCEL and
     * TYPE_ITEM, never RIGHT.
     */
    public enum CLICK {
        TYPE_CONFIRM, TYPE_CANCEL, TYPE_ITEM, RIGHT
    }

    public interface DialogClick {
        /** Answers whether the dialog may close. */
        boolean onClick(DialogBuilder origin, CLICK clickType);
    }

    public interface DialogItemClick<T> extends DialogClick {
        /**
         * Answers whether the dialog may close after item idx, holding data, was clicked.
         */
        boolean onItemClick(DialogBuilder<T> origin, CLICK clickType, int idx, T data);
    }

    /** A click on a dialog that shows items of type T. */
    public interface DialogEventListener<T> extends DialogClick {
    }

    /** The input dialog's confirm (TYPE_CONFIRM) with the text typed; answers whether the dialog may close. */
    public interface InputDialogClick<T> {
        boolean onInputConfirm(DialogBuilder origin, CLICK clickType, T input);
    }

    private final Context context;
    private final TYPE type;
    private String title;
    private String content;
    private String confirm;
    private String cancel;
    private String hintTxt;
    /**
     * Boxed so that null can mean no colour was chosen; the setters take an int and box it.
     */
    private Integer confirmColor;
    private Integer cancelColor;
    private boolean dismissOnPause;
    /**
     * Set once the pause observer is attached, so a second build from the same builder adds no
     * second observer.
     */
    private boolean hasAttachLifecycle;
    /**
     * Hears confirm and cancel; setItemClick also stores its listener here.
     */
    private DialogClick clickListener;
    private DialogItemClick<T> itemClick;
    private InputDialogClick<T> inputDialogClick;

    public DialogBuilder(Context context, TYPE type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Returns a raw builder, as the setters do, so a chain started here has no item type; the
     * constructor keeps T.
     */
    public static DialogBuilder create(Context context, TYPE type) {
        return new DialogBuilder<>(context, type);
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogBuilder setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public DialogBuilder setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public DialogBuilder setHintTxt(String hintTxt) {
        this.hintTxt = hintTxt;
        return this;
    }

    /**
     * After this call getConfirmColor no longer answers null.
     */
    public DialogBuilder setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public DialogBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public DialogBuilder setDismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
        return this;
    }

    public DialogBuilder setClickListener(DialogClick clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Sets both fields, so confirm and cancel also reach this object's onClick. A later
     * setClickListener replaces only the confirm and cancel listener.
     */
    public DialogBuilder setItemClick(DialogItemClick<T> itemClick) {
        this.itemClick = itemClick;
        this.clickListener = itemClick;
        return this;
    }

    /**
     * Only onInputConfirm uses this listener; onConfirm still goes to clickListener.
     */
    public DialogBuilder setInputDialogClick(InputDialogClick<T> inputDialogClick) {
        this.inputDialogClick = inputDialogClick;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TYPE getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getCancel() {
        return cancel;
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public Integer getConfirmColor() {
        return confirmColor;
    }

    public Integer getCancelColor() {
        return cancelColor;
    }

    public boolean isDismissOnPause() {
        return dismissOnPause;
    }

    public boolean isHasAttachLifecycle() {
        return hasAttachLifecycle;
    }

    /** The confirm button: answers whether the dialog may close (true with no listener). */
    public boolean onConfirm() {
        return clickListener == null || clickListener.onClick(this, CLICK.TYPE_CONFIRM);
    }

    /**
     * Follows the same rule as onConfirm but passes TYPE_CANCEL: true with no listener, otherwise
     * the listener's answer.
     */
    public boolean onCancel() {
        return clickListener == null || clickListener.onClick(this, CLICK.TYPE_CANCEL);
    }

    /**
     * Answers true with no input listener; otherwise it hands the typed input to the listener
     * unchanged.
     */
    public boolean onInputConfirm(T input) {
        return inputDialogClick == null || inputDialogClick.onInputConfirm(this, CLICK.TYPE_CONFIRM, input);
    }

    /**
     * Uses itemClick, not clickListener, so a listener given only through setClickListener never
     * hears item clicks.
     */
    public boolean onItemClick(int idx, T data) {
        return itemClick == null || itemClick.onItemClick(this, CLICK.TYPE_ITEM, idx, data);
    }

    /** The dialog closed; nothing more to tell. */
    public void onDismiss() {
    }

    /**
     * Attaches the pause observer before wrapping. A null dialog is still wrapped, into an adapter
     * whose calls do nothing.
     */
    public IDialog buildDialog(Dialog dialog) {
        attachLifecycle(dialog);
        return new DefaultDialogAdapter(this, dialog);
    }

    /**
     * Returns the same progress dialog it was given, null included. Only a non-null one gets the
     * pause observer, on its inner Dialog.
     */
    public IProgressDialog buildProgressDialog(IProgressDialog dialog) {
        if (dialog != null) attachLifecycle(dialog.getDialog());
        return dialog;
    }

    private void attachLifecycle(Dialog dialog) {
        // Returns early when the dialog should not close on pause, an observer is already
        // attached, there is no dialog, or the context has no lifecycle.
        if (!dismissOnPause || hasAttachLifecycle || dialog == null || !(context instanceof LifecycleOwner)) return;
        hasAttachLifecycle = true;
        Lifecycle lifecycle = ((LifecycleOwner) context).getLifecycle();
        // Dismisses only a showing dialog, so a pause after the dialog has closed does nothing.
        LifecycleEventObserver observer = (owner, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE && dialog.isShowing()) dialog.dismiss();
        };
        lifecycle.addObserver(observer);
        // Observes the lifecycle only while the dialog's window is attached: attaching re-adds the
        // observer and detaching removes it. A dismissed dialog therefore stops hearing pauses,
        // and one shown again resumes.
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                lifecycle.addObserver(observer);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                lifecycle.removeObserver(observer);
            }
        });
    }
}
