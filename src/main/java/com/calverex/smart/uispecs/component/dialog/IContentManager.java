package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.view.View;

/** The content part of a shortcut dialog: the view it puts between the title and the footer. */
public interface IContentManager {
    View getContentView(Dialog dialog);
}
