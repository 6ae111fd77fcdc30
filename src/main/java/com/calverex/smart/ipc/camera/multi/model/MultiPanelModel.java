package com.calverex.smart.ipc.camera.multi.model;

import com.calverex.smart.ipc.camera.multi.contract.IMultiModel;

/** The multi-camera view's model (see IMultiModel). */
public class MultiPanelModel implements IMultiModel {
}
