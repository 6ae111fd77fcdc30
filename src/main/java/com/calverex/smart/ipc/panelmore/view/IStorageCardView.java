package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/** The storage card page as its presenter drives it: its rows and the card's state dialogs. */
public interface IStorageCardView extends IBaseListView {
    /** Asks the user to confirm formatting the card. */
    void confirmSDCardFormatDialog();

    void showSDCardNoneDialog();

    void dismissSDCardNoneDialog();

    void showSDCardErrorDialog();

    void showSDCardMerroylessDialog();

    /** The card is being formatted. */
    void showSDCardFormat();

    void showTimeOutDialog();

    void showRecycleView();

    void finishActivity();
}
