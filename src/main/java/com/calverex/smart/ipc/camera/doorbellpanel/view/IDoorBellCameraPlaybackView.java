package com.calverex.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/** The doorbell's playback page as its presenter drives it: a day's SD-card recordings, their playing, full screen. */
public interface IDoorBellCameraPlaybackView {
    void fullScreen();

    void portraitScreen();

    void screenToolBarShow(boolean visible);

    boolean isScreenOperatorVisible();

    /** The SD card is abnormal: offer to format it. */
    void showFormatSDCardDialog();

    void setCurrentDay(String date);

    /** Nothing to play (content: why; empty: no recordings that day). */
    void showNoplaybackUI(String content, boolean isEnd);

    void showPlaybackOver();

    void showPlaybackStart();

    void showPlaybackUI();

    /** state: the loading view's (1 the video shows, 2 an error, else loading); msg its text. */
    void startVideoLoading(int state, int msg);

    void setBtMuteStatus(int mute);

    void updateCalender(Map<String, List<String>> calendarRecord);

    void updateDayText(String dayText);

    /** The day's recordings, oldest first; the page plays the first. */
    void updatePlaybackTimeList(List<TimePieceBean> calendarRecord);
}
