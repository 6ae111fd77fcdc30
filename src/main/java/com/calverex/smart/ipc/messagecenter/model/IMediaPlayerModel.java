package com.calverex.smart.ipc.messagecenter.model;

/** A media page's model over the message media player: told of its page's life. */
public interface IMediaPlayerModel {
    void onDestroy();

    void onPause();

    void onResume();
}
