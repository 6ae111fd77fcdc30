package com.calverex.reactnativesweeper.view.sweepercommon.virtualwall;

/** Told when a wall is edited or deleted. */
public interface OnVirtualActionListener {

    void onEdit(VirtualWallView virtualWall);

    void onDelete();
}
