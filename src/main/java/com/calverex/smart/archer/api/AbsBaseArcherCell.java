package com.calverex.smart.archer.api;

import com.calverex.smart.archer.api.cell.IArcherCell;

/**
 * Base of the Archer cells: keeps the container that hosts the cell, through which the cell asks
 * to be shown again ({@link IArcherContainerControl#updateCell}).
 */
public abstract class AbsBaseArcherCell implements IArcherCell {

    private IArcherContainerControl containerControl;

    public IArcherContainerControl getContainerControl() {
        return containerControl;
    }

    public void setContainerControl(IArcherContainerControl containerControl) {
        this.containerControl = containerControl;
    }
}
