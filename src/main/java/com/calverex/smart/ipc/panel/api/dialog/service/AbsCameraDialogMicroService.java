package com.calverex.smart.ipc.panel.api.dialog.service;

import com.calverex.smart.api.service.MicroService;

/** The service a program may register to make the camera screens' dialogs its own way. */
public abstract class AbsCameraDialogMicroService extends MicroService implements ICameraDialogMicroService {
}
