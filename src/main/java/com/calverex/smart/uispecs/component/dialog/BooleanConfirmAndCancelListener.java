package com.calverex.smart.uispecs.component.dialog;

/** A dialog's two buttons; each answers whether the dialog may close. */
public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object confirmParam);

    boolean onCancel(Object cancelParam);
}
