package com.calverex.smart.ipc.recognition.view;

/** The add-face page: a pager of the faces waiting for confirmation, its progress line and "n of m". */
public interface IFaceAddView {
    void scrollToNext();

    void closeActivity();

    void showError();

    void showErrorStr(String errorStr);

    void initViewPager();

    void setLineProgress(int progress);

    void setStringCount(int current, int total);
}
