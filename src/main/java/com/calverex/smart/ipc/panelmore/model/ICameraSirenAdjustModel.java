package com.calverex.smart.ipc.panelmore.model;

/**
 * The siren page (camera_siren_adjust): the siren's duration and volume (value data points: progress, range, step,
 * unit; a moved one is published, its answer 17011 for the duration, 17012 for the volume) and its sound's name.
 */
public interface ICameraSirenAdjustModel extends IPanelMoreModel {

    boolean isSupportSirenDuration();

    boolean isSupportSirenVolume();

    boolean isSupportSirenSound();

    int getSirenDurationProgress();

    int[] getSirenDurationProgressRange();

    int getSirenDurationStep();

    String getSirenDurationProgressUnit();

    int getSirenVolumeProgress();

    int[] getSirenVolumeProgressRange();

    int getSirenVolumeStep();

    String getSirenVolumeUnit();

    String getSirenSoundValue();

    void setSirenDurationProgress(int progress);

    void setSirenVolumeProgress(int progress);
}
