/*
 * Holds a slider row's id and integer progress; updateValues takes new progress from pushed values
 * and reports whether it changed.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/** A slider row without a title: its value (progress). */
public class SeekBarItem extends NormaItem {

    private int progress;

    public SeekBarItem(String id, int progress) {
        setId(id);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean updateValues(Object[] objs) {
        boolean isUpdate = false;
        if (objs != null) {
            for (Object object : objs) {
                // Each Integer that differs from the current progress replaces it, so the last
                // differing one wins; e.g. {5, 7} from 3 leaves 7 and returns true.
                if (object instanceof Integer && (Integer) object != progress) {
                    progress = (Integer) object;
                    isUpdate = true;
                }
            }
        }
        return isUpdate;
    }
}
