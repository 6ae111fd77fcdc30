package com.calverex.smart.ipc.panelmore.view;

/** The alarm period page: all day or a time window (start|end), its rows, its wrong-order dialog. */
public interface ILocalAlarmOpenTimeView {
    void isShowAllOpenTime(boolean isShow);

    void isShowSelectedOpenTime(boolean isShow);

    void setMitionTimePiece(String[] mitionTimePiece);

    void showAllPanelView(boolean isAllModel);

    void showErrorDialog();

    void finishActivity();
}
