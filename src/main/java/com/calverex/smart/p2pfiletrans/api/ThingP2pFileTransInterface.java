package com.calverex.smart.p2pfiletrans.api;

import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

/** A P2P file transfer with one device: its session, then files sent into the device's albums. */
public interface ThingP2pFileTransInterface {
    int createP2pFileTransfer(String devId, ThingP2pFileTransListener listener);

    /** Opens the session: uid and localKey authenticate, ices is the session's P2P configuration (JSON). */
    int connect(String uid, String localKey, String ices, String crt, boolean isIpc, String apLuid);

    int disconnect();

    int destroyP2pFileTransfer();

    /** Starts sending the file dirPath/fileName into the device's album, named extraName there (else its own name). */
    int startUploadFiles(String albumName, String dirPath, String fileName, String extraName);

    int cancelUpDownloadFile();
}
