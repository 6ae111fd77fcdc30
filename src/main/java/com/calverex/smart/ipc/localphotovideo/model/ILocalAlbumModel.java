package com.calverex.smart.ipc.localphotovideo.model;

import com.calverex.smart.ipc.localphotovideo.bean.IMediaBean;

import java.util.ArrayList;
import java.util.List;

/** A device's album over P2P: its file index, thumbnails and deletes; results go to the presenter's handler. */
public interface ILocalAlbumModel {
    boolean isDevOnline();

    boolean isConnecting();

    void connect();

    void getAllFiles();

    int stateSDCard();

    ArrayList<IMediaBean> getDatas();

    void deleteFiles(List<String> filenames);

    void findUnCachedFile(int from, int to);

    void cancelDownload();

    void onDestroy();
}
