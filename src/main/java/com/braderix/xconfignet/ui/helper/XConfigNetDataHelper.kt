/*
 * Maps many camera models onto a smaller set of representative IpcType values so that related
 * models can be treated alike. getIpcTypeByModel first turns a model string into an IpcType and
 * then normalizes it.
 */
package com.braderix.xconfignet.ui.helper

import com.dorbevo.sdk.bean.IpcType

object XConfigNetDataHelper {
    fun normalizeIpcType(ipcType: IpcType): IpcType {
        // For example, C1 becomes PC420 and W2 becomes EC810_PLUS. The representative types map to
        // themselves, and any type not listed is returned unchanged.
        return when (ipcType) {
            IpcType.PC420, IpcType.PC440, IpcType.C1,
            IpcType.C1PRO, IpcType.A1, IpcType.TC100, IpcType.XC100
                -> IpcType.PC420
            IpcType.PC530, IpcType.PC540, IpcType.PC650, IpcType.SC210,
            IpcType.SC220, IpcType.SC100
                -> IpcType.PC530
            // This group also folds into PC530, the same result as the group above.
            IpcType.PC530PRO, IpcType.PC660, IpcType.PC660PRO, IpcType.P3,
            IpcType.P1, IpcType.P1PRO, IpcType.P2, IpcType.P4,
            IpcType.K1, IpcType.K1PRO, IpcType.K2, IpcType.TR100, IpcType.TS200,
            IpcType.XR100, IpcType.P10, IpcType.P1PLUS, IpcType.PC550,
            IpcType.PC640, IpcType.GK2, IpcType.P1_A5J5A3
                -> IpcType.PC530
            IpcType.PC730, IpcType.PC770, IpcType.Q1, IpcType.T1, IpcType.T1PRO,
            IpcType.T2, IpcType.TS100
                -> IpcType.PC730
            IpcType.MC120, IpcType.M1 -> IpcType.MC120
            IpcType.EC810_CAM, IpcType.W0_CAM -> IpcType.EC810_CAM
            IpcType.EC810PRO, IpcType.W1 -> IpcType.EC810PRO
            IpcType.EC810_PLUS, IpcType.W2 -> IpcType.EC810_PLUS
            IpcType.HC320 -> IpcType.HC320
            else -> ipcType
        }
    }

    fun getIpcTypeByModel(model: String?): IpcType {
        return normalizeIpcType(IpcType.getIpcType(model))
    }
}
