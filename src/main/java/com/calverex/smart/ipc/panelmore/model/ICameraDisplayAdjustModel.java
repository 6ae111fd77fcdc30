package com.calverex.smart.ipc.panelmore.model;

/**
 * The display adjust page's model: brightness, contrast and sharpness, each its data point's value, range, step and
 * unit; a new value is published and the answer comes as 17001 (brightness), 17002 (contrast) or 17003 (sharpness).
 */
public interface ICameraDisplayAdjustModel extends IPanelMoreModel {
    boolean isSupportDisplayBright();

    boolean isSupportDisplayContrast();

    boolean isSupportDisplaySharpness();

    int getDisplayBrightProgress();

    int[] getDisplayBrightProgressRange();

    int getDisplayBrightStep();

    String getDisplayBrightUnit();

    int getDisplayContrastProgress();

    int[] getDisplayContrastProgressRange();

    int getDisplayContrastStep();

    String getDisplayContrastUnit();

    int getDisplaySharpnessProgress();

    int[] getDisplaySharpnessProgressRange();

    int getDisplaySharpnessStep();

    String getDisplaySharpnessUnit();

    void setDisplayAdjustBrightProgress(int progress);

    void setDisplayAdjustContrastProgress(int progress);

    void setDisplayAdjustSharpnessProgress(int progress);
}
