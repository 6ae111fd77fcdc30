package com.calverex.smart.ipc.camera.multi.contract;

/** The multi-camera view's model: the presenter reads the cameras from the home's data itself, so it holds nothing yet. */
public interface IMultiModel {
}
